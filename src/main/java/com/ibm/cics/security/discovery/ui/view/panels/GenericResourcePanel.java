/*
 * Shows a generic resource together with the profile selected for it, plus the other profiles that
 * also cover that resource. layoutPanel creates the text fields, a linkable label for the selected
 * profile, a memberlist table and an application table. selectionUpdated then refills all of them
 * and relies on them already existing. The UACC comes from the profile alone, the other-memberlist
 * table leaves out the selected profile, and the application filter is looked up by the resource
 * rather than by the profile.
 */
package com.ibm.cics.security.discovery.ui.view.panels;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.ResourceProfileSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.widgets.AbstractLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.widgets.ApplicationLinkingTable;
import com.ibm.cics.security.discovery.ui.view.widgets.LinkableLabel;
import com.ibm.cics.security.discovery.ui.view.widgets.MemberlistLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.widgets.MemberlistLinkingTable;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class GenericResourcePanel extends AbstractPanel {
   
   static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025.";

   private Text resourceNameText;
   private Text resourceTypeText;
   private Text descriptionText;
   private Text uaccText;
   /**
    * The row handed to the linkable label when the label is created; the profile the label shows
    * is set later through setModelObject.
    */
   private AbstractLinkableTableRow<Profile> parentMemberlistTableRow;
   private LinkableLabel<Profile> parentMemberlistLinkableLabel;
   private MemberlistLinkingTable otherMemberlistsListTable;
   private ApplicationLinkingTable applicationsListTable;

   public GenericResourcePanel(SecurityDiscoveryDetails detailsView, Composite parent) {
      super(detailsView, parent, 2, false);
   }
   
   /**
    * The selected profile must be non-null, because it is linked in the label and compared against
    * each covering profile.
    */
   public void selectionUpdated(ResourceProfileSelection selection) {
      AbstractModel model = selection.getModel();
      Resource genericResource = selection.getResource();
      Profile profile = selection.getProfile();

      this.resourceNameText.setText(UiUtil.getModelObjectDisplayName(genericResource));
      this.resourceTypeText.setText(genericResource.getClassType());
      String description = genericResource.getDescription() != null ? genericResource.getDescription() : "";
      this.descriptionText.setText(description);
      
      // Passing a null resource makes the UACC text depend on the profile only.
      String uaccString = getUACCString(profile, null);
      this.uaccText.setText(uaccString);

      parentMemberlistLinkableLabel.setModelObject(model, profile);

      List<Profile> resourceProfiles = model.getEsmMatrix().getResourceProfiles(genericResource);
      Set<Profile> otherMemberlists = new HashSet<>();
      // Keeps every covering profile except the selected one, without repeats, e.g. profiles [P1,
      // P2, P1, P3] with P2 selected give {P1, P3}.
      for (Profile p : resourceProfiles) {
         if (!profile.equals(p)) {
            otherMemberlists.add(p);
         }
      }
      otherMemberlistsListTable.getDataProvider().replaceAll(model, otherMemberlists, true);

      // Looked up by the generic resource itself, whereas the profile panels look up the filter by
      // profile.
      Collection<Application> applicationFilter = model.getApplicationFilter(genericResource);
      this.applicationsListTable.getDataProvider().replaceAll(model, applicationFilter, true);
   }

   @Override
   protected void layoutPanel() {
      this.resourceNameText = createLabelledTextField(this.composite, Messages.GenericResourcePanelGenericResourceNameLabel, 1, false);
      this.resourceTypeText = createLabelledTextField(this.composite, Messages.GenericResourcePanelResourceTypeLabel, 1, false);
      this.descriptionText = createLabelledTextField(this.composite, Messages.GenericResourcePanelDescriptionLabel, 3, false);
      this.uaccText = createLabelledTextField(this.composite, Messages.ResourcePanelUACCLabel, 1, false);
      
      // Built with two null arguments; the profile it links to arrives with each selection through
      // setModelObject.
      parentMemberlistTableRow = new MemberlistLinkableTableRow(null, null);
      this.parentMemberlistLinkableLabel = createLinkableTextField(this.composite, Messages.GenericResourcePanelProfileLabel, parentMemberlistTableRow);

      
      this.otherMemberlistsListTable = createMemberlistLinkingTable(this, Messages.GenericResourcePanelOtherMemberlistsLabel);
      this.applicationsListTable = createApplicationLinkingTable(this, Messages.PanelLabelApplicationFilter);
      
      // Add a fill to push the rest of the contents to the top
      super.addExpandingFiller(this.composite, columnCount, 1);
      
      // Must come after the text fields are created, since the listener is registered on them.
      addRedrawFocusListener();
   }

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

         // Gaining or losing focus on any of the three registered fields repaints all three.
         private void redraw() {
            resourceNameText.redraw();
            resourceTypeText.redraw();
            descriptionText.redraw();
         }
      };

      this.resourceNameText.addFocusListener(redrawFocusLisnener);
      this.resourceTypeText.addFocusListener(redrawFocusLisnener);
      this.descriptionText.addFocusListener(redrawFocusLisnener);
   }
   
   protected String getResourceTextString() {
      return this.resourceNameText.getText();
   }
   
   /**
    * Reads the linkable label, so it reflects the profile set by the most recent selectionUpdated.
    */
   protected String getMemberlistTextString() {
      return parentMemberlistLinkableLabel.getText();
   }

   protected String getDescriptionTextString() {
      return this.descriptionText.getText();
   }

   protected String getResourceTypeTextString() {
      return this.resourceTypeText.getText();
   }
}
