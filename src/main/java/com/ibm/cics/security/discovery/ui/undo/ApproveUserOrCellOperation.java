/*
 * Approves a user within a role, with an optional resource and profile passed along to the model's
 * approveUser call. The first constructor takes the resource and profile from a ResourceColumn,
 * where a null column leaves both null. The second constructor takes them directly. Undo is
 * inherited from AbstractCloneBackedOperation. The label is built from the user's name.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;
import com.ibm.cics.security.discovery.ui.internal.model.ResourceColumn;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class ApproveUserOrCellOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = 
			"PID @PID###@ Copyright IBM Corp. 2023, 2024."; //$NON-NLS-1$

	private final Role role;
	private final User user;
	private final Resource resource;
	private final Profile profile;

	/**
	 * Parameter order here is role then user; the other constructor takes user then role, so
	 * callers must match the overload they use.
	 */
	public ApproveUserOrCellOperation(AbstractModel model, Role role, User user, ResourceColumn selectedResourceToQueryModel, Shell shell) {
		super(getLabelFor(role, user), model, shell);
		this.role = role;
		this.user = user;
		// Both branches assign resource and profile because the fields are final.
		if (selectedResourceToQueryModel != null) {
			this.resource = selectedResourceToQueryModel.getResourceToQueryModel();
			this.profile = selectedResourceToQueryModel.getProfileToQueryModel();
		}
		else {
			resource = null;
			profile = null;
		}
	}
	
	/**
	 * Resource and profile are stored as given, including null.
	 */
	public ApproveUserOrCellOperation(AbstractModel model, User user, Role role, Resource resource, Profile profile, Shell shell) {
		super(getLabelFor(role, user), model, shell);
		this.role = role;
		this.user = user;
		this.profile = profile;
		this.resource = resource;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.ApproveUserMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoApproveUserMonitorBegin;
	}
	
	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {
			
			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// The model receives the user before the role, unlike the constructor above.
				model.approveUser(user, role, resource, profile, monitor);
			}
		};
	}

	private static String getLabelFor(Role role, User user) {
		// Only the user's name reaches the label, so user must be non-null; role is not read here.
		return MessageFormat.format(Messages.ApproveUserLabel, user.getName());
	}
}
