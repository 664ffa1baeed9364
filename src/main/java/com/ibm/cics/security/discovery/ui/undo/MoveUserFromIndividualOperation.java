/*
 * Wraps the model's removeIndividual for one user as an undoable operation with progress messages
 * for both directions. The constructor captures the user and builds the label from the user's
 * name. Redo runs removeIndividual through an AbstractRunnableOperation, and undo is left to the
 * inherited AbstractCloneBackedOperation.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Operation for moving a User from Individual.
 *
 */
public class MoveUserFromIndividualOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor 5655-Y04 (c) Copyright Sample Vendor 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	private final User user;

	public MoveUserFromIndividualOperation(AbstractModel model,User user, Shell shell){
		super(getLabelFor(user), model,shell);
		this.user = user;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.MoveUserFromIndividualBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoMoveUserFromIndividualBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {
			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// Only the user is passed; no role or profile is needed for this model call.
				model.removeIndividual(user, monitor);
			}
		};
	}

	/**
	 * user must be non-null. getName is called on it while the super-constructor argument is
	 * evaluated, so a null user throws a NullPointerException before the object exists.
	 */
	private static String getLabelFor(User user) {
		return MessageFormat.format(Messages.MoveUserFromIndividualLabel, user.getName());
	}



}
