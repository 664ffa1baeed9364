/*
 * Action base for a user and a role, keeping both for the subclass's execute.
 */
package com.ibm.cics.security.discovery.ui.view.todo.actions;

import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue;

import java.text.MessageFormat;

public abstract class SingleUserRoleAction extends AbstractTodoAction {

	protected final Role role;
	protected final User user;

	SingleUserRoleAction(String messageID, Role role, User user) {
		// The user name fills {0} and the role name fills {1}; a null user fails here when its
		// name is read.
		super(MessageFormat.format(messageID, user.getName(), AbstractIssue.getRoleName(role)));
		this.role = role;
		this.user = user;
	}

}
