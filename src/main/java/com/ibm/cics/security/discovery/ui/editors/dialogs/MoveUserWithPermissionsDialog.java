package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.Fit;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.util.Map;

import org.eclipse.swt.widgets.Shell;

/**
 * A modal dialog that allows the user to specify a role for the selected user
 * and to optionally cause it to inherit the permissions of its currently assigned role.<p>
 * 
 * The dialog also allows the user to create a new role and assign the user to it.
 */
public class MoveUserWithPermissionsDialog extends RoleChooserDialog {
	
	static final String COPYRIGHT =
			"PID @PID###@ " //$NON-NLS-1$
			+ "Copyright IBM Corp. 2023, 2024."; //$NON-NLS-1$

	// Do not allow multiple selection
	private static final boolean multiSelect = false;
	private static final FitColumnsDisplay showFitColumns = FitColumnsDisplay.ALL_FIT_COLUMNS;
	
	public MoveUserWithPermissionsDialog(Shell parent, TableActions tableActions, Map<Role, Fit> roleFitMap,
			User user) {
		// The six-argument base constructor always shows the create button, as the class comment
		// promises.
		super(parent, tableActions, multiSelect, roleFitMap, user, showFitColumns);
		setTitle(Messages.MoveUserWithPermissionsTitle);
		setHelpTextMessage(Messages.MoveUserWithPermissionsDialogHelp);
	}

	@Override
	protected String getHelpID() {
		return "com.ibm.cics.security.discovery.ui.editors.dialogs.MoveUserWithPermissionsDialog"; //$NON-NLS-1$
	}
	
	@Override
	protected String getMessageSelectedItemTitle() {
		// This prompt differs from the without-permissions variant, which uses checkboxes and
		// accepts several roles.
		return Messages.SelectedUseridPromptWithPermissions;
	}

	@Override
	protected boolean isNoSelectionAllowed() {
		// One role has to be chosen. Compare MoveUserWithoutPermissionsDialog, which accepts an
		// empty selection.
		return false;
	}
	
}
