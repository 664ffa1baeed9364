/*
 * Makes a generic profile show its member list, as an undoable model operation. The runnable built
 * by getRunnableOperation sets the profile's show-member-list flag to true. doUndo sets the same
 * flag on the same profile to false. The profile is fixed at construction, so redo and undo always
 * act on one object.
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

public class ExpandGenericProfileOperation extends AbstractSimpleModelOperation {

	static final String COPYRIGHT = "PID @PID###@ Copyright Example Corp. 2024."; //$NON-NLS-1$
	private final Profile profile;

	public ExpandGenericProfileOperation(AbstractModel model, Shell shell, Profile profile) {
		super(getLabelFor(profile), model, shell);
		this.profile = profile;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.ExpandGenericProfileMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoExpandGenericProfileMonitorBegin;
	}

	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		model.setGenericProfileShowMemberList(profile, false, monitor);
		return Status.OK_STATUS;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				model.setGenericProfileShowMemberList(ExpandGenericProfileOperation.this.profile, true, monitor);
			}
		};
	}

	/**
	 * Formats the operation label from the profile name; a null profile throws
	 * NullPointerException here, inside the constructor's super call.
	 */
	private static String getLabelFor(Profile profile) {
		return MessageFormat.format(Messages.ExpandGenericProfileLabel, profile.getName());
	}
}
