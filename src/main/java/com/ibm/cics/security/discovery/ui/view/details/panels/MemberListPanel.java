package com.ibm.cics.security.discovery.ui.view.details.panels;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.RoleOrUser;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue;
import com.ibm.cics.security.discovery.model.todo.DuplicateMemberListResourcesIssue;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.ProfileSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.details.widgets.ApplicationLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.MemberlistLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.ResourceLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.RoleLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.RoleOrUserLinkingTable;

import java.util.ArrayList;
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
 * Details panel for a memberlist profile. The widget fields are assigned only in layoutPanel, so
 * selectionUpdated needs that to have run first or it fails on null fields.
 */
public class MemberListPanel extends AbstractPanel {
	static final String COPYRIGHT = "Copyright Example Corp. 2024, 2025."; //$NON-NLS-1$

	private Text memberlistText;
	private Text descriptionText;
	private ResourceLinkingTable resourcesListTable;
	private Text resourceTypeText;
	private RoleLinkingTable rolesListTable;
	private MemberlistLinkingTable duplicateMemberListResources;
	private Text uaccText;
	private RoleOrUserLinkingTable denyListRolesOrUsersTable;
	private RoleOrUserLinkingTable uaccMatchingRolesOrUsersTable;
	private ApplicationLinkingTable applicationsListTable;

	public MemberListPanel(SecurityDiscoveryDetails detailsView, Composite parent) {
		super(detailsView, parent, 2, false);
	}

	/**
	 * Replaces the content of every field and table with data for the newly selected profile, so
	 * nothing from the previous selection stays visible.
	 */
	public void selectionUpdated(ProfileSelection selection) {
		AbstractModel model = selection.getModel();
		Profile profile = selection.getProfile();

		/* Basic details */
		memberlistText.setText(UiUtil.getProfileDisplayName(profile, false));
		resourceTypeText.setText(profile.getClassType());
		// SWT Text rejects null, so a profile without a description shows an empty field.
		String description = profile.getDescription() != null ? profile.getDescription() : ""; //$NON-NLS-1$
		descriptionText.setText(description);
		
		String uaccString = getUACCString(profile, null);
		uaccText.setText(uaccString);


		/* Resources */
		List<Resource> resources = null;
		// A discrete profile covers exactly one resource, built from its own name and class type
		// instead of being looked up in the matrix.
		if (profile.isDiscrete()) {
			// Handle discrete profiles
			resources = new ArrayList<Resource>();
			resources.add(new Resource(profile.getName(), profile.getClassType()));
		} else {
			// Handle non-discrete profiles
			resources = model.getEsmMatrix().getProfileResources(profile);
		}
		// Every resource is paired with this same profile, since the resource table takes
		// resource/profile pairs.
		List<Pair<Resource, Profile>> resourcePairs = new ArrayList<Pair<Resource, Profile>>();
		for (Resource resource : resources) {
			resourcePairs.add(new Pair<Resource, Profile>(resource, profile));
		}
		resourcesListTable.getDataProvider().replaceAll(model, resourcePairs, true);

		/* Roles/users list filter */
		List<Role> userRoles = model.getEsmMatrix().getProfileRoles(profile);
		// Copying into a HashSet drops repeated roles and does not keep the list order.
		Set<Role> otherRoles = new HashSet<Role>(userRoles);
		rolesListTable.getDataProvider().replaceAll(model, otherRoles, true);
		
		/* Duplicate Resource Memberlists */
		Collection<AbstractIssue> duplicateMemberListsResources = model.getTodoList().getIssues(AbstractIssue.IssueType.DUPLICATE_MEMBERLIST_RESOURCES_ISSUE, profile);
		// Only the profile on the other side of each issue is listed, not the selected one.
		duplicateMemberListResources.getDataProvider().replaceAll(model, extractDuplicateMemberListsFromIssues(profile, duplicateMemberListsResources) , true);

		/* DenyList roles or users list */
		Map<RoleOrUser, Access.AccessType> denyListObjects = model.getEsmMatrix().getDenyListObjects(profile, true);
		// The same query with the flag true feeds the deny list table and with false the UACC
		// matching table.
		denyListRolesOrUsersTable.getDataProvider().replaceAll(model, denyListObjects, true);
		
		/* UACC matching roles or users list */
		Map<RoleOrUser, Access.AccessType> uaccMatchingObjects = model.getEsmMatrix().getDenyListObjects(profile, false);
		uaccMatchingRolesOrUsersTable.getDataProvider().replaceAll(model, uaccMatchingObjects, true);

		/* Application filter */
		Collection<Application> applicationFilter = model.getApplicationFilter(profile);
		applicationsListTable.getDataProvider().replaceAll(model, applicationFilter, true);
	}

	@Override
	protected void layoutPanel() {
		/* Basic details */
		memberlistText = createLabelledTextField(composite, Messages.ProfilePanelProfileLabel, 1, false);
		resourceTypeText = createLabelledTextField(composite, Messages.ProfilePanelResourceTypeLabel, 1, false);
		descriptionText = createLabelledTextField(composite, Messages.ProfilePanelDescriptionLabel, 3, false);
		
		/* Resources */
		resourcesListTable = createResourceLinkingTable(this, Messages.ProfilePanelResourcesLabel);

		/* Roles list filter */
		rolesListTable = createRoleLinkingTable(this, Messages.ProfilePanelRolesLabel);
		
		/* Duplicate memberlist resources */
		duplicateMemberListResources = createMemberlistLinkingTable(this, Messages.ProfilePanelDuplicateMemberListResources);
		
		/* UACC */
		uaccText = createLabelledTextField(composite, Messages.ProfilePanelUACCLabel, 1, false);
		
		/* Roles or users list deny filter */
		denyListRolesOrUsersTable = createRoleOrUserLinkingTable(this, Messages.ProfilePanelDenyListRolesOrUsers);

		/* UACC matching role or users list */
		uaccMatchingRolesOrUsersTable = createRoleOrUserLinkingTable(this, Messages.ProfilePanelUACCMatchingRolesOrUsers);
		
		/* Application list filter */
		applicationsListTable = createApplicationLinkingTable(this, Messages.PanelLabelApplicationFilter);

		/* Redraw text fields when focus is gained/lost to prevent
		 * highlighted text from remaining highlighted after the
		 * focus is lost.
		 */
		addRedrawFocusListener();
	}

	private void addRedrawFocusListener() {
		// One listener is shared by all four fields, so focus moving in or out of any of them
		// repaints all four.
		FocusListener redrawFocusLisnener = new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				redraw();
			}

			@Override
			public void focusGained(FocusEvent e) {
				redraw();
			}

			private void redraw() {
				memberlistText.redraw();
				descriptionText.redraw();
				resourceTypeText.redraw();
				uaccText.redraw();
			}
		};

		memberlistText.addFocusListener(redrawFocusLisnener);
		descriptionText.addFocusListener(redrawFocusLisnener);
		resourceTypeText.addFocusListener(redrawFocusLisnener);
		uaccText.addFocusListener(redrawFocusLisnener);
	}

	protected String getMemberlistTextString() {
		return memberlistText.getText();
	}
	
	protected String getDescriptionTextString() {
		return descriptionText.getText();
	}

	protected String getResourceTypeTextString() {
		return resourceTypeText.getText();
	}
	
	/**
	 * Extract the duplicate memberlists that should be displayed in the duplicate memberlists resources table.
	 * The duplicate memberlist issue contains two profiles, but one is always the currently selected modelObject.
	 * The duplicate resources type displays the modelObjects other than the selected one in an issue. 
	 * @param knownMemberList the Profile in this panel
	 * @param duplicateMemberListIssues The collection of AbstractIssue that contain duplicate members lists
	 * @return Collection of Profiles that are duplicate memberlists
	 */
	private Collection<Profile> extractDuplicateMemberListsFromIssues(Profile knownMemberList, Collection<AbstractIssue> duplicateMemberListIssues) {
		// Null or empty input gives a new empty list, never null.
		Collection<Profile> memberLists = new ArrayList<Profile>();
		if (duplicateMemberListIssues == null || duplicateMemberListIssues.isEmpty()) {
			return memberLists;
		}
		
		for (AbstractIssue issue : duplicateMemberListIssues) {
			// Issues of any other type are skipped.
			if (issue instanceof DuplicateMemberListResourcesIssue) {
				DuplicateMemberListResourcesIssue duplicateMemberListIssue = (DuplicateMemberListResourcesIssue) issue;
				
				// The known memberList may be in the key (profile1) or in the stored value (profile2), or both
				// If the knownMemberList (component on this panel) is the key, return the stored value.
				// Otherwise, return the key memberlist.
				if (knownMemberList.equals(duplicateMemberListIssue.getProfile1())) {
					// If both profiles equal the known one, profile2 is added, which is the known
					// profile itself. If neither matches, profile1 is added. Repeats across issues
					// are kept, because this is a list.
					memberLists.add(duplicateMemberListIssue.getProfile2());
				} else {
					memberLists.add(duplicateMemberListIssue.getProfile1());
				}
			}
		}

		return memberLists;
	}
}
