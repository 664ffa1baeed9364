package com.ibm.cics.security.discovery.ui.internal.model;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Class to represent a role in a table
 * 
 */
public class RoleRow extends AbstractUserRow {

	private static final Debug DEBUG = new Debug(RoleRow.class);

	private Role role;
	/**
	 * A set, so adding the same row twice has no effect and the order is unspecified. getChildRows
	 * returns this live set, not a copy.
	 */
	private final Set<UserRow> childRows = new HashSet<UserRow>();
	private final List<User> users;
	private final String displayName;


	public RoleRow(Role role, List<Access> accessRow, List<User> users, String displayName, boolean showUACC) {
		super(accessRow, showUACC);
		this.users = users;
		this.role = role;
		this.displayName = displayName;
		// A null access row is allowed and only traced; every cell of the row then reads as "".
		if(accessRow==null) {
			DEBUG.event("RoleRow", "null accessRow for role "+role);//$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * @return the users
	 */
	public List<User> getUsers() {
		return users;
	}

	/**
	 * @return name to display
	 */
	public String getDisplayName() {
		// A supplied display name overrides the role name.
		if(displayName!=null) {
			return displayName;
		}
		return role.getName();
	}

	/**
	 * Get the role for this row
	 * @return the role
	 */
	public Role getRole() {
		return role;
	}

	/**
	 * Add a child user row
	 * @param userRow
	 */
	void addChildRow(UserRow userRow) {
		childRows.add(userRow);
	}

	public void removeChildRow(UserRow userRow) {
		childRows.remove(userRow);
	}

	/**
	 * @return the childRows
	 */
	public Set<UserRow> getChildRows() {
		return childRows;
	}

	@Override
	public AbstractModelObject getModelObject() {
		return role;
	}

	/**
	 * @return whether the role is an individual role
	 */
	public boolean isIndividual() {
		return role.isIndividual();
	}

	@Override
	public boolean isDummy() {
		return role.isDummy();
	}

	/**
	 * Replaces the role represented by this row
	 * @param newRole
	 */
	public void replaceRole(Role newRole) {
		this.role = newRole;
	}

}
