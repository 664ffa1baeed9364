package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.events.EventTypeAllChanged;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.AccessMatrix;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

/**
 * Base class for undoable operations.
 * 
 * 
 */
public abstract class AbstractCloneBackedOperation extends AbstractSimpleModelOperation
{
	final static String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private final static Debug DEBUG = new Debug(AbstractCloneBackedOperation.class);

	/**
	 * Creates a new instance of an undoable operation backed (internally) by a clone of the model under management.
	 *
	 * @param name the name of the new operation
	 * @param model the model being managed (not cloned)
	 * @param shell the UI shell
	 */
	public AbstractCloneBackedOperation(String name, AbstractModel model, Shell shell)
	{
		super(name, model, shell);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean canUndo()
	{
		// Undo is offered only once both pre-redo snapshots exist. dispose clears them, so a
		// disposed operation reports false.
		return undoModelExists();
	}

	/**
	 * Notification before an undo is performed.
	 * @return true if the undo can proceed
	 */
	protected boolean preUndo()
	{
		// The default never vetoes. Returning false makes doUndo answer CANCEL_STATUS without
		// touching the model or calling postUndo.
		return true;
	}

	/**
	 * Notification after an undo is performed.
	 * @param status the status of the undo
	 */
	protected void postUndo(IStatus status)
	{
		// Empty default implementation
	}

	protected final boolean undoModelExists()
	{
		return (oldEsmMatrix != null && oldSddMatrix != null);
	}

	protected final boolean redoModelExists()
	{
		return (newEsmMatrix != null && newSddMatrix != null);
	}

	/**
	 * Snapshots the current model as the redo target. With the flag false, an existing redo
	 * snapshot is kept, so the state after the first successful run stays the redo target across
	 * repeated undo/redo cycles.
	 */
	protected final void saveModelCloneBeforeUndo(boolean alwayssSave)
	{
		final String METHOD_NAME = "saveModelCloneBeforeUndo " + classNameAndHash; //$NON-NLS-1
		DEBUG.enter(METHOD_NAME, model);
		if (alwayssSave || !redoModelExists())
		{
			// Save a copy of the current model so that a later Redo can restore it
			newEsmMatrix = new AccessMatrix(model.getEsmMatrix());
			newSddMatrix = new AccessMatrix(model.getSDDMatrix());
			DEBUG.info(METHOD_NAME, "saved a clone of the model before Undo. New ESM hash: " + newEsmMatrix.hashString);
		}
		DEBUG.exit(METHOD_NAME, model);
	}

	protected final void saveModelCloneBeforeRedo(boolean alwayssSave)
	{
		final String METHOD_NAME = "saveModelCloneBeforeRedo " + classNameAndHash; //$NON-NLS-1
		DEBUG.enter(METHOD_NAME, alwayssSave);

		// With the flag false, the first pre-redo snapshot is kept, so every undo returns to the
		// state before the operation first ran.
		if (alwayssSave || !undoModelExists())
		{
			// Save copy of the model before Redo in case we later Undo.
			oldEsmMatrix = new AccessMatrix(model.getEsmMatrix());
			oldSddMatrix = new AccessMatrix(model.getSDDMatrix());
			DEBUG.info(METHOD_NAME, "saved a clone of the model before Redo. OLD ESM hash: " + oldEsmMatrix.hashString);
		}
		DEBUG.exit(METHOD_NAME);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final IStatus doUndo(IProgressMonitor monitor) throws ExecutionException
	{
		final String METHOD_NAME = "doUndo " + classNameAndHash; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME);

		IStatus status;
		boolean cancelUndo = !preUndo();

		if (cancelUndo)
		{
			DEBUG.info(METHOD_NAME, "preUndo vetoed undo. Not performing undo");
			status = Status.CANCEL_STATUS;
		}
		else
		{
			// Undo the operation
			DEBUG.info(METHOD_NAME, "Performing undo with saved model");

			// Taken before the old state is restored, so a following redo can return to the state
			// being left.
			saveModelCloneBeforeUndo(false /*forceSave*/);

			// oldEsmMatrix is dereferenced here, so this path relies on a prior redo having stored
			// the undo snapshot.
			DEBUG.info(METHOD_NAME, "Restoring OLD ESM model " + oldEsmMatrix.hashString);

			// The model receives new AccessMatrix objects built from the snapshots, never the
			// snapshot fields themselves, so the snapshots can serve later undos too.
			model.setEsmMatrix(new AccessMatrix(oldEsmMatrix));
			model.setSDDMatrix(new AccessMatrix(oldSddMatrix));
			model.fireModelUpdate(new EventTypeAllChanged(model), monitor);

			status = Status.OK_STATUS;

			postUndo(status);
		}
		DEBUG.exit(METHOD_NAME, status);
		return status;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final IStatus doRedo(IProgressMonitor monitor) throws ExecutionException
	{
		final String METHOD_NAME = "doRedo " + classNameAndHash; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME);

		saveModelCloneBeforeRedo(false /*forceSave*/);

		final IStatus status;

		// After a successful run, redo replays the stored result instead of rerunning the
		// operation.
		if (redoModelExists())
		{
			// Redo using the previously saved model - do not redo the operation per-se
			DEBUG.info(METHOD_NAME, "Redo using saved model. Using ESM Hash: " + newEsmMatrix.hashString);
			model.setEsmMatrix(new AccessMatrix(newEsmMatrix));
			model.setSDDMatrix(new AccessMatrix(newSddMatrix));
			model.fireModelUpdate(new EventTypeAllChanged(model), monitor);
			status = Status.OK_STATUS;
		}
		else
		{
			// Redo the operation per-se
			DEBUG.info(METHOD_NAME, "Performing operation");
			status = performRedoOperation(monitor);
			// Identity comparison: the base class returns the shared OK_STATUS constant on
			// success, and only then is the result stored for replay.
			if (Status.OK_STATUS == status)
			{
				// Save a copy of the model after Redo so that a later Redo
				// can restore it without rerunning the operation.
				newEsmMatrix = new AccessMatrix(model.getEsmMatrix());
				newSddMatrix = new AccessMatrix(model.getSDDMatrix());
				DEBUG.info(METHOD_NAME, "saved a clone of the model after Redo. New ESM hash: " + newEsmMatrix.hashString);
			}
		}
		DEBUG.exit(METHOD_NAME, status);
		return status;
	}


	/**
	 * Cancelling is allowed here because an interrupted run is rolled back by doUndo from the
	 * pre-redo snapshot.
	 */
	@Override
	protected boolean isCancelSupported()
	{
		return true;
	}


	/**
	 * Drops all four snapshots. Afterwards neither undoModelExists nor redoModelExists is true.
	 */
	@Override
	public void dispose()
	{
		oldEsmMatrix = null;
		oldSddMatrix = null;
		newEsmMatrix = null;
		newSddMatrix = null;
	}

	/**
	 * The model for undo: the ESM permissions as they were before Redo.
	 */
	private AccessMatrix oldEsmMatrix;

	/**
	 * The model for undo: the SDD permissions as they were before Redo.
	 */
	private AccessMatrix oldSddMatrix;

	/**
	 * The model for redo: the ESM permissions as they were at the time of the call to Undo()
	 */
	private AccessMatrix newEsmMatrix;

	/**
	 * The model for redo: the SDD permissions as they were at the time of the call to Undo()
	 */
	private AccessMatrix newSddMatrix;
}
