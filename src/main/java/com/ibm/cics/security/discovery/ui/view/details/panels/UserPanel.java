/*
 * Shows the details of one user for a user-role selection in a two-column panel. layoutPanel
 * builds the labelled text fields and linking tables, and selectionUpdated fills them from the
 * selection's model, user and role. layoutPanel must run before selectionUpdated or the focus
 * listener setup, because both read the widget fields it assigns. The other-roles table lists the
 * user's roles except the selected one, and the applications table shows the model's application
 * filter for the user. The protected getters read back what the fields currently display.
 */
package com.ibm.cics.security.discovery.ui.view.details.panels;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.AccessVector;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.UserRoleSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.details.widgets.ApplicationLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.LinkableLabel;
import com.ibm.cics.security.discovery.ui.view.details.widgets.RoleLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.details.widgets.RoleLinkingTable;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class UserPanel extends AbstractPanel {

    static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$
    private Text useridText;
    private Text userNameText;
    /**
     * Starts with no model or object and is handed to the selected-role label when that label is
     * created in layoutPanel.
     */
    private AbstractLinkableTableRow<Role> selectedRoleTableRow;
    private LinkableLabel<Role> selectedRoleLinkableLabel;
    private RoleLinkingTable otherRolesListTable;
    private Text descriptionText;
    private Text ungroupedText;
    private ApplicationLinkingTable applicationsListTable;

    public UserPanel(SecurityDiscoveryDetails detailsView, Composite parent) {
        super(detailsView, parent, 2, false);
    }

    public void selectionUpdated(UserRoleSelection selection) {
        AbstractModel model = selection.getModel();
        User user = selection.getUser();
        Role role = selection.getRole();
        useridText.setText(UiUtil.getModelObjectDisplayName(user));
        userNameText.setText(user.getUserNameFromESM() != null ? user.getUserNameFromESM() : ""); //$NON-NLS-1$
        selectedRoleLinkableLabel.setModelObject(model, role);
        String description = user.getDescription() != null ? user.getDescription() : ""; //$NON-NLS-1$
        descriptionText.setText(description);

        // Access the user holds through Role.DUMMY_ROLE is counted as ungrouped; a missing access
        // row is treated as zero accesses.
        AccessVector accessRow = model.getEsmMatrix().getVisibleAccessRow(user, Role.DUMMY_ROLE);
        int accessCount = 0;
        if (accessRow != null) {
            accessCount = accessRow.getAccessCount();
        }
        // Picks the message by count: 0 gives the zero-items text, 1 the single-item text, and 5,
        // for example, is formatted into the multiple-items pattern.
        if (accessCount == 0) {
            ungroupedText.setText(Messages.UserPanelUngroupedValueZeroItems);
        }
        else if (accessCount == 1) {
            ungroupedText.setText(Messages.UserPanelUngroupedValue1Item);
        }
        else {
            ungroupedText.setText(MessageFormat.format(Messages.UserPanelUngroupedValueMultipleItems, accessCount));
        }
        // The text length changes with the count, so the layout is asked to recompute the field's
        // size.
        ungroupedText.requestLayout();
        Collection<Application> applicationFilter = model.getApplicationFilter(user);
        // Replaces the whole applications table contents with the filter computed for this user.
        applicationsListTable.getDataProvider().replaceAll(model, applicationFilter, true);

        List<Role> userRoles = model.getEsmMatrix().getUserRoles(user);
        // A set, so a role that appears more than once in the user's list is shown only once.
        Set<Role> otherRoles = new HashSet<Role>();
        if (role.isIndividual()) {
            // For an individual role, compare against a role named after the user so it is left out of the other roles
            role = new Role(user.getName(), (byte) 4);
        }
        // Every role of the user that is not equal to role, meaning the selected role or the
        // user-named role built above, goes into the other-roles table.
        for (Role r : userRoles) {
            if (!role.equals(r)) {
                otherRoles.add(r);
            }
        }
        otherRolesListTable.getDataProvider().replaceAll(model, otherRoles, true);
    }

    @Override
    protected void layoutPanel() {
        // Widgets are created in the order they appear in the panel's grid, and each field is
        // assigned here, so the focus listener setup has to come last.
        useridText = createLabelledTextField(composite, Messages.UserPanelUseridLabel, 1, false);
        userNameText = createLabelledTextField(composite, Messages.UserPanelUserNameLabel, 1, false);
        descriptionText = createLabelledTextField(composite, Messages.UserPanelDescriptionLabel, 3, false);
        selectedRoleTableRow = new RoleLinkableTableRow(null, null);
        selectedRoleLinkableLabel = createLinkableTextField(composite, Messages.UserPanelSelectedRoleLabel, selectedRoleTableRow);
        otherRolesListTable = createRoleLinkingTable(this, Messages.UserPanelOtherRolesLabel);
        ungroupedText = createLabelledTextField(composite, Messages.UserPanelUngroupedLabel, 1, false);
        applicationsListTable = createApplicationLinkingTable(this, Messages.PanelLabelApplicationFilter);

        // Runs only after all four text fields exist, because the listener is attached to each of
        // them.
        addRedrawFocusListener();
    }

    private void addRedrawFocusListener() {
        // One listener is shared by the four text fields; gaining or losing focus in any of them
        // repaints all four.
        FocusListener redrawFocusLisnener = new FocusListener() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void focusLost(FocusEvent e) {
                redraw();
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void focusGained(FocusEvent e) {
                redraw();
            }

            private void redraw() {
                useridText.redraw();
                userNameText.redraw();
                descriptionText.redraw();
                ungroupedText.redraw();
            }
        };
        useridText.addFocusListener(redrawFocusLisnener);
        userNameText.addFocusListener(redrawFocusLisnener);
        descriptionText.addFocusListener(redrawFocusLisnener);
        ungroupedText.addFocusListener(redrawFocusLisnener);
    }

    /**
     * @return value used for "Userid" field
     */
    protected String getUseridTextString() {
        return useridText.getText();
    }

    /**
     * @return value used for "Name" field
     */
    protected String getUserNameTextString() {
        return userNameText.getText();
    }

    /**
     * @return value used for "Selected Role" field
     */
    protected String getRoleTextString() {
        return selectedRoleLinkableLabel.getText();
    }

    /**
     * @return text used for the "Description" field
     */
    protected String getDescriptionTextString() {
        return descriptionText.getText();
    }

}
