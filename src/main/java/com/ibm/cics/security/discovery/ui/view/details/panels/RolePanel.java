/*
 * Shows the details of one role: its display name and description, two trees of profile and access
 * data, tables of roles flagged as duplicates in the model's to-do list, and the role's
 * application filter. layoutPanel creates the widgets that selectionUpdated later fills from a
 * RoleSelection, so it must run first. The duplicate tables are filled by turning each issue into
 * the role paired with the selected one.
 */
package com.ibm.cics.security.discovery.ui.view.details.panels;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue;
import com.ibm.cics.security.discovery.model.todo.DuplicateRoleAccessesIssue;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.RoleSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.details.widgets.ApplicationLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.MemberlistLinkableTree;
import com.ibm.cics.security.discovery.ui.view.details.widgets.RoleLinkingTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A panel to view the details for a role
 * 
 * 
 * 
 */
public class RolePanel extends AbstractPanel {
	@SuppressWarnings("nls")
	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private Text roleText;

	private Text descriptionText;

	private MemberlistLinkableTree memberlistTree;

	private MemberlistLinkableTree genericProfileTree;
	
	private RoleLinkingTable duplicateRoleUsers;
	
	private RoleLinkingTable duplicateRoleAccesses;
	
	private ApplicationLinkingTable applicationsListTable;

	public RolePanel(SecurityDiscoveryDetails detailsView, Composite parent) {
		super(detailsView, parent, 2, false);
	}

	/**
	 * Expects a non-null role. Each call rebuilds both trees and replaces each table's contents.
	 */
	public void selectionUpdated(RoleSelection selection) {

		AbstractModel model = selection.getModel();

		Role role = selection.getRole();

		roleText.setText(UiUtil.getRoleDisplayName(role));
		String description = role.getDescription() != null ? role.getDescription() : ""; //$NON-NLS-1$
		descriptionText.setText(description);

		Map<String, Collection<Pair<Profile, Access>>> typedMemberlistMap = new HashMap<String, Collection<Pair<Profile, Access>>>();
		// Each tree gets its own fresh map from the inherited buildProfileTreeData. The last
		// argument is false for the memberlist tree and true for the generic profile tree, and the
		// fourth is passed as null in both calls.
		buildProfileTreeData(model, typedMemberlistMap, role, null, false);
		memberlistTree.getDataProvider().replaceAll(model, typedMemberlistMap);

		Map<String, Collection<Pair<Profile, Access>>> typedGenericProfileMap = new HashMap<String, Collection<Pair<Profile, Access>>>();
		buildProfileTreeData(model, typedGenericProfileMap, role, null, true);
		genericProfileTree.getDataProvider().replaceAll(model, typedGenericProfileMap);

		// Both issue lookups are scoped to this role. The two issue types fill separate tables
		// through the same extraction helper.
		Collection<AbstractIssue> duplicateRolesUser = model.getTodoList().getIssues(AbstractIssue.IssueType.DUPLICATE_ROLE_USERS_ISSUE, role);
		duplicateRoleUsers.getDataProvider().replaceAll(model,
				extractDuplicateRolesFromIssues(role, duplicateRolesUser), true);

		Collection<AbstractIssue> duplicateRolesAccesses = model.getTodoList().getIssues(AbstractIssue.IssueType.DUPLICATE_ROLE_ISSUE, role);
		duplicateRoleAccesses.getDataProvider().replaceAll(model, extractDuplicateRolesFromIssues(role, duplicateRolesAccesses), true);
		
		Collection<Application> applicationFilter = model.getApplicationFilter(role);
		applicationsListTable.getDataProvider().replaceAll(model, applicationFilter, true);
	}

	/**
	 * The two trees are built with both the panel and composite, unlike the tables, which take
	 * only the panel.
	 */
	@Override
	protected void layoutPanel() {
		roleText = createLabelledTextField(composite, Messages.RolePanelRoleLabel, 1, false);
		descriptionText = createLabelledTextField(composite, Messages.RolePanelDescriptionLabel, 3, false);

		memberlistTree = createMemberlistLinkableTree(this, composite, Messages.RolePanelMemberlistsLabel);
		genericProfileTree = createMemberlistLinkableTree(this, composite, Messages.RolePanelGenericProfilesLabel);
		
		duplicateRoleUsers = createRoleLinkingTable(this, Messages.RolePanelDuplicateRoleUsers);
		
		duplicateRoleAccesses = createRoleLinkingTable(this, Messages.RolePanelDuplicateRoleAccesses);
		
		applicationsListTable = createApplicationLinkingTable(this, Messages.PanelLabelApplicationFilter);

		addRedrawFocusListener();
	}

	/**
	 * A shared listener: focus moving into or out of either text field repaints both.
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
				roleText.redraw();
				descriptionText.redraw();
			}
		};
		roleText.addFocusListener(redrawFocusLisnener);
		descriptionText.addFocusListener(redrawFocusLisnener);
	}

	protected String getRoleTextString() {
		return roleText.getText();
	}

	protected String getDescriptionTextString() {
		return descriptionText.getText();
	}

	/**
	 * SWT Tree.getItemCount counts only top-level items, so nested entries are not included.
	 */
	protected int getMemberlistListTreeSize() {
		return memberlistTree.getTreeViewer().getTree().getItemCount();
	}
	
	/**
	 * Returns the partner role from each DuplicateRoleAccessesIssue, skipping issues of any other
	 * class; a null or empty input gives an empty list. For an issue pairing R1 and R2, knownRole
	 * R1 yields R2 and knownRole R2 yields R1, while a knownRole matching neither yields R1. The
	 * result is an ArrayList, so a role named by two issues appears twice.
	 */
	private Collection<Role> extractDuplicateRolesFromIssues(Role knownRole, Collection<AbstractIssue> duplicateRoleIssues) {
		Collection<Role> roles = new ArrayList<Role>();
		if (duplicateRoleIssues == null || duplicateRoleIssues.isEmpty())
			return roles;
		for (AbstractIssue issue : duplicateRoleIssues) {
			if (issue instanceof DuplicateRoleAccessesIssue) {
				DuplicateRoleAccessesIssue duplicateRoleIssue = (DuplicateRoleAccessesIssue) issue;
				if (knownRole.equals(duplicateRoleIssue.getRole1())) {
					roles.add(duplicateRoleIssue.getRole2());
				} else {
					roles.add(duplicateRoleIssue.getRole1());
				}
			}
		}
		return roles;
	}
}
