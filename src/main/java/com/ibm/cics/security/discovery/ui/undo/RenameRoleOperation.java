/*
 * Renames a role and updates its description, with undo handled explicitly instead of inherited.
 * The runnable calls renameRole on oldRole, keeps the returned role in renamedRole, and sets the
 * new description there. doUndo passes renamedRole and oldRole to undoRenameRole and stores the
 * result back into oldRole. Alternating undo and redo thus always work from the model's latest
 * objects.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

/**
 * Operation that renames a Role and sets its description
 *
 */
public class RenameRoleOperation extends AbstractSimpleModelOperation {

	static final String COPYRIGHT = "PID @PID###@ Copyright Sample Vendor 2023, 2024."; //$NON-NLS-1$

	private final String newRoleName;
	private final String newDescription;
	/**
	 * Reassigned on undo, so it is not final. The next redo renames the role object returned by
	 * undoRenameRole.
	 */
	private Role oldRole;
	/**
	 * Null before the first run. getRole and doUndo both depend on a redo having happened.
	 */
	private Role renamedRole;

	public RenameRoleOperation(AbstractModel model, Role role, String newRoleName, String newDescription, Shell shell) {
		super(getLabelFor(newRoleName), model,shell);
		this.newRoleName = newRoleName;
		this.newDescription = newDescription;
		this.oldRole = role;
	}


	@Override
	protected String getStartRedoMessage() {
		return Messages.RenameRoleMonitorBegin;
	}


	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoRenameRoleMonitorBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation(){
		return new AbstractRunnableOperation(model) {
			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				renamedRole = model.renameRole(oldRole, newRoleName, monitor);
				// The description goes onto the role that renameRole returned, which may differ
				// from oldRole.
				renamedRole.setDescription(newDescription);
			}
		};
	}


	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		// Undo always reports OK_STATUS; no outcome of undoRenameRole is checked.
		oldRole = model.undoRenameRole(renamedRole, oldRole, monitor);

		return Status.OK_STATUS;
	}


	public Role getRole(){
		return renamedRole;
	}

	/**
	 * The label shows the target name supplied by the caller.
	 */
	private static String getLabelFor(String roleName) {
		return MessageFormat.format(Messages.RenameRoleLabel, roleName);
	}

}
