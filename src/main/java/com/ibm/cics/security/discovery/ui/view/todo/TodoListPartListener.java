package com.ibm.cics.security.discovery.ui.view.todo;

import com.ibm.cics.security.discovery.ui.editors.SDDEditor;

import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.EditorPart;

/**
 * Keeps the To Do List bound to the most recently activated or opened SDD editor. Activating any
 * other editor clears it.
 */
public class TodoListPartListener implements IPartListener {

	private final SecurityDiscoveryTodoList todoList;

	TodoListPartListener(SecurityDiscoveryTodoList todoList) {
		this.todoList = todoList;
	}

	@Override
	public void partActivated(IWorkbenchPart part) {
		handlePartActivity(part, true);
	}

	@Override
	public void partBroughtToTop(IWorkbenchPart part) {
		// do nothing
	}

	@Override
	public void partClosed(IWorkbenchPart part) {
		if (part instanceof SDDEditor) {
			SDDEditor activatedSDDEditor = (SDDEditor) part;
			SDDEditor mostRecentSDDEditor = todoList.getSDDEditor();
			// A null current editor also clears the list. Closing some other SDD editor leaves it
			// unchanged.
			if (mostRecentSDDEditor == null || activatedSDDEditor.equals(mostRecentSDDEditor)) {
				//We forget the editor rather than trying to select the next one
				todoList.forgetEditor(true);
			}
		}
	}

	@Override
	public void partDeactivated(IWorkbenchPart part) {
		//We don't react to deactivation. The To Do List will naturally reflect the content of the  most
		//recently activated editor, since there can't be one without the other
	}

	@Override
	public void partOpened(IWorkbenchPart part) {
		handlePartActivity(part, true);

	}

	private void handlePartActivity(IWorkbenchPart part, boolean nowActive) {
		// Views and other non-editor parts leave the list untouched.
		if (!(part instanceof EditorPart)) {
			return;
		}
		if (part instanceof SDDEditor) {
			SDDEditor mostRecentSDDEditor = todoList.getSDDEditor();
			SDDEditor activatedSDDEditor = (SDDEditor) part;
			if (nowActive) {
				// Switching to a different SDD editor clears the old state first. Re-activating
				// the same editor only sets it again.
				if (!activatedSDDEditor.equals(mostRecentSDDEditor)) {
					todoList.forgetEditor(false);
				}
				todoList.setEditor(activatedSDDEditor);
			} else {
				if (activatedSDDEditor == mostRecentSDDEditor) {
					//If we have just deactivated the SDD Editor, and it is the main active SDD Editor
					//we forget the editor rather than trying to select the next one
					todoList.forgetEditor(true);
				}
			}
		} else {
			if (nowActive) {
				//If we have just activated a non-SDD editor, we forget the editor rather than trying to select it next one
				todoList.forgetEditor(true);
			}
		}
	}

}
