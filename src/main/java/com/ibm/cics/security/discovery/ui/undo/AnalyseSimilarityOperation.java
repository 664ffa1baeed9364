/*
 * Runs the model's similarity analysis as an undoable step. Undo and redo swap in stored copies of
 * the ESM and SDD matrices taken before and after the first run, so the analysis itself runs only
 * when no after-run copy exists.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Undo operation for Similar Permissions
 * 
 * 
 */
public class AnalyseSimilarityOperation extends AbstractCloneBackedOperation
{
	final static String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Create a new AnalyseSimilarityOperation
	 * @param model on which the operation works
	 * @param shell UI shell
	 */
	public AnalyseSimilarityOperation(AbstractModel model, Shell shell)
	{
		super(getLabelFor(), model, shell);
	}

	@Override
	protected String getStartRedoMessage()
	{
		return Messages.AnalyseSimilarityMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage()
	{
		return Messages.UndoAnalyseSimilarityMonitorBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation()
	{
		// The analysis runs in a forked progress-dialog thread that allows cancel; cancellation or
		// a reported exception rolls the model back through doUndo.
		return new AbstractRunnableOperation(model)
		{
			@Override
			protected void runnableOperation(IProgressMonitor monitor)
			{
				model.analyseSimilarity(monitor);
			}
		};
	}

	/**
	 *
	 * @return the description for the operation
	 */
	private static String getLabelFor()
	{
		return Messages.AnalyseSimilarityLabel;
	}

	public boolean wasSuccessful()
	{
		return true;
	}

	/**
	 * Overrides the inherited test, which needs both pre-redo clones, so undo is offered at all
	 * times.
	 */
	@Override
	public boolean canUndo()
	{
		return true;
	}
}
