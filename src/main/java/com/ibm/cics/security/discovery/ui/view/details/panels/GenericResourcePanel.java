/*
 * Shows a generic resource chosen under a profile: its name, type, description and UACC, a link to
 * that profile, the other profiles matching the resource, deny-list and UACC-matching roles or
 * users, and its application filter. layoutPanel creates the widgets once, and selectionUpdated
 * rewrites every text field, the profile link and the rows of all four tables from a
 * ResourceProfileSelection. A shared focus listener repaints the four text fields together.
 */
package com.ibm.cics.security.discovery.ui.view.details.panels;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.RoleOrUser;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.ResourceProfileSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.details.widgets.ApplicationLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.LinkableLabel;
import com.ibm.cics.security.discovery.ui.view.details.widgets.MemberlistLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.details.widgets.MemberlistLinkingTable;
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

public class GenericResourcePanel extends AbstractPanel {
    static final String COPYRIGHT = "Copyright Example Corp. 2024, 2025.";

    private Text resourceNameText;
    private Text resourceTypeText;
    private Text descriptionText;
    private Text uaccText;
    /**
     * The row is created with null arguments and only sets the kind of link; the label gets the
     * selected profile in selectionUpdated.
     */
    private AbstractLinkableTableRow<Profile> parentMemberlistTableRow;    
    private LinkableLabel<Profile> parentMemberlistLinkableLabel;
    /**
     * Lists the resource's profiles other than the selected one.
     */
    private MemberlistLinkingTable otherMemberlistsListTable;
    
    private RoleOrUserLinkingTable denyListRolesOrUsersTable;
    private RoleOrUserLinkingTable uaccMatchingRolesOrUsersTable;
    private ApplicationLinkingTable applicationsListTable;

    public GenericResourcePanel(SecurityDiscoveryDetails detailsView, Composite composite) {
        super(detailsView, composite, 2, false);
    }

    /**
     * The selection must carry both a resource and a profile, because both are dereferenced
     * without a check.
     */
    public void selectionUpdated(ResourceProfileSelection aSelection) {
        AbstractModel model = aSelection.getModel();

        Resource genericResource = aSelection.getResource();
        Profile profile = aSelection.getProfile();
        // The name goes through UiUtil's display-name helper, while the type and description are
        // read straight from the resource, with a null description becoming empty.
        resourceNameText.setText(UiUtil.getModelObjectDisplayName(genericResource));
        resourceTypeText.setText(genericResource.getClassType());
        String description = genericResource.getDescription() != null ? genericResource.getDescription() : ""; //$NON-NLS-1$
        descriptionText.setText(description);
        // UACC is worked out from the profile alone with a null resource, whereas the deny lists
        // below do take the resource.
        String uaccString = getUACCString(profile, null);
        uaccText.setText(uaccString);
        parentMemberlistLinkableLabel.setModelObject(model, profile);
        // Profiles are compared with equals against the selected one and collected into a set. If
        // the matrix returns A, B and B and A is selected, the table shows just B.
        List<Profile> resourceProfiles = model.getEsmMatrix().getResourceProfiles(genericResource);
        Set<Profile> otherMemberlists = new HashSet<Profile>();
        for (Profile p : resourceProfiles) {
            if (!profile.equals(p)) {
                otherMemberlists.add(p);
            }
        }
        otherMemberlistsListTable.getDataProvider().replaceAll(model, otherMemberlists, true);
        // true feeds the deny-list table and false feeds the UACC-matching table, and both calls
        // take the profile and the generic resource.
        Map<RoleOrUser, Access.AccessType> denyListObjects = model.getEsmMatrix().getDenyListObjects(profile, genericResource, true);
        denyListRolesOrUsersTable.getDataProvider().replaceAll(model, denyListObjects, true);
        Map<RoleOrUser, Access.AccessType> uaccMatchingObjects = model.getEsmMatrix().getDenyListObjects(profile, genericResource, false);
        uaccMatchingRolesOrUsersTable.getDataProvider().replaceAll(model, uaccMatchingObjects, true);
        // The application filter is looked up by the generic resource, not by the profile.
        Collection<Application> applicationFilter = model.getApplicationFilter(genericResource);
        applicationsListTable.getDataProvider().replaceAll(model, applicationFilter, true);
    }

    @Override
    protected void layoutPanel() {
        resourceNameText = createLabelledTextField(composite, Messages.GenericResourcePanelGenericResourceNameLabel, 1, false);
        resourceTypeText = createLabelledTextField(composite, Messages.GenericResourcePanelResourceTypeLabel, 1, false);
        descriptionText = createLabelledTextField(composite, Messages.GenericResourcePanelDescriptionLabel, 3, false);
        // Widgets appear in creation order, so the profile link and the other-profiles table sit
        // above the UACC field and the remaining tables.
        parentMemberlistTableRow = new MemberlistLinkableTableRow(null, null);
        parentMemberlistLinkableLabel = createLinkableTextField(composite, Messages.GenericResourcePanelProfileLabel, parentMemberlistTableRow);
        otherMemberlistsListTable = createMemberlistLinkingTable(this, Messages.GenericResourcePanelOtherMemberlistsLabel);
                
        uaccText = createLabelledTextField(composite, Messages.ResourcePanelUACCLabel, 1, false);
        denyListRolesOrUsersTable = createRoleOrUserLinkingTable(this, Messages.GenericResourcePanelDenyListRolesOrUsers);
        uaccMatchingRolesOrUsersTable = createRoleOrUserLinkingTable(this, Messages.GenericResourcePanelUACCMatchingRolesOrUsers);
        applicationsListTable = createApplicationLinkingTable(this, Messages.PanelLabelApplicationFilter);
        addRedrawFocusListener();
    }

    /**
     * One listener serves all four text fields, and focus entering or leaving any one repaints all
     * four.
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
     * Each getter returns the text most recently written by selectionUpdated.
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
}
