package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * <p>
 * This class handles selecting a new list of roles on a user.
 * </p>
 * 
 */
public class SelectRolesOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = 
		"Licensed Materials - Property of Northwind Ltd. " + //$NON-NLS-1$
		"5655-Y04 " + //$NON-NLS-1$
		"(c) Copyright Northwind Ltd. 2023 " + //$NON-NLS-1$
		"All Rights Reserved. " + //$NON-NLS-1$
		"US Government Users Restricted Rights - " + //$NON-NLS-1$
		"Use, duplication or disclosure restricted by " + //$NON-NLS-1$
		"GSA ADP Schedule Contract with Northwind Ltd."; //$NON-NLS-1$

	private final User user;
	private final List<Role> rolesToBeRemoved;
	private final List<Role> rolesToBeAdded;

	/**
	 * Reselect a list of roles on a user.
	 * 
	 * @param model
	 *            The model.
	 * @param shell
	 *            The shell used to show undo/redo confirmation dialogs.
	 * @param user
	 *            The user.
	 * @param rolesToBeRemoved
	 *            The list of roles to be removed.
	 * @param rolesToBeAdded
	 *            The list of roles to be added.
	 */
	public SelectRolesOperation(AbstractModel model, Shell shell, User user, List<Role> rolesToBeRemoved, List<Role> rolesToBeAdded) {
		// Static helper, because the label is needed before the superclass constructor runs and
		// fields cannot be read yet.
		super(getLabelFor(user), model, shell);
		this.user = user;
		// The role lists are stored by reference, not copied. Later changes by the caller show up
		// on run and on redo.
		this.rolesToBeRemoved = rolesToBeRemoved;
		this.rolesToBeAdded = rolesToBeAdded;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.SelectRolesBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoSelectRolesBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {

		AbstractRunnableOperation runnableOperation = new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// This class does not override doUndo, so undo behaves as
				// AbstractCloneBackedOperation defines it.
				model.selectRoles(user, rolesToBeRemoved, rolesToBeAdded, monitor);
			}
			
		};
		
		return runnableOperation;
	}

	private static String getLabelFor(User user) {
		// A null user still gives a label, formatted with the text null.
		String userName = (user != null) ? user.getName() : null;
		return MessageFormat.format(Messages.SelectRolesLabel, userName);
	}

	/**
	 * Always true, since this class tracks no failure state.
	 */
	public boolean wasSuccessful() {
		return true;
	}
}
