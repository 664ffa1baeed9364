/*
 * Runs the model's exact analysis under the clone-backed undo scheme. The first redo snapshots
 * both matrices, performs the analysis on a separate thread with cancel enabled, and snapshots the
 * outcome. Undo and any later redo swap those snapshots into the model instead of repeating the
 * analysis.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Undo operation for Exact Permissions.
 * 
 * 
 */
public class AnalyseExactOperation extends AbstractCloneBackedOperation
{
	final static String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Create a new AnalyseExactOperation
	 * @param model on which the operation works
	 * @param shell UI shell
	 */
	public AnalyseExactOperation(AbstractModel model, Shell shell)
	{
		super(getLabelFor(), model, shell);
	}

	@Override
	protected String getStartRedoMessage()
	{
		return Messages.AnalyseExactMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage()
	{
		return Messages.UndoAnalyseExactMonitorBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation()
	{
		// If this runnable reports an exception or is cancelled, performRedoOperation calls doUndo
		// to put back the matrices saved before it started.
		return new AbstractRunnableOperation(model)
		{
			@Override
			protected void runnableOperation(IProgressMonitor monitor)
			{
				model.analyseExact(monitor);
			}
		};
	}

	/**
	 *
	 * @return a descriptive label for the operation
	 */
	private static String getLabelFor()
	{
		return Messages.AnalyseExactLabel;
	}

	/**
	 * Always true, whatever the outcome.
	 */
	public boolean wasSuccessful()
	{
		return true;
	}
}
