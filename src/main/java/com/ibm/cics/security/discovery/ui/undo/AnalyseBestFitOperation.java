/*
 * Runs the model's best-fit analysis as an undoable step. Redo saves clones of the ESM and SDD
 * matrices, runs the analysis in a forked, cancellable progress dialog, then clones the result so
 * later redos restore it without re-running. Undo puts back the earlier clones.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Undo operation for Best Fit Permissions
 * 
 * 
 */
public class AnalyseBestFitOperation extends AbstractCloneBackedOperation
{
	final static String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Create a new AnalyseBestFitOperation
	 * @param model on which the operation works
	 * @param shell UI shell
	 */
	public AnalyseBestFitOperation(AbstractModel model, Shell shell)
	{
		// The label comes from a static method because instance methods cannot be called before
		// the superclass constructor has run.
		super(getLabelFor(), model, shell);
	}

	@Override
	protected String getStartRedoMessage()
	{
		return Messages.AnalyseBestFitMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage()
	{
		return Messages.UndoAnalyseBestFitMonitorBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation()
	{
		return new AbstractRunnableOperation(model)
		{
			@Override
			protected void runnableOperation(IProgressMonitor monitor)
			{
				model.analyseBestFit(monitor);
			}
		};
	}

	/**
	 *
	 * @return the label describing the operation
	 */
	private static String getLabelFor()
	{
		return Messages.AnalyseBestFitLabel;
	}

	/**
	 * Returns a constant; no status from the analysis is checked.
	 */
	public boolean wasSuccessful()
	{
		return true;
	}
}
