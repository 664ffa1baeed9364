/*
 * Wraps model.setDiscrete for one resource and profile as an AbstractCloneBackedOperation,
 * labelled with the resource's name and using the MoveResourceToIndividual message keys. The base
 * class gets the change from getRunnableOperation, whose runnable passes the stored resource and
 * profile along with the monitor it is given.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class MoveResourceToDiscreteOperation extends AbstractCloneBackedOperation {
	
	static final String COPYRIGHT = "Copyright Example Vendor 2023, 2025.";
	
	private final Resource resource;
	private final Profile profile;
	
	public MoveResourceToDiscreteOperation(AbstractModel model, Resource resource, Profile profile, Shell shell) {
		// Static helper because it runs in super(...); only the resource name appears in the
		// label, not the profile.
		super(getLabelFor(resource), model, shell);
		this.resource = resource;
		this.profile = profile;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.MoveResourceToIndividualBegin;
	}
	
	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoMoveResourceToIndividualBegin;
	}
	
	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {
			
			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				model.setDiscrete(resource, profile, monitor);
			}
		};
	}

	private static String getLabelFor(Resource resource) {
		return MessageFormat.format(Messages.MoveResourceToIndividualLabel, resource.getName());
	}

}
