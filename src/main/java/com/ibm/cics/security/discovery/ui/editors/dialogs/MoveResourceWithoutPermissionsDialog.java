/*
 * Shows a profile chooser with multiple selection and all fit columns for giving a resource a
 * profile without its permissions. isNoSelectionAllowed returns true, so an empty selection is
 * accepted, whereas the single-select move dialogs return false. The inherited getItemNameMessage
 * labels the resource by its permission count: 0 and 1 each have their own message, and 4 gives
 * ResourceNameAndPermissions with the name and 4.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.Fit;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.util.Map;

import org.eclipse.swt.widgets.Shell;

/**
 * A modal dialog that allows the user to specify a profile for the selected resource.
 */
public class MoveResourceWithoutPermissionsDialog extends ProfileChooserDialog {
	
	static final String COPYRIGHT =
			"PID @PID###@ " //$NON-NLS-1$
			+ "Copyright IBM Corp. 2023, 2024."; //$NON-NLS-1$

	// Allow multiple selection
	private static final boolean multiSelect = true;
	private static final FitColumnsDisplay showFitColumns = FitColumnsDisplay.ALL_FIT_COLUMNS;
	
	public MoveResourceWithoutPermissionsDialog(Shell parent, TableActions tableActions, Map<Profile, Fit> profileFitMap,
			Resource resource) {
		// The trailing false selects the seven-argument ProfileChooserDialog constructor, which
		// hides the create button that the six-argument form always shows.
		super(parent, tableActions, multiSelect, profileFitMap, resource, showFitColumns, false);
		setTitle(Messages.MoveResourceWithoutPermissionsTitle);
		setHelpTextMessage(Messages.MoveResourceWithoutPermissionsDialogHelp);
	}

	@Override
	protected String getHelpID() {
		return "com.ibm.cics.security.discovery.ui.editors.dialogs.MoveResourceWithoutPermissionsDialog"; //$NON-NLS-1$
	}
	
	@Override
	protected String getMessageSelectedItemTitle() {
		return Messages.SelectedResourcePromptWithoutPermissions;
	}

	@Override
	protected boolean isNoSelectionAllowed() {
		return true;
	}
	
}
