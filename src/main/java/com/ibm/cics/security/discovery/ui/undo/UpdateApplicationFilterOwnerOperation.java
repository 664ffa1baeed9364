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
 * This class handles update an application filter owner
 * and restores the previous owner value on undo.
 * </p>
 */
public class UpdateApplicationFilterOwnerOperation extends AbstractSimpleModelOperation {
	
	static final String COPYRIGHT = "Licensed Materials - Property of Northwind Ltd. " + //$NON-NLS-1$
			"5655-Y04 " + //$NON-NLS-1$
			"(c) Copyright Northwind Ltd. 2024 " + //$NON-NLS-1$
			"All Rights Reserved. " + //$NON-NLS-1$
			"US Government Users Restricted Rights - " + //$NON-NLS-1$
			"Use, duplication or disclosure restricted by " + //$NON-NLS-1$
			"GSA ADP Schedule Contract with Northwind Ltd."; //$NON-NLS-1$

	private final Application applicationFilter;
	private final String newOwner;
	/**
	 * Filled by the runnable, so it is null until the operation first runs. Undo before that sets
	 * a null owner.
	 */
	private String oldOwner;

	/**
	 * Create a new UpdateApplicationFilterOwnerOperation.
	 *
	 * @param model
	 *            The model.
	 * @param applicationFilter
	 *           application filter whose owner needs to be updated.
	 * @param owner
	 *            new application filter owner.
	 * @param shell
	 *            The shell used to show undo/redo confirmation dialogs.
	 */
	public UpdateApplicationFilterOwnerOperation(AbstractModel model, Application applicationFilter, String owner, Shell shell) {
		// The label is formatted with the new owner value, not the filter name.
		super(getLabelFor(owner), model, shell);
		this.applicationFilter = applicationFilter;
		this.newOwner = owner;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.UpdateApplicationFilterOwnerMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoUpdateApplicationFilterOwnerMonitorBegin;
	}

	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		// Restores the owner recorded at the latest run. The following event is what lets
		// listeners see the restored value.
		applicationFilter.setOwner(oldOwner);
		model.fireModelUpdate(new EventTypeApplicationFilterTextDetailsChanged(model, applicationFilter), monitor);
		return Status.OK_STATUS;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// Read at run time, not in the constructor, so each redo saves the owner current
				// just before the change.
				oldOwner = applicationFilter.getOwner();
				applicationFilter.setOwner(newOwner);
				// The setter alone is not treated as notification. This event is fired after it,
				// matching doUndo.
				model.fireModelUpdate(new EventTypeApplicationFilterTextDetailsChanged(model, applicationFilter), monitor);
			}

		};
	}

	@Override
	protected boolean useProgressMonitor() {
		return false;
	}

	private static String getLabelFor(String owner) {

		return MessageFormat.format(Messages.UpdateApplicationFilterOwnerLabel,
				owner);

	}
}
