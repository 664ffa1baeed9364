/*
 * Marks one user as individual through the model's setIndividual, packaged as an undoable
 * operation. Redo builds a runnable around that single call. Undo is inherited from
 * AbstractCloneBackedOperation, which this class does not override.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Operation for moving a User to an Individual.
 *
 */
public class MoveUserToIndividualOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor 5655-Y04 (c) Copyright Sample Vendor 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	private final User user;

	public MoveUserToIndividualOperation(AbstractModel model,User user, Shell shell){
		super(getLabelFor(user), model,shell);
		this.user = user;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.MoveUserToIndividualBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoMoveUserToIndividualBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {
			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// Only the user is needed; nothing about the user's current placement is captured
				// beforehand.
				model.setIndividual(user, monitor);
			}
		};
	}

	/**
	 * user must be non-null, because its name is read while the super-constructor argument is
	 * built.
	 */
	private static String getLabelFor(User user) {
		return MessageFormat.format(Messages.MoveUserToIndividualLabel, user.getName());
	}

}
