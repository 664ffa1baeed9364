/*
 * Validates a proposed RACF name. It applies the same empty, length and character checks as the
 * permissive validator but with the stricter RACF character rule. It then defers to the superclass
 * check, which is built from the existing names passed in.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.ui.common.Util;

import java.util.List;

/**
 * Validator for RACF name.
 */
public class RACFNameInputValidator extends ExistingNameInputValidator {

	static final String COPYRIGHT = //
	"Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023,2024 All Rights Reserved. " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private final int maxLength;

	public RACFNameInputValidator(int maxLength, List<String> existingNames) {
		super(existingNames);
		this.maxLength = maxLength;
	}

	@Override
	public String isValid(String newText) {
		int length = newText.length();
		if (length == 0) {
			return Messages.ErrorEnterAName;
		}
		if (length > maxLength) {
			return Messages.ErrorNameTooLong;
		}
		if (Util.containsInvalidRACFCharacters(newText)) {
			return Messages.ErrorInvalidRACFCharacters;
		}
		// The superclass runs only after the local checks pass, so an empty or over-long name
		// reports those errors first. Its non-null message is returned unchanged.
		String message = super.isValid(newText);
		if (message != null) {
			return message;
		}
		return null;
	}
}
