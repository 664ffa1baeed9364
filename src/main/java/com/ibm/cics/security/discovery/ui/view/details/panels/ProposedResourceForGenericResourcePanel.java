/*
 * Shows the details of a resource that maps to a generic resource, along with the other model
 * objects linked to it. layoutPanel creates every widget and stores it in a field, and
 * selectionUpdated dereferences those fields, so it only works after layoutPanel has run. Each
 * selectionUpdated call reads the model, resource and profile from a ResourceProfileSelection,
 * sets the text fields and linkable labels, and replaces the whole content of each linking table.
 * The protected getters read back what is currently displayed.
 */
package com.ibm.cics.security.discovery.ui.view.details.panels;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.common.UiModelUtil;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.ResourceProfileSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkableTableRowTwoObject;
import com.ibm.cics.security.discovery.ui.view.details.widgets.ApplicationLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.LinkableLabel;
import com.ibm.cics.security.discovery.ui.view.details.widgets.LinkableLabelTwoObject;
import com.ibm.cics.security.discovery.ui.view.details.widgets.MemberlistLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.details.widgets.MemberlistLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.ResourceLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.details.widgets.ResourceLinkingTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A panel to view the details for a proposed resource where there is a mapping to a Generic Resource
 * 
 * 
 * 
 */
public class ProposedResourceForGenericResourcePanel extends AbstractPanel {
	@SuppressWarnings("nls")
	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private Text resourceNameText;

	private Text resourceTypeText;

	private Text descriptionText;

	private AbstractLinkableTableRowTwoObject<Profile, Resource> genericResourceTableRow;

	private LinkableLabelTwoObject<Profile, Resource> genericResourceLinkableLabel;

	private ResourceLinkingTable proposedResourcesListTable;

	private AbstractLinkableTableRow<Profile> parentMemberlistTableRow;

	private LinkableLabel<Profile> parentMemberlistLinkableLabel;

	private MemberlistLinkingTable otherMemberlistsListTable;

	private ResourceLinkingTable originsListTable;

	private ApplicationLinkingTable applicationsListTable;

	public ProposedResourceForGenericResourcePanel(SecurityDiscoveryDetails detailsView, Composite parent) {
		super(detailsView, parent, 2, false);
	}

	/**
	 * Expects the selection to carry a non-null resource and profile, since both are dereferenced
	 * below. Every table is refilled with replaceAll, so nothing from the previous selection
	 * remains.
	 */
	public void selectionUpdated(ResourceProfileSelection selection) {

		AbstractModel model = selection.getModel();

		Resource proposedResource = selection.getResource();
		Profile profile = selection.getProfile();

		resourceNameText.setText(UiUtil.getModelObjectDisplayName(proposedResource));
		resourceTypeText.setText(proposedResource.getClassType());
		// SWT Text.setText rejects null, so a missing description is shown as an empty field.
		String description = proposedResource.getDescription() != null ? proposedResource.getDescription() : ""; //$NON-NLS-1$
		descriptionText.setText(description);

		Resource mappedGenericResource = proposedResource.getMappedGenericResource();
		genericResourceLinkableLabel.setModelObject(model, mappedGenericResource, profile);

		List<Pair<Resource, Profile>> resourcePairs = new ArrayList<Pair<Resource, Profile>>();
		// Indexes into resources and profiles in step, so position i in one list is taken to
		// belong with position i in the other.
		List<Resource> resources = model.getEsmMatrix().getResources();
		List<Profile> profiles = model.getEsmMatrix().getProfiles();
		for (int i = 0; i < resources.size(); i++) {
			Resource resource = resources.get(i);
			Resource mapped = resource.getMappedGenericResource();
			// Keeps only other resources mapped to the same generic resource, and excludes the
			// selected one. If the selected resource has no mapping, mappedGenericResource is
			// null, no non-null mapping can equal it, and the table ends up empty. Example:
			// resources [A, B, C] with profiles [P1, P2, P3], A selected, and A and C both mapped
			// to G, gives the single pair (C, P3).
			if (mapped != null && mapped.equals(mappedGenericResource) && ! resource.equals(proposedResource)) {
				resourcePairs.add(new Pair<Resource, Profile>(resource, profiles.get(i)));
			}
		}
		proposedResourcesListTable.getDataProvider().replaceAll(model, resourcePairs, true);

		parentMemberlistLinkableLabel.setModelObject(model, profile);
		List<Profile> resourceProfiles = model.getEsmMatrix().getResourceProfiles(proposedResource);
		Set<Profile> otherMemberlists = new HashSet<>();
		// Collects the profiles holding this resource other than the selected one. The HashSet
		// removes repeats, so each profile appears once and in no set order.
		for (Profile p : resourceProfiles) {
			if (!profile.equals(p))
				otherMemberlists.add(p);
		}
		otherMemberlistsListTable.getDataProvider().replaceAll(model, otherMemberlists, true);

		List<Pair<Resource, Profile>> originPairs = UiModelUtil.getOriginPairs(model, proposedResource, profile);
		originsListTable.getDataProvider().replaceAll(model, originPairs, true);

		Collection<Application> applicationFilter = model.getApplicationFilter(proposedResource);
		applicationsListTable.getDataProvider().replaceAll(model, applicationFilter, true);
	}

	@Override
	protected void layoutPanel() {
		// Each field is stored so that selectionUpdated and the getters can reach it later.
		resourceNameText = createLabelledTextField(composite, Messages.ProposedResourcePanelProposedResourceNameLabel, 1, false);
		resourceTypeText = createLabelledTextField(composite, Messages.ProposedResourcePanelResourceTypeLabel, 1, false);
		descriptionText = createLabelledTextField(composite, Messages.ProposedResourcePanelDescriptionLabel, 3, false);

		// The row is built with all-null arguments and is only handed to the label. The label gets
		// its model objects later from setModelObject in selectionUpdated.
		genericResourceTableRow = new ResourceLinkableTableRow(null, null, null);
		genericResourceLinkableLabel = createTwoObjectLinkableTextField(composite, Messages.ProposedResourcePanelGenericResourceLabel,
				genericResourceTableRow);

		// Tables are created through the panel itself, while text fields and labels go into
		// composite.
		proposedResourcesListTable = createResourceLinkingTable(this, Messages.ProposedResourcePanelProposedResourcesLabel);

		parentMemberlistTableRow = new MemberlistLinkableTableRow(null, null);
		parentMemberlistLinkableLabel = createLinkableTextField(composite, Messages.ProposedResourcePanelProfileLabel,
				parentMemberlistTableRow);

		otherMemberlistsListTable = createMemberlistLinkingTable(this, Messages.ProposedResourcePanelOtherMemberlistsLabel);

		originsListTable = createResourceLinkingTable(this, Messages.ProposedResourcePanelOrginsLabel);

		applicationsListTable = createApplicationLinkingTable(this, Messages.PanelLabelApplicationFilter);

		// Registered last because the listener refers to the three text fields, which must already
		// exist.
		addRedrawFocusListener();
	}

	/**
	 * One listener instance is shared by all three text fields. A focus gain or loss in any of
	 * them repaints all three, not just the field whose focus changed.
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
			}
		};
		resourceNameText.addFocusListener(redrawFocusLisnener);
		resourceTypeText.addFocusListener(redrawFocusLisnener);
		descriptionText.addFocusListener(redrawFocusLisnener);
	}

	/**
	 * Returns the name exactly as displayed, that is, the display name set by the last
	 * selectionUpdated.
	 */
	protected String getResourceTextString() {
		return resourceNameText.getText();
	}

	protected String getMemberlistTextString() {
		return parentMemberlistLinkableLabel.getText();
	}

	protected String getDescriptionTextString() {
		return descriptionText.getText();
	}

	protected String getResourceTypeTextString() {
		return resourceTypeText.getText();
	}

	/**
	 * Counts the rows now held by the sibling table's data provider. After selectionUpdated this
	 * equals the number of pairs found by its loop.
	 */
	protected int getProposedResourcesCount() {
		return proposedResourcesListTable.getDataProvider().getRows().length;
	}

	/**
	 * Reads the linked generic resource's text as the label shows it.
	 */
	protected String getGenericResourceTextString() {
		return genericResourceLinkableLabel.getText();
	}

}
