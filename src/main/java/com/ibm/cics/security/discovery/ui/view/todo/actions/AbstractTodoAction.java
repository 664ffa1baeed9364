/*
 * Base for to-do actions: display text is fixed at construction, and subclasses implement execute.
 */
package com.ibm.cics.security.discovery.ui.view.todo.actions;

public abstract class AbstractTodoAction {

	protected final String displayText;

	AbstractTodoAction(String displayText) {
		this.displayText = displayText;
	}

	public String getDisplayText() {
		return displayText;
	}

	public abstract void execute();

}
