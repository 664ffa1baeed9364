package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.Fit;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.text.MessageFormat;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;

/**
 * A modal dialog that allows the user to locate and select a profile.
 */
public abstract class ProfileChooserDialog extends AbstractChooserDialog<Profile, Resource> {
	
	static final String COPYRIGHT =
			"Licensed Materials - Property of IBM 5655-Y04 " //$NON-NLS-1$
			+ "(c) Copyright IBM Corp. 2023 All Rights Reserved. " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted " //$NON-NLS-1$
			+ "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Held here for getItemNameMessage. Merge dialogs pass null, so they must override that
	 * method.
	 */
	private final Resource resource;
	
	/**
	 * Constructs a ProfileChooserDialog with the create button shown.
	 * 
	 * @param parent the parent shell
	 * @param tableActions table actions
	 * @param multiSelect true if multiple selection ("checkboxes" style) is enabled, false otherwise 
	 * @param profileFitMap map of the profiles and the fit with the resource 
	 * @param resource the resource
	 * @param showFitColumns indicates which fit columns should be displayed
	 */
	public ProfileChooserDialog(Shell parent, TableActions tableActions, boolean multiSelect, Map<Profile, Fit> profileFitMap, Resource resource, FitColumnsDisplay showFitColumns) {
		// This form always shows the create button. Use the seven-argument form to hide it.
		super(parent, tableActions, multiSelect, profileFitMap, resource, showFitColumns, true);
		this.resource = resource;
	}
	
	/**
	 * Constructs a ProfileChooserDialog.
	 * 
	 * @param parent the parent shell
	 * @param tableActions table actions
	 * @param multiSelect true if multiple selection ("checkboxes" style) is enabled, false otherwise 
	 * @param profileFitMap map of the profiles and the fit with the resource 
	 * @param resource the resource
	 * @param showFitColumns indicates which fit columns should be displayed
	 * @param showCreateButton true if the create button should be shown for the ability to create new group
	 */
	public ProfileChooserDialog(Shell parent, TableActions tableActions, boolean multiSelect, Map<Profile, Fit> profileFitMap, Resource resource, FitColumnsDisplay showFitColumns, boolean showCreateButton) {
		super(parent, tableActions, multiSelect, profileFitMap, resource, showFitColumns, showCreateButton);
		this.resource = resource;
	}

	@Override
	protected String getGroupColumnName() {
		return Messages.ColumnHeaderProfile;
	}

	@Override
	protected String getGroupPermissionsName() {
		return Messages.ColumnHeaderProfilePermissions;
	}

	@Override
	protected String getMessageCreateGroupAction() {
		return Messages.CreateProfileAction;
	}

	@Override
	protected String getMessageFilterLabel() {
		return Messages.FilterLabel;
	}

	/**
	 * Return the text to display the resource name with the number of permissions specified.
	 * 
	 * @param permissions number of permissions currently assigned to the resource
	 * @return the name of the resource and the number of permissions currently assigned to it
	 */
	@Override
	protected String getItemNameMessage(int permissions) {
		String resourceName = resource.getName();
		// 0 and 1 get their own messages for singular and plural wording. Any other value,
		// negatives included, uses the plural form.
		switch (permissions) { 
		case 0:
			return MessageFormat.format(Messages.ResourceNameNoPermissions, new Object[] { resourceName });
		case 1:
			return MessageFormat.format(Messages.ResourceNameAndPermission, new Object[] { resourceName });
		default:
			// MessageFormat formats the Integer with the locale's number format. For example, 1234
			// shows as "1,234" in an English locale.
			return MessageFormat.format(Messages.ResourceNameAndPermissions, new Object[] { resourceName, permissions });
		}
	}

	@Override
	protected void createGrouping() {
		TableActions tableActions = getTableActions();
		// createMList may return null, and then nothing is added to the table.
		Profile profile = tableActions.createMList();
		if (profile != null) {
			Fit fit = null;
			Resource item = getItem();
			// With no item there is nothing to fit against. The new profile is still added, with a
			// null fit.
			if (item != null) {
				fit = tableActions.getModel().getFit(profile, item);
			}
			addGrouping(profile, fit);
		}		
	}
}
