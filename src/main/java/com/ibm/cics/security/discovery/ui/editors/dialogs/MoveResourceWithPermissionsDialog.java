package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.Fit;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.util.Map;

import org.eclipse.swt.widgets.Shell;

/**
 * A modal dialog that allows the user to specify a profile for the selected resource
 * and to optionally cause it to inherit the permissions of its currently assigned profile.<p>
 * 
 * The dialog also allows the user to create a new profile and assign the resource to it.
 */
public class MoveResourceWithPermissionsDialog extends ProfileChooserDialog {
	
	static final String COPYRIGHT =
			"PID @PID###@ " //$NON-NLS-1$
			+ "Copyright IBM Corp. 2023, 2024."; //$NON-NLS-1$

	// Do not allow multiple selection
	private static final boolean multiSelect = false;
	private static final FitColumnsDisplay showFitColumns = FitColumnsDisplay.ALL_FIT_COLUMNS;
	
	public MoveResourceWithPermissionsDialog(Shell parent, TableActions tableActions, Map<Profile, Fit> profileFitMap,
			Resource resource) {
		// The six-argument base constructor always shows the create button, as the class comment
		// promises.
		super(parent, tableActions, multiSelect, profileFitMap, resource, showFitColumns);
		setTitle(Messages.MoveResourceWithPermissionsTitle);
		setHelpTextMessage(Messages.MoveResourceWithPermissionsDialogHelp);
	}

	@Override
	protected String getHelpID() {
		return "com.ibm.cics.security.discovery.ui.editors.dialogs.MoveResourceWithPermissionsDialog"; //$NON-NLS-1$
	}
	
	@Override
	protected String getMessageSelectedItemTitle() {
		// This prompt differs from the without-permissions variant, which uses checkboxes and
		// accepts several profiles.
		return Messages.SelectedResourcePromptWithPermissions;
	}

	@Override
	protected boolean isNoSelectionAllowed() {
		// One profile has to be chosen. Compare MoveResourceWithoutPermissionsDialog, which
		// accepts an empty selection.
		return false;
	}
	
}
