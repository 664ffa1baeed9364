/*
 * Gives the SDD editor its own undo context in the workbench's shared operation history, creates
 * undo and redo action handlers bound to that context, and registers them under the standard
 * workbench undo and redo action ids. The history limit for this context is read from the editor
 * preferences when the object is built, and setStackSize can change it later. The remaining
 * accessors expose the editor's shell, an adapter that answers only Shell requests, and the status
 * line progress monitor, for use when operations run.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.ui.editors.SDDEditor;
import com.ibm.cics.security.discovery.ui.prefs.SecurityDiscoveryEditorPreferencesPage;

import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.ObjectUndoContext;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.operations.RedoActionHandler;
import org.eclipse.ui.operations.UndoActionHandler;

/**
 * Controls undo and redo support in SDD
 *
 */
public class UndoSupport {

	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2023, 2024."; //$NON-NLS-1$

	private final SDDEditor sddEditor;
	private final IUndoContext undoContext;
	private final UndoActionHandler undoActionHandler;
	private final RedoActionHandler redoActionHandler;
	private final IOperationHistory operationHistory;

	public UndoSupport(SDDEditor sddEditor) {
		this.sddEditor = sddEditor;
		
		// The context is keyed on this object, so operations tagged with it stay separate from
		// those of other editors that share the single global history.
		this.undoContext = new ObjectUndoContext(this);
		this.undoActionHandler = new UndoActionHandler(sddEditor.getSite(), undoContext);
		this.redoActionHandler = new RedoActionHandler(sddEditor.getSite(), undoContext);
		this.operationHistory = OperationHistoryFactory.getOperationHistory();

		int undoStackSize = SecurityDiscoveryEditorPreferencesPage.getIntPreference("INT_UNDO_STACL_SIZE"); //$NON-NLS-1$
		// The limit caps how many operations the history keeps for this context; once it is
		// reached, the oldest are dropped.
		operationHistory.setLimit(undoContext, undoStackSize);

		sddEditor.registerAction(ActionFactory.REDO.getId(), redoActionHandler);
		sddEditor.registerAction(ActionFactory.UNDO.getId(), undoActionHandler);
	}

	public IUndoContext getUndoContext() {
		return undoContext;
	}

	public void registerActionHandlers() {
	}

	public IAdaptable getAdapter() {
		// The adapter answers only Shell requests, returning the editor site's shell; any other
		// class gives null.
		return new IAdaptable() {
			@SuppressWarnings("rawtypes") //$NON-NLS-1$
			@Override
			public Object getAdapter(Class adapter) {
				if (Shell.class.equals(adapter)) {
					return sddEditor.getSite().getShell();
				}
				return null;
			}
		};
	}

	public IProgressMonitor getProgressMonitor() {
		return sddEditor.getEditorSite().getActionBars().getStatusLineManager().getProgressMonitor();
	}

	public Shell getShell() {
		return sddEditor.getSite().getShell();
	}

	public UndoActionHandler getUndoActionHandler() {
		return undoActionHandler;
	}
	public RedoActionHandler getRedoActionHandler() {
		return redoActionHandler;
	}


	public IOperationHistory getOperationHistory() {
		return operationHistory;
	}

	public void setStackSize(int stackSize) {
		// Takes effect at once on the shared history, and only for this editor's context.
		operationHistory.setLimit(undoContext, stackSize);
	}

}
