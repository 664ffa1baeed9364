/*
 * Dialog that asks for the name of a new Application Filter. It starts with no initial name and
 * supplies the title bar text, name label, prompt and empty-name message from Messages. Input
 * handling is left to its superclass.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.ui.editors.internal.Messages;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog for creating new Application Filter
 */
public class ApplicationFilterNewDialog extends AbstractApplicationFilterDialog{

    static final String COPYRIGHT = "Licensed Materials - Property of Sample Corp 5655-Y04 (c) Copyright Sample Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Corp.";

    public ApplicationFilterNewDialog(Shell parentShell, IInputValidator nameValidator) {
        // null is passed as the initial name, unlike the rename and duplicate dialogs, which pass
        // the current filter's name.
        super(parentShell, null, nameValidator);
    }

    @Override
    protected String getTitleBarTitle() {
        return Messages.NewApplicationFilterDialogTitle;
    }
    @Override
	protected String getInputFieldLabel() {
		return Messages.ApplicationFilterDialogApplicationNameLabel;
	}

	@Override
	protected String getPromptMessage() {
		return Messages.NewApplicationFilterDialogMessage;
	}

	@Override
	protected String getEmptyNameMessage() {
		return Messages.PromptToEnterApplicationFilterName;
	}
}
