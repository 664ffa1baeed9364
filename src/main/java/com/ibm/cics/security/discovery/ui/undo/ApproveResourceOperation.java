/*
 * Approves one resource, within a given profile, as an undoable model change. The runnable calls
 * the model's approveResource with the stored resource, the profile and a fixed true flag. Undo is
 * not defined here and is inherited from AbstractCloneBackedOperation. The label names only the
 * resource.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class ApproveResourceOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = 
			"Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private final Resource resource;
	/**
	 * Passed with the resource to the model call; it does not appear in the label.
	 */
	private final Profile profile;

	public ApproveResourceOperation(AbstractModel model, Resource resource, Profile profile, Shell shell) {
		super(getLabelFor(resource), model, shell);
		this.resource = resource;
		this.profile = profile;
	}
	
	@Override
	protected String getStartRedoMessage() {
		return Messages.ApproveResourceMonitorBegin;
	}
	
	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoApproveResourceMonitorBegin;
	}
	
	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {
			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// The third argument is always true for this operation; other callers of
				// approveResource can choose a different value.
				model.approveResource(resource, profile, true, monitor);
			}
		};
	}

	private static String getLabelFor(Resource resource) {
		// resource must be non-null, because its name is read while the label is being built.
		return MessageFormat.format(Messages.ApproveResourceLabel, resource.getName());
	}

}
