/*
 * Gives AbstractNewObjectDialog the profile wording it shows, such as its titles, field labels,
 * prompt and error messages, all read from Messages. The constructor forwards the initial value
 * pair, the validator and both flags unchanged, so the caller chooses upper-case folding and
 * whether a name change is required.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.swt.widgets.Shell;

public class NewProfileDialog extends AbstractNewObjectDialog {

	static final String COPYRIGHT = 
			"PID @PID###@ " //$NON-NLS-1$
			+ "Copyright IBM Corp. 2023, 2024." ; //$NON-NLS-1$

	public NewProfileDialog(Shell parentShell, Pair<String, String> initialValues, IInputValidator validator, boolean foldToUpperCase, boolean requireNameChange) {
		super(parentShell, initialValues, validator, foldToUpperCase, requireNameChange);
	}

	@Override
	protected String getTitleBarTitle() {
		return Messages.NewProfileNameDialogTitle;
	}

	@Override
	protected String getGroupTitle() {
		return Messages.ProfileDialogDetailsGroup;
	}

	@Override
	protected String getInputFieldLabel() {
		return Messages.ProfileDialogProfileNameLabel;
	}

	@Override
	protected String getInputDescriptionLabel() {
		return Messages.ProfileDialogProfileDescriptionLabel;
	}

	@Override
	protected String getDescriptionTooLongMessage() {
		return Messages.ProfileDialogProfileDescriptionTooLongError;
	}

	@Override
	protected String getPromptMessage() {
		return Messages.NewProfileNameDialogMessage;
	}
	
	/**
	 * This is the member-list form of the invalid-character message, which matches the permissive
	 * character rules that this dialog turns on below.
	 */
	@Override
	protected String getInvalidRACFCharactersMessage() {
		return Messages.ErrorInvalidMemberListRACFCharacters;
	}

	@Override
	protected String getEmptyNameMessage() {
		return Messages.PromptToEnterProfileName;
	}

	/**
	 * Returns true, the opposite of NewRoleDialog, so profile names are checked under the
	 * permissive RACF character rules.
	 */
	@Override
	protected boolean isPermissiveRACFCharactersAllowed() {
		return true;
	}
}
