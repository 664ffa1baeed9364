/*
 * Performs an intersect-style merge of two roles as an undoable model operation. Both roles are
 * fixed at construction and handed to mergeRoleIntersect by the runnable. With no doUndo override,
 * reversal is inherited from AbstractCloneBackedOperation. On InvalidModelStateException the
 * runnable saves the exception, shows the shared ErrorMergeFailed dialog on the operation's shell,
 * then broadcasts an all-changed event to model listeners.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.events.EventTypeAllChanged;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.InvalidModelStateException;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class MergeRoleIntersectOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "Copyright Example Corp. 2023, 2025."; //$NON-NLS-1$

	private final Role currentRole;
	private final Role newRole;

	public MergeRoleIntersectOperation(AbstractModel model, Shell shell, Role currentRole, Role newRole) {
		super(getLabelFor(currentRole, newRole), model, shell);
		this.currentRole = currentRole;
		this.newRole = newRole;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.MergeRoleIntersectBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoMergeRoleIntersectBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				try {
					model.mergeRoleIntersect(currentRole, newRole, monitor);
				} catch (InvalidModelStateException e) {
					saveException(e);
					// Both roles go into the message as objects, so their toString text appears,
					// followed by the exception's localized message.
					UiUtil.showSimpleErrorMessage(MergeRoleIntersectOperation.this.getShell(), MessageFormat.format(Messages.ErrorMergeFailed, currentRole, newRole,
							e.getLocalizedMessage()));
					// Sent only when the merge threw; listeners receive a single event covering
					// the whole model.
					model.fireModelUpdate(new EventTypeAllChanged(model), monitor);
				}
			}
		};
	}

	private static String getLabelFor(Role currentRole, Role newRole) {
		// Each role may be null; its name is then passed as null, and MessageFormat prints that as
		// the text null.
		String currentRoleName = currentRole != null ? currentRole.getName() : null;
		String newRoleName = newRole != null ? newRole.getName() : null;
		return MessageFormat.format(Messages.MergeRoleIntersectLabel, currentRoleName, newRoleName);
	}

	/**
	 * Fixed at true; the saved exception from a failed merge does not change it.
	 */
	public boolean wasSuccessful() {
		return true;
	}
}
