package com.ibm.cics.security.discovery.ui.selection;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;

/**
 * A user selected as a member of a role.
 */
public class UserRoleSelection extends AbstractSelection {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private final User user;
	private final Role role;

	/**
	 * Both parts are stored as given and neither is checked.
	 */
	public UserRoleSelection(AbstractModel model, SourceType source, User user, Role role) {
		super(model, source);
		this.user = user;
		this.role = role;
	}

	public User getUser() {
		return user;
	}

	public Role getRole() {
		return role;
	}

}
