package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.Fit;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.text.MessageFormat;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;

/**
 * Chooser for picking the one role to merge with selectedRole. It has no fit columns and no create
 * button.
 */
public class MergeRolesDialog extends RoleChooserDialog {
	
	static final String COPYRIGHT =
			"PID @PID###@ " //$NON-NLS-1$
			+ "Copyright IBM Corp. 2023, 2024."; //$NON-NLS-1$
	
	// Do not allow multiple selection
	private static final boolean multiSelect = false;
	private static final FitColumnsDisplay showFitColumns = FitColumnsDisplay.NO_FIT_COLUMNS;
	private static final boolean showCreateButton = false;
	
	private final Role selectedRole;
	
	/**
	 * Constructs a RoleChooserDialog for choosing a role to merge with the selected role.
	 * 
	 * @param parent the parent shell
	 * @param tableActions table actions
	 * @param roleFitMap map of the roles and the fit between the role and the selectedRole
	 * @param selectedRole role to merge
	 */
	public MergeRolesDialog(Shell parent, TableActions tableActions, Map<Role, Fit> roleFitMap, Role selectedRole) {
		// The user passed to the base is null, so every user-based text of the base must be
		// replaced here.
		super(parent, tableActions, multiSelect, roleFitMap, null, showFitColumns, showCreateButton);
		this.selectedRole = selectedRole;
		setTitle(Messages.MergeRoleSelectionDialogTitle);
		setHelpTextMessage(MessageFormat.format(Messages.MergeRoleSelectionDialogMessage, selectedRole));
	}

	@Override
	protected String getHelpID() {
		return "com.ibm.cics.security.discovery.ui.editors.dialogs.MergeRolesDialog"; //$NON-NLS-1$
	}
	
	@Override
	protected String getMessageSelectedItemTitle() {
		// null means merges supply no title for the selected item.
		return null;
	}
	
	/**
	 * Return the text to display the selected role name without permissions.
	 * 
	 * @return the name of the group
	 */
	@Override
	protected String getItemNameMessage(int permissions) {
		// Permissions parameter not used in this context
		String roleName = selectedRole.getName();
		// This override is required. The inherited version calls user.getName(), which would throw
		// with the null user. The permissions count is ignored.
		return MessageFormat.format(Messages.MergeRoleName, new Object[] { roleName });
	}

	@Override
	protected boolean isNoSelectionAllowed() {
		return false;
	}

}
