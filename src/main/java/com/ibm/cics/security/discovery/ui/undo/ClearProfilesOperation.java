/*
 * Runs a bulk profile removal as an undoable operation. The constructor stores the profile list
 * and the flag, and the runnable built by getRunnableOperation passes both unchanged, with the
 * progress monitor, to the model's deleteProfiles. No doUndo is defined here, so any undo handling
 * comes from the base class.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class ClearProfilesOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Kept by reference, not copied, so changes the caller makes to the list before the runnable
	 * runs are seen by the model call.
	 */
	private final List<Profile> profilesToBeCleared;

	private boolean deleteProfiles;

	public ClearProfilesOperation(AbstractModel model, Shell shell, List<Profile> profilesToBeCleared, boolean deleteProfiles) {
		// getLabelFor is static because no instance field can be used before the super call
		// returns.
		super(getLabelFor(), model, shell);
		this.profilesToBeCleared = profilesToBeCleared;
		this.deleteProfiles = deleteProfiles;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.ClearProfilesBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoClearProfilesBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				model.deleteProfiles(profilesToBeCleared, deleteProfiles, monitor);
			}
		};
	}

	private static String getLabelFor() {
		return Messages.ClearProfilesLabel;
	}

	public boolean wasSuccessful() {
		return true;
	}

}
