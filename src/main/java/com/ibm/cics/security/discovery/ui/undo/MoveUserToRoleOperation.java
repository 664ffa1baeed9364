/*
 * Moves a user from one role to another as an undoable operation. The constructor stores the user
 * plus the source and target roles. Redo runs moveUserToRole with them inside an
 * AbstractRunnableOperation, and undo is provided by the inherited AbstractCloneBackedOperation.
 * Start messages differ for the redo and undo directions.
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
 * Operation for moving a User to a Role.
 *
 */
public class MoveUserToRoleOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor 5655-Y04 (c) Copyright Sample Vendor 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	private final User user;
	private final Role currentRole;
	private final Role newRole;

	public MoveUserToRoleOperation(AbstractModel model, Shell shell, User user, Role currentRole, Role newRole){
		super(getLabelFor(user), model,shell);
		this.user = user;
		this.currentRole = currentRole;
		this.newRole = newRole;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.MoveUserToRoleBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoMoveUserToRoleBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {
			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// currentRole and newRole are fixed at construction. A redo therefore always moves
				// from the same source to the same target, even if the user's roles changed in
				// between.
				model.moveUserToRole(user, currentRole, newRole, monitor);
			}
		};
	}

	private static String getLabelFor(User user) {
		// A null user is tolerated: the label is formatted with a null argument, which
		// MessageFormat prints as null.
		String userName = user != null ? user.getName() : null;
		return MessageFormat.format(Messages.MoveUserToRoleLabel, userName);
	}

	/**
	 * Returns true in every case; nothing from the model call is inspected.
	 */
	public boolean wasSuccessful() {
		return true;
	}

}
