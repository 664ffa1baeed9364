/*
 * Action base that passes its message straight through as display text, unformatted.
 */
package com.ibm.cics.security.discovery.ui.view.todo.actions;

public abstract class NoParameterAction extends AbstractTodoAction {

	NoParameterAction(String message) {
		super(message);
	}

}
