/*
 * Base for to-do actions that work on a pair of roles: both role names fill arguments {0} and {1}
 * of the message pattern, and both roles are kept for subclasses.
 */
package com.ibm.cics.security.discovery.ui.view.todo.actions;

import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue;

import java.text.MessageFormat;

public abstract class TwoRoleAction extends AbstractTodoAction {

	protected final Role role1;
	protected final Role role2;
	
	TwoRoleAction(String messageID, Role role1, Role role2) { 
		super(MessageFormat.format(messageID, AbstractIssue.getRoleName(role1), AbstractIssue.getRoleName(role2)));
		
		this.role1 = role1;
		this.role2 = role2;
	}

}
