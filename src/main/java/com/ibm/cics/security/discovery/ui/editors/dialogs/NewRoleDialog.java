/*
 * Gives AbstractNewObjectDialog the role wording it shows, such as its titles, field labels,
 * prompt and error messages, all read from Messages. The constructor always passes false for
 * requireNameChange, so the caller controls only the initial value pair, the validator and
 * upper-case folding.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.swt.widgets.Shell;

public class NewRoleDialog extends AbstractNewObjectDialog {
	
	static final String COPYRIGHT = 
			"PID @PID###@ " //$NON-NLS-1$
			+ "Copyright IBM Corp. 2023, 2024." ; //$NON-NLS-1$

	public NewRoleDialog(Shell parentShell, Pair<String, String> initialValues, IInputValidator validator, boolean foldToUpperCase) {
		super(parentShell, initialValues, validator, foldToUpperCase, false);
	}

	@Override
	protected String getTitleBarTitle() {
		return Messages.NewRoleNameDialogTitle;
	}

	@Override
	protected String getGroupTitle() {
		return Messages.RoleDialogDetailsGroup;
	}

	@Override
	protected String getInputFieldLabel() {
		return Messages.RoleDialogRoleNameLabel;
	}

	@Override
	protected String getInputDescriptionLabel() {
		return Messages.RoleDialogRoleDescriptionLabel;
	}

	@Override
	protected String getDescriptionTooLongMessage() {
		return Messages.RoleDialogRoleDescriptionTooLongError;
	}

	@Override
	protected String getPromptMessage() {
		return Messages.NewRoleNameDialogMessage;
	}

	/**
	 * Uses the plain invalid-character message rather than the member-list one that
	 * NewProfileDialog uses, which fits the stricter character rules set below.
	 */
	@Override
	protected String getInvalidRACFCharactersMessage() {
		return Messages.ErrorInvalidRACFCharacters;
	}

	@Override
	protected String getEmptyNameMessage() {
		return Messages.PromptToEnterRoleName;
	}	

	/**
	 * Returns false, the reverse of NewProfileDialog, so role names are checked without the
	 * permissive RACF character rules.
	 */
	@Override
	protected boolean isPermissiveRACFCharactersAllowed(){
		return false;
	}
}
