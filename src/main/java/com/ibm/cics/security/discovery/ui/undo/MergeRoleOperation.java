/*
 * Merges one role with another as an undoable model operation. The constructor stores the current
 * and new roles, and the runnable passes them to mergeRole. doUndo is not overridden, so undo is
 * supplied by AbstractCloneBackedOperation. If the model throws InvalidModelStateException, the
 * runnable saves it, shows an ErrorMergeFailed dialog on the operation's shell, and fires an
 * all-changed model event afterwards.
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

public class MergeRoleOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "Copyright Example Corp. 2023, 2025."; //$NON-NLS-1$

	private final Role currentRole;
	private final Role newRole;

	public MergeRoleOperation(AbstractModel model, Shell shell, Role currentRole, Role newRole) {
		super(getLabelFor(currentRole, newRole), model, shell);
		this.currentRole = currentRole;
		this.newRole = newRole;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.MergeRoleBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoMergeRoleBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				try {
					model.mergeRole(currentRole, newRole, monitor);
				} catch (InvalidModelStateException e) {
					saveException(e);
					// The roles are formatted through toString rather than getName, unlike the
					// label, and the exception's localized text fills the third placeholder.
					UiUtil.showSimpleErrorMessage(MergeRoleOperation.this.getShell(), MessageFormat.format(Messages.ErrorMergeFailed, currentRole, newRole,
							e.getLocalizedMessage()));
					// Notifies model listeners that everything changed, only after a failed merge.
					model.fireModelUpdate(new EventTypeAllChanged(model), monitor);
				}
			}
		};
	}

	private static String getLabelFor(Role currentRole, Role newRole) {
		// Null-tolerant: a missing role yields a null name, which MessageFormat shows as the text
		// null.
		String currentRoleName = currentRole != null ? currentRole.getName() : null;
		String newRoleName = newRole != null ? newRole.getName() : null;
		return MessageFormat.format(Messages.MergeRoleLabel, currentRoleName, newRoleName);
	}

	/**
	 * Returns true unconditionally, whatever the runnable saved.
	 */
	public boolean wasSuccessful() {
		return true;
	}
}
