/*
 * Approves one profile in the model as an undoable operation. Only the forward step is defined
 * here: getRunnableOperation returns a runnable that calls the model's approveProfile for the
 * stored profile. The class does not override doUndo, so undo comes from
 * AbstractCloneBackedOperation or its ancestors. The label is built from the profile name when the
 * operation is created.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class ApproveProfileOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT =
			"Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * The profile that every run of the runnable approves.
	 */
	private final Profile profile;

	public ApproveProfileOperation(AbstractModel model, Profile profile, Shell shell) {
		super(getLabelFor(profile), model, shell);
		this.profile = profile;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.ApproveProfileMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoApproveProfileMonitorBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// The progress monitor given to the runnable is handed straight to the model, so
				// the model reports its own progress.
				model.approveProfile(profile, monitor);
			}
		};
	}

	private static String getLabelFor(Profile profile) {
		// profile must be non-null, because its name is read while the label is being built.
		return MessageFormat.format(Messages.ApproveProfileLabel, profile.getName());
	}

}
