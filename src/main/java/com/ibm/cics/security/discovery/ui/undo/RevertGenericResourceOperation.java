/*
 * Turns off the show-members setting of one generic resource as an undoable operation. The
 * runnable calls setGenericResourceShowMembers with false on redo. The overridden doUndo calls it
 * with true and returns OK. The resource is the only state kept; the prior value of the setting is
 * not captured.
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

/**
 * Operation that stops a generic resource from showing its members
 * 
 */
public class RevertGenericResourceOperation extends AbstractSimpleModelOperation {

	static final String COPYRIGHT = "PID @PID###@ Copyright Sample Vendor 2024."; //$NON-NLS-1$

	private final Resource resource;


	public RevertGenericResourceOperation(AbstractModel model,Shell shell, Resource resource) {
		// resource must be non-null, because getLabelFor reads its name during construction.
		super(getLabelFor(resource), model,shell);
		this.resource = resource;
	}


	@Override
	protected String getStartRedoMessage() {
		return Messages.RevertGenericResourceMonitorBegin;
	}


	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoRevertGenericResourceMonitorBegin;
	}

	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		// Undo restores true unconditionally rather than any saved earlier value. It runs
		// directly, not through a runnable.
		model.setGenericResourceShowMembers(resource, true, monitor);

		return Status.OK_STATUS;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation(){
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// Redo always writes false, regardless of the current setting.
				model.setGenericResourceShowMembers(resource, false, monitor);
			}
		};
	}




	private static String getLabelFor(Resource resource) {
		return MessageFormat.format(Messages.RevertGenericResourceLabel, resource.getName());
	}
}
