/*
 * Changes a profile's description through the model as an undoable operation. Unlike the
 * application filter description case, the previous description is read once in the constructor,
 * so undo restores the text the profile had when the operation was created rather than when it
 * last ran. Both the forward run and undo call model.updateGenericProfileDescription with the same
 * true flag, differing only in the text passed.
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

/**
 * <p>
 * This class handles update to profile filter description.
 * </p>
 */
public class UpdateGenericProfileDescriptionOperation extends AbstractSimpleModelOperation {
	
	static final String COPYRIGHT = "PID "+ "@PID###@ " + "Copyright Northwind Ltd. 2024."; //$NON-NLS-1$ //$NON-NLS-2$

	private final String newDescription;
	/**
	 * Final and taken at construction; if the description changes before the operation executes,
	 * undo still returns to this earlier value.
	 */
	private final String oldDescription;
	private Profile profile;

	/**
	 * Updates the generic profile description.
	 *
	 * @param model
	 *            The model.
	 * @param profile
	 *            The profile being updated.
	 * @param newDescription
	 *            The new description.
	 * @param shell
	 *            The shell used to show undo/redo confirmation dialogs.
	 */
	public UpdateGenericProfileDescriptionOperation(AbstractModel model, Profile profile, 
			String newDescription, Shell shell) {
		// profile.getName() is called before any field is set, so a null profile fails here.
		super(getLabelFor(profile.getName()), model, shell);
		this.newDescription = newDescription;
		this.profile = profile;
		this.oldDescription = profile.getDescription();
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.UpdateGenericProfileDescriptionMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoUpdateGenericProfileDescriptionMonitorBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// Redo goes through this same call and applies the same newDescription each time.
				model.updateGenericProfileDescription(profile, newDescription, true, monitor);
			}

		};
	}

	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		// Mirrors the forward call with the text captured in the constructor.
		model.updateGenericProfileDescription(profile, oldDescription, true, monitor);
		return Status.OK_STATUS;
	}

	private static String getLabelFor(String profileName) {
		return MessageFormat.format(Messages.UpdateGenericProfileDescriptionLabel, profileName);
	}
}
