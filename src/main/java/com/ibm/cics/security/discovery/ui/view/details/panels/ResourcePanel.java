/*
 * Shows the details of one resource under its selected profile: its name, type, description and
 * UACC text, and the profile as a link. It also shows tables of other profiles holding the
 * resource, origins, roles or users from the deny-list and UACC-matching queries, and the
 * application filter. layoutPanel must run first, since it creates every widget that
 * selectionUpdated fills. Each selectionUpdated call overwrites the fields and replaces each
 * table's whole content from the ResourceProfileSelection's model, and the protected getters read
 * back the displayed text.
 */
package com.ibm.cics.security.discovery.ui.view.details.panels;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.RoleOrUser;
import com.ibm.cics.security.discovery.ui.common.UiModelUtil;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.ResourceProfileSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.details.widgets.ApplicationLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.LinkableLabel;
import com.ibm.cics.security.discovery.ui.view.details.widgets.MemberlistLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.details.widgets.MemberlistLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.ResourceLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.RoleOrUserLinkingTable;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A panel to view the details for a resource
 * 
 * 
 * 
 */
public class ResourcePanel extends AbstractPanel {
	@SuppressWarnings("nls")
	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private Text resourceNameText;

	private Text resourceTypeText;

	private Text descriptionText;

	private Text uaccText;

	private AbstractLinkableTableRow<Profile> parentMemberlistTableRow;

	private LinkableLabel<Profile> parentMemberlistLinkableLabel;

	private MemberlistLinkingTable otherMemberlistsListTable;

	private ResourceLinkingTable originsListTable;

	private RoleOrUserLinkingTable denyListRolesOrUsersTable;

	private RoleOrUserLinkingTable uaccMatchingRolesOrUsersTable;

	private ApplicationLinkingTable applicationsListTable;

	public ResourcePanel(SecurityDiscoveryDetails detailsView, Composite parent) {
		super(detailsView, parent, 2, false);
	}

	/**
	 * Both the resource and the profile from the selection must be non-null, because each is
	 * dereferenced below.
	 */
	public void selectionUpdated(ResourceProfileSelection selection) {

		AbstractModel model = selection.getModel();

		Resource resource = selection.getResource();
		Profile profile = selection.getProfile();

		resourceNameText.setText(UiUtil.getModelObjectDisplayName(resource));
		resourceTypeText.setText(resource.getClassType());
		// A null description becomes an empty string because SWT Text.setText does not accept
		// null.
		String description = resource.getDescription() != null ? resource.getDescription() : ""; //$NON-NLS-1$
		descriptionText.setText(description);
		// The UACC text comes from the inherited getUACCString for this profile and resource pair.
		String uaccString = getUACCString(profile, resource);
		uaccText.setText(uaccString);

		parentMemberlistLinkableLabel.setModelObject(model, profile);

		List<Profile> resourceProfiles = model.getEsmMatrix().getResourceProfiles(resource);
		Set<Profile> otherMemberlists = new HashSet<>();
		// Collects every profile holding the resource except the selected one. The HashSet drops
		// repeats and keeps no order.
		for (Profile p : resourceProfiles) {
			if (!profile.equals(p))
				otherMemberlists.add(p);
		}
		otherMemberlistsListTable.getDataProvider().replaceAll(model, otherMemberlists, true);

		List<Pair<Resource, Profile>> originPairs = UiModelUtil.getOriginPairs(model, resource, profile);
		originsListTable.getDataProvider().replaceAll(model, originPairs, true);

		// The same getDenyListObjects query fills two tables: with true it feeds the deny-list
		// table, and with false the UACC-matching table. Each result maps a role or user to its
		// access type.
		Map<RoleOrUser, Access.AccessType> denyListObjects = model.getEsmMatrix().getDenyListObjects(profile, resource, true);
		denyListRolesOrUsersTable.getDataProvider().replaceAll(model, denyListObjects, true);

		Map<RoleOrUser, Access.AccessType> uaccMatchingObjects = model.getEsmMatrix().getDenyListObjects(profile, resource, false);
		uaccMatchingRolesOrUsersTable.getDataProvider().replaceAll(model, uaccMatchingObjects, true);

		Collection<Application> applicationFilter = model.getApplicationFilter(resource);
		applicationsListTable.getDataProvider().replaceAll(model, applicationFilter, true);
	}

	@Override
	protected void layoutPanel() {
		// Widgets are created in a different order from the one selectionUpdated fills them in:
		// the UACC field follows the other-memberlists table, and the origins table follows both
		// role or user tables.
		resourceNameText = createLabelledTextField(composite, Messages.ResourcePanelResourceNameLabel, 1, false);
		resourceTypeText = createLabelledTextField(composite, Messages.ResourcePanelResourceTypeLabel, 1, false);
		descriptionText = createLabelledTextField(composite, Messages.ResourcePanelDescriptionLabel, 3, false);

		// The row starts with null arguments, and setModelObject in selectionUpdated supplies the
		// profile the label links to.
		parentMemberlistTableRow = new MemberlistLinkableTableRow(null, null);
		parentMemberlistLinkableLabel = createLinkableTextField(composite, Messages.ResourcePanelProfileLabel, parentMemberlistTableRow);

		otherMemberlistsListTable = createMemberlistLinkingTable(this, Messages.ResourcePanelOtherMemberlistsLabel);

		uaccText = createLabelledTextField(composite, Messages.ResourcePanelUACCLabel, 1, false);

		denyListRolesOrUsersTable = createRoleOrUserLinkingTable(this, Messages.ResourcePanelDenyListRolesOrUsers);

		uaccMatchingRolesOrUsersTable = createRoleOrUserLinkingTable(this, Messages.ResourcePanelUACCMatchingRolesOrUsers);

		originsListTable = createResourceLinkingTable(this, Messages.ResourcePanelOrginsLabel);

		applicationsListTable = createApplicationLinkingTable(this, Messages.PanelLabelApplicationFilter);

		// Must follow the field creation above, because the listener is attached to the four text
		// fields.
		addRedrawFocusListener();
	}

	/**
	 * A single listener is shared by all four text fields, UACC included. Focus moving into or out
	 * of any of them repaints all four.
	 */
	private void addRedrawFocusListener() {
		FocusListener redrawFocusLisnener = new FocusListener() {

			public void focusLost(FocusEvent e) {
				redraw();
			}

			public void focusGained(FocusEvent e) {
				redraw();
			}

			private void redraw() {
				resourceNameText.redraw();
				resourceTypeText.redraw();
				descriptionText.redraw();
				uaccText.redraw();
			}
		};
		resourceNameText.addFocusListener(redrawFocusLisnener);
		resourceTypeText.addFocusListener(redrawFocusLisnener);
		descriptionText.addFocusListener(redrawFocusLisnener);
		uaccText.addFocusListener(redrawFocusLisnener);
	}

	/**
	 * Returns the displayed text, as set by the last selectionUpdated.
	 */
	protected String getResourceTextString() {
		return resourceNameText.getText();
	}

	/**
	 * Reads the profile link's text rather than a plain Text field.
	 */
	protected String getMemberlistTextString() {
		return parentMemberlistLinkableLabel.getText();
	}

	protected String getDescriptionTextString() {
		return descriptionText.getText();
	}

	protected String getResourceTypeTextString() {
		return resourceTypeText.getText();
	}
}
