/*
 * Moves a user out of a member list into individual status as an undoable operation. The user,
 * role and profile are captured at construction and handed unchanged to the model's
 * moveUserMemberListToIndividual on each redo. No doUndo override appears here, so reversal comes
 * from AbstractCloneBackedOperation. The label shows only the user's name.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Operation for moving a User from MemberList to Individual.
 *
 */
public class MoveUserMemberListToIndividualOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "Copyright Sample Vendor 2023, 2025."; //$NON-NLS-1$

	private final User user;
	private final Role role;
	private final Profile profile;

	public MoveUserMemberListToIndividualOperation(AbstractModel model,User user,Role role, Profile profile, Shell shell){
		super(getLabelFor(user), model,shell);
		this.user = user;
		this.role = role;
		this.profile = profile;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.MoveUserMemberListToIndividualBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoMoveUserMemberListToIndividualBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {
			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// The arguments are passed in the same order the constructor took them, with the
				// monitor last for progress reporting.
				model.moveUserMemberListToIndividual(user,role,profile,monitor);
			}
		};
	}

	/**
	 * Unlike the move-to-role label, this dereferences user without a null check. A null user
	 * fails during construction.
	 */
	private static String getLabelFor(User user) {
		return MessageFormat.format(Messages.MoveUserMemberListToIndividualLabel, user.getName());
	}



}
