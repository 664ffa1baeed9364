/*
 * Shows one application filter: its name, owner and description in read-only text fields, its
 * origin transactions paired with their memberlists, its roles, and a tree of its memberlists
 * grouped by class type. The superclass constructor calls layoutPanel, which builds the widgets.
 * selectionUpdated fills them from a selection, so it must only run after construction. The
 * protected getters read back field text and row counts.
 */
package com.ibm.cics.security.discovery.ui.view.details.panels;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.common.UiModelUtil;
import com.ibm.cics.security.discovery.ui.selection.ApplicationFilterSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.details.widgets.MemberlistLinkableTree;
import com.ibm.cics.security.discovery.ui.view.details.widgets.ResourceLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.RoleLinkingTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ApplicationFilterPanel extends AbstractPanel {

	final static String COPYRIGHT = "Copyright Example Corp. 2024, 2025.";

	/** Application name, read-only */
	private Text applicationNameText;

	/**
	 * These widget fields have no initializers on purpose. They are assigned in layoutPanel while
	 * the superclass constructor runs, and any initializer, even = null, would run afterwards and
	 * wipe them.
	 */
	private Text ownerText;

	// multiline
	private Text descriptionText;

	private ResourceLinkingTable originTransactionsListTable;

	private RoleLinkingTable rolesListTable;

	private MemberlistLinkableTree memberlistTree;

	/**
	 * Create an instance of an application panel with the given parent.
	 * 
	 * @param detailsView
	 *            the view that contains this panel
	 * @param parent
	 *            the parent composite
	 */
	public ApplicationFilterPanel(SecurityDiscoveryDetails detailsView, Composite parent) {
		// 2 columns
		// main composite is not supposed to have equal-size columns
		super(detailsView, parent, 2, false);
	}

	public void selectionUpdated(ApplicationFilterSelection selection) {
		AbstractModel model = selection.getModel();
		Application applicationFilter = selection.getApplicationFilter();
		applicationNameText.setText(applicationFilter.getName());

		// A null owner or description becomes an empty string, because SWT Text rejects null text.
		String owner = applicationFilter.getOwner() != null ? applicationFilter.getOwner() : "";
		ownerText.setText(owner);

		String description = applicationFilter.getDescription() != null ? applicationFilter.getDescription() : "";
		descriptionText.setText(description);
		
		List<Resource> origins = applicationFilter.getOrigins();
		List<Pair<Resource, Profile>> pairs = new ArrayList<Pair<Resource, Profile>>();
		// Each origin transaction is paired with the memberlist found for it, so that a row can
		// link to both.
		for (Resource origin : origins) {
			Profile memberlist = UiModelUtil.getMemberlistForTransaction(model, origin);
			pairs.add(new Pair<Resource, Profile>(origin, memberlist));
		}
		originTransactionsListTable.getDataProvider().replaceAll(model, pairs, true);

		Set<Role> applicationRoles = applicationFilter.getApplicationRoles();
		rolesListTable.getDataProvider().replaceAll(model, applicationRoles, true);

		Collection<Profile> selectedMemberlists = applicationFilter.getApplicationMemberlists();
		// One map is shared by all roles, so each class-type key gathers pairs from every role of
		// the application.
		Map<String, Collection<Pair<Profile, Access>>> typedMemberlistMap = new HashMap<String, Collection<Pair<Profile, Access>>>();
		for (Role role : applicationRoles) { 
			// The selected memberlists limit the tree to this application's profiles. Passing
			// false drops generic profiles, which leaves memberlists, dummy memberlists and
			// discrete profiles, where the last two carry a null Access. For an individual role,
			// the profiles of every individual role are considered.
			buildProfileTreeData(model, typedMemberlistMap, role, selectedMemberlists, false);
		}
		memberlistTree.getDataProvider().replaceAll(model, typedMemberlistMap);
	}

	@Override
	protected void layoutPanel() {
		// The order of these calls sets the grid placement. Each helper adds a label and then its
		// widget, so on the two-column grid each pair takes one row. The description is three
		// lines high and wraps.
		applicationNameText = createLabelledTextField(composite,
				Messages.ApplicationPanelApplicationNameLabel,
				1, false);
		ownerText = createLabelledTextField(composite,
				Messages.ApplicationPanelOwnerLabel, 
				1, false);
		descriptionText = createLabelledTextField(composite,
				Messages.ApplicationPanelDescriptionLabel, 3, false);
		originTransactionsListTable = createResourceLinkingTable(this,
				Messages.ApplicationPanelOriginTransactionsLabel);
		rolesListTable = createRoleLinkingTable(this,
				Messages.ApplicationPanelRolesLabel);

		memberlistTree = createMemberlistLinkableTree(this,
				composite,
				Messages.RolePanelMemberlistsLabel);

		// This must come last, because the listener needs ownerText and descriptionText to exist.
		addRedrawFocusListener();
	}

	/**
	 * Listen to focus-gained or focus-lost events and redraw the owner and description text fields
	 */
	private void addRedrawFocusListener() {
		// One listener is shared by both fields, so a focus change in either one repaints both.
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
				ownerText.redraw();
				descriptionText.redraw();
			}

		};

		ownerText.addFocusListener(redrawFocusLisnener);
		descriptionText.addFocusListener(redrawFocusLisnener);
	}

	protected String getApplicationNameTextString() {
		return applicationNameText.getText();
	}

	protected String getOwnerTextString() {
		return ownerText.getText();
	}

	protected String getDescriptionTextString() {
		return descriptionText.getText();
	}

	protected int getOriginTransactionsListTableSize() {
		// This counts the rows now in the underlying SWT table.
		return originTransactionsListTable.getTableViewer().getTable().getItemCount();
	}

	protected int getRolesListTableSize() {
		return rolesListTable.getTableViewer().getTable().getItemCount();
	}

	protected int getMemberlistListTreeSize() {
		// For an SWT Tree, getItemCount counts only top-level items, which are the class-type
		// groups here, not the memberlists under them.
		return memberlistTree.getTreeViewer().getTree().getItemCount();
	}

}
