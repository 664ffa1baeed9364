package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.Fit;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.text.MessageFormat;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;

/**
 * A modal dialog that allows the user to locate and select a role.
 */
public abstract class RoleChooserDialog extends AbstractChooserDialog<Role, User> {

	static final String COPYRIGHT =
			"Licensed Materials - Property of IBM 5655-Y04 " //$NON-NLS-1$
			+ "(c) Copyright IBM Corp. 2023 All Rights Reserved. " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted " //$NON-NLS-1$
			+ "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Held here for getItemNameMessage. Merge dialogs pass null, so they must override that
	 * method.
	 */
	private final User user;
	
	/**
	 * Constructs a RoleChooserDialog with the create button shown.
	 * 
	 * @param parent the parent shell
	 * @param tableActions table actions
	 * @param multiSelect true if multiple selection ("checkboxes" style) is enabled, false otherwise 
	 * @param roleFitMap map of the roles and the fit with the user 
	 * @param user the user
	 * @param showFitColumns indicates which fit columns should be shown
	 */
	public RoleChooserDialog(Shell parent, TableActions tableActions, boolean multiSelect, Map<Role, Fit> roleFitMap, User user, FitColumnsDisplay showFitColumns) {
		// This form always shows the create button. Use the seven-argument form to hide it.
		super(parent, tableActions, multiSelect, roleFitMap, user, showFitColumns, true);
		this.user = user;
	}
	
	/**
	 * Constructs a RoleChooserDialog.
	 * 
	 * @param parent the parent shell
	 * @param tableActions table actions
	 * @param multiSelect true if multiple selection ("checkboxes" style) is enabled, false otherwise 
	 * @param roleFitMap map of the roles and the fit with the user 
	 * @param user the user
	 * @param showFitColumns indicates which fit columns should be shown
	 * @param showCreateButton true if the create button should be shown for the ability to create a new group
	 */
	public RoleChooserDialog(Shell parent, TableActions tableActions, boolean multiSelect, Map<Role, Fit> roleFitMap, User user, FitColumnsDisplay showFitColumns, boolean showCreateButton) {
		super(parent, tableActions, multiSelect, roleFitMap, user, showFitColumns, showCreateButton);
		this.user = user;
	}

	@Override
	protected String getGroupColumnName() {
		return Messages.ColumnHeaderRole;
	}

	@Override
	protected String getGroupPermissionsName() {
		return Messages.ColumnHeaderRolePermissions;
	}

	@Override
	protected String getMessageCreateGroupAction() {
		return Messages.CreateRoleAction;
	}

	@Override
	protected String getMessageFilterLabel() {
		return Messages.FilterLabel;
	}
	
	/**
	 * Return the text to display the user with the number of permissions specified.
	 * 
	 * @param permissions number of permissions currently assigned to the user
	 * @return the userid and name of the user and the number of permissions currently assigned to it
	 */
	@Override
	protected String getItemNameMessage(int permissions) {
		String userid = user.getName();
		// Every message variant receives both the userid and this name, so the texts may show
		// either one.
		String userName = user.getUserNameFromESM();
		// 0 and 1 get their own messages for singular and plural wording. Any other value,
		// negatives included, uses the plural form.
		switch (permissions) { 
		case 0:
			return MessageFormat.format(Messages.UserNameNoPermissions, new Object[] { userid, userName });
		case 1:
			return MessageFormat.format(Messages.UserNameAndPermission, new Object[] { userid, userName });
		default:
			// The count is the third argument and is formatted with the locale's number format.
			// For example, 1234 shows as "1,234" in an English locale.
			return MessageFormat.format(Messages.UserNameAndPermissions, new Object[] { userid, userName, permissions });
		}
	}

	@Override
	protected void createGrouping() {
		TableActions tableActions = getTableActions();
		// createRole may return null, and then nothing is added to the table.
		Role role = tableActions.createRole();
		if (role != null) {
			Fit fit = null;
			User item = getItem();
			// With no user there is nothing to fit against. The new role is still added, with a
			// null fit.
			if (item != null) {
				fit = tableActions.getModel().getFit(role, item);
			}
			addGrouping(role, fit);
		}		
	}
}
