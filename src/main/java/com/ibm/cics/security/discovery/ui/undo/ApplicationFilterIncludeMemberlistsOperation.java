/*
 * Adds a chosen set of memberlist profiles to an application filter as an undoable model change.
 * It is the mirror of the exclude operation: the forward step calls the model's include method,
 * and doUndo calls the exclude method with the same filter and the same stored profiles. Every
 * call passes a fresh copy of the stored list.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

public class ApplicationFilterIncludeMemberlistsOperation extends AbstractSimpleModelOperation {

	static final String COPYRIGHT = 
			"Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private final Application applicationFilter;
	/**
	 * Copied from the constructor argument, so the operation keeps the selection it was created
	 * with even if the caller's list changes later.
	 */
	private final List<Profile> selectedMemberlists;

	public ApplicationFilterIncludeMemberlistsOperation(AbstractModel model, Application applicationFilter, List<Profile> selectedMemberlists, Shell shell) {
		// The label captures the filter name at construction time.
		super(getLabelFor(applicationFilter), model, shell);
		this.applicationFilter = applicationFilter;
		this.selectedMemberlists = new ArrayList<>(selectedMemberlists);
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.ApplicationFilterIncludeMemberlistsMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoApplicationFilterIncludeMemberlistsMonitorBegin;
	}
	
	@Override
	protected IStatus doUndo(IProgressMonitor monitor) {
		// A fresh list is passed so that the model cannot alter the stored selection; a later redo
		// then uses exactly the profiles that were undone.
		model.ApplicationFilterExcludeMemberlists(applicationFilter, new ArrayList<>(selectedMemberlists), monitor);
		return Status.OK_STATUS;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// Each run builds a new list from the snapshot, so repeated redo calls are given
				// identical input.
				model.ApplicationFilterIncludeMemberlists(applicationFilter, new ArrayList<>(selectedMemberlists), monitor);
			}
		};
	}
	
	private static String getLabelFor(Application applicationFilter) {
		// The filter name fills argument 0 of the label pattern.
		return MessageFormat.format(Messages.ApplicationFilterIncludeMemberlistsLabel, applicationFilter.getName());
	}

}
