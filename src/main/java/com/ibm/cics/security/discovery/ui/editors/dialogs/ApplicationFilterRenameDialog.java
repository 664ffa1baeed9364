/*
 * Dialog for entering a new name for an existing Application Filter. The current name is passed to
 * the superclass as the initial name. This class supplies only the title bar, name label, prompt
 * and empty-name strings, using the Rename keys in Messages rather than the New or Duplicate ones.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.ui.editors.internal.Messages;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog for renaming an Application filter
 */
public class ApplicationFilterRenameDialog extends AbstractApplicationFilterDialog{

    static final String COPYRIGHT = "Licensed Materials - Property of Sample Corp 5655-Y04 (c) Copyright Sample Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Corp.";

    public ApplicationFilterRenameDialog(Shell parentShell, String initialName,
        IInputValidator nameValidator) {
        // The constructor has the same shape as the duplicate dialog's, and only the message
        // strings differ between the two.
        super(parentShell, initialName, nameValidator);
    }

    @Override
    protected String getTitleBarTitle() {
        return Messages.RenameApplicationFilterDialogTitle;
    }
    @Override
	protected String getInputFieldLabel() {
		return Messages.RenameApplicationFilterDialogApplicationNameLabel;
	}

	@Override
	protected String getPromptMessage() {
		return Messages.RenameApplicationFilterDialogMessage;
	}
	

	@Override
	protected String getEmptyNameMessage() {
		return Messages.RenamePromptToEnterApplicationFilterName;
	}
}
