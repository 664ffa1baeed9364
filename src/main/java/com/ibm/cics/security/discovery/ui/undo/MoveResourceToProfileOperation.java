/*
 * Records moving one resource from its current profile to a chosen profile as an undoable
 * operation. The constructor captures the resource and both profiles. On redo,
 * getRunnableOperation builds a runnable that passes them to the model's moveResourceToProfile. No
 * doUndo is overridden here, so undo comes from the inherited AbstractCloneBackedOperation.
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
 * Operation for moving a Resource to Profile.
 *
 */
public class MoveResourceToProfileOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "Copyright Sample Vendor 2023, 2025."; //$NON-NLS-1$

	private final Resource resource;
	private final Profile currentProfile;
	private final Profile newProfile;

	public MoveResourceToProfileOperation(AbstractModel model, Shell shell, Resource resource, Profile currentProfile, Profile newProfile){
		// getLabelFor must be static because it is evaluated as a super-constructor argument,
		// before any field of this object has been assigned.
		super(getLabelFor(resource), model,shell);
		this.resource = resource;
		this.currentProfile = currentProfile;
		this.newProfile = newProfile;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.MoveResourceToProfileBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoMoveResourceToProfileBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {
			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// The profiles are the ones captured at construction, so every redo repeats the
				// same move. The literal true is passed through unchanged as the fourth argument.
				model.moveResourceToProfile(resource, currentProfile, newProfile, true, monitor);
			}
		};
	}

	private static String getLabelFor(Resource resource) {
		// A null resource is tolerated here: MessageFormat renders the null argument as the text
		// null instead of throwing.
		String resourceName = resource != null ? resource.getName() : null;
		return MessageFormat.format(Messages.MoveResourceToProfileLabel, resourceName);
	}

	/**
	 * Returns true in every case; it reads no state from the runnable.
	 */
	public boolean wasSuccessful() {
		return true;
	}

}
