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
 * Undoable operation to remove an application filter from the model.
 * 
 * 
 */
public class ApplicationFilterDeleteOperation extends AbstractSimpleModelOperation
{
	final static String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Create an operation to remove an application filter from the model.
	 *
	 * @param model on which the operation works
	 * @param oldApplicationFilter the filter to remove
	 * @param shell UI shell
	 */
	public ApplicationFilterDeleteOperation(AbstractModel model, Application oldApplicationFilter, Shell shell)
	{
		// getLabelFor reads the filter's name, so a null filter fails here with a
		// NullPointerException before the operation exists.
		super(getLabelFor(oldApplicationFilter), model, shell);
		this.oldApplicationFilter = oldApplicationFilter;
	}

	@Override
	protected String getStartRedoMessage()
	{
		return Messages.DeleteApplicationFilterMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage()
	{
		return Messages.UndoDeleteApplicationFilterMonitorBegin;
	}

	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException
	{
		final SubMonitor subMonitor = SubMonitor.convert(monitor, 100);

		// Re-added to the known filters before being made active. Undo always leaves this filter
		// active, whatever was active before the delete, because redo cleared the active filter
		// without recording it.
		model.addApplicationFilter(oldApplicationFilter, subMonitor.split(50));
		model.setApplicationFilter(oldApplicationFilter, subMonitor.split(50));

		return Status.OK_STATUS;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation()
	{
		// Runs on a forked thread under a progress dialog without a cancel button, because
		// isCancelSupported keeps its false default.
		return new AbstractRunnableOperation(model)
		{
			@Override
			protected void runnableOperation(IProgressMonitor runnableMonitor)
			{
				// Half the ticks clear the active filter and half remove it from the known
				// filters. Clearing comes first, so the filter is no longer active when it is
				// removed.
				final SubMonitor subMonitor = SubMonitor.convert(runnableMonitor, 100);

				// Clear the current application filter
				model.setApplicationFilter(null, subMonitor.split(50));
				// Remove the old filter from the model's collection of known filters
				model.removeApplicationFilter(oldApplicationFilter, subMonitor.split(50));
			}
		};
	}

	private final Application oldApplicationFilter;

	/**
	 *
	 * @param application the filter
	 * @return a descriptive label for the filter
	 */
	private static String getLabelFor(Application application)
	{
		return MessageFormat.format(Messages.DeleteApplicationFilterLabel, application.getName());
	}
}
