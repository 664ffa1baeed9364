/*
 * Removes a generic resource from the model as an undoable operation. The constructor stores the
 * resource and fixes the label from its name, and the runnable calls the model's
 * deleteGenericResource with it and the monitor. No doUndo is defined here, so any undo handling
 * comes from the base class.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Operation for deleting a generic resource from the model.
 * 
 */
public class DeleteGenericResourceOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private final Resource resource;

	/**
	 * 
	 * @param model parent model
	 * @param shell shell to show progress
	 * @param resource the generic resource that is being deleted
	 */
	public DeleteGenericResourceOperation(AbstractModel model, Shell shell, Resource resource) {
		// The label text is computed once here, from the name the resource has at construction.
		super(getLabelFor(resource), model, shell);
		this.resource = resource;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.DeleteGenericResourceBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoDeleteGenericResourceBegin;
	}
	
	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				model.deleteGenericResource(resource, monitor);
			}
		};
	}

	private static String getLabelFor(Resource resource) {
		return MessageFormat.format(Messages.DeleteGenericResourceLabel, new Object[] { resource.getName() } );
	}
	
	/**
	 * Returns true in every case; no outcome is recorded.
	 */
	public boolean wasSuccessful() {
		return true;
	}
	
}
