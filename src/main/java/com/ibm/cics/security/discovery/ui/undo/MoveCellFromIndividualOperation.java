/*
 * Wraps the model call removeCellFromIndividual for one user, role, resource and profile as an
 * operation on the AbstractCloneBackedOperation base. The constructor stores the four model
 * objects and builds the label from the user's name; the base obtains the change through
 * getRunnableOperation and the start texts through getStartRedoMessage and getStartUndoMessage. No
 * reverse model call appears here, so reversing depends on the base class.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class MoveCellFromIndividualOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor 5655-Y04 (c) Copyright Example Vendor 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private final User user;
	private final Role role;
	private final Resource resource;
	private final Profile profile;

	public MoveCellFromIndividualOperation(AbstractModel model, User user, Role role, Resource resource, Profile profile, Shell shell) {
		// getLabelFor must be static because it runs inside super(...), before any field is set; a
		// null user fails here with a NullPointerException.
		super(getLabelFor(user), model, shell);
		this.user = user;
		this.role = role;
		this.resource = resource;
		this.profile = profile;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.MoveCellFromIndividualBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoMoveCellFromIndividualBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				model.removeCellFromIndividual(user, role, resource, profile, monitor);
			}
		};
	}

	private static String getLabelFor(User user) {
		return MessageFormat.format(Messages.MoveCellFromIndividualLabel, user.getName());
	}

}
