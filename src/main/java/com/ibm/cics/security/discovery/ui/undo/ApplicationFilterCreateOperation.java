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

/**
 * Operation to add an Application filter to the model. Undone by reverting to the active (current) application.
 * 
 * 
 */
public class ApplicationFilterCreateOperation extends AbstractSimpleModelOperation
{
	final static String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private final String newName;

	/**
	 * Create a new ApplicationFilterCreateOperation
	 * @param model the AbstractModel on which to operate
	 * @param newName the name of the filter
	 * @param shell UI shell
	 */
	public ApplicationFilterCreateOperation(AbstractModel model, String newName, Shell shell)
	{
		super(getLabelFor(newName), model, shell);
		this.newName = newName;
	}

	@Override
	protected String getStartRedoMessage()
	{
		return Messages.CreateApplicationFilterMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage()
	{
		return Messages.UndoCreateApplicationFilterMonitorBegin;
	}

	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException
	{
		final SubMonitor subMonitor = SubMonitor.convert(monitor, 100);
		// The previously active filter is restored before the created one is removed, so the
		// filter being removed is no longer active.
		model.setApplicationFilter(oldActiveFilter, subMonitor.split(50));
		model.removeApplicationFilter(applicationFilter, subMonitor.split(50));
		return Status.OK_STATUS;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation()
	{
		return new AbstractRunnableOperation(model)
		{
			@Override
			protected void runnableOperation(IProgressMonitor monitor)
			{
				// Read at run time, not construction, so undo returns to whatever filter was
				// active just before this redo.
				oldActiveFilter = model.getApplicationFilter();
				// Created on the first run only. Later redos reapply the same Application, which
				// getApplicationFilter keeps returning.
				if (applicationFilter == null)
				{
					applicationFilter = new Application(newName, null, null);
				}
				model.setApplicationFilter(applicationFilter, monitor);
			}
		};
	}

	/**
	 * Switching filters runs on the calling thread without a progress dialog or cancellation.
	 */
	@Override
	protected boolean useProgressMonitor()
	{
		return false;
	}

	/**
	 *
	 * @return the filter
	 */
	public Application getApplicationFilter()
	{
		// Null until the operation has run once.
		return applicationFilter;
	}

	private Application oldActiveFilter; // old Application Filter to be restored by undo
	private Application applicationFilter;

	/**
	 *
	 * @param name the name of the filter
	 * @return a descriptive label for the operation
	 */
	private static String getLabelFor(String name)
	{
		return MessageFormat.format(Messages.CreateApplicationFilterLabel, name);
	}
}
