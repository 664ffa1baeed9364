package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.AccessMatrix;
import com.ibm.cics.security.discovery.model.impl.AccessVector;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;
import com.ibm.cics.security.discovery.ui.internal.model.ResourceColumn;
import com.ibm.cics.security.discovery.ui.internal.model.RoleRow;
import com.ibm.cics.security.discovery.ui.internal.model.UserRow;
import com.ibm.cics.security.discovery.ui.undo.ApproveProfileOperation;
import com.ibm.cics.security.discovery.ui.undo.ApproveResourceOperation;
import com.ibm.cics.security.discovery.ui.undo.ApproveRoleOrCellOperation;
import com.ibm.cics.security.discovery.ui.undo.ApproveUserOrCellOperation;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Implements logic used to determine whether a cell requires approval and acts upon approval requests 
 * from the user.
 */
public class ApprovalActions {

	static final String COPYRIGHT = 
		  "Copyright IBM Corp. 2023, 2025."; //$NON-NLS-1$

	private static final Debug DEBUG = new Debug(ApprovalActions.class);
	
	private final TableActions tableActions;
	
	private final UseridRowTable useridRowTable;
	private final AbstractModel model;

	/**
	 * All three collaborators are kept for the life of this object, and every check reads the
	 * model's current ESM matrix each time it is called.
	 */
	ApprovalActions(TableActions tableActions, UseridRowTable useridRowTable, AbstractModel model) {
		this.tableActions = tableActions;
		this.useridRowTable = useridRowTable;
		this.model = model;
	}
	
	/**
	 * Checks the model for the specified role whether there are rows which needs approval.
	 *  
	 * @param role The role to check
	 * @return true if approval is needed.
	 */
	public boolean isRoleThatRequiresApproval(Role role) {
		List<AccessVector> accessRows = this.model.getEsmMatrix().getVisibleRoleUserRows(role);
		if (null != accessRows)	{
			for (AccessVector accessRow : accessRows) {
				if (accessRow != null) {
					List<Access> accessList = accessRow.getAccessList();
					if (accessList != null) {
						for (Access access : accessList) {
							if (access != null) {
								// Unlike the per-cell rule, generic access is not excluded here,
								// so any group-inferred cell in a visible row makes the role need
								// approval.
								if(access.isGroupInferred()) {
									return true; // approval required if any cell is simulated
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Tells if a row has no access cell ticked.
	 * 
	 * @param role Role
	 * @return True if no access is shown in table
	 */
	public boolean roleHasNoAccess(Role role) {
		AccessMatrix esmMatrix = this.model.getEsmMatrix();
		// A zero access count for the role's row means the row shows no ticked cell.
		if (esmMatrix.getAccessCount(esmMatrix.getRoleRow(role)) == 0){
			return true; // the row has no access
		}
		return false;
	}
	
	/**
	 * Checks the model for the specified user in a role whether this access vector 
	 * needs approval.
	 *  
	 * @param role The role which owns the access vector
	 * @param user The user in the role which requires approval
	 * @return true if approval is needed.
	 */
	public boolean isUserThatRequiresApproval(Role role, User user) {
		List<Access> userRoleRow = this.model.getEsmMatrix().getVisibleUserRoleRow(user, role, true);
		if (null != userRoleRow) {
			for (Access access : userRoleRow) {
				// Generic access is not excluded here, which matches the role check above and
				// differs from the per-cell rule.
				if (access != null && access.isGroupInferred()) {
					return true; 				
				}
			}
		}
		return false;
	}
	
	/**
	 * Checks the model for the specified profile whether there are columns which needs approval.
	 *  
	 * @param modelProfile The profile for checking the columns
	 * @return true if approval is needed.
	 */
	public boolean isProfileThatRequiresApproval(Profile modelProfile) {
		
		// Expanded generic profiles never need approval, whatever their resources hold.
		if (modelProfile.isExpandedGeneric())
		{
			return false;
		}
		
		List<Resource> profileResources = this.model.getEsmMatrix().getProfileResources(modelProfile);
		if (null != profileResources)
		{
			for (Resource resource : profileResources)
			{
				if (resource != null)
				{
					// The result is true when the model holds FALSE or null for this resource
					// and profile, so the profile is reported when any non-null resource has a
					// FALSE or null status.
					boolean required = isResourceThatRequiresApproval(modelProfile, resource);
					if (required)
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Tells if a column has no access cell ticked.
	 * 
	 * @param profile Profile
	 * @return True if no access is shown in table
	 */
	public boolean profileHasNoAccess(Profile profile) {
		AccessMatrix esmMatrix = this.model.getEsmMatrix();
		// A zero access count for the profile's column means the column shows no ticked cell.
		if (esmMatrix.getAccessCount(esmMatrix.getProfileColumn(profile)) == 0){
			return true; // the column has no access
		}
		return false;
	}
	
	/**
	 * Checks the model for the specified resource in a profile whether this access 
	 * vector needs approval.
	 *  
	 * @param modelProfile The profile which owns the access vector
	 * @param resource The resource in the profile which requires approval
	 * @return true if approval is needed.
	 */
	public boolean isResourceThatRequiresApproval(Profile modelProfile, Resource resource) {
		
		// Expanded generic profiles always give false here, before the matrix is consulted.
		if (modelProfile.isExpandedGeneric())
		{
			return false;
		}

		AccessMatrix esmMatrix = this.model.getEsmMatrix();
		// The status may be null, and null is treated the same as FALSE.
		Boolean approved = esmMatrix.getResourceApprovalStatus(resource, modelProfile);
		if (approved != null) {
			
			boolean approval = approved.booleanValue();
			if (approval) {
				return false; 				
			}
		}
			
		return true;
	}

	/**
	 * Checks the model whether this cell requires approval.
	 * 
	 * @param currentRowObject
	 * @param column
	 * @return true if approval is needed.
	 */
	public boolean isCellThatRequiresApproval(TreeNode<AbstractUserRow> currentRowObject, ResourceColumn column) {
		
		final String METHOD_NAME = "isCellThatRequiresApproval"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, currentRowObject, column);

		if (column != null)
		{
			Resource resource = column.getResourceToQueryModel();
			Profile profile = column.getProfileToQueryModel();
			
			if (currentRowObject.isRoleRow())
			{
				// check the whole column
				Role role = RowHelper.getRoleFromRow(currentRowObject);
				// A role row with a column checks that column for each child user and stops at the
				// first user that needs approval.
				return this.isRoleColumnThatRequiresApproval(currentRowObject, role, resource, profile);
			}
			else
			{
				// check single cell
				User user = RowHelper.getUserFromRow(currentRowObject); 
				Role role = RowHelper.getParentRoleFromRow(currentRowObject);
				Access access = this.model.getEsmMatrix().getAccess(user, role, resource, profile);
				boolean result = this.isAccessThatRequiresApproval(access);
				
				DEBUG.exit(METHOD_NAME + " (user row)" + role.getName() + ":" + user.getName() + " " + result); //$NON-NLS-1$ //$NON-NLS-2$
				
				return result;
			}
		}
		else
		{
			// With no column the whole row is checked. For a role row, each child user's visible
			// access row is checked, and the method returns true on the first match.
			if (currentRowObject.isRoleRow())
			{
				
				Role role = RowHelper.getRoleFromRow(currentRowObject);
				List<User> users = RowHelper.getChildUsersFromRow(currentRowObject);
				
				if (users != null)
				{
					for (User user : users)
					{
						AccessVector accessRow = this.model.getEsmMatrix().getVisibleAccessRow(user, role);
						if (isAccessRowThatRequiresApproval(accessRow))
						{
							DEBUG.exit(METHOD_NAME + " (role:true)" + role.getName() + ":" + user.getName()); //$NON-NLS-1$ //$NON-NLS-2$
							return true;
						}						
					}
				}
				DEBUG.exit(METHOD_NAME + " (role:false)" + role.getName());  //$NON-NLS-1$
				return false;
			}
			else
			{
				User user = RowHelper.getUserFromRow(currentRowObject);
				Role role = RowHelper.getParentRoleFromRow(currentRowObject);
				AccessVector accessRow = this.model.getEsmMatrix().getVisibleAccessRow(user, role);
				boolean result = isAccessRowThatRequiresApproval(accessRow);

				DEBUG.exit(METHOD_NAME + " (user row)" + role.getName() + ":" + user.getName() + " " + result); //$NON-NLS-1$ //$NON-NLS-2$
				
				return result;
			}
		}
		
	}
	
	/**
	 * @param currentRowObject
	 * @param role
	 * @param resource
	 * @param profile
	 * @return true if any user of the role requires approval for the column.
	 */
	private boolean isRoleColumnThatRequiresApproval(TreeNode<AbstractUserRow> currentRowObject, Role role, Resource resource, Profile profile) {
		final String METHOD_NAME = "isRoleColumnThatRequiresApproval"; //$NON-NLS-1$
		List<User> users = RowHelper.getChildUsersFromRow(currentRowObject);
		
		if (users != null)
		{
			for (User user : users)
			{
				boolean result = isCellThatRequiresApproval(user, role, resource, profile);
				if (result)
				{
					DEBUG.exit(METHOD_NAME + " (role:true)" + role.getName() + ":" + user.getName()); //$NON-NLS-1$ //$NON-NLS-2$
					return true;
				}						
			}
		}
		// This exit has no matching DEBUG.enter in this method.
		DEBUG.exit(METHOD_NAME + " (role:false)" + role.getName());  //$NON-NLS-1$
		
		return false;
	}

	/**
	 * Returns true if the passed cell is simulated
	 * @param user The user in the cell being checked
	 * @param role The role in the cell being checked
	 * @param resource The resource in the cell being checked
	 * @param profile The profile in the cell being checked
	 * @return true if approval is needed
	 */
	public boolean isCellThatRequiresApproval(User user, Role role, Resource resource, Profile profile) {
		
		// A null user stands for the whole role. Every user the matrix holds for the role is
		// checked, not only the child rows shown in the tree.
		if (user == null)
		{
			return this.isRoleThatRequiresApproval(role, resource, profile);
		}
		Access access = this.model.getEsmMatrix().getAccess(user, role, resource, profile);
		return this.isAccessThatRequiresApproval(access);
	}

	/**
	 * Returns true if this cell requires approval.
	 * 
	 * @param natTableSelection
	 * @return true if approval is needed.
	 */
	public boolean isCellThatRequiresApproval(NatTableSelection natTableSelection) {
		
		final String METHOD_NAME = "isCellThatRequiresApproval"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, natTableSelection);		
		
		Profile profile = natTableSelection.getProfileToQueryModel();
		Resource resource = natTableSelection.getResourceToQueryModel();
		Role role = natTableSelection.getRole();
		User user = natTableSelection.getUser();

		// The order of these tests sets how a selection is read. A role with a profile is a cell,
		// or a role/profile cell when there is no user. A role alone is a role row, or a user row
		// when there is a user. Without a role, a resource means a resource column, and otherwise
		// the selection is a profile column.
		if (role != null)
		{
			if (profile != null)
			{
				if (user != null)
				{
					// Cell
					return isCellThatRequiresApproval(user, role, resource, profile);
				}
				else
				{
					// Role/profile cell
					TreeNode<AbstractUserRow> rowObject = this.useridRowTable.getRoleRowObject(role);
					return isRoleColumnThatRequiresApproval(rowObject, role, resource, profile);
				}
			}
			if (user != null)
			{
				// User row
				return this.isUserThatRequiresApproval(role, user);
			}
			
			// Role row
			return this.isRoleThatRequiresApproval(role);
		}
		
		// In this branch the profile is passed as it stands and may be null.
		if (resource != null)
		{
			// Resource column
			return this.isResourceThatRequiresApproval(profile, resource);
		}
		
		// Profile column
		return isProfileThatRequiresApproval(profile);
	}
	
	/**
	 * Set approved status for a resource.
	 *  
	 * @param profile The profile of which a resource should be changed
	 * @param resource The resource to be approved
	 * @return boolean True if model has been changed by this call.
	 */
	public boolean approveChange(Profile profile, Resource resource) {
		
		final String METHOD_NAME = "approveChange (columnPosition, resource)"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, profile, resource);
		
		// Reject if the table is empty
		if (tableActions.rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
        boolean updated = false;

    	// Get shell to be used for dialogs.
		Shell shell = this.useridRowTable.getUndoSupport().getShell();
		
		// Construct the approval operation and execute it
		ApproveResourceOperation op = new ApproveResourceOperation(model, resource, profile, shell);

		updated = this.tableActions.executeOperation(op, Messages.ApproveResourceOperationErrorTitle);
		
		DEBUG.exit(METHOD_NAME, updated);
		
		return updated;
	}

	/**
	 * @param row
	 * @return boolean True if model has been changed by this call.
	 */
	public boolean approveChange(AbstractUserRow row) {
		
		final String METHOD_NAME = "approveChange (AbstractUserRow)"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, row);
		
		// Reject if the table is empty
		if (tableActions.rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
        boolean updated = false;

		// Any row that is not a RoleRow is cast to UserRow, so callers must pass only these two
		// kinds.
		if (row instanceof RoleRow)
		{
	        RoleRow roleRow = (RoleRow)row;
			Role role = roleRow.getRole();
	        // Approve all the users for the role
	        updated = approveChange(role);
		}
		else
		{
	        UserRow userRow = (UserRow)row;
			User user = userRow.getUser();
			Role role = userRow.getParentRow().getRole();
			updated = approveChange(role, user);
		}
		
		DEBUG.exit(METHOD_NAME, updated);
		
		return updated;
	}

	/**
	 * @param role
	 * @return boolean True if model has been changed by this call.
	 */
	public boolean approveChange(Role role) {
		
		// Get shell to be used for dialogs.
		Shell shell = this.useridRowTable.getUndoSupport().getShell();

		// Construct an approval operation for the selected cells and execute it
		ApproveRoleOrCellOperation op = new ApproveRoleOrCellOperation(model, role, null, shell);

		return this.tableActions.executeOperation(op, Messages.ApproveRoleOperationErrorTitle);
	}

	/**
	 * @param role
	 * @param user
	 * @return boolean True if model has been changed by this call.
	 */
	public boolean approveChange(Role role, User user) {
		
		// Get shell to be used for dialogs.
		Shell shell = this.useridRowTable.getUndoSupport().getShell();

		// Construct an approval operation for the selected cells and execute it
		ApproveUserOrCellOperation op = new ApproveUserOrCellOperation(model, role, user, null, shell);

		return this.tableActions.executeOperation(op, Messages.ApproveUserOperationErrorTitle);
	}
	
	/**
	 * Approve all the resources for the profile.
	 *  
	 * @param profile The profile of which the resources should be changed
	 * @return boolean True if model has been changed by this call.
	 */
	public boolean approveChange(Profile profile) {
		
		final String METHOD_NAME = "approveChange (Profile)"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, profile);
		
		// Reject if the table is empty.
		if (tableActions.rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
        boolean updated = false;

    	// Get shell to be used for dialogs.
		Shell shell = this.useridRowTable.getUndoSupport().getShell();
		
		// Construct the approval operation and execute it
		ApproveProfileOperation op = new ApproveProfileOperation(model, profile, shell);

		updated = this.tableActions.executeOperation(op, Messages.ApproveProfileOperationErrorTitle);
		
		DEBUG.exit(METHOD_NAME, updated);
		
		return updated;
	}
	
	/**
	 * Approve the cell or the cells in the role and resource/resource profile
	 *  
	 * @param user The user of the cell (null for the whole role)
	 * @param role The role of the cell
	 * @param resource The resource to be approved
	 * @param profile The profile to be approved
	 * @return boolean True if model has been changed by this call.
	 */
	public boolean approveChange(User user, Role role, Resource resource, Profile profile) {
		
		final String METHOD_NAME = "approveChange (User, Role, Resource, Profile)"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, user, role, resource, profile);
		
		// Reject if the table is empty.
		if (tableActions.rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
        boolean updated = false;
        
        // The operation runs only when at least one cell in scope needs approval. The user sees
        // the same "not needed" warning when nothing qualifies and when the operation leaves the
        // model unchanged.
        boolean cellThatRequiresApproval = this.isCellThatRequiresApproval(user, role, resource, profile);
        if (cellThatRequiresApproval)
        {
	    	// Get shell to be used for dialogs.
			Shell shell = this.useridRowTable.getUndoSupport().getShell();

			// Construct an approval operation for the selected cells and execute it			
			if (user == null)
			{
				// Role
				ApproveRoleOrCellOperation op = new ApproveRoleOrCellOperation(model, role, resource, profile, shell);
				updated = this.tableActions.executeOperation(op, Messages.ApproveRoleOperationErrorTitle);
			}
			else
			{
				// User
				ApproveUserOrCellOperation op = new ApproveUserOrCellOperation(model, user, role, resource, profile, shell);
				updated = this.tableActions.executeOperation(op, Messages.ApproveUserOperationErrorTitle);
			}

			// A false result from executeOperation is reported as "approval not needed", not as an
			// error.
			if (updated == false) 
			{
				issueMessageApprovalNotRequired();
			}
        }
        else
        {
        	issueMessageApprovalNotRequired();
        }

		DEBUG.exit(METHOD_NAME, updated);
		
		return updated;
	}	

	/**
	 * Approve the cell or the cells in the role and resource/resource profile
	 *  
	 * @param currentRowObject The row of the cell
	 * @param column The column of the cell (null for the whole row)
	 * @return boolean True if model has been changed by this call.
	 */
	public boolean approveChange(TreeNode<AbstractUserRow> currentRowObject, ResourceColumn column) {
		
		final String METHOD_NAME = "approveChange (TreeNode, column)"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, currentRowObject, column);
		
		// Reject if the table is empty.
		if (tableActions.rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
        boolean updated = false;
        
        // A null column means the whole row, as in isCellThatRequiresApproval(TreeNode,
        // ResourceColumn).
        boolean cellThatRequiresApproval = this.isCellThatRequiresApproval(currentRowObject, column);
        if (cellThatRequiresApproval)
        {
	    	// Get shell to be used for dialogs.
			Shell shell = this.useridRowTable.getUndoSupport().getShell();

			// Construct an approval operation for the selected cells and execute it			
			if (currentRowObject.isRoleRow())
			{
				// Role
				RoleRow roleRow = (RoleRow)currentRowObject.getItem();
				Role role = roleRow.getRole();
				
				// These warnings are modal and appear before the operation runs. The method
				// returns after either of them, so the operation below does not execute.
				if (roleRow.isDummy())
				{
					issueWarningMessage(Messages.DialogApprovalNotAllowedUnresolved);
					return false;
				}
				if (roleRow.isIndividual())
				{
					issueWarningMessage(Messages.DialogApprovalNotAllowedIndividual);
					return false;
				}
				
				ApproveRoleOrCellOperation op = new ApproveRoleOrCellOperation(model, role, column, shell);
				updated = this.tableActions.executeOperation(op, Messages.ApproveRoleOperationErrorTitle);
			}
			else
			{
				// User
				User user = RowHelper.getUserFromRow(currentRowObject);
				Role role = RowHelper.getParentRoleFromRow(currentRowObject);
				ApproveUserOrCellOperation op = new ApproveUserOrCellOperation(model, role, user, column, shell);
				updated = this.tableActions.executeOperation(op, Messages.ApproveUserOperationErrorTitle);
			}

			// An operation that changed nothing is reported to the user as "approval not needed".
			if (updated == false) 
			{
				issueMessageApprovalNotRequired();
			}
        }
        else
        {
        	issueMessageApprovalNotRequired();
        }
        
		DEBUG.exit(METHOD_NAME, updated);
		
		return updated;
	}	
	
	/**
	 * @param access
	 * @return true if the access represents an access which requires approval.
	 */
	private boolean isAccessThatRequiresApproval(Access access) {
		
		// A cell needs approval only when its access is group-inferred and not generic access. A
		// null access never needs approval. All per-cell checks use this rule, while the
		// whole-role and whole-user checks count generic cells too.
		return access != null && access.isGroupInferred() && !access.isGenericAccess();
	}

	/**
	 * @param accessRow
	 * @return true if the access row has an access which requires approval.
	 */
	private boolean isAccessRowThatRequiresApproval(AccessVector accessRow) {
		
		if (accessRow != null) {
			List<Access> accessList = accessRow.getAccessList();
			// The access list is iterated without a null check, unlike the loop in
			// isRoleThatRequiresApproval(Role).
			for (Access access : accessList) {
				if (isAccessThatRequiresApproval(access)) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * @param role
	 * @param resource
	 * @param profile
	 * @return true if a role requires approval.
	 */
	private boolean isRoleThatRequiresApproval(Role role, Resource resource, Profile profile) {
		
		List<User> roleUsers = this.model.getEsmMatrix().getRoleUsers(role);
		
		if (roleUsers != null)
		{
			for (User user : roleUsers)
			{
				// The method stops at the first user that needs approval.
				if (isCellThatRequiresApproval(user, role, resource, profile))
				{
					return true; // there is a user which requires approval
				}
			}
		}
		return false;
	}

	/**
	 * Shows a dialog explaining that the chosen row or cell doesn't require approval. 
	 */
	private void issueMessageApprovalNotRequired() {
		
		issueWarningMessage(Messages.DialogApprovalNotNeeded);
		
	}

	/**
	 * Shows a warning dialog with the given message.
	 */
	private void issueWarningMessage(String message)
	{
    	// Get shell to be used for dialogs.
		Shell shell = tableActions.getTable().getShell();

		MessageBox messageBox = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK);
		messageBox.setText(Messages.DialogTextWarning);
		messageBox.setMessage(message);
		// open() blocks until the user dismisses the dialog.
		messageBox.open();
	}
}
