/*
 * Creates a role as an undoable operation. Redo runs the runnable, which asks the model to create
 * the role and keeps the returned Role in the role field; doUndo deletes that same instance and
 * getRole exposes it to callers. The runnable must therefore have run before undo or getRole give
 * anything but null, and each redo replaces the kept instance with the newly created one.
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

/**
 * Operation for adding a created role to the model.
 * 
 */
public class CreateRoleOperation extends AbstractSimpleModelOperation {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private final String newRoleName;
	private final String description;
	/**
	 * Written only by the runnable; read by doUndo and getRole.
	 */
	private Role role;

	/**
	 * 
	 * @param model parent model
	 * @param newRoleName name of new role
	 * @param description description of new role
	 * @param shell shell to show progress
	 */
	public CreateRoleOperation(AbstractModel model, String newRoleName, String description, Shell shell) {
		super(getLabelFor(newRoleName), model, shell);
		this.newRoleName = newRoleName;
		this.description = description;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.CreateRoleMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoCreateRoleMonitorBegin;
	}

	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		try {
			model.deleteRole(role, monitor);
		} catch (InvalidModelStateException e) {
			// A model state failure during deletion is reported as an ExecutionException carrying
			// the undo-failed message, with the original exception as its cause.
			throw new ExecutionException(Messages.CreateRoleUndoFailed, e);
		}
		return Status.OK_STATUS;
	}
	
	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// initial name state of the new role
				role = model.createRole(newRoleName, description, (byte) 3, monitor);
			}
		};
	}
	
	@Override
	protected boolean useProgressMonitor() {
		return false;
	}
	
	public Role getRole() {
		return role;
	}

	private static String getLabelFor(String roleName) {
		return MessageFormat.format(Messages.CreateRoleLabel, new Object[] { roleName });
	}

}
