/*
 * Wraps one role or user for the chooser table, deriving its type once and keeping a selected flag
 * that reports changes to its content provider.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.RoleOrUser;
import com.ibm.cics.security.discovery.model.impl.User;

public class RoleOrUserRow {
	
	private final RoleOrUser roleOrUser;
	private final RoleOrUserChooserTableContentProvider contentProvider;
	private final RoleOrUserType type;
	private boolean selected;
	
	public RoleOrUserRow(RoleOrUser roleOrUser, RoleOrUserChooserTableContentProvider contentProvider) {
		this.contentProvider = contentProvider;
		this.roleOrUser = roleOrUser;
		// A User becomes UNRESOLVED_USER; anything else is cast to Role and becomes
		// INDIVIDUAL_USER or ROLE depending on whether it is individual.
		if (roleOrUser instanceof User) {
			type = RoleOrUserType.UNRESOLVED_USER;
		} else { // must be a role
			Role role = (Role) roleOrUser;
			if (role.isIndividual()) {
				this.type = RoleOrUserType.INDIVIDUAL_USER;
			} else {
				this.type = RoleOrUserType.ROLE;
			}
		}
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setSelected(boolean selected, boolean forceFireEvent) {
		boolean oldValue = this.selected;
		this.selected = selected;
		// An event fires when the flag really changes, or always when forced; the editing support
		// forces it, while bulk select and deselect do not.
		if (forceFireEvent || selected != oldValue) {
			contentProvider.fireDataChangedEvemt();
		}
		
	}
	
	public String getDisplayName() {
		return roleOrUser.getName();
	}
	
	public RoleOrUserType getType() {
		return type;
	}
	
	public String getDescription() {
		String description = roleOrUser.getDescription();
		// Null descriptions become empty so sorting and filtering can compare them without null
		// checks.
		if (description == null) {
			description = "";
		}
		return description;		
	}

	RoleOrUser getRoleOrUser() {
		return roleOrUser;
	}
	
}
