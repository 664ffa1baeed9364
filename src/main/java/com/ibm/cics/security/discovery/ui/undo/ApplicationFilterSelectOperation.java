/*
 * Changes which application filter the model treats as active, and restores the earlier one on
 * undo. The runnable reads the model's current filter into oldApplicationFilter just before
 * setting the new one. doUndo passes that recorded filter back to the model, so undo depends on a
 * prior run. The filter to select may be null, and the label then uses Messages.ShowAll instead of
 * a filter name.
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

public class ApplicationFilterSelectOperation extends AbstractSimpleModelOperation {

	static final String COPYRIGHT = 
			"Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private final Application applicationFilter;
	/**
	 * Filled in each time the runnable runs, from the model's active filter at that moment.
	 */
	private Application oldApplicationFilter;

	public ApplicationFilterSelectOperation(AbstractModel model, Application newApplicationFilter, Shell shell) {
		super(getLabelFor(newApplicationFilter), model, shell);
		// The constructor parameter name differs from the field name; both refer to the filter
		// being selected.
		this.applicationFilter = newApplicationFilter;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.SelectApplicationFilterMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoSelectApplicationFilterMonitorBegin;
	}

	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		model.setApplicationFilter(oldApplicationFilter, monitor);
		return Status.OK_STATUS;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// Read before the set call so it holds the filter that was active before this
				// operation, not the one it selects.
				oldApplicationFilter = model.getApplicationFilter();
				model.setApplicationFilter(applicationFilter, monitor);
			}
		};
	}


	
	private static String getLabelFor(Application application) {
		// A null filter is labelled with Messages.ShowAll, so selecting no filter still produces a
		// readable label instead of a NullPointerException.
		return MessageFormat.format(Messages.SelectApplicationFilterLabel, application == null ? Messages.ShowAll :  application.getName());
	}

}
