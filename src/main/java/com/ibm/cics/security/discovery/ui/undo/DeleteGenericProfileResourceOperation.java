/*
 * Deletes a resource in the context of its generic profile as an undoable operation. The resource
 * and profile are stored at construction and passed to the model's deleteGenericProfileResource
 * when the runnable runs. A model state failure is not thrown out of the runnable but wrapped and
 * handed to saveException, and how it is then reported is decided by the base class.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.InvalidModelStateException;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class DeleteGenericProfileResourceOperation extends AbstractCloneBackedOperation {
	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2024."; //$NON-NLS-1$
	
	/**
	 * Assigned only in the constructor and read only by the runnable.
	 */
	private Resource oldResource;
	private Profile oldProfile;
	
	/**
	 * 
	 * @param model parent model
	 * @param resource the resource that is being deleted
	 * @param profile the generic profile of the resource
	 * @param shell shell to show progress
	 */
	public DeleteGenericProfileResourceOperation(AbstractModel model, Resource resource, Profile profile, Shell shell) {
		super(getLabelFor(resource), model, shell);
		oldResource = resource;
		oldProfile = profile;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.DeleteGenericProfileResourceMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoDeleteGenericProfileResourceMonitorBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				try {
					model.deleteGenericProfileResource(oldResource, oldProfile, monitor);
				} catch (InvalidModelStateException e) {
					// The original exception stays attached as the cause of the saved
					// ExecutionException, and the runnable then returns normally.
					saveException(new ExecutionException(Messages.DeleteGenericProfileResourceFailed, e));
				}
			}			
		};
	}

	private static String getLabelFor(Resource resource) {
		// A null resource fails here, during construction, because its name is read without a
		// check.
		return MessageFormat.format(Messages.DeleteGenericProfileResourceLabel, new Object[] { resource.getName() });
	}
}
