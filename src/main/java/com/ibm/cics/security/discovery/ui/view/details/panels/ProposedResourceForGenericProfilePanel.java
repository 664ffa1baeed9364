/*
 * Shows a proposed resource selected together with a profile. The panel lists the resource's name,
 * type and description, the generic profile it maps to, and the other resources mapped to that
 * same generic profile. It also shows the parent memberlist, the other memberlists holding the
 * resource, the origins of the resource and the application filter. layoutPanel builds the text
 * fields, the linkable labels and the tables. selectionUpdated then reads from the selection and
 * the model's ESM matrix and replaces each table's data wholesale, so it relies on layout having
 * run. A shared focus listener redraws the three plain text fields.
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
import com.ibm.cics.security.discovery.ui.view.details.widgets.ApplicationLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.LinkableLabel;
import com.ibm.cics.security.discovery.ui.view.details.widgets.MemberlistLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.details.widgets.MemberlistLinkingTable;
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

public class ProposedResourceForGenericProfilePanel extends AbstractPanel {
	static final String COPYRIGHT = "Copyright Example Corp. 2024, 2025."; //$NON-NLS-1$

	private Text resourceNameText;
	private Text resourceTypeText;
	private Text descriptionText;
	/**
	 * Built with null arguments in layoutPanel and passed to createLinkableTextField for the
	 * generic profile label. This class does not touch it again.
	 */
	private AbstractLinkableTableRow<Profile> genericResourceTableRow;
	private LinkableLabel<Profile> genericProfileLinkableLabel;
	private ResourceLinkingTable proposedResourcesListTable;
	/**
	 * Row handed to the parent memberlist label in the same way as the generic profile row.
	 */
	private AbstractLinkableTableRow<Profile> parentMemberlistTableRow;
	private LinkableLabel<Profile> parentMemberlistLinkableLabel;
	private MemberlistLinkingTable otherMemberlistsListTable;
	private ResourceLinkingTable originsListTable;
	private ApplicationLinkingTable applicationsListTable;

	public ProposedResourceForGenericProfilePanel(SecurityDiscoveryDetails detailsView, Composite parent) {
		super(detailsView, parent, 2, false);
	}

	public void selectionUpdated(ResourceProfileSelection selection) {
		AbstractModel model = selection.getModel();

		Resource proposedResource = selection.getResource();
		Profile profile = selection.getProfile();
	
		/* Basic details */
		resourceNameText.setText(UiUtil.getModelObjectDisplayName(proposedResource));
		resourceTypeText.setText(proposedResource.getClassType());
		// A null description becomes an empty string because SWT Text rejects null text.
		String description = proposedResource.getDescription() != null ? proposedResource.getDescription() : ""; //$NON-NLS-1$
		descriptionText.setText(description);

		/* Generic profile */
		Profile mappedGenericProfile = proposedResource.getMappedGenericProfile();
		genericProfileLinkableLabel.setModelObject(model, mappedGenericProfile);

		/* Proposed resources */
		// Filtered based on mapped generic profile
		List<Pair<Resource, Profile>> resourcePairs = new ArrayList<Pair<Resource, Profile>>();
		// The two lists are read as parallel arrays: the resource at index i is paired with the
		// profile at the same index. The profiles list therefore needs an entry for every index of
		// resources.
		List<Resource> resources = model.getEsmMatrix().getResources();
		List<Profile> profiles = model.getEsmMatrix().getProfiles();
		for (int i = 0; i < resources.size(); i++) {
			Resource resource = resources.get(i);
			Profile mapped = resource.getMappedGenericProfile();
			// Suppose the proposed resource R1 maps to generic profile G, R2 and R3 also map to G,
			// and R4 maps to H. The table then gets R2 and R3, each paired with its same-index
			// profile, while R1 is left out as the selection itself. If R1 has no mapped profile,
			// nothing matches, because equals(null) is false.
			if (mapped != null && mapped.equals(mappedGenericProfile) && !resource.equals(proposedResource)) {
				resourcePairs.add(new Pair<Resource, Profile>(resource, profiles.get(i)));
			}
		}
		proposedResourcesListTable.getDataProvider().replaceAll(model, resourcePairs, true);

		/* Parent memberlist */
		parentMemberlistLinkableLabel.setModelObject(model, profile);

		/* Other memberlists */
		// Pick up profiles attached to resource, filter out the currently known profile
		List<Profile> resourceProfiles = model.getEsmMatrix().getResourceProfiles(proposedResource);
		// A HashSet drops repeats when a profile appears more than once in resourceProfiles.
		// Display order therefore does not follow the matrix order.
		Set<Profile> otherMemberlists = new HashSet<Profile>();
		for (Profile p : resourceProfiles) {
			// The parent memberlist is left out here because it already has its own label above
			// this table.
			if (!profile.equals(p)) otherMemberlists.add(p);
		}
		otherMemberlistsListTable.getDataProvider().replaceAll(model, otherMemberlists, true);
		
		/* Origins */
		List<Pair<Resource, Profile>> originPairs = UiModelUtil.getOriginPairs(model, proposedResource, profile);
		originsListTable.getDataProvider().replaceAll(model, originPairs, true);
		
		/* Application filter */
		Collection<Application> applicationFilter = model.getApplicationFilter(proposedResource);
		applicationsListTable.getDataProvider().replaceAll(model, applicationFilter, true);
	}

	@Override
	protected void layoutPanel() {
		resourceNameText = createLabelledTextField(composite, Messages.ProposedResourcePanelProposedResourceNameLabel, 1, false);
		resourceTypeText = createLabelledTextField(composite, Messages.ProposedResourcePanelResourceTypeLabel, 1, false);
		descriptionText = createLabelledTextField(composite, Messages.ProposedResourcePanelDescriptionLabel, 3, false);

		// A new row is created for each label, so the two linkable labels never share a row
		// object.
		genericResourceTableRow = new MemberlistLinkableTableRow(null, null);
		genericProfileLinkableLabel = createLinkableTextField(composite, Messages.ProposedResourcePanelGenericProfileLabel, genericResourceTableRow);

		proposedResourcesListTable = createResourceLinkingTable(this, Messages.ProposedResourcePanelProposedResourcesLabel);

		parentMemberlistTableRow = new MemberlistLinkableTableRow(null, null);
		parentMemberlistLinkableLabel = createLinkableTextField(composite, Messages.ProposedResourcePanelProfileLabel, parentMemberlistTableRow);
		otherMemberlistsListTable = createMemberlistLinkingTable(this, Messages.ProposedResourcePanelOtherMemberlistsLabel);
		originsListTable = createResourceLinkingTable(this, Messages.ProposedResourcePanelOrginsLabel);
		applicationsListTable = createApplicationLinkingTable(this, Messages.PanelLabelApplicationFilter);

		
		/* Redraw text fields when focus is gained/lost to prevent
		 * highlighted text from remaining highlighted after the
		 * focus is lost.
		 */
		addRedrawFocusListener();
	}

	/**
	 * Only the three plain Text fields get the listener. The linkable labels and the tables are
	 * not redrawn by it.
	 */
	private void addRedrawFocusListener() {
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
				resourceNameText.redraw();
				resourceTypeText.redraw();
				descriptionText.redraw();
			}
		};

		resourceNameText.addFocusListener(redrawFocusLisnener);
		resourceTypeText.addFocusListener(redrawFocusLisnener);
		descriptionText.addFocusListener(redrawFocusLisnener);
	}

	protected String getResourceTextString() {
		return resourceNameText.getText();
	}

	/**
	 * Reads the parent memberlist label rather than a Text field, so it returns whatever that
	 * label shows for the profile set in selectionUpdated.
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

	/**
	 * Counts the rows currently in the proposed resources table, which is the number of other
	 * resources sharing the generic profile; in the R1 example it returns 2.
	 */
	protected int getProposedResourcesCount() {
		return proposedResourcesListTable.getDataProvider().getRows().length;
	}

	protected String getGenericProfileTextString() {
		return genericProfileLinkableLabel.getText();
	}
}
