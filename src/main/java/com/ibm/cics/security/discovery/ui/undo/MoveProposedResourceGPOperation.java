/*
 * Wraps model.moveProposedForGenericProfile as an AbstractCloneBackedOperation that moves a
 * proposed resource from currentProfile to targetProfile. The label carries the proposed
 * resource's name, and the base class gets the change from getRunnableOperation and its start
 * texts from the two message methods.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Operation to move a proposed resource from one generic profile to another
 * generic profile.
 */
public class MoveProposedResourceGPOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "Copyright Example Vendor 2024, 2025.";
	
	private Resource proposedResource;
	private Profile currentProfile;
	private Profile targetProfile;

	/**
	 * Unlike the cell and discrete operations, the shell comes second here, before the resource
	 * and the two profiles, so callers must pass arguments in this order.
	 */
	public MoveProposedResourceGPOperation(AbstractModel model, Shell shell, Resource proposedResource,
			Profile currentProfile, Profile targetProfile) {
		super(getLabelFor(proposedResource), model, shell);
		this.proposedResource = proposedResource;
		this.currentProfile = currentProfile;
		this.targetProfile = targetProfile;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.MoveProposedResourceGPMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoMoveProposedResourceGPMonitorBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				model.moveProposedForGenericProfile(proposedResource, currentProfile, targetProfile, monitor);
			}
		};
	}

	/**
	 * Only the resource name goes into the label, so two moves of the same resource to different
	 * profiles get the same label.
	 */
	private static String getLabelFor(Resource resource) {
		return MessageFormat.format(Messages.MoveProposedResourceGPLabel, resource.getName());
	}

}
