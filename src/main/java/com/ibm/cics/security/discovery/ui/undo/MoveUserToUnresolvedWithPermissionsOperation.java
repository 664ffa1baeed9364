/*
 * Moves a user from a role into the unresolved-with-permissions state as an undoable operation. It
 * reuses the model's moveUserToRole, with the shared Role.DUMMY_ROLE constant as the target. Only
 * the user and the source role are captured. Undo is inherited from AbstractCloneBackedOperation.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Operation for moving a User to "Unresolved with permissions".
 *
 */
public class MoveUserToUnresolvedWithPermissionsOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor 5655-Y04 (c) Copyright Sample Vendor 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	private final User user;
	private final Role currentRole;
	public MoveUserToUnresolvedWithPermissionsOperation(AbstractModel model,Shell shell, User user,
			Role currentRole) {
		super(getLabelFor(user), model,shell);
		this.user = user;
		this.currentRole = currentRole;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.MoveUserToUnresolvedWithPermissionsBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoMoveUserToUnresolvedWithPermissionsBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {
			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// Role.DUMMY_ROLE is a single static instance, so every such move targets the same
				// object. Any identity comparison in the model sees all these users in one place.
				model.moveUserToRole(user, currentRole, Role.DUMMY_ROLE, monitor);
			}
		};
	}

	private static String getLabelFor(User user) {
		// A null user produces a label containing null rather than an exception, matching
		// MoveUserToRoleOperation.
		String userName = user != null ? user.getName() : null;
		return MessageFormat.format(Messages.MoveUserToUnresolvedWithPermissionsLabel, userName);
	}

	/**
	 * Returns true unconditionally.
	 */
	public boolean wasSuccessful() {
		return true;
	}

}
