/*
 * Builds the flat, ordered list of tree nodes behind the user view: one node per role, followed by
 * nodes for that role's users, which are also added as children of the role node. Shared roles
 * come first in sorted order. A synthetic group for users with individual roles follows, and the
 * dummy role with its users comes last. Nodes for the dummy role are held in the unresolvedRoleRow
 * and unresolvedRoleUsers fields while the role loop runs, then appended at the end. When
 * hideUsersWithoutAccess is set, only roles in the matrix's visible list are used.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.AccessMatrix;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;
import com.ibm.cics.security.discovery.ui.internal.model.RoleRow;
import com.ibm.cics.security.discovery.ui.internal.model.UserRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates lists of UserRow and RoleRow objects based on a supplied model.
 *
 */
public class UserRoleTreeHelper {

	static final String COPYRIGHT = "Copyright IBM Corp. 2023, 2025."; //$NON-NLS-1$

	/**
	 * Holds the dummy role's node so that it can be appended after all other groups.
	 */
	private TreeNode<AbstractUserRow> unresolvedRoleRow;
	/**
	 * Dummy-role user nodes collected by addUserRowToTree, appended right after unresolvedRoleRow.
	 */
	private final List<TreeNode<AbstractUserRow>> unresolvedRoleUsers = new ArrayList<>();
	private final AbstractModel model;
	private final boolean hideUsersWithoutAccess;

	public UserRoleTreeHelper(AbstractModel model, boolean hideUsersWithoutAccess) {
		this.model = model;
		this.hideUsersWithoutAccess = hideUsersWithoutAccess;
	}

	List<TreeNode<AbstractUserRow>> getAllRowsAsTree(){
		AccessMatrix racfMatrix = model.getEsmMatrix();
		final boolean showUACC = model.isShowUACC();
		List<TreeNode<AbstractUserRow>> treeRows = new ArrayList<>();

		// ordering is groups, individual roles, not authorized
		List<Role> individualRoleList = racfMatrix.getIndividualRoles();
		List<Role> roleList;
		if( hideUsersWithoutAccess ){
			roleList = racfMatrix.getVisibleRoleList();
			// Keeps only individual roles that are also visible, so the removeAll below and the
			// emptiness check later both work on the visible set.
			individualRoleList.retainAll(roleList);
		}else{
			// A copy is taken because removeAll below changes the list.
			roleList = new ArrayList<>(racfMatrix.getAllRoles());
		}
		// Individual roles are dropped here because they are shown together under one synthetic
		// group that is built after the loop.
		roleList.removeAll(individualRoleList);
		Collections.sort(roleList);
		// The matrix maps are refreshed once, before any per-role lookup below.
		racfMatrix.refreshMaps();
		for(Role role : roleList ){
			List<User> userList =  racfMatrix.getRoleUsersFast(role);
			List<Access> roleAccess = racfMatrix.getVisibleRoleHeader(role);
			String displayName = null;
			if( role.isIndividual() ){
				displayName = Messages.INDIVIDUAL_ROLE_GROUP_DISPLAY_NAME;
			}else if( role.isDummy() ){
				displayName = Messages.NoRoleGroupDisplayName;
				// The dummy role uses the visible user list instead, and it is skipped when it has
				// no users or only a single dummy user, so no empty unresolved group appears.
				userList = racfMatrix.getVisibleUserList(role);
				if( userList.isEmpty() || (userList.size() == 1 && userList.get(0).isDummy()) ){
					continue;
				}
			}
			RoleRow roleRow = new RoleRow(role, roleAccess, userList, displayName, showUACC);
			TreeNode<AbstractUserRow> roleTreeItem = new TreeNode<>(roleRow);
			// The dummy role's node is held back so it lands at the end of the list instead of in
			// its sorted position.
			if( role.isDummy() ){
				unresolvedRoleRow = roleTreeItem;
			}else{
				treeRows.add(roleTreeItem);
			}
			// Users appear in natural order under each role; dummy users are left out.
			Collections.sort(userList);
			for(User user : userList ){
				if( !user.isDummy() ) {
					addUserRowToTree(user, role, roleRow, racfMatrix, roleTreeItem, treeRows, showUACC);
				}
			}
		}

		if( individualRoleList != null && individualRoleList.size() > 0 ){
			// make a 'role' row
			String displayName = Messages.INDIVIDUAL_ROLE_GROUP_DISPLAY_NAME;
			List<User> individualUserList = new ArrayList<>(racfMatrix.getIndividualUsers());
			Collections.sort(individualUserList);
			// The group header takes its access columns from the dummy role's visible header.
			List<Access> roleAccess = racfMatrix.getVisibleRoleHeader(Role.DUMMY_ROLE);
			// This role only heads the group and is not taken from the matrix.
			Role individualRole = new Role(displayName, (byte) 4);
			RoleRow roleRow = new RoleRow(individualRole, roleAccess, individualUserList, displayName, showUACC);
			TreeNode<AbstractUserRow> roleTreeItem = new TreeNode<>(roleRow);
			treeRows.add(roleTreeItem);
			for(User user : individualUserList  ){

				// Each individual user gets a role named after that user, and the user's access
				// row is looked up with that per-user role.
				Role role = new Role(user.getName(), (byte) 4);
				addUserRowToTree(user, role, roleRow, racfMatrix, roleTreeItem, treeRows, showUACC);
			}
		}

		// Appending the held-back dummy group here puts it after both the shared and the
		// individual groups; both branches return the same list.
		if (unresolvedRoleRow != null) {
			treeRows.add(unresolvedRoleRow);
			for (TreeNode<AbstractUserRow> unresolvedUser : unresolvedRoleUsers) {
				treeRows.add(unresolvedUser);
			}
			return treeRows;
		} else {
			return treeRows;
		}
	}

	/**
	 * Each user node becomes a child of its role node. Unless the role is the dummy, the node is
	 * also appended to the flat list right after the rows already added; dummy-role users are
	 * deferred to unresolvedRoleUsers.
	 */
	private void addUserRowToTree(User user, Role role, RoleRow roleRow, AccessMatrix racfMatrix, TreeNode<AbstractUserRow> roleTreeItem,
			List<TreeNode<AbstractUserRow>> treeRows, boolean showUACC) {

		List<Access> userAccess = racfMatrix.getVisibleUserRoleRow(user, role, false);
		UserRow userRow = new UserRow(user, roleRow, userAccess, racfMatrix, showUACC);
		TreeNode<AbstractUserRow> userTreeItem = new TreeNode<>(userRow);
		roleTreeItem.add(userTreeItem);
		if (role.isDummy()) {
			unresolvedRoleUsers.add(userTreeItem);
		} else {
			treeRows.add(userTreeItem);
		}

	}

}
