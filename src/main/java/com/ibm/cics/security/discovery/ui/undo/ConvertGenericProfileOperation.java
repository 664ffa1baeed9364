/*
 * Wraps a generic-profile conversion as an undoable operation. The constructor fixes the label
 * from the profile's current name and stores the new name and description. The runnable passes the
 * profile, new name and description, with the monitor, to the model's convertGenericProfile, and
 * any undo handling comes from the base class.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Operation for converting a generic profile.
 * 
 */
public class ConvertGenericProfileOperation extends AbstractCloneBackedOperation {
	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2024."; //$NON-NLS-1$

	private final Profile profile;
	private final String newProfileName;
	private final String newDescription;

	public ConvertGenericProfileOperation(AbstractModel model, Shell shell, Profile profile, String newProfileName, String newDescription) {
		// The label is built from the name before conversion; a null profile throws here because
		// getLabelFor calls getName without a check.
		super(getLabelFor(profile), model, shell);
		this.profile = profile;
		this.newProfileName = newProfileName;
		this.newDescription = newDescription;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.ConvertGenericProfileBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoConvertGenericProfileBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				model.convertGenericProfile(profile, newProfileName, newDescription, monitor);
			}
		};
	}

	private static String getLabelFor(Profile profile) {
		// Fills the first placeholder of the label pattern with the profile name.
		return MessageFormat.format(Messages.ConvertGenericProfileLabel, new Object[] { profile.getName() } );
	}

	public boolean wasSuccessful() {
		return true;
	}
}
