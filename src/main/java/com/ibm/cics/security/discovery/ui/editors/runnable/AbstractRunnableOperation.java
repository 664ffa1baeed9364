/*
 * Base class for model operations run under a progress monitor. run calls the subclass's
 * runnableOperation and turns a cancellation into an InterruptedException. Any other exception is
 * saved and logged but not rethrown, so callers must check getException or getExceptionMessage
 * after run returns. Subclasses also call saveException for errors they catch themselves.
 */
package com.ibm.cics.security.discovery.ui.editors.runnable;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jface.operation.IRunnableWithProgress;

public abstract class AbstractRunnableOperation implements IRunnableWithProgress {
	
	final static String COPYRIGHT = "Copyright IBM Corp. 2023, 2025."; 

	private static final Debug DEBUG = new Debug(AbstractRunnableOperation.class);
	private Exception exception;
	private String exceptionMessage;
	
	protected final AbstractModel model;

	public AbstractRunnableOperation(AbstractModel model) {
    this.model = model;
  }

	@Override 
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException { 
		final String METHOD_NAME = "run"; 
		DEBUG.enter(METHOD_NAME, monitor); 
		try {
			runnableOperation(monitor);
		} catch (OperationCanceledException e) {
			//Operation has been cancelled - just stop 
			throw new InterruptedException(); 
		} catch (Exception e) {
			// run returns normally after this branch, so the saved exception is the only sign that
			// the operation failed.
			saveException(e);
			DEBUG.warning(METHOD_NAME,  "Undoable operation runnable failed");
			DEBUG.warning(METHOD_NAME, 
					new StringBuilder("Undoable operation runnable failed, message:").append(getExceptionMessage()).toString(), e);
		}
	}
	
	protected abstract void runnableOperation(IProgressMonitor monitor); 

  
	/**
	 * @return the exception that occurred while running the runnable
	 */
	public Exception getException() {
		return exception;
	}
	
  /**
   * @return an exception message describing any errors that occurred when running the runnable
   */
	public String getExceptionMessage() {
		return exceptionMessage;
	}


  protected void saveException(Exception e) {
    this.exception = e; 
    Throwable cause = getCause(e);
    // The message is chosen in this order: the root cause's message, then the top exception's own
    // message, then its toString. For an exception with no cause, getCause returns the exception
    // itself, so its own message is used.
    exceptionMessage = cause != null && cause.getMessage() != null? cause.getMessage() : e.getMessage(); 
    if (exceptionMessage == null) {
      exceptionMessage = e.toString(); 
    }
    
  }

  private static Throwable getCause(Throwable t) {
    Throwable toReturn = t;
    // The loop walks down to the deepest cause. The self-reference check stops the walk when a
    // throwable names itself as its cause.
    while (toReturn != null && toReturn.getCause() != null && toReturn.getCause() != toReturn) {
      // iterate to the root cause
      toReturn = toReturn.getCause();
    }
    return toReturn;
  }

  
}
