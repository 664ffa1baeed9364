package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.Fit;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.text.MessageFormat;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;

/**
 * Chooser for picking the one profile to merge with selectedProfile. The base gets no resource, so
 * no fit columns or resource text apply.
 */
public class MergeProfilesDialog extends ProfileChooserDialog {
	
	static final String COPYRIGHT =
			"PID @PID###@ " //$NON-NLS-1$
			+ "Copyright IBM Corp. 2023, 2024."; //$NON-NLS-1$

	// Do not allow multiple selection
	private static final boolean multiSelect = false;
	private static final FitColumnsDisplay showFitColumns = FitColumnsDisplay.NO_FIT_COLUMNS;
	
	private final Profile selectedProfile;
	
	/**
	 * Constructs a ProfileChooserDialog for choosing a profile to merge with the selected profile.
	 * 
	 * @param parent the parent shell
	 * @param tableActions table actions
	 * @param profileFitMap map of the profiles and the fit between the profile and the selectedProfile
	 * @param selectedProfile the profile to merge
	 */
	public MergeProfilesDialog(Shell parent, TableActions tableActions, Map<Profile, Fit> profileFitMap, Profile selectedProfile) {
		// The resource is null and the final false hides the create button. The merge dialogs
		// never create a new profile.
		super(parent, tableActions, multiSelect, profileFitMap, null, showFitColumns, false);
		this.selectedProfile = selectedProfile;
		setTitle(Messages.MergeProfileSelectionDialogTitle);
		// selectedProfile must be non-null, because its name is read here in the constructor.
		setHelpTextMessage(MessageFormat.format(Messages.MergeProfileSelectionDialogMessage, 
				selectedProfile.getName()));
	}

	@Override
	protected String getHelpID() {
		return "com.ibm.cics.security.discovery.ui.editors.dialogs.MergeProfilesDialog"; //$NON-NLS-1$
	}
	
	@Override
	protected String getMessageSelectedItemTitle() {
		// null means merges supply no title for the selected item.
		return null;
	}

	/**
	 * Return the text to display the selected profile name without permissions.
	 * 
	 * @return the name of the group
	 */
	@Override
	protected String getItemNameMessage(int permissions) {
		// Permissions parameter not used in this context
		String profileName = selectedProfile.getName();
		// This override is required. The inherited version calls resource.getName(), and resource
		// is null for merges. The permissions count is ignored.
		return MessageFormat.format(Messages.MergeProfileName, new Object[] { profileName });
	}

	@Override
	protected boolean isNoSelectionAllowed() {
		return false;
	}
	
}
