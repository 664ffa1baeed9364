/*
 * Merges one profile with another as an undoable model operation. The constructor keeps both
 * profiles, and the runnable passes them to mergeProfile. Undo is left to
 * AbstractCloneBackedOperation because doUndo is not overridden here. When the model rejects the
 * merge with InvalidModelStateException, the runnable saves the exception, shows an error dialog
 * on the operation's shell, and then fires an all-changed event so model listeners are told to
 * refresh everything.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.events.EventTypeAllChanged;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.InvalidModelStateException;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class MergeProfileOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "Copyright Example Corp. 2023, 2025."; //$NON-NLS-1$

	private final Profile currentProfile;
	private final Profile newProfile;

	public MergeProfileOperation(AbstractModel model, Shell shell, Profile currentProfile, Profile newProfile) {
		super(getLabelFor(currentProfile, newProfile), model, shell);
		this.currentProfile = currentProfile;
		this.newProfile = newProfile;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.MergeProfileBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoMergeProfileBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				try {
					model.mergeProfile(currentProfile, newProfile, monitor);
				} catch (InvalidModelStateException e) {
					saveException(e);
					// The message is formatted from the profile objects themselves, through their
					// toString, not their names, and ends with the exception's localized text.
					UiUtil.showSimpleErrorMessage(MergeProfileOperation.this.getShell(), MessageFormat.format(Messages.ErrorMergeFailed, currentProfile,
							newProfile, e.getLocalizedMessage()));
					// Fired after the dialog, only on the failure path; a successful merge relies
					// on mergeProfile for its own notifications.
					model.fireModelUpdate(new EventTypeAllChanged(model), monitor);
				}
			}
		};
	}

	private static String getLabelFor(Profile currentProfile, Profile newProfile) {
		// Null profiles are allowed; MessageFormat renders a null argument as the text null, so
		// the label still builds.
		String currentProfileName = currentProfile != null ? currentProfile.getName() : null;
		String newProfileName = newProfile != null ? newProfile.getName() : null;
		return MessageFormat.format(Messages.MergeProfileLabel, currentProfileName, newProfileName);
	}

	/**
	 * Returns true in every case, even after a failed merge.
	 */
	public boolean wasSuccessful() {
		return true;
	}
}
