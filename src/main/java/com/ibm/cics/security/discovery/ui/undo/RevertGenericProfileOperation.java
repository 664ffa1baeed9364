/*
 * Turns off the show-member-list setting of one generic profile as an undoable operation. Redo
 * runs setGenericProfileShowMemberList with false through an AbstractRunnableOperation. doUndo
 * calls the same method directly with true. Only the profile is stored, and the setting's value
 * before the operation is never recorded.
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
 * Operation that stops a generic profile from showing its member list
 * 
 */
public class RevertGenericProfileOperation extends AbstractSimpleModelOperation {

	static final String COPYRIGHT = "PID @PID###@ Copyright Sample Vendor 2024."; //$NON-NLS-1$

	private final Profile profile;


	public RevertGenericProfileOperation(AbstractModel model,Shell shell, Profile profile) {
		// profile must be non-null, since its name is read for the label before the super
		// constructor runs.
		super(getLabelFor(profile), model,shell);
		this.profile = profile;
	}


	@Override
	protected String getStartRedoMessage() {
		return Messages.RevertGenericProfileMonitorBegin;
	}


	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoRevertGenericProfileMonitorBegin;
	}

	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		// Undo always sets the flag to true, whatever it was before the redo. If it was already
		// false, undo still leaves it true.
		model.setGenericProfileShowMemberList(profile, true, monitor);

		return Status.OK_STATUS;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation(){
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// Redo writes the constant false, so repeated redos leave the same state.
				model.setGenericProfileShowMemberList(profile, false, monitor);
			}
		};
	}




	private static String getLabelFor(Profile profile) {
		return MessageFormat.format(Messages.RevertGenericProfileLabel, profile.getName());
	}
}
