package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.Fit;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.text.MessageFormat;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;

/**
 * Works like MergeRolesDialog, but for intersecting two roles. Only the matching fit column is
 * shown.
 */
public class MergeRolesIntersectDialog extends RoleChooserDialog {

	static final String COPYRIGHT =
			"PID @PID###@ " //$NON-NLS-1$
			+ "Copyright IBM Corp. 2024."; //$NON-NLS-1$

	// Do not allow multiple selection
	private static final boolean multiSelect = false;
	private static final FitColumnsDisplay showFitColumns = FitColumnsDisplay.MATCHING_FIT_COLUMN_ONLY;
	private static final boolean showCreateButton = false;

	private final Role selectedRole;

	/**
	 * Constructs a RoleChooserDialog for choosing a role to intersect with the selected role.
	 * 
	 * @param parent the parent shell
	 * @param tableActions table actions
	 * @param roleFitMap map of the roles and the fit between the role and the selectedRole
	 * @param selectedRole role to merge
	 */
	public MergeRolesIntersectDialog(Shell parent, TableActions tableActions, Map<Role, Fit> roleFitMap, Role selectedRole) {
		// The user passed to the base is null, so the inherited user-based text cannot be used and
		// is overridden below.
		super(parent, tableActions, multiSelect, roleFitMap, null, showFitColumns, showCreateButton);
		this.selectedRole = selectedRole;
		setTitle(Messages.MergeRoleIntersectSelectionDialogTitle);
		setHelpTextMessage(MessageFormat.format(Messages.MergeRoleIntersectSelectionDialogMessage, selectedRole));
	}

	@Override
	protected String getHelpID() {
		return "com.ibm.cics.security.discovery.ui.editors.dialogs.MergeRolesIntersectDialog"; //$NON-NLS-1$
	}

	@Override
	protected String getMessageSelectedItemTitle() {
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
		// This override is required. The inherited version dereferences the null user. The
		// permissions count is ignored.
		return MessageFormat.format(Messages.MergeRoleIntersectName, new Object[] { roleName });
	}

	@Override
	protected boolean isNoSelectionAllowed() {
		// Together with single selection, this means exactly one role has to be chosen to
		// intersect with.
		return false;
	}

}
