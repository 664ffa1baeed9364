/*
 * Removes a generic profile from the model as an undoable operation. The label is fixed from the
 * profile name at construction, and the runnable passes the stored profile with the monitor to the
 * model's deleteProfile. Restoring it is left to the base class, since no doUndo is defined here.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Operation for deleting a generic profile from the model.
 * 
 */
public class DeleteGenericProfileOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2024."; //$NON-NLS-1$

	private final Profile profile;

	/**
	 * 
	 * @param model parent model
	 * @param shell shell to show progress
	 * @param profile the generic profile that is being deleted
	 */
	public DeleteGenericProfileOperation(AbstractModel model, Shell shell, Profile profile) {
		// getLabelFor reads the profile's name without a null check, so a null profile fails at
		// construction.
		super(getLabelFor(profile), model, shell);
		this.profile = profile;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.DeleteGenericProfileBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoDeleteGenericProfileBegin;
	}
	
	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				model.deleteProfile(profile, monitor);
			}
		};
	}

	private static String getLabelFor(Profile profile) {
		return MessageFormat.format(Messages.DeleteGenericProfileLabel, new Object[] { profile.getName() } );
	}
	
	/**
	 * Returns true without checking any result.
	 */
	public boolean wasSuccessful() {
		return true;
	}
	
}
