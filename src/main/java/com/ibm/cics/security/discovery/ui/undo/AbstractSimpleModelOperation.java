package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.events.EventTypeAllChanged;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.IssueScanner;
import com.ibm.cics.security.discovery.model.impl.OperationLock;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * Base class for model-based operations.
 * 
 */
public abstract class AbstractSimpleModelOperation extends AbstractOperation
{
	final static String COPYRIGHT = "Copyright Example Corp. 2023, 2025.";

	private final static Debug DEBUG = new Debug(AbstractSimpleModelOperation.class);

	/**
	 * Creates a new instance of a model-based operation.
	 *
	 * @param name the name of the new operation
	 * @param model the model being managed
	 * @param shell the UI shell
	 */
	public AbstractSimpleModelOperation(String name, AbstractModel model, Shell shell)
	{
		super(name);
		this.model = model;
		lock = model.getLock();
		this.shell = shell;
		changeReportLogger = ChangeReportLogger.getInstance(model);
		DEBUG.info("AbstractSimpleModelOperation", new Object[] { name, this });
	}

	/**
	 * Perform the operation
	 *
	 * @throws ExecutionException should the operation fail
	 */
	protected void doExecute() throws ExecutionException
	{
	}

	/**
	 * Implementations must provide a runnable operation.
	 *
	 * The body of the implementation is responsible for actually performing the work of the
	 * operation.
	 *
	 * @return the runnable operation
	 */
	abstract protected AbstractRunnableOperation getRunnableOperation();

	/**
	 * @return redo start message
	 */
	abstract protected String getStartRedoMessage();

	/**
	 * @return undo start message
	 */
	abstract protected String getStartUndoMessage();

	/**
	 * Override this to customise the start of redo message to the change report.
	 * 
	 * @return redo start message, or null (default), in which case the redo start message is used.
	 */
	protected String getStartRedoChangeReportMessage()
	{
		return null;
	}

	/**
	 * Override this to customise the end of redo message to the change report.
	 * 
	 * @return redo end message, or null (default).
	 */
	protected String getEndRedoChangeReportMessage()
	{
		return null;
	}

	/**
	 * Override this to customise the start of undo message to the change report.
	 * 
	 * @return undo start message, or null (default), in which case the undo start message is used.
	 */
	protected String getStartUndoChangeReportMessage()
	{
		return null;
	}

	/**
	 * Override this to customise the end of undo message to the change report.
	 * 
	 * @return undo end message, or null (default).
	 */
	protected String getEndUndoChangeReportMessage()
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException
	{
		// execute is the first redo. All locking, issue rescanning and change logging live in
		// redo, so doExecute is the only extra step.
		final String METHOD_NAME = "execute"; //$NON-NLS-1
		DEBUG.enter(METHOD_NAME, this);

		// Do the basic work enabling the data to be applied to the model
		doExecute();

		IStatus result = redo(monitor, info);

		DEBUG.exit(METHOD_NAME, result);
		return result;
		// Need to ensure that the redo operation is called, as it tidies up correctly (unlocks the model)
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException
	{
		final String METHOD_NAME = "redo"; //$NON-NLS-1
		DEBUG.enter(METHOD_NAME, this);

		if (monitor == null)
		{
			monitor = new NullProgressMonitor();
		}
		// 100 ticks: 80 for doRedo and 20 for the issue rescan in the finally block.
		SubMonitor subMonitor = SubMonitor.convert(monitor, 100);

		// Start to log changes
		changeReportLogger.startRedo(getStartRedoChangeReportMessage());
		// Taken outside the try, so the finally block only ever releases a lock this call
		// acquired.
		lock.acquireLock();

		try
		{
			IStatus status = doRedo(subMonitor.split(80));
			DEBUG.exit(METHOD_NAME, status);
			return status;
		}
		finally
		{
			/* Re-scan for any issues that may have been impacted */
			new IssueScanner(model, subMonitor.split(20));

			// Runs after the rescan, and also when doRedo throws, so a failed operation never
			// leaves the model locked.
			lock.releaseLock();

			if (monitor != null)
			{
				monitor.worked(1);
				monitor.done();

				// Finish logging changes
				changeReportLogger.endRedo(getEndRedoChangeReportMessage());
			}
		}
	}

	/**
	 * The default reruns the operation on every redo. AbstractCloneBackedOperation replaces this
	 * with snapshot replay.
	 */
	protected IStatus doRedo(IProgressMonitor monitor) throws ExecutionException
	{
		/* Perform the work */
		return performRedoOperation(monitor);
	}

	/**
	 * Perform the operation
	 *
	 * @param monitor a monitor for tracking progress
	 * @return the final redo status
	 * @throws ExecutionException should the runnableOperation fail
	 */
	protected IStatus performRedoOperation(IProgressMonitor monitor) throws ExecutionException
	{
		// Outcomes: OK_STATUS on success. CANCEL_STATUS after rolling back with doUndo when
		// interrupted or when the runnable recorded an exception. An ExecutionException, also
		// after rollback, when the runnable throws.
		String methodName = "performRedoOperation"; //$NON-NLS-1$
		DEBUG.enter(methodName);

		SubMonitor subMonitor = SubMonitor.convert(monitor, 100);

		AbstractRunnableOperation runnable = getRunnableOperation();

		/* Run the block of code */
		try
		{
			if (useProgressMonitor())
			{
				boolean fork = true; // Run the operation in a separate thread
				boolean cancelable = isCancelSupported();
				// fork runs the work off the UI thread while the dialog shows progress. The cancel
				// button is offered only when isCancelSupported returns true.
				new ProgressMonitorDialog(getShell()).run(fork, cancelable, runnable);
				Exception exception = runnable.getException();
				if (exception != null)
				{
					DEBUG.info(methodName, "reporting failure for undoable operation ", exception);
				}
			}
			else
			{
				// Without the dialog, the work runs on the calling thread and cannot be cancelled.
				runnable.run(new NullProgressMonitor());
			}
		}
		catch (InterruptedException e)
		{
			// Work may already be partly applied, so it is undone before the cancel status is
			// returned.
			DEBUG.info(methodName, new Object[] { "Undoable operation cancelled or Interrupted. ", e.getMessage() });
			/*
			 * The current undo change is undone May be interrupt here: we have partially done work that
			 * will need to be undone.
			 */
			doUndo(monitor);
			IStatus status = Status.CANCEL_STATUS;
			DEBUG.exit(methodName, status);
			return status;
		}
		catch (InvocationTargetException e)
		{
			// InvocationTargetException wraps any exception thrown by the user operation
			/* The current undo change is undone */
			undoAndThrowException(e, methodName, subMonitor.split(50));
		}

		// Exceptions the runnable kept for itself do not arrive as InvocationTargetException. This
		// check catches them on both paths, rolls back and reports CANCEL_STATUS. The
		// InvocationTargetException branch never gets here because undoAndThrowException always
		// throws.
		if (runnable.getException() != null)
		{
			doUndo(monitor);
			UiUtil.showSimpleErrorMessage(shell, Messages.AnErrorOccuredDuringAnUndoableOperation);
			IStatus status = Status.CANCEL_STATUS;
			DEBUG.exit(methodName, status);
			return status;
		}

		IStatus status = Status.OK_STATUS;
		DEBUG.exit(methodName, status);
		return status;
	}

	/**
	 * Runs op under a non-cancellable progress dialog and returns false if it was interrupted or
	 * threw. Nothing is rolled back, so on false the model is left as op left it.
	 */
	protected boolean runOperation(IRunnableWithProgress op)
	{
		final String METHOD_NAME = "runOperation " + classNameAndHash; //$NON-NLS-1$
		boolean executed = true;
		try
		{
			boolean fork = true; // Run the operation in a separate thread
			boolean cancelable = false;
			new ProgressMonitorDialog(shell).run(fork, cancelable, op);
		}
		catch (InterruptedException e)
		{
			DEBUG.error(METHOD_NAME, "Operation cancelled or Interrupted...model in unknown state", e);
			executed = false;
		}
		catch (InvocationTargetException e)
		{
			DEBUG.error(METHOD_NAME, "Exception thrown while running operation...model in unknown state", e);
			UiUtil.showSimpleMessage(shell, SWT.ICON_ERROR, getLabel(),
					MessageFormat.format(Messages.RunOperationExceptionOccured, e.getCause()));
			executed = false;
		}
		return executed;
	}

	/**
	 * Call doUndo then throw new ExecutionException("Undoable operation failed", e);
	 *
	 * @param e the exception to pass as the cause of the throwing pf a new ExecutionException
	 * @param methodName for tracing purposes
	 * @param progressMonitor a progress monitor to track the operation
	 * @throws ExecutionException always
	 */
	protected void undoAndThrowException(Exception e, String methodName, IProgressMonitor progressMonitor) throws ExecutionException
	{
		// doUndo runs before the throw, so callers see the exception only after the model has been
		// rolled back.
		DEBUG.info(methodName, new Object[] { "Something went wrong.", e.getMessage() });
		/* The current undo change is undone */
		doUndo(progressMonitor);
		throw new ExecutionException("Undoable operation failed", e); //$NON-NLS-1$
	}

	/**
	 *
	 * @return the UI shell
	 */
	protected Shell getShell()
	{
		return shell;
	}

	/**
	 * Return false for work that should run on the calling thread without a dialog.
	 */
	protected boolean useProgressMonitor()
	{
		return true;
	}

	/**
	 * Return whether cancellation should be supported when undoing.
	 *
	 * @return true if it is possible to cancel the undo operation
	 */
	protected boolean isCancelSupported()
	{
		return false;
	}

	@Override
	public final IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException
	{
		final String METHOD_NAME = "undo"; //$NON-NLS-1
		DEBUG.enter(METHOD_NAME, this);

		if (monitor == null)
		{
			monitor = new NullProgressMonitor();
		}
		// 100 ticks: 40 for doUndo, 20 for the change event and 30 for the rescan. The remaining
		// 10 are not split out.
		SubMonitor subMonitor = SubMonitor.convert(monitor, 100);

		// Start to log changes
		changeReportLogger.startUndo(getStartUndoChangeReportMessage());
		lock.acquireLock();

		try
		{
			// doUndo runs under the lock. The all-changed event follows it, so listeners see the
			// restored state.
			IStatus status = doUndo(subMonitor.split(40));
			// Signal change after the operation (thus when the model is restored to the original state)
			model.fireModelUpdate(new EventTypeAllChanged(model), subMonitor.split(20));
			monitor.worked(1);
			DEBUG.exit(METHOD_NAME, status);
			return status;
		}
		finally
		{
			/* Re-scan for any issues that may have been impacted */
			new IssueScanner(model, subMonitor.split(30));

			// Released after the rescan, and also when doUndo or the event throws.
			lock.releaseLock();

			if (monitor != null)
			{
				monitor.done();
			}

			// Finish logging changes
			changeReportLogger.endUndo(getEndUndoChangeReportMessage());
		}
	}

	/**
	 * Perform the operation
	 *
	 * @param monitor a monitor for tracking progress
	 * @return the final UNdo status
	 * @throws ExecutionException should the operation fail
	 */
	abstract protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException;

	/**
	 * The model to which undo an redo will be applied
	 */
	protected final AbstractModel model;

	/**
	 * Mechanism to synchronise concurrent work on multiple models
	 */
	private final OperationLock lock;

	/**
	 * Mechanism to record changes to the model
	 */
	private final ChangeReportLogger changeReportLogger;

	/**
	 * The UI shell
	 */
	private final Shell shell;

	/**
	 * for tracing purposes
	 */
	protected final String classNameAndHash = getClass().getName() + '@' + Integer.toHexString(hashCode());
}
