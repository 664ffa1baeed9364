/*
 * Wraps model.moveProposedForGenericResource as an AbstractCloneBackedOperation for one proposed
 * resource, passing it with currentProfile and targetProfile; both endpoints are Profile objects,
 * though the operation speaks of generic resources. The base class gets the change from
 * getRunnableOperation and its start texts from the two message methods.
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
 * Operation to move a proposed resource from one generic resource to another
 * generic resource.
 */
public class MoveProposedResourceGROperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "Copyright Example Vendor 2024, 2025.";
	
	private Resource proposedResource;
	private Profile currentProfile;
	private Profile targetProfile;

	/**
	 * The shell is the second argument here, not the last as in the cell and discrete operations,
	 * so callers must keep this order.
	 */
	public MoveProposedResourceGROperation(AbstractModel model, Shell shell, Resource proposedResource,
			Profile currentProfile, Profile targetProfile) {
		super(getLabelFor(proposedResource), model, shell);
		this.proposedResource = proposedResource;
		this.currentProfile = currentProfile;
		this.targetProfile = targetProfile;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.MoveProposedResourceGRMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoMoveProposedResourceGRMonitorBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				model.moveProposedForGenericResource(proposedResource, currentProfile, targetProfile, monitor);
			}
		};
	}

	/**
	 * The label holds only the resource name, so moves of one resource between different profiles
	 * look alike in the label.
	 */
	private static String getLabelFor(Resource resource) {
		return MessageFormat.format(Messages.MoveProposedResourceGRLabel, resource.getName());
	}

}
