/*
 * Records moving a resource out of its profile into the ungrouped profile for that profile's class
 * type, as an undoable operation. Only the resource and its current profile are captured. The
 * runnable resolves the target profile itself and then calls the same model move used for
 * profile-to-profile moves. Undo is inherited from AbstractCloneBackedOperation, since no doUndo
 * override appears here.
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
 * Operation for moving a Resource to "Ungrouped with permissions".
 *
 */
public class MoveResourceToUngroupedWithPermissionsOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "Copyright Sample Vendor 2023, 2025."; //$NON-NLS-1$

	private final Resource resource;
	private final Profile currentProfile;

	public MoveResourceToUngroupedWithPermissionsOperation(AbstractModel model, Shell shell, Resource resource, Profile currentProfile){
		super(getLabelFor(resource), model,shell);
		this.resource = resource;
		this.currentProfile = currentProfile;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.MoveResourceToUngroupedWithPermissionsBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoMoveResourceToUngroupedWithPermissionsBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {
			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// The target is looked up from currentProfile's class type each time the runnable
				// runs, not at construction. So currentProfile must be non-null by then, even
				// though the label tolerates a null resource. It also keeps the target within the
				// same class type as the source profile.
				Profile dummyProfile = Profile.getUngroupedProfile(currentProfile.getClassType());
				// The trailing true matches the argument passed by the profile-to-profile move
				// operation.
				model.moveResourceToProfile(resource, currentProfile, dummyProfile, true, monitor);
			}
		};
	}

	private static String getLabelFor(Resource resource) {
		String resourceName = resource != null ? resource.getName() : null;
		return MessageFormat.format(Messages.MoveResourceToUngroupedWithPermissionsLabel, resourceName);
	}

	/**
	 * Returns true in every case, whether or not the runnable has run.
	 */
	public boolean wasSuccessful() {
		return true;
	}

}
