/*
 * Shows the details of one selected role: its display name and description in text fields, plus
 * two profile trees and an application filter table, all refilled from a RoleSelection.
 * layoutPanel creates the widgets and selectionUpdated writes into them, so selectionUpdated
 * relies on layoutPanel having run first; until then the fields are null. One focus listener
 * repaints both text fields whenever either gains or loses focus. The protected getters read back
 * what the latest selectionUpdated wrote.
 */
package com.ibm.cics.security.discovery.ui.view.panels;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.RoleSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.widgets.ApplicationLinkingTable;
import com.ibm.cics.security.discovery.ui.view.widgets.MemberlistLinkableTree;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class RolePanel extends AbstractPanel {

	static final String COPYRIGHT = "PID @PID###@ Copyright Example Corp. 2024.";

	private Text roleText;
	private Text descriptionText;

	private MemberlistLinkableTree memberlistTree;
	private MemberlistLinkableTree genericProfileTree;
	private ApplicationLinkingTable applicationsListTable;

	public RolePanel(SecurityDiscoveryDetails detailsView, Composite parent) {
		super(detailsView, parent, 2, false);
	}

	/**
	 * Gives each widget fresh data for the role in the selection; the model from the same
	 * selection is handed to every data provider alongside the data.
	 */
	public void selectionUpdated(RoleSelection selection) {
		AbstractModel model = selection.getModel();
		Role role = selection.getRole();

		roleText.setText(UiUtil.getRoleDisplayName(role));

		// A null description is shown as an empty field rather than passed to setText.
		String description = (role.getDescription() != null) ? role.getDescription() : "";
		descriptionText.setText(description);

		// Both trees are filled by the same inherited builder into a new map each time. The two
		// calls differ only in the final flag: false feeds the memberlist tree and true feeds the
		// generic profile tree.
		Map<String, Collection<Pair<Profile,Access>>> typedMemberlistMap = new HashMap<String, Collection<Pair<Profile,Access>>>();
		buildProfileTreeData(model, typedMemberlistMap, role, null, false);
		memberlistTree.getDataProvider().replaceAll(model, typedMemberlistMap);

		Map<String, Collection<Pair<Profile,Access>>> typedGenericProfileMap = new HashMap<String, Collection<Pair<Profile,Access>>>();
		buildProfileTreeData(model, typedGenericProfileMap, role, null, true);
		genericProfileTree.getDataProvider().replaceAll(model, typedGenericProfileMap);

		// The model supplies the role's application filter, which replaces the table contents; the
		// trailing true is passed straight through to the provider.
		Collection<Application> applicationFilter = model.getApplicationFilter(role);
		applicationsListTable.getDataProvider().replaceAll(model, applicationFilter, true);
	}


	/* (non-Javadoc)
	 * @see com.ibm.cics.security.discovery.ui.view.panels.AbstractPanel#layoutPanel()
	 */
	@Override
	protected void layoutPanel() {
		roleText = createLabelledTextField(composite, Messages.RolePanelRoleLabel, 1, false);
		descriptionText = createLabelledTextField(composite, Messages.RolePanelDescriptionLabel, 3, false);

		memberlistTree = createMemberlistLinkableTree(this, composite, Messages.RolePanelMemberlistsLabel);
		genericProfileTree = createMemberlistLinkableTree(this, composite, Messages.RolePanelGenericProfilesLabel);
		applicationsListTable = createApplicationLinkingTable(this, Messages.PanelLabelApplicationFilter);

		super.addExpandingFiller(composite, columnCount, 1);

		addRedrawFocusListener();
	}



	private void addRedrawFocusListener() {

		// One listener instance is shared by both fields, so focus moving into or out of either
		// field repaints both of them.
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
	 * Tree.getItemCount counts only top-level items, so nested children of memberlist entries are
	 * not included in this size.
	 */
	protected int getMemberlistListTreeSize() {
		return memberlistTree.getTreeViewer().getTree().getItemCount();
	}


}
