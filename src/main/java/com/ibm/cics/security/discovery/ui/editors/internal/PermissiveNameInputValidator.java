/*
 * Checks a proposed name typed into a JFace input dialog. It returns the message for the first
 * rule that fails, or null when the name is accepted. The rules run in this order: the name is not
 * empty, it has at most maxLength characters, it uses only permissive RACF characters, and it
 * matches no existing name.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.ui.common.Util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * Validator for permissive RACF name.
 */
public class PermissiveNameInputValidator implements IInputValidator {

	static final String COPYRIGHT = //
	"Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023 All Rights Reserved. " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private final int maxLength;
	private final List<String> existingNames;

	public PermissiveNameInputValidator(int maxLength, List<String> existingNames) {
		this.maxLength = maxLength;
		// A null list is treated as no existing names, so the duplicate loop never meets a null
		// collection.
		if (existingNames == null) {
			this.existingNames = new ArrayList<String>();
		} else {
			this.existingNames = existingNames;
		}
	}

	@Override
	public String isValid(String newText) {
		int length = newText.length();
		if (length == 0) {
			return Messages.ErrorEnterAName;
		}
		// Length is counted in chars, so a maxLength of 8 rejects a 9-character name.
		if (length > maxLength) {
			return Messages.ErrorNameTooLong;
		}
		if (Util.containsInvalidPermissiveRACFCharacters(newText)) {
			return Messages.ErrorInvalidPermissiveRACFCharacters;
		}
		for (String name : existingNames) {
			// The comparison is case-sensitive, so "ABC" does not clash with an existing "abc".
			if (newText.equals(name)) {
				return MessageFormat.format(Messages.ErrorNameExists, newText);
			}
		}
		return null;
	}
}
