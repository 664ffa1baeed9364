/*
 * Fills a details panel for a selected profile with its display name, class type, description and
 * UACC, then with tables of the resources it covers, the roles tied to it and its application
 * filter. layoutPanel has to run first, because selectionUpdated writes into the widgets it
 * creates. Resources come from the ESM matrix, or for a discrete profile from one resource built
 * from the profile's own name and class type. Unlike GenericProfilePanel, this panel shows the
 * resource list without removing generic profile resources.
 */
package com.ibm.cics.security.discovery.ui.view.panels;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.ProfileSelection;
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

public class ProfilePanel extends AbstractPanel {
   
   static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025.";

   
   /**
    * Shows the profile's display name, filled from UiUtil.getProfileDisplayName.
    */
   private Text memberlistText;
   private Text descriptionText;
   private Text uaccText;
   private ResourceLinkingTable resourcesListTable;
   private Text resourceTypeText;
   private RoleLinkingTable rolesListTable;
   private ApplicationLinkingTable applicationsListTable;

   public ProfilePanel(SecurityDiscoveryDetails detailsView, Composite parent) {
      super(detailsView, parent, 2, false);
   }
   
   public void selectionUpdated(ProfileSelection selection) {
      AbstractModel model = selection.getModel();
      Profile profile = selection.getProfile();

      // profile
      this.memberlistText.setText(UiUtil.getProfileDisplayName(profile, false));
      this.resourceTypeText.setText(profile.getClassType());

      // SWT Text.setText rejects null, so a missing description becomes an empty string.
      String description = profile.getDescription() != null ? profile.getDescription() : "";
      this.descriptionText.setText(description);
      
      // No resource is selected here, so the UACC text comes from the profile alone.
      String uaccString = getUACCString(profile, null);
      this.uaccText.setText(uaccString);
      
      // resources
      List<Resource> resources = null;
      // A discrete profile X of class C yields exactly one row, the resource (X, C) paired with
      // the profile.
      if (profile.isDiscrete()) {
         // a discrete profile covers a single resource
         resources = new ArrayList<>();
         resources.add(new Resource(profile.getName(), profile.getClassType()));
      } else {
         resources = model.getEsmMatrix().getProfileResources(profile);
      }

      // The list is used unfiltered, so every resource the matrix returns gets a row, each paired
      // with this profile.
      List<Pair<Resource, Profile>> resourcePairs = new ArrayList<>();
      for (Resource resource : resources) {
         resourcePairs.add(new Pair<Resource, Profile>(resource, profile));
      }
      this.resourcesListTable.getDataProvider().replaceAll(model, resourcePairs, true);

      // roles
      List<Role> userRoles = model.getEsmMatrix().getProfileRoles(profile);
      // The HashSet drops duplicate roles by Role equality, e.g. [R1, R1] becomes {R1}, and drops
      // list order.
      Set<Role> otherRoles = new HashSet<Role>(userRoles);
      this.rolesListTable.getDataProvider().replaceAll(model, otherRoles, true);

      // applications
      Collection<Application> applicationFilter = model.getApplicationFilter(profile);
      // The filter is looked up by profile, for every kind of profile.
      this.applicationsListTable.getDataProvider().replaceAll(model, applicationFilter, true);
   }

   @Override
   protected void layoutPanel() {
      // Widgets are created in display order and must all exist before the focus listener is added
      // and before selectionUpdated runs.
      this.memberlistText = createLabelledTextField(this.composite, Messages.ProfilePanelProfileLabel, 1, false);
      this.resourceTypeText = createLabelledTextField(this.composite, Messages.ProfilePanelResourceTypeLabel, 1, false);
      this.descriptionText = createLabelledTextField(this.composite, Messages.ProfilePanelDescriptionLabel, 3, false);
      this.uaccText = createLabelledTextField(this.composite, Messages.ProfilePanelUACCLabel, 1, false);
      this.resourcesListTable = createResourceLinkingTable(this, Messages.ProfilePanelResourcesLabel);
      this.rolesListTable = createRoleLinkingTable(this, Messages.ProfilePanelRolesLabel);
      this.applicationsListTable = createApplicationLinkingTable(this, Messages.PanelLabelApplicationFilter);
      
      // Add a fill to push the rest of the contents to the top
      super.addExpandingFiller(this.composite, columnCount, 1);
      
      addRedrawFocusListener();
   }

   private void addRedrawFocusListener() {
      // A single listener shared by three fields repaints all three whenever any of them gains or
      // loses focus.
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
         }
      };

      this.memberlistText.addFocusListener(redrawFocusLisnener);
      this.descriptionText.addFocusListener(redrawFocusLisnener);
      this.resourceTypeText.addFocusListener(redrawFocusLisnener);
   }
   
   /**
    * The getters return what the fields currently show, readable by subclasses and by classes in
    * this package.
    */
   protected String getMemberlistTextString() {
      return this.memberlistText.getText();
   }

   protected String getDescriptionTextString() {
      return this.descriptionText.getText();
   }

   protected String getResourceTypeTextString() {
      return this.resourceTypeText.getText();
   }
}
