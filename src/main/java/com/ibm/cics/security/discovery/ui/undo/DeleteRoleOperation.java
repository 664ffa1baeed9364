/*
 * Wraps deletion of a role as an undoable operation on an AbstractModel. The constructor records
 * the role's name, description and name state before anything changes. The runnable deletes
 * whatever role oldRole points at when it runs. Undo builds a new role from the recorded values
 * and stores it back in oldRole, so a later redo deletes the recreated role and not the one
 * already removed.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.InvalidModelStateException;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

public class DeleteRoleOperation extends AbstractSimpleModelOperation {

	static final String COPYRIGHT = "PID @PID###@ Copyright Example Corp. 2023, 2024."; //$NON-NLS-1$
	/**
	 * Not final because doUndo replaces it with the role returned by createRole.
	 */
	private Role oldRole;
	private final String oldRoleName;
	private final String oldDescription;
	private final byte oldState;

	public DeleteRoleOperation(AbstractModel model, Role oldRole, Shell shell) {
		// getLabelFor must be static because it runs inside the super call, before any field is
		// set; a null role throws NullPointerException there.
		super(getLabelFor(oldRole), model, shell);
		this.oldRole = oldRole;
		this.oldRoleName = oldRole.getName();
		this.oldDescription = oldRole.getDescription();
		this.oldState = oldRole.getNameState();
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.DeleteRoleMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoDeleteRoleMonitorBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				try {
					model.deleteRole(DeleteRoleOperation.this.oldRole, monitor);
				} catch (InvalidModelStateException e) {
					saveException(new ExecutionException(Messages.DeleteRoleFailed, e));
				}
			}
		};
	}

	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		// The recorded name state is passed back so the recreated role keeps the state the deleted
		// one had.
		oldRole = model.createRole(oldRoleName, oldDescription, oldState, monitor);
		return Status.OK_STATUS;
	}

	private static String getLabelFor(Role role) {
		return MessageFormat.format(Messages.DeleteRoleLabel, role.getName());
	}
}
