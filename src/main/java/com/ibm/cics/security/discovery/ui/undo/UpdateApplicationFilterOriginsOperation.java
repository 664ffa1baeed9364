package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

/**
 * <p>
 * This class handles update an application filter origins.
 * </p>
 * 
 */
public class UpdateApplicationFilterOriginsOperation extends AbstractSimpleModelOperation {

	static final String COPYRIGHT = 
			"Licensed Materials - Property of Northwind Ltd. " + //$NON-NLS-1$
			"5655-Y04 " + //$NON-NLS-1$
			"(c) Copyright Northwind Ltd. 2024 " + //$NON-NLS-1$
			"All Rights Reserved. " + //$NON-NLS-1$
			"US Government Users Restricted Rights - " + //$NON-NLS-1$
			"Use, duplication or disclosure restricted by " + //$NON-NLS-1$
			"GSA ADP Schedule Contract with Northwind Ltd."; //$NON-NLS-1$

	private final Application applicationFilter;
	private final List<Resource> updatedOrigins;
	/**
	 * Set only inside the runnable, so it is null until the operation has run.
	 */
	private List<Resource> oldOriginList;

	/**
	 * Create a new UpdateApplicationFilterOriginsOperation.
	 *
	 * @param model
	 *            The model.
	 * @param applicationFilter
	 *           the application filter whose origins need to be updated.
	 * @param updatedOrigins
	 *            new selected list of origins associated with the application filter.
	 * @param shell
	 *            The shell used to show undo/redo confirmation dialogs.
	 */
	public UpdateApplicationFilterOriginsOperation(AbstractModel model, Application applicationFilter, List<Resource> updatedOrigins, Shell shell) {
		// applicationFilter must not be null, because its name is read for the label before any
		// field is set.
		super(getLabelFor(applicationFilter), model, shell);
		this.applicationFilter = applicationFilter;
		// A defensive copy, so changes the caller makes to its list afterwards do not affect run
		// or redo. A null list throws NullPointerException.
		this.updatedOrigins = new ArrayList<>(updatedOrigins);
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.UpdateApplicationFilterOriginsMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoUpdateApplicationFilterOriginsMonitorBegin;
	}

	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		// Hands the model a new copy, keeping the stored snapshot unchanged across repeated undo
		// and redo. Calling this before any run throws, since the snapshot is null.
		model.modifyApplicationFilterOrigins(applicationFilter, new ArrayList<>(oldOriginList), monitor);
		return Status.OK_STATUS;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// Recorded just before the origins are replaced, so every redo refreshes what undo
				// will restore.
				oldOriginList = new ArrayList<>(applicationFilter.getOrigins());
				model.modifyApplicationFilterOrigins(applicationFilter, updatedOrigins, monitor);
			}

		};
	}
	

	private static String getLabelFor(Application applicationFilter) {

		return MessageFormat.format(Messages.UpdateApplicationFilterOriginsLabel,
				applicationFilter.getName());

	}
}
