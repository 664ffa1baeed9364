/*
 * Deletion chooser for profiles. It gives AbstractDeleteGroupDialog the profile help ID,
 * instructions text, column header and checkbox label, and binds its group type to Profile.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.util.List;

import org.eclipse.swt.widgets.Shell;

@SuppressWarnings("nls")
public class DeleteProfileChooserDialog extends AbstractDeleteGroupDialog<Profile> {

	public DeleteProfileChooserDialog(Shell parentShell, TableActions tableActions, List<Profile> allProfiles,
			List<Profile> preselectedProfiles) {
		super(parentShell, tableActions, allProfiles, preselectedProfiles);
	}

	@Override
	protected String getHelpID() {
		// Help context ID, built from the fully qualified name of this class.
		return "com.ibm.cics.security.discovery.ui.editors.dialogs.DeleteProfileChooserDialog";
	}

	@Override
	protected String getInstructionsText() {
		return Messages.DeleteProfileChooserInstructions;
	}

	@Override
	protected String getGroupColumnName() {
		return Messages.ColumnHeaderProfile;
	}

	@Override
	protected String getMessageFilterLabel() {
		// The same filter label as the role dialog.
		return Messages.FilterLabel;
	}

	@Override
	protected String getMessageDeleteCheckbox() {
		return Messages.DeleteProfilesCheckboxLabel;
	}

}
