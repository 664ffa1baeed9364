/*
 * Wraps a UACC conversion of one profile as an undoable operation. The constructor keeps the
 * profile and the list of roles or users, and the runnable passes both, with the monitor, to the
 * model's convertUACCProfile. Any undo handling comes from the base class.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.RoleOrUser;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class ConvertUACCProfileOperation extends AbstractCloneBackedOperation {

	private final Profile profile;
	/**
	 * Held by reference, so the list's contents at run time, not at construction, reach the model.
	 */
	private final List<RoleOrUser> rolesOrUsers;

	public ConvertUACCProfileOperation(AbstractModel model, Shell shell, Profile profile, List<RoleOrUser> rolesOrUsers) {
		super(getLabelFor(profile), model, shell);
		this.profile = profile;
		this.rolesOrUsers = rolesOrUsers;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.ConvertUACCProfileBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoConvertUACCProfileBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				model.convertUACCProfile(profile, rolesOrUsers, monitor);
			}
		};
	}

	private static String getLabelFor(Profile profile) {
		// Unlike the generic conversions, a null profile is tolerated: MessageFormat renders a
		// null argument as the text null in the label.
		String profileName = profile != null ? profile.getName() : null;
		return MessageFormat.format(Messages.ConvertUACCProfileLabel, new Object[] { profileName });
	}

	public boolean wasSuccessful() {
		return true;
	}
}
