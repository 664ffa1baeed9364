/*
 * Renames a profile and sets its description as an undoable operation that keeps explicit before
 * and after references. Redo asks the model to rename oldProfile, stores the returned profile in
 * renamedProfile, and sets the description on it. Undo overrides the base and hands both
 * references to undoRenameProfile, then adopts the returned profile as oldProfile. Undo must
 * therefore follow a redo.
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
 * Operation that renames a Profile and sets its description
 *
 */
public class RenameProfileOperation extends AbstractSimpleModelOperation {

	static final String COPYRIGHT = "PID @PID###@ Copyright Sample Vendor 2023, 2024."; //$NON-NLS-1$

	private final String newProfileName;
	private final String newDescription;
	/**
	 * This field is not final because doUndo replaces it. A later redo then renames whatever
	 * profile the model returned on undo.
	 */
	private Profile oldProfile;
	/**
	 * Stays null until the runnable has run once, and is overwritten by each redo.
	 */
	private Profile renamedProfile;

	public RenameProfileOperation(AbstractModel model, Profile profile, String newProfileName, String newDescription, Shell shell) {
		// The label is built from the new name, not the current one.
		super(getLabelFor(newProfileName), model,shell);
		this.newProfileName = newProfileName;
		this.newDescription = newDescription;
		this.oldProfile = profile;
	}


	@Override
	protected String getStartRedoMessage() {
		return Messages.RenameProfileMonitorBegin;
	}


	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoRenameProfileMonitorBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation(){
		return new AbstractRunnableOperation(model) {
			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				renamedProfile = model.renameProfile(oldProfile, newProfileName, monitor);
				// The description is set on the profile returned by renameProfile, not on
				// oldProfile. It applies to whatever object the model now holds under the new
				// name.
				renamedProfile.setDescription(newDescription);
			}
		};
	}


	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		// This uses renamedProfile from the latest redo, so calling undo before any redo passes
		// null. It returns OK without checking the model's result.
		oldProfile = model.undoRenameProfile(renamedProfile, oldProfile, monitor);

		return Status.OK_STATUS;
	}


	/**
	 * Returns null if the operation has not run yet.
	 */
	public Profile getProfile(){
		return renamedProfile;
	}

	private static String getLabelFor(String profileName) {
		return MessageFormat.format(Messages.RenameProfileLabel, profileName);
	}

}
