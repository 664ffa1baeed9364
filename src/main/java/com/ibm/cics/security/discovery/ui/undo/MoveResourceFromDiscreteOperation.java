/*
 * Wraps model.removeDiscrete for one resource as an AbstractCloneBackedOperation, labelled with
 * the resource's name. Its start texts and label come from the MoveResourceFromIndividual message
 * keys, and it records no profile, so the model call gets only the resource and the progress
 * monitor.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class MoveResourceFromDiscreteOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "PID @PID###@ Copyright Example Vendor 2023, 2024.";

	private final Resource resource;

	public MoveResourceFromDiscreteOperation(AbstractModel model, Resource resource, Shell shell) {
		// getLabelFor is static because it runs inside super(...); a null resource fails here with
		// a NullPointerException.
		super(getLabelFor(resource), model, shell);
		this.resource = resource;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.MoveResourceFromIndividualBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoMoveResourceFromIndividualBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				model.removeDiscrete(resource, monitor);
			}
		};
	}

	private static String getLabelFor(Resource resource) {
		return MessageFormat.format(Messages.MoveResourceFromIndividualLabel, resource.getName());
	}
}
