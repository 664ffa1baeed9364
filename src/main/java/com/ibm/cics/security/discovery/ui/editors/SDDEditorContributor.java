/*
 * Connects the workbench's global Undo and Redo commands to whichever SDDEditor becomes active in
 * a multi-page editor. setActiveEditor stores that editor and looks up its own undo and redo
 * actions through getAction, so menu and toolbar commands reach it. activate and deactivate add
 * and remove this object as a property listener on the stored editor, and each property change
 * calls update. Menu, toolbar and status-line contributions are left to the superclass.
 */
package com.ibm.cics.security.discovery.ui.editors;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;

public class SDDEditorContributor extends MultiPageEditorActionBarContributor implements IPropertyListener {
	static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft 5655-Y04 (c) Copyright Examplesoft 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

	protected SDDEditor activeEditor;

	public void init(IActionBars bars) {
		super.init(bars);
	}
	
	public void contributeToMenu(IMenuManager menuManager) {
		super.contributeToMenu(menuManager);
	}
	
	public void contributeToStatusLine(IStatusLineManager statusLineManager) {
		super.contributeToStatusLine(statusLineManager);
	}
	
	public void contributeToToolBar(IToolBarManager toolBarManager) {
		super.contributeToToolBar(toolBarManager);
	}
	
	/**
	 * Left empty, so pages receive no global actions from here; handler wiring happens only in
	 * setActiveEditor.
	 */
	public void shareGlobalActions(IPage page, IActionBars actionBars) {
	}
	
	/**
	 * Get the active editor
	 */
	public IEditorPart getActiveEditor() {
		return activeEditor;
	}
	
	/**
	 * Set the active editor
	 * @param targetEditor - editor to activate
	 */
	public void setActiveEditor(IEditorPart targetEditor) {
		super.setActiveEditor(targetEditor);

		// Re-activating the same editor skips re-registering the handlers, though super has
		// already been told about it.
		if (activeEditor == targetEditor) {
			return;
		}
		
		// Any other editor type, including null, leaves activeEditor and the current handlers
		// unchanged.
		if (targetEditor instanceof SDDEditor) {
			activeEditor = (SDDEditor)targetEditor;
			
			IActionBars actionBars = getActionBars();
			actionBars.setGlobalActionHandler(ActionFactory.UNDO.getId(), getAction(ActionFactory.UNDO.getId()));
			actionBars.setGlobalActionHandler(ActionFactory.REDO.getId(), getAction(ActionFactory.REDO.getId()));
		}
	}

	public void setActivePage(IEditorPart part) {
	}

	public void deactivate() {
	 	// Relies on setActiveEditor having stored an SDDEditor first, because activeEditor is used
	 	// without a null check.
	 	activeEditor.removePropertyListener(this);
	}

	public void activate() {
		activeEditor.addPropertyListener(this);
		update();
	}

	public void update() {
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IPropertyListener#propertyChanged(java.lang.Object, int)
	 */
	public void propertyChanged(Object source, int id) {
		update();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorActionBarContributor#dispose()
	 */
	public void dispose() {
		// Passes null to the superclass; null fails the instanceof test, so no handlers are
		// rewired here.
		setActiveEditor(null);
	}
	
	/**
	 * Get action
	 * @param anActionID - action id
	 * @return action
	 */
	private IAction getAction(String anActionID) {
		// Yields null when no SDDEditor has been stored or the id is null, and that null becomes
		// the registered handler.
		return activeEditor != null && anActionID != null ? activeEditor.getAction(anActionID) : null;
	}

}
