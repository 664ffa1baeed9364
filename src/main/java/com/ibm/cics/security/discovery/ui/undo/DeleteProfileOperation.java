/*
 * Deletes a profile as an undoable operation by snapshotting what is needed to rebuild it. The
 * constructor copies the name, class type, name state and description from the profile. Redo
 * passes the current oldProfile to the model's deleteProfile, and doUndo creates a new profile
 * from the snapshot and stores it back in oldProfile.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

public class DeleteProfileOperation extends AbstractSimpleModelOperation {

	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2023, 2024."; //$NON-NLS-1$

	/**
	 * Not final because doUndo replaces it with the recreated instance, so a later redo deletes
	 * that object rather than the one already removed.
	 */
	private Profile oldProfile;
	private final String oldProfileName;
	private final String oldClassType;
	private final byte oldState;
	private final String oldDescription;
	/**
	 * @param model parent model
	 * @param profile the profile that is being deleted
	 * @param shell shell to show progress
	 */
	public DeleteProfileOperation(AbstractModel model, Profile profile, Shell shell) {
		super(getLabelFor(profile), model, shell);
		this.oldProfile = profile;
		// The snapshot reflects the profile at construction; edits made to it before the operation
		// runs are not what undo restores.
		oldProfileName = profile.getName();
		oldClassType = profile.getClassType();
		oldState = profile.getNameState();
		oldDescription = profile.getDescription();
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.DeleteProfileMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoDeleteProfileMonitorBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				model.deleteProfile(oldProfile, monitor);
			}
		};
	}

	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		oldProfile = model.createProfile(oldProfileName, oldClassType, oldState, oldDescription, monitor);
		return Status.OK_STATUS;
	}

	private static String getLabelFor(Profile profile) {
		return MessageFormat.format(Messages.DeleteProfileLabel, new Object[] { profile.getName() });
	}
}
