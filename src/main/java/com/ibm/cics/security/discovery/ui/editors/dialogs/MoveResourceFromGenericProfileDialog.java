/*
 * Shows a single-selection profile chooser for moving a resource out of a generic profile, with
 * all fit columns and, through the six-argument ProfileChooserDialog constructor, the create
 * button. The create button leads to ProfileChooserDialog.createGrouping, which asks
 * TableActions.createMList for a new profile and adds it with its fit to the resource. Unlike the
 * other move dialogs, it passes false to setBlockPreselected and setDisableOKButtonOnLaunch, and
 * then sets the OK button from the table contents.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.Fit;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.util.Map;

import org.eclipse.swt.widgets.Shell;

public class MoveResourceFromGenericProfileDialog extends ProfileChooserDialog {
	
	static final String COPYRIGHT =
			"Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private static final boolean multiSelect = false;
	private static final FitColumnsDisplay showFitColumns = FitColumnsDisplay.ALL_FIT_COLUMNS;
	
	public MoveResourceFromGenericProfileDialog(Shell parent, TableActions tableActions, Map<Profile, Fit> profileFitMap,
			Resource resource) {
		super(parent, tableActions, multiSelect, profileFitMap, resource, showFitColumns);
		setTitle(Messages.MoveResourceFromGenericProfileDialogTitle);
		setHelpTextMessage(Messages.MoveResourceFromGenericProfileDialogHelp);
		setBlockPreselected(false);
		setDisableOKButtonOnLaunch(false);
	}

	@Override
	protected String getHelpID() {
		return "com.ibm.cics.security.discovery.ui.editors.dialogs.MoveResourceFromGenericProfileDialog"; //$NON-NLS-1$
	}
	
	@Override
	protected String getMessageSelectedItemTitle() {
		return Messages.MoveResourceFromGenericProfileDialogItemTitle;
	}

	@Override
	protected boolean isNoSelectionAllowed() {
		return false;
	}
	
	@Override
	public void create() {
		// super.create() must run first so that the chooser table and its content provider exist
		// before the OK button state is read from them.
		super.create();
		// Set the initial state of the OK button from the chooser table contents
		enableOKButton(getChooserTable().getContentProvider());
	}

}
