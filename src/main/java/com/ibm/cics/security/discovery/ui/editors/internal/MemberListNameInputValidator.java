/*
 * Checks a proposed member-list name for a JFace input dialog, giving the message for the first
 * rule it breaks, or null if it passes.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.ui.common.Util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IInputValidator;

public class MemberListNameInputValidator implements IInputValidator {
	
	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2024."; //$NON-NLS-1$

	private final int maxLength;
	private final List<String> existingNames;

	public MemberListNameInputValidator(int maxLength, List<String> existingNames) {
		this.maxLength = maxLength;
		// A null list is replaced by an empty one, so the duplicate loop needs no null check; a
		// given list is kept by reference, so later changes to it affect validation.
		if(existingNames == null){
			this.existingNames = new ArrayList<String>();
			return;
		}
		this.existingNames = existingNames;
	}
	
	@Override
	public String isValid(String newText) {
		// Rules run in order, so with maxLength 8 a 9-character name reports too long even if it
		// also duplicates an existing name; the duplicate match is case-sensitive, so "abc" does
		// not clash with "ABC".
		int len = newText.length();
        if (len == 0)
        	return Messages.ErrorEnterAName;
        if (len > maxLength)
        	return  Messages.ErrorNameTooLong;
        if (Util.containsInvalidTransactionRACFCharacters(newText))
    		return Messages.ErrorInvalidMemberListRACFCharacters;
        for(String name : existingNames){
        	if(newText.equals(name)){
        		return MessageFormat.format(Messages.ErrorNameExists, newText);
        	}
        }
        return null;
	}

}
