package com.ibm.cics.security.discovery.ui.editors.internal;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * Rejects a name that is already in use. The comparison is exact (case-sensitive), as in the other
 * name validators of this package; RACFNameInputValidator extends it with its own rules.
 */
public class ExistingNameInputValidator implements IInputValidator {

	static final String COPYRIGHT = "Copyright IBM Corp. 2023, 2025."; //$NON-NLS-1$

	private final List<String> existingNames;

	/**
	 * @param existingNames the names in use; null stands for none. The list is kept by reference.
	 */
	public ExistingNameInputValidator(List<String> existingNames) {
		if (existingNames == null) {
			this.existingNames = new ArrayList<String>();
		} else {
			this.existingNames = existingNames;
		}
	}

	/**
	 * @return null if the name is not in use, otherwise the message that it already exists
	 */
	@Override
	public String isValid(String newText) {
		for (String name : existingNames) {
			if (newText.equals(name)) {
				return MessageFormat.format(Messages.ErrorNameExists, newText);
			}
		}
		return null;
	}
}
