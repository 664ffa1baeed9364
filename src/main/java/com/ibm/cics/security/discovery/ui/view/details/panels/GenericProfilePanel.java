/*
 * Shows a profile with its resources, roles, deny-list and UACC-matching roles or users, and
 * application filter. There are two entry points: a ResourceProfileSelection, where a resource is
 * chosen within a profile, and a ProfileSelection, where only the profile is chosen. Both write
 * the same four text fields and replace the rows of all five tables, so nothing from the earlier
 * selection remains. layoutPanel creates the widgets once and must run before either update, and a
 * shared focus listener repaints the four text fields together.
 */
package com.ibm.cics.security.discovery.ui.view.details.panels;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.RoleOrUser;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.common.Util;
import com.ibm.cics.security.discovery.ui.selection.ProfileSelection;
import com.ibm.cics.security.discovery.ui.selection.ResourceProfileSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.details.widgets.ApplicationLinkingTable;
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

public class GenericProfilePanel extends AbstractPanel {
    static final String COPYRIGHT = "Copyright Example Corp. 2024, 2025.";

    /**
     * Plain text fields that are rewritten on every selection.
     */
    private Text profileText;
    private Text descriptionText;
    private Text uaccText; 
    /**
     * Five tables whose rows are wholly replaced through their data providers on each update.
     */
    private ResourceLinkingTable resourcesListTable;

    private Text resourceTypeText;    
    private RoleLinkingTable rolesListTable;
    private RoleOrUserLinkingTable denyListRolesOrUsersTable;
    private RoleOrUserLinkingTable uaccMatchingRolesOrUsersTable;
    private ApplicationLinkingTable applicationsListTable;

    public GenericProfilePanel(SecurityDiscoveryDetails detailsView, Composite composite) {
        super(detailsView, composite, 2, false);
    }

    /**
     * In this overload the profile field shows the resource's name, the type and description come
     * from the resource, and UACC is worked out from both profile and resource.
     */
    public void selectionUpdated(ResourceProfileSelection aSelection) {
        AbstractModel model = aSelection.getModel();
        Profile profile = aSelection.getProfile();
        Resource resource = aSelection.getResource();
        profileText.setText(resource.getName());
        resourceTypeText.setText(resource.getClassType());
        // A null description becomes an empty string so that the field is cleared.
        String description = resource.getDescription() != null ? resource.getDescription() : ""; //$NON-NLS-1$
        descriptionText.setText(description);
        String uaccString = getUACCString(profile, resource);
        uaccText.setText(uaccString);
        // The resources as for the profile alone, so the table does not keep the previous rows.
        List<Resource> resources = model.getEsmMatrix().getProfileResources(profile);
        // removeGenericProfileResources receives the very list that is paired below, so anything
        // it removes from that list never reaches the table.
        Util.removeGenericProfileResources(resources);
        // Each row pairs a resource with the selected profile; resources R1 and R2 of profile P
        // give the rows (R1, P) and (R2, P).
        List<Pair<Resource, Profile>> resourcePairs = new ArrayList<Pair<Resource, Profile>>();
        for (Resource profileResource : resources) {
            resourcePairs.add(new Pair<Resource, Profile>(profileResource, profile));
        }
        resourcesListTable.getDataProvider().replaceAll(model, resourcePairs, true);
        List<Role> userRoles;
        // A raw or expanded generic profile lists every role of the profile, while any other
        // profile lists only the roles for this resource under that profile.
        if (profile.isRawGeneric() || profile.isExpandedGeneric()) {
            userRoles = model.getEsmMatrix().getProfileRoles(profile);
        } else {
            userRoles = model.getEsmMatrix().getResourceProfileRoles(resource, profile);
        }
        // Copying into a HashSet drops duplicate roles, and the rows no longer follow the list's
        // order.
        Set<Role> otherRoles = new HashSet<Role>(userRoles);
        rolesListTable.getDataProvider().replaceAll(model, otherRoles, true);
        // The same matrix call fills both tables: true feeds the deny-list table and false feeds
        // the UACC-matching table, each taking the resource into account.
        Map<RoleOrUser, Access.AccessType> denyListObjects = model.getEsmMatrix().getDenyListObjects(profile, resource, true);
        denyListRolesOrUsersTable.getDataProvider().replaceAll(model, denyListObjects, true);
        Map<RoleOrUser, Access.AccessType> uaccMatchingObjects = model.getEsmMatrix().getDenyListObjects(profile, resource, false);
        uaccMatchingRolesOrUsersTable.getDataProvider().replaceAll(model, uaccMatchingObjects, true);
        Collection<Application> applicationFilter;
        // Non-generic profiles get an empty set, which still clears any rows the application table
        // held from the previous selection.
        if (profile.isRawGeneric() || profile.isExpandedGeneric()) {
            applicationFilter = model.getApplicationFilter(profile);
        } else {
            applicationFilter = new HashSet<Application>();
        }
        applicationsListTable.getDataProvider().replaceAll(model, applicationFilter, true);
    }

    /**
     * In this overload the profile alone drives every field: UACC gets a null resource, and the
     * deny lists use the overload that takes no resource.
     */
    public void selectionUpdated(ProfileSelection aSelection) {
        AbstractModel model = aSelection.getModel();
        Profile profile = aSelection.getProfile();
        profileText.setText(UiUtil.getProfileDisplayName(profile, false));
        resourceTypeText.setText(profile.getClassType());
        String description = profile.getDescription() != null ? profile.getDescription() : ""; //$NON-NLS-1$
        descriptionText.setText(description);
        String uaccString = getUACCString(profile, null);
        uaccText.setText(uaccString);
        List<Resource> resources = null;
        // Profile can be discrete or generic
        if (profile.isDiscrete()) {
            resources = new ArrayList<Resource>();
            resources.add(new Resource(profile.getName(), profile.getClassType()));
        } else {
            resources = model.getEsmMatrix().getProfileResources(profile);
        }

        // The filter is applied to the built list and the matrix list alike.
        Util.removeGenericProfileResources(resources);
        List<Pair<Resource, Profile>> resourcePairs = new ArrayList<Pair<Resource, Profile>>();
        for (Resource resource : resources) {
            resourcePairs.add(new Pair<Resource, Profile>(resource, profile));
        }
        resourcesListTable.getDataProvider().replaceAll(model, resourcePairs, true);
        // Unlike the resource overload, the roles are always those of the whole profile, whether
        // it is discrete or generic.
        List<Role> userRoles = model.getEsmMatrix().getProfileRoles(profile);
        Set<Role> otherRoles = new HashSet<Role>(userRoles);
        rolesListTable.getDataProvider().replaceAll(model, otherRoles, true);
        Map<RoleOrUser, Access.AccessType> denyListObjects = model.getEsmMatrix().getDenyListObjects(profile, true);
        denyListRolesOrUsersTable.getDataProvider().replaceAll(model, denyListObjects, true);
        Map<RoleOrUser, Access.AccessType> uaccMatchingObjects = model.getEsmMatrix().getDenyListObjects(profile, false);
        uaccMatchingRolesOrUsersTable.getDataProvider().replaceAll(model, uaccMatchingObjects, true);
        // The application filter always comes from the profile here, including for discrete
        // profiles.
        Collection<Application> applicationFilter = model.getApplicationFilter(profile);
        applicationsListTable.getDataProvider().replaceAll(model, applicationFilter, true);
    }

    @Override
    protected void layoutPanel() {
        // Widgets appear in creation order; text fields are created in composite, while the tables
        // are given this panel.
        profileText = createLabelledTextField(composite, Messages.GenericProfilePanelProfileLabel, 1, false);
        resourceTypeText = createLabelledTextField(composite, Messages.GenericProfilePanelResourceTypeLabel, 1, false);
        descriptionText = createLabelledTextField(composite, Messages.GenericProfilePanelDescriptionLabel, 3, false);
        resourcesListTable = createResourceLinkingTable(this, Messages.GenericProfilePanelResourcesLabel);
        rolesListTable = createRoleLinkingTable(this, Messages.GenericProfilePanelRolesLabel);
        uaccText = createLabelledTextField(composite, Messages.GenericProfilePanelUACCLabel, 1, false);
        denyListRolesOrUsersTable = createRoleOrUserLinkingTable(this, Messages.GenericProfilePanelDenyListRolesOrUsers);
        uaccMatchingRolesOrUsersTable = createRoleOrUserLinkingTable(this, Messages.GenericProfilePanelUACCMatchingRolesOrUsers);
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
                profileText.redraw();
                descriptionText.redraw();
                resourceTypeText.redraw();
                uaccText.redraw();
            }
        };
        profileText.addFocusListener(redrawFocusLisnener);
        descriptionText.addFocusListener(redrawFocusLisnener);
        resourceTypeText.addFocusListener(redrawFocusLisnener);
        uaccText.addFocusListener(redrawFocusLisnener);
    }

    /**
     * Each getter returns the text most recently written by either selectionUpdated overload.
     */
    protected String getProfileTextString() {
        return profileText.getText();
    }

    protected String getDescriptionTextString() {
        return descriptionText.getText();
    }

    protected String getResourceTypeTextString() {
        return resourceTypeText.getText();
    }
}
