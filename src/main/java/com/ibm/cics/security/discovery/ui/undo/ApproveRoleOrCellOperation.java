/*
 * Approves a role in the model, with an optional resource and profile passed along to the model
 * call. The first constructor takes these from a ResourceColumn, and the second constructor takes
 * them directly. The runnable passes the role, resource and profile to the model's approveRole.
 * Undo is inherited from AbstractCloneBackedOperation, since no doUndo is defined here.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;
import com.ibm.cics.security.discovery.ui.internal.model.ResourceColumn;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class ApproveRoleOrCellOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = 
			"PID @PID###@ Copyright IBM Corp. 2023, 2024."; //$NON-NLS-1$

	private final Role role;
	/**
	 * Null when the operation is built from a null column; the model receives the null value
	 * unchanged.
	 */
	private final Resource resource;
	private final Profile profile;

	public ApproveRoleOrCellOperation(AbstractModel model, Role role, ResourceColumn selectedResourceToQueryModel, Shell shell) {
		super(getLabelFor(role), model, shell);
		this.role = role;
		// Both branches assign resource and profile because the fields are final. A null column
		// leaves both fields null.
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
	 * The resource and profile are taken as given, and either may be null.
	 */
	public ApproveRoleOrCellOperation(AbstractModel model, Role role, Resource resource, Profile profile, Shell shell) {
		super(getLabelFor(role), model, shell);
		this.role = role;
		this.profile = profile;
		this.resource = resource;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.ApproveRoleMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoApproveRoleMonitorBegin;
	}
	
	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {
			
			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// The runnable passes the same four values on every run; they are fixed at
				// construction.
				model.approveRole(role, resource, profile, monitor);			
			}
		};
	}

	private static String getLabelFor(Role role) {
		// Only the role's name appears in the label, whichever constructor was used.
		return MessageFormat.format(Messages.ApproveRoleLabel, role.getName());
	}
}
