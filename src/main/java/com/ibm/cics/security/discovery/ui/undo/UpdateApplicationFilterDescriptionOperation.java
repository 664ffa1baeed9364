/*
 * Changes an application filter's description as an undoable operation and puts the earlier text
 * back on undo. The runnable from getRunnableOperation records the current description, writes the
 * new one and fires a text-details-changed event on the model. doUndo writes the recorded value
 * back and fires the same event, so listeners refresh after either direction. Undo depends on the
 * runnable having run first, because that is the only place the old value is recorded.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterTextDetailsChanged;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

/**
 * <p>
 * This class handles update an application filter description
 * and restores the previous value on undo.
 * </p>
 */
public class UpdateApplicationFilterDescriptionOperation extends AbstractSimpleModelOperation {

	static final String COPYRIGHT =
		"Licensed Materials - Property of Northwind Ltd. " + //$NON-NLS-1$
		"5655-Y04 " + //$NON-NLS-1$
		"(c) Copyright Northwind Ltd. 2024 " + //$NON-NLS-1$
		"All Rights Reserved. " + //$NON-NLS-1$
		"US Government Users Restricted Rights - " + //$NON-NLS-1$
		"Use, duplication or disclosure restricted by " + //$NON-NLS-1$
		"GSA ADP Schedule Contract with Northwind Ltd."; //$NON-NLS-1$

	private final Application applicationFilter;
	private final String newDescription;
	/**
	 * Left non-final because it is filled in when the runnable executes, not in the constructor,
	 * and it stays null until then.
	 */
	private String oldDescription;

	/**
	 * Create a new UpdateApplicationFilterDescriptionOperation.
	 *
	 * @param model
	 *            The model.
	 * @param applicationFilter
	 *            application filter whose description needs to be updated.
	 * @param newName
	 *            new application filter description.
	 * @param shell
	 *            The shell used to show undo/redo confirmation dialogs.
	 */
	public UpdateApplicationFilterDescriptionOperation(AbstractModel model, Application applicationFilter, String newName,
			Shell shell) {
		// The label is built from the new description text, not from the filter's name.
		super(getLabelFor(newName), model, shell);
		this.applicationFilter = applicationFilter;
		this.newDescription = newName;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.UpdateApplicationFilterDescriptionMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoUpdateApplicationFilterDescriptionMonitorBegin;
	}

	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		// Restores whatever the most recent forward run captured; it does no lookup of its own.
		applicationFilter.setDescription(oldDescription);
		model.fireModelUpdate(new EventTypeApplicationFilterTextDetailsChanged(model, applicationFilter), monitor);
		return Status.OK_STATUS;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// Captured before the write so undo has something to restore; a redo after undo
				// captures again, so it records the restored text.
				oldDescription = applicationFilter.getDescription();
				applicationFilter.setDescription(newDescription);
				model.fireModelUpdate(new EventTypeApplicationFilterTextDetailsChanged(model, applicationFilter), monitor);
			}

		};
	}

	/**
	 * Returns false so the base class does not use a progress monitor here; the change is one
	 * field write plus one event.
	 */
	@Override
	protected boolean useProgressMonitor() {
		return false;
	}

	private static String getLabelFor(String newName) {

		// The new description is passed as the single format argument, and a null value is
		// rendered by MessageFormat as the text "null".
		return MessageFormat.format(Messages.UpdateApplicationFilterDescriptionLabel,
				newName);

	}
}
