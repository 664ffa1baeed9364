/*
 * Renames an application filter through the model and restores its previous name on undo. The
 * runnable first records the filter's current name in oldName and then asks the model to rename
 * it. doUndo renames the filter back to that recorded value, so undo depends on the runnable
 * having run. useProgressMonitor is overridden to return false.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

public class ApplicationFilterRenameOperation extends AbstractSimpleModelOperation {

	static final String COPYRIGHT = 
			"Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private final Application applicationFilter;
	private final String newName;
	/**
	 * Not final because it can only be known when the rename actually runs; it is null before the
	 * first run.
	 */
	private String oldName;

	public ApplicationFilterRenameOperation(AbstractModel model, Application applicationFilter, String newName, Shell shell) {
		// The label is built from the name the filter has before the rename.
		super(getLabelFor(applicationFilter), model, shell);
		this.applicationFilter = applicationFilter;
		this.newName = newName;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.RenameApplicationFilterMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoRenameApplicationFilterMonitorBegin;
	}

	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		// Renames back through the model, not directly on the filter, in the same way the forward
		// step renames.
		model.renameApplicationFilter(applicationFilter, oldName, monitor);
		return Status.OK_STATUS;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// Must be read before the rename call below; reading it afterwards would record
				// newName and make undo a no-op.
				oldName = applicationFilter.getName();
				model.renameApplicationFilter(applicationFilter, newName, monitor);
			}
		};
	}


	
	@Override
	protected boolean useProgressMonitor() {
		return false;
	}	
	public Application getApplicationFilter() {
		// Returns the same filter instance that is renamed, whose name depends on whether the
		// operation was last run or undone.
		return applicationFilter;
	}
	
	private static String getLabelFor(Application applicationFilter) {
		return MessageFormat.format(Messages.RenameApplicationFilterLabel, applicationFilter.getName());
	}

}
