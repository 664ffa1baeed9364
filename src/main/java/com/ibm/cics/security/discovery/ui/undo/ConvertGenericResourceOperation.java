/*
 * Wraps a generic-resource conversion as an undoable operation. The label is taken from the
 * resource's name at construction, and the runnable calls the model's convertGenericResource with
 * the stored resource and the monitor; any undo handling comes from the base class.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Operation for converting a generic resource.
 * 
 */
public class ConvertGenericResourceOperation extends AbstractCloneBackedOperation {
	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2024."; //$NON-NLS-1$

	private final Resource resource;

	public ConvertGenericResourceOperation(AbstractModel model, Shell shell, Resource resource) {
		// The helper is static because fields cannot be used before super returns; a null resource
		// fails here since its name is read unchecked.
		super(getLabelFor(resource), model, shell);
		this.resource = resource;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.ConvertGenericResourceBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoConvertGenericResourceBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				model.convertGenericResource(resource, monitor);
			}
		};
	}

	private static String getLabelFor(Resource resource) {
		return MessageFormat.format(Messages.ConvertGenericResourceLabel, new Object[] { resource.getName() } );
	}

	/**
	 * Returns true in every case.
	 */
	public boolean wasSuccessful() {
		return true;
	}
}
