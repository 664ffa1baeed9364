/*
 * Action base for a single role, kept for subclasses, whose display text is the message pattern
 * formatted with the role name as {0}.
 */
package com.ibm.cics.security.discovery.ui.view.todo.actions;

import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue;

import java.text.MessageFormat;

public abstract class SingleRoleAction extends AbstractTodoAction {

	protected final Role role;

	SingleRoleAction(String messageID, Role role) {
		super(MessageFormat.format(messageID, AbstractIssue.getRoleName(role)));
		this.role = role;
	}

}
