/*
 * Supplies the action list's text: each AbstractTodoAction shows its display text.
 */
package com.ibm.cics.security.discovery.ui.view.todo;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.ui.view.todo.actions.AbstractTodoAction;

import org.eclipse.jface.viewers.LabelProvider;

public class TodoActionsLabelProvider extends LabelProvider {
	
	private static final Debug DEBUG = new Debug(TodoActionsLabelProvider.class);

	public TodoActionsLabelProvider() {
		// No initialization required
	}
	
	@Override
	public String getText(Object element) {
		final String METHOD_NAME = "getText";
		if (element instanceof AbstractTodoAction) {
			AbstractTodoAction action = (AbstractTodoAction)element;
			return action.getDisplayText();
		} else {
			DEBUG.info(METHOD_NAME, "Invalid element class: "+element);
			// Any other element is logged and gets null.
			return null;
		}
	}
	

	
	
}
