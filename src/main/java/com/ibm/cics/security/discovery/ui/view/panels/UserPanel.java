/*
 * Shows one user in the context of a selected role. The panel holds the userid, ESM user name and
 * description, a link to the selected role, the user's other roles, an ungrouped-access count and
 * an application filter table. layoutPanel builds the widgets and selectionUpdated fills them from
 * a UserRoleSelection, so it must run after layoutPanel. The count comes from the ESM matrix row
 * for Role.DUMMY_ROLE, and the other roles are the user's roles minus the selected one. One shared
 * focus listener repaints all four text fields on any focus change among them.
 */
package com.ibm.cics.security.discovery.ui.view.panels;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.AccessVector;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.UserRoleSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.widgets.AbstractLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.widgets.ApplicationLinkingTable;
import com.ibm.cics.security.discovery.ui.view.widgets.LinkableLabel;
import com.ibm.cics.security.discovery.ui.view.widgets.RoleLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.widgets.RoleLinkingTable;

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

	static final String COPYRIGHT = "PID @PID###@ Copyright Example Corp. 2024.";

	private Text useridText;
	private Text userNameText;
	private AbstractLinkableTableRow<Role> selectedRoleTableRow;
	private LinkableLabel<Role> selectedRoleLinkableLabel;
	private RoleLinkingTable otherRolesListTable;
	private Text descriptionText;
	private Text ungroupedText;
	private ApplicationLinkingTable applicationsListTable;


	public UserPanel(SecurityDiscoveryDetails detailsView, Composite parent) {
		super(detailsView, parent, 2, false);
	}

	/**
	 * Both the user and the role from the selection are dereferenced below, so neither may be
	 * null.
	 */
	public void selectionUpdated(UserRoleSelection selection) {
		AbstractModel model = selection.getModel();

		User user = selection.getUser();
		Role role = selection.getRole();

		useridText.setText(UiUtil.getModelObjectDisplayName(user));

		// A missing ESM user name is shown as an empty field; the description below is handled the
		// same way.
		userNameText.setText((user.getUserNameFromESM() != null) ? user.getUserNameFromESM() : "");

		// The label receives the role as selected, before any substitution for individual roles
		// further down.
		selectedRoleLinkableLabel.setModelObject(model, role);

		String description = (user.getDescription() != null) ? user.getDescription() : "";
		descriptionText.setText(description);

		// The ungrouped count is the access count of the user's visible row for Role.DUMMY_ROLE;
		// when there is no such row the count stays 0.
		AccessVector accessRow = model.getEsmMatrix().getVisibleAccessRow(user, Role.DUMMY_ROLE);
		int accessCount = 0;
		if (accessRow != null) {
			accessCount = accessRow.getAccessCount();
		}

		// The message is picked by count: 0 and 1 have their own fixed texts, and anything larger
		// is formatted in. For example, 5 accesses go through MessageFormat with argument 5.
		if (accessCount == 0) {
			ungroupedText.setText(Messages.UserPanelUngroupedValueZeroItems);
		}
		else if (accessCount == 1) {
			ungroupedText.setText(Messages.UserPanelUngroupedValue1Item);
		}
		else {
			ungroupedText.setText(MessageFormat.format(Messages.UserPanelUngroupedValueMultipleItems, accessCount));
		}
		// The message text changes length with the count, so the layout is asked to recompute this
		// field's size.
		ungroupedText.requestLayout();

		Collection<Application> applicationFilter = model.getApplicationFilter(user);
		applicationsListTable.getDataProvider().replaceAll(model, applicationFilter, true);

		// Other roles are the user's roles without the selected one, compared with equals; the
		// HashSet also drops duplicates from the list.
		List<Role> userRoles = model.getEsmMatrix().getUserRoles(user);
		Set<Role> otherRoles = new HashSet<Role>();
		// For an individual role, the local variable is replaced by a new Role named after the
		// user, and the exclusion below tests that constructed role instead. The label set above
		// keeps showing the role as selected.
		if(role.isIndividual()) {
			role = new Role(user.getName(), (byte) 4);
		}
		for(Role r : userRoles) {
			if(! role.equals(r)) {
				otherRoles.add(r);
			}
		}
		otherRolesListTable.getDataProvider().replaceAll(model, otherRoles, true);
	}


	/* (non-Javadoc)
	 * @see com.ibm.cics.security.discovery.ui.view.panels.AbstractPanel#layoutPanel()
	 */
	@Override
	protected void layoutPanel() {
		useridText = createLabelledTextField(composite, Messages.UserPanelUseridLabel, 1, false);
		userNameText = createLabelledTextField(composite, Messages.UserPanelUserNameLabel, 1, false);
		descriptionText = createLabelledTextField(composite, Messages.UserPanelDescriptionLabel, 3, false);
		// This row starts with a null model and a null object, so its getDisplayName returns null
		// until they are set.
		selectedRoleTableRow = new RoleLinkableTableRow(null, null);
		selectedRoleLinkableLabel = createLinkableTextField(composite, Messages.UserPanelSelectedRoleLabel, selectedRoleTableRow);
		otherRolesListTable = createRoleLinkingTable(this, Messages.UserPanelOtherRolesLabel);
		ungroupedText = createLabelledTextField(composite, Messages.UserPanelUngroupedLabel, 1, false);
		applicationsListTable = createApplicationLinkingTable(this, Messages.PanelLabelApplicationFilter);

		super.addExpandingFiller(composite, columnCount, 1);

		addRedrawFocusListener();
	}

	private void addRedrawFocusListener() {

		// One listener is shared by all four text fields: focus entering or leaving any of them
		// repaints all four.
		FocusListener redrawFocusLisnener = new FocusListener() {

			public void focusLost(FocusEvent e) {
				redraw();
			}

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


	protected String getUseridTextString() {
		return useridText.getText();
	}
	protected String getUserNameTextString() {
		return userNameText.getText();
	}
	/**
	 * The role text is read from the linkable label, not from a Text field.
	 */
	protected String getRoleTextString() {
		return selectedRoleLinkableLabel.getText();
	}
	protected String getDescriptionTextString() {
		return descriptionText.getText();
	}

}
