package com.ibm.cics.security.discovery.ui.editors.toolbar;

import com.ibm.cics.security.discovery.ui.editors.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.UseridRowTable;

import org.eclipse.jface.action.Action;

/**
 * The tool bar's drop-down for the role and user rows: expand all, collapse all, and hide or show
 * the roles without access (the entry offers the opposite of the table's current state). Clicking
 * the button itself opens the menu too.
 */
public class RowsDropDownAction extends AbstractDropDownAction {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	/**
	 * @param toolbarHelper the tool bar, which gives the table to act on
	 */
	public RowsDropDownAction(SDDEditorToolbarHelper toolbarHelper) {
		super(Messages.GroupRows, Messages.ToolbarRolesAndUsersTooltip, toolbarHelper);
	}

	@Override
	protected void fillMenu() {
		addItem(new Action(Messages.ExpandAllRows) {
			@Override
			public void run() {
				UseridRowTable useridRowTable = toolbarHelper.beforeActionGetUseridRowTable("expandAllRows.run"); //$NON-NLS-1$
				if (useridRowTable != null) {
					useridRowTable.expandCollapseAll(true, true);
				}
			}
		}, Messages.ExpandAllRowsTooltip);
		addItem(new Action(Messages.CollapseAllRows) {
			@Override
			public void run() {
				UseridRowTable useridRowTable = toolbarHelper.beforeActionGetUseridRowTable("collapseAllRows.run"); //$NON-NLS-1$
				if (useridRowTable != null) {
					useridRowTable.expandCollapseAll(true, false);
				}
			}
		}, Messages.CollapseAllRowsTooltip);

		// The menu is built each time it opens, so the entry follows the table's current state
		UseridRowTable currentTable = toolbarHelper.getUseridRowTable();
		final boolean hidden = currentTable != null && currentTable.isHideUsersNoAccess();
		addItem(new Action(hidden ? Messages.ShowRolesNoAccess : Messages.HideRolesNoAccess) {
			@Override
			public void run() {
				UseridRowTable useridRowTable = toolbarHelper.beforeActionGetUseridRowTable("hideRolesNoAccess.run"); //$NON-NLS-1$
				if (useridRowTable != null) {
					useridRowTable.setHideUsersNoAccess(!hidden);
				}
			}
		}, hidden ? Messages.ShowRolesNoAccessTooltip : Messages.HideRolesNoAccessTooltip);
	}
}
