package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * <p>
 * This class handles selecting a new list of profile filters on a resource.
 * </p>
 * 
 */
public class SelectProfilesOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = 
		"Licensed Materials - Property of Northwind Ltd. " + //$NON-NLS-1$
		"5655-Y04 " + //$NON-NLS-1$
		"(c) Copyright Northwind Ltd. 2023 " + //$NON-NLS-1$
		"All Rights Reserved. " + //$NON-NLS-1$
		"US Government Users Restricted Rights - " + //$NON-NLS-1$
		"Use, duplication or disclosure restricted by " + //$NON-NLS-1$
		"GSA ADP Schedule Contract with Northwind Ltd."; //$NON-NLS-1$

	private final Resource resource;
	private final List<Profile> profilesToBeRemoved;
	private final List<Profile> profilesToBeAdded;

	/**
	 * Reselect a list of profile filters on a resource.
	 * 
	 * @param model
	 *            The model.
	 * @param shell
	 *            The shell used to show undo/redo confirmation dialogs.
	 * @param resource
	 *            The resource.
	 * @param profilesToBeRemoved
	 *            The list of profile filters to be removed.
	 * @param profilesToBeAdded
	 *            The list of profile filters to be added.
	 */
	public SelectProfilesOperation(AbstractModel model, Shell shell, Resource resource, List<Profile> profilesToBeRemoved, List<Profile> profilesToBeAdded) {
		// The label is built by a static helper because instance fields cannot be used before the
		// superclass constructor returns.
		super(getLabelFor(resource), model, shell);
		this.resource = resource;
		// Both lists are kept as passed, not copied. If the caller changes them later, the change
		// is seen when the operation runs or is redone.
		this.profilesToBeRemoved = profilesToBeRemoved;
		this.profilesToBeAdded = profilesToBeAdded;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.SelectProfilesBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoSelectProfilesBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {

		AbstractRunnableOperation runnableOperation = new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// The final fields are read on every run, so each redo applies the same removals
				// and additions to the same resource.
				model.selectProfiles(resource, profilesToBeRemoved, profilesToBeAdded, monitor);
			}
			
		};
		
		return runnableOperation;
	}

	private static String getLabelFor(Resource resource) {
		// A null resource is allowed here. It is formatted into the label as the text null instead
		// of throwing.
		String resourceName = (resource != null) ? resource.getName() : null;
		return MessageFormat.format(Messages.SelectProfilesLabel, resourceName);
	}

	/**
	 * Always reports success, because nothing in this class records a failure.
	 */
	public boolean wasSuccessful() {
		return true;
	}
}
