/*
 * Wraps a UACC conversion of a resource under a profile as an undoable operation. The profile,
 * resource and roles or users are stored at construction and handed, in that order, with the
 * monitor to the model's convertUACCResource. The label names only the resource, and any undo
 * handling comes from the base class.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.RoleOrUser;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class ConvertUACCResourceOperation extends AbstractCloneBackedOperation {

	private final Profile profile;
	private final Resource resource;
	/**
	 * Held by reference, so entries added or removed by the caller before the runnable runs are
	 * what the model receives.
	 */
	private final List<RoleOrUser> rolesOrUsers;

	public ConvertUACCResourceOperation(AbstractModel model, Shell shell, Profile profile, Resource resource, List<RoleOrUser> rolesOrUsers) {
		super(getLabelFor(resource), model, shell);
		this.profile = profile;
		this.resource = resource;
		this.rolesOrUsers = rolesOrUsers;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.ConvertUACCResourceBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoConvertUACCResourceBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				model.convertUACCResource(profile, resource, rolesOrUsers, monitor);
			}
		};
	}

	private static String getLabelFor(Resource resource) {
		// A null resource does not throw; MessageFormat renders the null argument as the text
		// null, so the label still builds.
		String resourceName = resource != null ? resource.getName() : null;
		return MessageFormat.format(Messages.ConvertUACCResourceLabel, new Object[] { resourceName });
	}

	/**
	 * Returns true unconditionally.
	 */
	public boolean wasSuccessful() {
		return true;
	}
}
