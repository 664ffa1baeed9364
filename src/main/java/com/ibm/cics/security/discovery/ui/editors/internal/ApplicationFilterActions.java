/*
 * Carries out the editor's commands on application filters. Each change to the shared model is
 * wrapped in an operation object and passed to tableActions.executeOperation together with a
 * command-specific error title. Commands that need a new name first open a dialog whose validator
 * is given every current filter name. They act only when the dialog closes with OK and a non-empty
 * name. Selecting, creating and duplicating a filter then call
 * HiddenUngroupedDialog.reportUngroupedResources on the model. The two fire methods forward table
 * selections to the editor only once the model reports its application update complete.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.SDDEditor;
import com.ibm.cics.security.discovery.ui.editors.dialogs.AbstractApplicationFilterDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.ApplicationFilterDuplicateDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.ApplicationFilterNewDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.ApplicationFilterRenameDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.HiddenUngroupedDialog;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.ProfileSelection;
import com.ibm.cics.security.discovery.ui.selection.ResourceProfileSelection;
import com.ibm.cics.security.discovery.ui.undo.ApplicationFilterCreateOperation;
import com.ibm.cics.security.discovery.ui.undo.ApplicationFilterDeleteOperation;
import com.ibm.cics.security.discovery.ui.undo.ApplicationFilterDuplicateOperation;
import com.ibm.cics.security.discovery.ui.undo.ApplicationFilterExcludeMemberlistsOperation;
import com.ibm.cics.security.discovery.ui.undo.ApplicationFilterIncludeMemberlistsOperation;
import com.ibm.cics.security.discovery.ui.undo.ApplicationFilterRenameOperation;
import com.ibm.cics.security.discovery.ui.undo.ApplicationFilterSelectOperation;
import com.ibm.cics.security.discovery.ui.undo.UpdateApplicationFilterDescriptionOperation;
import com.ibm.cics.security.discovery.ui.undo.UpdateApplicationFilterMemberlistsOperation;
import com.ibm.cics.security.discovery.ui.undo.UpdateApplicationFilterOriginsOperation;
import com.ibm.cics.security.discovery.ui.undo.UpdateApplicationFilterOwnerOperation;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

/**
 * Actions performed in relation to application filters
 */
public class ApplicationFilterActions {
	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private static final Debug DEBUG = new Debug(ApplicationFilterActions.class);


	/**
	 * Editor, table helper and model are fixed at construction and shared by every action. The
	 * constructor is package-private, so instances are built from within this package.
	 */
	private final SDDEditor sddEditor;
	private final TableActions tableActions;
	private final AbstractModel model;

	ApplicationFilterActions(SDDEditor sddEditor, TableActions tableActions, AbstractModel model) {
		this.sddEditor = sddEditor;
		this.tableActions = tableActions;
		this.model = model;
	}



	/**
	 * Sets the current application filter to newApplicationFilter
	 */
	public void setCurrentApplicationFilter(Application newApplicationFilter) {

		final String METHOD_NAME = "setCurrentApplicationFilter";
		DEBUG.enter(METHOD_NAME);

		// The shell comes from tableActions here because, unlike the dialog-driven actions, no
		// shell is passed in.
		Shell shell = tableActions.getShell();

		ApplicationFilterSelectOperation op = new ApplicationFilterSelectOperation(model, newApplicationFilter, shell);

		tableActions.executeOperation(op,
				Messages.SelectApplicationFilterOperationErrorTitle);

		// Called after executeOperation returns, whatever its outcome, because no result is
		// checked here.
		HiddenUngroupedDialog.reportUngroupedResources(model);

		DEBUG.exit(METHOD_NAME);
	}



	public void createApplicationFilter(Shell shell) {

		final String METHOD_NAME = "createApplicationFilter"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME);

		Application createdApplicationFilter = null;

		// Names are gathered fresh on every call so the validator sees filters added or renamed
		// since the last dialog.
		List<String> existingNames = getExistingApplicationFilterNames();

		IInputValidator validator = new ExistingNameInputValidator(existingNames);

		ApplicationFilterNewDialog dialog = new ApplicationFilterNewDialog(shell, validator);

		// Any result other than Window.OK, such as Cancel or closing the window, skips creation
		// entirely.
		if (dialog.open() == Window.OK) {

			String newName = dialog.getObjectName();

			// OK with a null or empty name does nothing, so no operation is created.
			if(newName != null && (newName.length() > 0)) {

				DEBUG.info(METHOD_NAME, "New application filter name is " + newName);

				ApplicationFilterCreateOperation operation = new ApplicationFilterCreateOperation(model, newName, shell);

				tableActions.executeOperation(operation, Messages.CreateApplicationFilterOperationErrorTitle);
			}
		}

		// This report runs even when the dialog was cancelled or no name was given, since it sits
		// outside the OK branch.
		HiddenUngroupedDialog.reportUngroupedResources(model);

		DEBUG.exit(METHOD_NAME, createdApplicationFilter);
	}



	public void deleteApplicationFilter(Shell shell, Application currentFilter) {

		final String METHOD_NAME = "deleteApplicationFilter";
		DEBUG.enter(METHOD_NAME);

		// Deletion opens no confirmation or name dialog here and does not report ungrouped
		// resources afterwards.
		ApplicationFilterDeleteOperation op = new ApplicationFilterDeleteOperation(model, currentFilter, shell);

		tableActions.executeOperation(op,
				Messages.DeleteApplicationFilterOperationErrorTitle);

		DEBUG.exit(METHOD_NAME);
	}



	public void renameApplicationFilter(Shell shell, Application currentFilter) {

		final String METHOD_NAME = "renameApplicationFilter"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME);

		// The list includes currentFilter's own name, so the validator treats the unchanged name
		// as an existing one.
		List<String> existingNames = getExistingApplicationFilterNames();

		IInputValidator validator = new ExistingNameInputValidator(existingNames);

		AbstractApplicationFilterDialog dialog = new ApplicationFilterRenameDialog(shell, currentFilter.getName(), validator);

		if (dialog.open() == Window.OK) {

			String newName = dialog.getObjectName();

			if(newName != null && (newName.length() > 0)) {

				DEBUG.info(METHOD_NAME, "New application filter name is " + newName);

				ApplicationFilterRenameOperation op = new ApplicationFilterRenameOperation(model, currentFilter, newName, shell);

				tableActions.executeOperation(op,
						Messages.RenameApplicationFilterOperationErrorTitle);
			}
		}

		DEBUG.exit(METHOD_NAME);
	}



	public void duplicateApplicationFilter(Shell shell, Application currentFilter) {

		final String METHOD_NAME = "duplicateApplicationFilter";
		DEBUG.enter(METHOD_NAME);

		List<String> existingNames = getExistingApplicationFilterNames();

		IInputValidator validator = new ExistingNameInputValidator(existingNames);

		AbstractApplicationFilterDialog dialog = new ApplicationFilterDuplicateDialog(shell, currentFilter.getName(), validator);

		if (dialog.open() == Window.OK) {

			String newName = dialog.getObjectName();

			// Same guard as create: an accepted but empty name produces no duplicate.
			if(newName != null && (newName.length() > 0)) {

				DEBUG.info(METHOD_NAME, "New application filter name is " + newName);

				ApplicationFilterDuplicateOperation operation = new ApplicationFilterDuplicateOperation(model, currentFilter, newName, true, shell);

				tableActions.executeOperation(operation, Messages.DuplicateApplicationFilterOperationErrorTitle);

			}
		}

		// As in createApplicationFilter, the report runs whether or not a duplicate was made.
		HiddenUngroupedDialog.reportUngroupedResources(model);

		DEBUG.exit(METHOD_NAME);

	}

	/**
	 * The four update methods share one shape. Each takes the shell from tableActions, wraps the
	 * filter and the new value in a dedicated operation, and executes it under that value's error
	 * title. None of them checks the value first.
	 */
	public void updateDescription(Application applicationFilter, String description) {

		final String METHOD_NAME = "updateDescription";
		DEBUG.enter(METHOD_NAME, applicationFilter, description);

		Shell shell = tableActions.getShell();

		UpdateApplicationFilterDescriptionOperation op = new UpdateApplicationFilterDescriptionOperation(model, applicationFilter, description, shell);

		tableActions.executeOperation(op,
				Messages.UpdateApplicationFilterDescriptionOperationErrorTitle);

		DEBUG.exit(METHOD_NAME);
	}



	public void updateOwner(Application applicationFilter, String owner) {

		final String METHOD_NAME = "updateOwner";
		DEBUG.enter(METHOD_NAME, applicationFilter, owner);

		Shell shell = tableActions.getShell();

		UpdateApplicationFilterOwnerOperation op = new UpdateApplicationFilterOwnerOperation(model, applicationFilter, owner, shell);

		tableActions.executeOperation(op, Messages.UpdateApplicationFilterOwnerOperationErrorTitle);

		DEBUG.exit(METHOD_NAME);
	}



	public void updateOrigins(Application applicationFilter, List<Resource> selectedOrigins) {

		final String METHOD_NAME = "updateOrigins";
		DEBUG.enter(METHOD_NAME, applicationFilter, selectedOrigins);

		Shell shell = tableActions.getShell();

		UpdateApplicationFilterOriginsOperation op = new UpdateApplicationFilterOriginsOperation(model, applicationFilter, selectedOrigins, shell);

		tableActions.executeOperation(op, Messages.UpdateApplicationFilterOriginsOperationErrorTitle);

		DEBUG.exit(METHOD_NAME);
	}



	public void updateMemberlists(Application applicationFilter, List<Profile> selectedMemberlists) {

		final String METHOD_NAME = "updateMemberlists";
		DEBUG.enter(METHOD_NAME, applicationFilter, selectedMemberlists);

		Shell shell = tableActions.getShell();

		UpdateApplicationFilterMemberlistsOperation op = new UpdateApplicationFilterMemberlistsOperation(model, applicationFilter, selectedMemberlists, shell);

		tableActions.executeOperation(op, Messages.UpdateApplicationFilterMemberlistsOperationErrorTitle);

		DEBUG.exit(METHOD_NAME);
	}


	/**
	 * Excludes the selected memberlists
	 */
	public void moveIncludeToExclude(Shell shell, Application applicationFilter, List<Profile> selectedMemberlists) {
		// Unlike the update methods, the two memberlist move actions take the shell from the
		// caller.
		final String METHOD_NAME = "moveIncludeToExclude";
		DEBUG.enter(METHOD_NAME, applicationFilter, selectedMemberlists);

		ApplicationFilterExcludeMemberlistsOperation op = new ApplicationFilterExcludeMemberlistsOperation(model, applicationFilter, selectedMemberlists, shell);

		tableActions.executeOperation(op,
				Messages.ApplicationFilterExcludeMemberlistsOperationErrorTitle);

		DEBUG.exit(METHOD_NAME);
	}


	/**
	 * Includes the selected memberlists
	 */
	public void moveExcludeToInclude(Shell shell, Application applicationFilter, List<Profile> selectedMemberlists) {
		final String METHOD_NAME = "moveExcludeToInclude";
		DEBUG.enter(METHOD_NAME, applicationFilter, selectedMemberlists);

		ApplicationFilterIncludeMemberlistsOperation op = new ApplicationFilterIncludeMemberlistsOperation(model, applicationFilter, selectedMemberlists, shell);

		tableActions.executeOperation(op,
				Messages.ApplicationFilterIncludeMemberlistsOperationErrorTitle);

		DEBUG.exit(METHOD_NAME);
	}



	/**
	 * Builds a new list on each call, in the model's filter order. Duplicate names are kept, and a
	 * model with no filters gives an empty list.
	 */
	private List<String> getExistingApplicationFilterNames() {

		List<String> names = new ArrayList<String>();

		// Only reads the model's current filters; the returned list is separate from it.
		List<Application> applicationFilters = model.getApplicationFilters();

		for(Application application : applicationFilters) {
			names.add(application.getName());
		}

		return names;
	}



	public void fireTransactionSelectedEvent(Resource transaction, Profile profile) {

		// The selection is built before the check. While the model's application update is still
		// in progress, the selection is simply dropped rather than deferred.
		ResourceProfileSelection selection = new ResourceProfileSelection(model, AbstractSelection.SourceType.TABLE, transaction, profile);

		if(model.isApplicationUpdateCompleted()) {
			sddEditor.fireSelectionChanged(selection);
		}
	}



	public void fireMemberlistSelectedEvent(Profile memberlist) {

		// Same rule as fireTransactionSelectedEvent: a memberlist selection reaches the editor
		// only after the model reports its application update complete.
		ProfileSelection selection = new ProfileSelection(model, AbstractSelection.SourceType.TABLE, memberlist);

		if(model.isApplicationUpdateCompleted()) {
			sddEditor.fireSelectionChanged(selection);
		}
	}

}
