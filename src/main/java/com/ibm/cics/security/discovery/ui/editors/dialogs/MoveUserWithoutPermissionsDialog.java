/*
 * Shows a role chooser with multiple selection and all fit columns for giving a user a role
 * without the user's permissions. isNoSelectionAllowed returns true, so an empty selection is
 * accepted. The inherited getItemNameMessage shows the userid, the name from getUserNameFromESM
 * and the permission count: 0 and 1 each have their own message, and 2 gives
 * UserNameAndPermissions with both names and 2.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.Fit;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.util.Map;

import org.eclipse.swt.widgets.Shell;

/**
 * A modal dialog that allows the user to specify a role for the selected user.
 */
public class MoveUserWithoutPermissionsDialog extends RoleChooserDialog {
	
	static final String COPYRIGHT =
			"PID @PID###@ " //$NON-NLS-1$
			+ "Copyright IBM Corp. 2023, 2024."; //$NON-NLS-1$

	// Allow multiple selection
	private static final boolean multiSelect = true;
	private static final FitColumnsDisplay showFitColumns = FitColumnsDisplay.ALL_FIT_COLUMNS;
	
	public MoveUserWithoutPermissionsDialog(Shell parent, TableActions tableActions, Map<Role, Fit> roleFitMap,
			User user) {
		// The trailing false selects the seven-argument RoleChooserDialog constructor, which hides
		// the create button and so the createRole path behind it.
		super(parent, tableActions, multiSelect, roleFitMap, user, showFitColumns, false);
		setTitle(Messages.MoveUserWithoutPermissionsTitle);
		setHelpTextMessage(Messages.MoveUserWithoutPermissionsDialogHelp);
	}

	@Override
	protected String getHelpID() {
		return "com.ibm.cics.security.discovery.ui.editors.dialogs.MoveUserWithoutPermissionsDialog"; //$NON-NLS-1$
	}
	
	@Override
	protected String getMessageSelectedItemTitle() {
		return Messages.SelectedUseridPromptWithoutPermissions;
	}

	@Override
	protected boolean isNoSelectionAllowed() {
		return true;
	}

}
