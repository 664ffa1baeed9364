/*
 * Deletion chooser for roles. It gives AbstractDeleteGroupDialog the role help ID, instructions
 * text, column header and checkbox label, and binds its group type to Role.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.util.List;

import org.eclipse.swt.widgets.Shell;

@SuppressWarnings("nls")
public class DeleteRoleChooserDialog extends AbstractDeleteGroupDialog<Role> {

	public DeleteRoleChooserDialog(Shell parentShell, TableActions tableActions, List<Role> allRoles, List<Role> preselectedRoles) {
		super(parentShell, tableActions, allRoles, preselectedRoles);
	}

	@Override
	protected String getHelpID() {
		// Help context ID, built from the fully qualified name of this class.
		return "com.ibm.cics.security.discovery.ui.editors.dialogs.DeleteRoleChooserDialog";
	}

	@Override
	protected String getInstructionsText() {
		return Messages.DeleteRoleChooserInstructions;
	}

	@Override
	protected String getGroupColumnName() {
		return Messages.ColumnHeaderRole;
	}

	@Override
	protected String getMessageFilterLabel() {
		// The same filter label as the profile dialog.
		return Messages.FilterLabel;
	}

	@Override
	protected String getMessageDeleteCheckbox() {
		return Messages.DeleteRolesCheckboxLabel;
	}

}
