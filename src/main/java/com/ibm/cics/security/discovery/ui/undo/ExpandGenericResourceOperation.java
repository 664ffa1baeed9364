/*
 * Makes a generic resource show its members, as an undoable model operation. The runnable from
 * getRunnableOperation sets the resource's show-members flag to true. doUndo sets that flag on the
 * same resource back to false. The resource is captured once in the constructor and shared by both
 * directions.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

public class ExpandGenericResourceOperation extends AbstractSimpleModelOperation {

	static final String COPYRIGHT = "PID @PID###@ Copyright Example Corp. 2024."; //$NON-NLS-1$
	private final Resource resource;

	public ExpandGenericResourceOperation(AbstractModel model, Shell shell, Resource resource) {
		super(getLabelFor(resource), model, shell);
		this.resource = resource;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.ExpandGenericResourceMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoExpandGenericResourceMonitorBegin;
	}

	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		model.setGenericResourceShowMembers(resource, false, monitor);
		return Status.OK_STATUS;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				model.setGenericResourceShowMembers(ExpandGenericResourceOperation.this.resource, true, monitor);
			}
		};
	}

	/**
	 * Static because it is evaluated in the super call before the resource field exists; a null
	 * resource fails here with NullPointerException.
	 */
	private static String getLabelFor(Resource resource) {
		return MessageFormat.format(Messages.ExpandGenericResourceLabel, resource.getName());
	}
}
