/*
 * Dialog that asks for the name of a copy of an existing Application Filter, prefilled with that
 * filter's name. It passes the name and validator to its superclass, and supplies only the text it
 * shows: the title bar, the name label, the prompt and the empty-name message, each taken from
 * Messages.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.ui.editors.internal.Messages;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog for creating a duplicate of a specific Application Filter
 */
public class ApplicationFilterDuplicateDialog extends AbstractApplicationFilterDialog{

    static final String COPYRIGHT = "Licensed Materials - Property of Sample Corp 5655-Y04 (c) Copyright Sample Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Corp.";

    /**
     * 
     * @param parentShell
     * @param initialName Name to prefill and to validate against
     * @param nameValidator
     */
    public ApplicationFilterDuplicateDialog(Shell parentShell, String initialName,
        IInputValidator nameValidator) {
        // The same initialName is used both as the prefilled value and, as its parameter note
        // says, as the name the entry is validated against. nameValidator decides whether a typed
        // name is accepted.
        super(parentShell, initialName, nameValidator);
    }

    @Override
    protected String getTitleBarTitle() {
        return Messages.DuplicateApplicationFilterDialogTitle;
    }

	@Override
	protected String getInputFieldLabel() {
		return Messages.DuplicateApplicationFilterDialogApplicationNameLabel;
	}

	@Override
	protected String getPromptMessage() {
		return Messages.DuplicateApplicationFilterDialogMessage;
	}

	@Override
	protected String getEmptyNameMessage() {
		return Messages.DuplicatePromptToEnterApplicationFilterName;
	}
}
