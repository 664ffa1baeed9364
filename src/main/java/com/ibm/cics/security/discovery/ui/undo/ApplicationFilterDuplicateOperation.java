/*
 * Copies an existing application filter under a new name, adds the copy to the model and, when
 * activateNew is set, makes the copy the active filter. The runnable built by getRunnableOperation
 * creates the copy and stores it in newApplicationFilter. doUndo and getNewApplicationFilter both
 * read that field, so undo depends on the runnable having run first. Undo makes the original
 * filter active again when activateNew is set, then removes the copy from the model.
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
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.swt.widgets.Shell;

public class ApplicationFilterDuplicateOperation extends AbstractSimpleModelOperation {
	
	static final String COPYRIGHT = 
			"Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The filter that is copied; undo also makes this filter active again when activateNew is set.
	 */
	private final Application oldApplication;
	private final String newName;
	/**
	 * Assigned only inside the runnable, so it stays null until the operation has run once; a
	 * later run replaces it with a fresh copy.
	 */
	private Application newApplicationFilter;
	/**
	 * Used by both directions: the runnable activates the copy and doUndo reactivates the original
	 * only when this is true.
	 */
	private final boolean activateNew;

	public ApplicationFilterDuplicateOperation(AbstractModel model, Application oldApplication, String newName, boolean activateNew, Shell shell) {
		// getLabelFor is static because it runs inside the super call, before any instance field
		// of this object is assigned.
		super(getLabelFor(newName), model, shell);
		this.oldApplication = oldApplication;
		this.newName = newName;
		this.activateNew = activateNew;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.DuplicateApplicationFilterMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoDuplicateApplicationFilterMonitorBegin;
	}
	
	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		// Reserves 100 units so each model call below takes a 50-unit share; when activateNew is
		// false only one share is used.
		SubMonitor subMonitor = SubMonitor.convert(monitor, 100);
		if (activateNew) {
			// Set the old filter as active
			model.setApplicationFilter(oldApplication, subMonitor.split(50));
		}
		// Remove the new one
		model.removeApplicationFilter(newApplicationFilter, subMonitor.split(50));
		// The original is made active before the copy is removed, so the copy is not the active
		// filter at the moment it leaves the model.
		return Status.OK_STATUS;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {
			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				SubMonitor subMonitor = SubMonitor.convert(monitor, 100);
				
				// Create the new ApplicationFilter
				newApplicationFilter = new Application(oldApplication);
				// The copy is renamed before it is added, so the model only ever receives it under
				// newName.
				newApplicationFilter.rename(newName);
				
				// Add it to the model
				model.addApplicationFilter(newApplicationFilter, subMonitor.split(50));
				
				if (activateNew) {
					// Set the new filter as active
					model.setApplicationFilter(newApplicationFilter, subMonitor.split(50));
				}
			}
		};
	}
	
	/**
	 * Returns null until the runnable has created the copy.
	 */
	public Application getNewApplicationFilter() {
		return newApplicationFilter;
	}

	private static String getLabelFor(String newName) {
		// newName is passed as argument 0 of the message pattern.
		return MessageFormat.format(Messages.DuplicateApplicationFilterLabel, newName);
	}
}
