/*
 * Shows the details of one cell selection, which pairs a user and role with a resource and its
 * profile. layoutPanel builds every field once, and each selectionUpdated call rewrites all of
 * them from a CellSelection, so only the latest selection is shown. The user id, role, resource
 * and member-list fields are linkable labels that hold model objects; the user name, resource
 * type, UACC and access fields are plain Text widgets that hold only strings. One shared focus
 * listener repaints the user name and resource type fields together, and protected getters read
 * back the text currently on screen.
 */
package com.ibm.cics.security.discovery.ui.view.details.panels;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.selection.CellSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkableTableRowTwoObject;
import com.ibm.cics.security.discovery.ui.view.details.widgets.LinkableLabel;
import com.ibm.cics.security.discovery.ui.view.details.widgets.LinkableLabelTwoObject;
import com.ibm.cics.security.discovery.ui.view.details.widgets.MemberlistLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.details.widgets.ResourceLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.details.widgets.RoleLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.details.widgets.UserLinkableTableRow;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class CellPanel extends AbstractPanel {
    static final String COPYRIGHT = "Copyright Example Corp. 2024, 2025.";

    /**
     * The user id link is typed over a role and user pair; selectionUpdated hands it both the
     * selected user and the selected role.
     */
    private AbstractLinkableTableRowTwoObject<Role, User> useridTableRow;
    private LinkableLabelTwoObject<Role, User> useridLinkableLabel;
    private Text userNameText;

    private AbstractLinkableTableRow<Role> roleTableRow;
    private LinkableLabel<Role> roleLinkableLabel;

    /**
     * The resource link holds a resource together with the profile it belongs to, so both reach
     * the link target.
     */
    private AbstractLinkableTableRowTwoObject<Profile, Resource> resourceTableRow;
    private LinkableLabelTwoObject<Profile, Resource> resourceLinkableLabel;
    private Text resourceTypeText;

    /**
     * UACC is worked out from the profile and resource, while the ESM, group and SDD fields are
     * all read from one Access object.
     */
    private Text uaccText;
    private Text esmAccessText;
    private Text groupAccessText;
    private Text sddAccessText;

    /**
     * The same member-list link shows the selected profile for every profile kind; only its
     * caption changes for generic profiles.
     */
    private AbstractLinkableTableRow<Profile> memberlistTableRow;
    private LinkableLabel<Profile> memberlistLinkableLabel;

    public CellPanel(SecurityDiscoveryDetails detailsView, Composite composite) {
        super(detailsView, composite, 2, false);
    }

    /**
     * The profile is dereferenced without a null check, so the selection must carry one; user,
     * role and resource are passed on as they are.
     */
    public void selectionUpdated(CellSelection aSelection) {
        AbstractModel model = aSelection.getModel();
        User user = aSelection.getUser();
        Role role = aSelection.getRole();
        Resource resource = aSelection.getResource();
        Profile profile = aSelection.getProfile();
        useridLinkableLabel.setModelObject(model, user, role);
        // A null user and a user with no ESM name both leave an empty field, so the previous
        // cell's user name never stays on screen.
        if (user != null) {
            userNameText.setText(user.getUserNameFromESM() != null ? user.getUserNameFromESM() : ""); //$NON-NLS-1$
        }
        else {
            userNameText.setText(""); //$NON-NLS-1$
        }
        roleLinkableLabel.setModelObject(model, role);
        // Raw or expanded generic profiles get the generic-profile caption on the member-list
        // link, and all other profiles get the member-list caption. Both branches point the
        // resource and member-list links at the same objects and make the resource link visible.
        if (profile.isRawGeneric() || profile.isExpandedGeneric()) {
            resourceLinkableLabel.setModelObject(model, resource, profile);
            memberlistLinkableLabel.setModelObject(model, profile);
            memberlistLinkableLabel.setLabel(Messages.CellPanelGenericProfileLabel);
            resourceLinkableLabel.setVisible(true);
        }
        else {
            resourceLinkableLabel.setModelObject(model, resource, profile);
            memberlistLinkableLabel.setLabel(Messages.CellPanelMemberlistLabel);
            memberlistLinkableLabel.setModelObject(model, profile);
            resourceLinkableLabel.setVisible(true);
        }

        // The resource type shown is the profile's class type, not one read from the resource.
        resourceTypeText.setText(profile.getClassType());

        String uaccString = getUACCString(profile, resource);
        uaccText.setText(uaccString);
        
        // When no Access object is found, all three access types stay null and are still converted
        // and written, so the access fields are overwritten instead of keeping the previous cell's
        // values.
        Access access = getAccessObject(model, profile, resource, role, user);
        Access.AccessType esmAccess = null;
        Access.AccessType groupAccess = null;
        Access.AccessType sddAccess = null;
        
        if (access != null) {
            esmAccess = access.getESMAccess();
            groupAccess = access.getGroupAccess();
            sddAccess = access.getSDDAccess();
        }
        String accessString = convertAccessToString(esmAccess);
        String groupAccessString = convertAccessToString(groupAccess);
        String sddAccessString = convertAccessToString(sddAccess);
        esmAccessText.setText(accessString);
        groupAccessText.setText(groupAccessString);
        sddAccessText.setText(sddAccessString);
    }

    @Override
    protected void layoutPanel() {
        // The table rows are built with null arguments and only give each linkable label its row
        // kind; the real model objects arrive in selectionUpdated, so layoutPanel must run before
        // the first selection.
        useridTableRow = new UserLinkableTableRow(null, null, null);
        useridLinkableLabel = createTwoObjectLinkableTextField(composite, Messages.CellPanelUseridLabel, useridTableRow);

        userNameText = createLabelledTextField(composite, Messages.CellPanelUserNameLabel, 1, false);

        roleTableRow = new RoleLinkableTableRow(null, null);
        roleLinkableLabel = createLinkableTextField(composite, Messages.CellPanelRoleLabel, roleTableRow);

        resourceTypeText = createLabelledTextField(composite, Messages.CellPanelResourceTypeLabel, 1, false);

        uaccText = createLabelledTextField(composite, Messages.CellPanelUACCLabel, 1, false);
        esmAccessText = createLabelledTextField(composite, Messages.CellPanelEsmAccessLabel, 1, false);
        groupAccessText = createLabelledTextField(composite, Messages.CellPanelGroupAccessLabel, 1, false);
        sddAccessText = createLabelledTextField(composite, Messages.CellPanelSddAccessLabel, 1, false);
        // Widgets appear in the order they are created, so the member-list and resource links come
        // after the four access fields.
        memberlistTableRow = new MemberlistLinkableTableRow(null, null);
        memberlistLinkableLabel = createLinkableTextField(composite, Messages.CellPanelMemberlistLabel, memberlistTableRow);
        resourceTableRow = new ResourceLinkableTableRow(null, null, null);
        resourceLinkableLabel = createTwoObjectLinkableTextField(composite, Messages.CellPanelResouceLabel, resourceTableRow);

        // A filler spanning all columnCount columns goes in last, below every field.
        super.addExpandingFiller(composite, columnCount, 1);
        addRedrawFocusListener();
    }

    /**
     * One listener serves both plain text fields: focus entering or leaving either one repaints
     * both.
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
                 userNameText.redraw();
                 resourceTypeText.redraw();
            }
        };
        userNameText.addFocusListener(redrawFocusLisnener);
        resourceTypeText.addFocusListener(redrawFocusLisnener);
    }

    /**
     * These getters return whatever the last selectionUpdated call wrote, or the initial text if
     * no selection has arrived yet.
     */
    protected String getUseridTextString() {
        return useridLinkableLabel.getText();

    }

    protected String getUserNameTextString() {
        return userNameText.getText();

    }

    protected String getRoleTextString() {
        return roleLinkableLabel.getText();

    }

    protected String getResourceTextString() {
        return resourceLinkableLabel.getText();
    }

    protected String getResourceTypeTextString() {
        return resourceTypeText.getText();
    }

    protected String getMemberlistTextString() {
        return memberlistLinkableLabel.getText();
    }
}
