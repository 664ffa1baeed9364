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

/**
 * Operation for adding a created profile to the model.
 * 
 */
public class CreateProfileOperation extends AbstractSimpleModelOperation {

	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2023, 2024."; //$NON-NLS-1$

	private final String newProfileName;
	private final String classType;
	private final String description;
	/**
	 * Set only by the runnable. It stays null until the first run, and each redo replaces it with
	 * the newly created instance.
	 */
	private Profile profile;

	/**
	 * 
	 * @param model parent model
	 * @param newProfileName name of new profile
	 * @param classType class type of new profile
	 * @param description description of new profile
	 * @param shell shell to show progress
	 */
	public CreateProfileOperation(AbstractModel model, String newProfileName, String classType, String description, Shell shell) {
		super(getLabelFor(newProfileName), model, shell);
		this.newProfileName = newProfileName;
		this.classType = classType;
		this.description = description;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.CreateProfileMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoCreateProfileMonitorBegin;
	}

	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		// Deletes whichever instance the latest run created, because each redo replaces the field.
		model.deleteProfile(profile, monitor);
		return Status.OK_STATUS;
	}
	
	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// initial name state of the new profile
				profile = model.createProfile(newProfileName, classType, (byte) 3, description, monitor);
			}
		};
	}

	/**
	 * Returns null until the operation has run at least once.
	 */
	public Profile getProfile() {
		return profile;
	}

	private static String getLabelFor(String profileName) {
		return MessageFormat.format(Messages.CreateProfileLabel, new Object[] { profileName });
	}

}
