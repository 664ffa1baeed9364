package com.ibm.cics.security.discovery.ui.editors.toolbar;

import com.ibm.cics.security.discovery.ui.editors.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.UseridRowTable;

import org.eclipse.jface.action.Action;

/**
 * The tool bar's drop-down for the member list columns: expand all and collapse all. Clicking the
 * button itself opens the menu too.
 */
public class ColumnsDropDownAction extends AbstractDropDownAction {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	/**
	 * @param toolbarHelper the tool bar, which gives the table to act on
	 */
	public ColumnsDropDownAction(SDDEditorToolbarHelper toolbarHelper) {
		super(Messages.GroupColumns, Messages.ToolbarMemberlistsTooltip, toolbarHelper);
	}

	@Override
	protected void fillMenu() {
		addItem(new Action(Messages.ExpandAllColumns) {
			@Override
			public void run() {
				UseridRowTable useridRowTable = toolbarHelper.beforeActionGetUseridRowTable("expandAllColumns.run"); //$NON-NLS-1$
				if (useridRowTable != null) {
					useridRowTable.expandCollapseAll(false, true);
				}
			}
		}, Messages.ExpandAllColumnsTooltip);
		addItem(new Action(Messages.CollapseAllColumns) {
			@Override
			public void run() {
				UseridRowTable useridRowTable = toolbarHelper.beforeActionGetUseridRowTable("collapseAllColumns.run"); //$NON-NLS-1$
				if (useridRowTable != null) {
					useridRowTable.expandCollapseAll(false, false);
				}
			}
		}, Messages.CollapseAllColumnsTooltip);
	}
}
