package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

/**
 * <p>
 * This class handles update an application filter memberlists.
 * </p>
 */
public class UpdateApplicationFilterMemberlistsOperation extends AbstractSimpleModelOperation {
	
	static final String COPYRIGHT = "PID "+ "@PID###@ " + "Copyright Northwind Ltd. 2024."; //$NON-NLS-1$ //$NON-NLS-2$

	private final Application applicationFilter;
	private final List<Profile> updatedMemberlists;
	/**
	 * Null until the runnable has run, because it is set only there.
	 */
	private List<Profile> oldMemberlistsList;

	/**
	 * Create a new UpdateApplicationFilterMemberlistsOperation.
	 *
	 * @param model
	 *            The model.
	 * @param applicationFilter
	 *           the application filter whose memberlists need to be updated.
	 * @param updatedMemberlists
	 *            new selected list of memberlists associated with the application filter.
	 * @param shell
	 *            The shell used to show undo/redo confirmation dialogs.
	 */
	public UpdateApplicationFilterMemberlistsOperation(AbstractModel model, Application applicationFilter, List<Profile> updatedMemberlists, Shell shell) {
		// applicationFilter must not be null, since its name is read to build the label.
		super(getLabelFor(applicationFilter), model, shell);
		this.applicationFilter = applicationFilter;
		// Copied so later changes to the caller's list do not alter what run and redo apply. A
		// null list throws NullPointerException here.
		this.updatedMemberlists = new ArrayList<>(updatedMemberlists);
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.UpdateApplicationFilterMemberlistsMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoUpdateApplicationFilterMemberlistsMonitorBegin;
	}

	@Override
	protected IStatus doUndo(IProgressMonitor monitor) throws ExecutionException {
		// Passes a fresh copy so the model never holds the saved snapshot itself. Undo before any
		// run throws, because the snapshot is still null.
		model.modifyApplicationFilterMemberlists(new ArrayList<>(oldMemberlistsList), monitor);
		return Status.OK_STATUS;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// Snapshot taken immediately before the change, so undo restores the selection as
				// it was at the latest run.
				oldMemberlistsList = new ArrayList<>(applicationFilter.getSelectedTransactionMemberlists());
				model.modifyApplicationFilterMemberlists(updatedMemberlists, monitor);
			}

		};
	}
	

	private static String getLabelFor(Application applicationFilter) {

		return MessageFormat.format(Messages.UpdateApplicationFilterMemberlistsLabel,
				applicationFilter.getName());

	}
}
