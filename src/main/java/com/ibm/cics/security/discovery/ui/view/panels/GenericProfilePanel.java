/*
 * Fills a details panel for a profile, from either a resource-and-profile selection or a
 * profile-only selection. layoutPanel builds the text fields and the resource, role and
 * application linking tables. Both selectionUpdated overloads write straight into those widgets,
 * so layoutPanel must run before either one. Each update sets the name, class type, description
 * and UACC text, then replaces the rows of all three tables using the model's ESM matrix and
 * application filter. The resource list passes through Util.removeGenericProfileResources before
 * it is paired with the profile, and one shared focus listener repaints three of the text fields.
 */
package com.ibm.cics.security.discovery.ui.view.panels;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.common.Util;
import com.ibm.cics.security.discovery.ui.selection.ProfileSelection;
import com.ibm.cics.security.discovery.ui.selection.ResourceProfileSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.widgets.ApplicationLinkingTable;
import com.ibm.cics.security.discovery.ui.view.widgets.ResourceLinkingTable;
import com.ibm.cics.security.discovery.ui.view.widgets.RoleLinkingTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class GenericProfilePanel extends AbstractPanel {
   
   static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025.";

   /**
    * Shows the resource name for a resource-and-profile selection, but the profile display name
    * for a profile-only selection.
    */
   private Text profileText;
   private Text descriptionText;
   private Text uaccText;
   private ResourceLinkingTable resourcesListTable;
   private Text resourceTypeText;
   private RoleLinkingTable rolesListTable;
   private ApplicationLinkingTable applicationsListTable;

   public GenericProfilePanel(SecurityDiscoveryDetails detailsView, Composite parent) {
      super(detailsView, parent, 2, false);
   }
   
   /**
    * Handles a selected resource together with the profile covering it: the top fields describe
    * the resource, while the UACC is computed from both profile and resource. No accessor result
    * is null-checked, so the selection must carry a model, a profile and a resource.
    */
   public void selectionUpdated(ResourceProfileSelection selection) {
      AbstractModel model = selection.getModel();
      Profile profile = selection.getProfile();
      Resource resource = selection.getResource();

      this.profileText.setText(resource.getName());
      this.resourceTypeText.setText(resource.getClassType());
      // SWT Text.setText rejects null with an IllegalArgumentException, so a missing description
      // is shown as an empty field.
      String description = resource.getDescription() != null ? resource.getDescription() : "";
      this.descriptionText.setText(description);
            
      String uaccString = getUACCString(profile, resource);
      this.uaccText.setText(uaccString);

      // The resources as for the profile alone, so the table does not keep the previous rows.
      List<Resource> resources = model.getEsmMatrix().getProfileResources(profile);
      Util.removeGenericProfileResources(resources);
      List<Pair<Resource, Profile>> resourcePairs = new ArrayList<>();
      // Every row carries the same selected profile alongside its own resource.
      for (Resource profileResource : resources) {
         resourcePairs.add(new Pair<Resource, Profile>(profileResource, profile));
      }
      this.resourcesListTable.getDataProvider().replaceAll(model, resourcePairs, true);

      // Get a list of Roles using a set to remove duplicates
      List<Role> userRoles = null;
      // A generic profile, raw or expanded, lists every role of the profile; any other profile
      // lists only the roles tied to this exact resource and profile pair.
      if (profile.isRawGeneric() || profile.isExpandedGeneric()) {
         userRoles = model.getEsmMatrix().getProfileRoles(profile);
      } else {
         userRoles = model.getEsmMatrix().getResourceProfileRoles(resource, profile);
      }
      // Copying into a HashSet drops repeats by Role equality and also drops list order, e.g.
      // roles [R1, R2, R1] become {R1, R2}.
      Set<Role> otherRoles = new HashSet<Role>(userRoles);
      this.rolesListTable.getDataProvider().replaceAll(model, otherRoles, true);

      Collection<Application> applicationFilter;
      if (profile.isRawGeneric() || profile.isExpandedGeneric()) {
         applicationFilter = model.getApplicationFilter(profile);
      } else {
         // A non-generic profile gets an empty set instead of the model's filter, so the
         // application table is handed no rows.
         applicationFilter = new HashSet<Application>();
      }
      this.applicationsListTable.getDataProvider().replaceAll(model, applicationFilter, true);
   }

   /**
    * Handles a profile with no resource, so getUACCString receives null and the name comes from
    * UiUtil.getProfileDisplayName.
    */
   public void selectionUpdated(ProfileSelection selection) {
      AbstractModel model = selection.getModel();
      Profile profile = selection.getProfile();

      this.profileText.setText(UiUtil.getProfileDisplayName(profile, false));
      this.resourceTypeText.setText(profile.getClassType());
      String description = profile.getDescription() != null ? profile.getDescription() : "";
      this.descriptionText.setText(description);
      this.uaccText.setText(getUACCString(profile, null));
      

      List<Resource> resources = null;
      // A discrete profile names one resource, so a one-element list is built from its name and
      // class type instead of being read from the matrix, e.g. profile X of class C gives the
      // single resource (X, C).
      if (profile.isDiscrete()) {
         // If the profile is discrete, create a new resource for it
         resources = new ArrayList<>();
         resources.add(new Resource(profile.getName(), profile.getClassType()));
      } else {
         resources = model.getEsmMatrix().getProfileResources(profile);
      }

      // Applied on both branches; its return value is not kept, so whatever it removes is removed
      // from this list before the rows are built.
      Util.removeGenericProfileResources(resources);
      
      List<Pair<Resource, Profile>> resourcePairs = new ArrayList<>();
      for (Resource resource : resources) {
         resourcePairs.add(new Pair<Resource, Profile>(resource, profile));
      }
      this.resourcesListTable.getDataProvider().replaceAll(model, resourcePairs, true);

      // Having a list of resources, get a list of Roles using a collection
      // to remove duplicates
      List<Role> userRoles = model.getEsmMatrix().getProfileRoles(profile);
      // The HashSet removes duplicate roles, as in the resource-selection overload.
      Set<Role> otherRoles = new HashSet<Role>(userRoles);
      this.rolesListTable.getDataProvider().replaceAll(model, otherRoles, true);

      Collection<Application> applicationFilter = model.getApplicationFilter(profile);
      this.applicationsListTable.getDataProvider().replaceAll(model, applicationFilter, true);
   }

   @Override
   protected void layoutPanel() {
      // Widgets are created in display order, and each must exist before addRedrawFocusListener
      // registers on it and before any selectionUpdated call.
      this.profileText = createLabelledTextField(this.composite, Messages.GenericProfilePanelProfileLabel, 1, false);
      this.resourceTypeText = createLabelledTextField(this.composite, Messages.GenericProfilePanelResourceTypeLabel, 1, false);
      this.descriptionText = createLabelledTextField(this.composite, Messages.GenericProfilePanelDescriptionLabel, 3, false);
      this.uaccText = createLabelledTextField(this.composite, Messages.GenericProfilePanelUACCLabel, 1, false);
      this.resourcesListTable = createResourceLinkingTable(this, Messages.GenericProfilePanelResourcesLabel);
      this.rolesListTable = createRoleLinkingTable(this, Messages.GenericProfilePanelRolesLabel);
      this.applicationsListTable = createApplicationLinkingTable(this, Messages.PanelLabelApplicationFilter);
      
      // Add a fill to push the rest of the contents to the top
      super.addExpandingFiller(this.composite, columnCount, 1);
      
      addRedrawFocusListener();
   }

   private void addRedrawFocusListener() {
      // One listener instance is shared by three fields, so focus entering or leaving any of them
      // repaints all three; uaccText is not registered.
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
            profileText.redraw();
            descriptionText.redraw();
            resourceTypeText.redraw();
         }
      };

      this.profileText.addFocusListener(redrawFocusLisnener);
      this.descriptionText.addFocusListener(redrawFocusLisnener);
      this.resourceTypeText.addFocusListener(redrawFocusLisnener);
   }
   
   /**
    * The getters return what the fields currently show, readable by subclasses and by classes in
    * this package.
    */
   protected String getProfileTextString() {
      return this.profileText.getText();
   }

   protected String getDescriptionTextString() {
      return this.descriptionText.getText();
   }

   protected String getResourceTypeTextString() {
      return this.resourceTypeText.getText();
   }
}
