package com.ibm.cics.security.discovery.ui.editors.toolbar;

import com.ibm.cics.security.discovery.ui.editors.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.UseridRowTable;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The tool bar's drop-down for the role and user rows: expand all, collapse all, and hide or show
 * the roles without access (the entry offers the opposite of the table's current state). Clicking
 * the button itself opens the menu too.
 */
public class RowsDropDownAction extends Action implements IMenuCreator {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private final SDDEditorToolbarHelper toolbarHelper;
	private Menu menu;

	/**
	 * @param toolbarHelper the tool bar, which gives the table to act on
	 */
	public RowsDropDownAction(SDDEditorToolbarHelper toolbarHelper) {
		super(Messages.GroupRows, IAction.AS_DROP_DOWN_MENU);
		this.toolbarHelper = toolbarHelper;
		setToolTipText(Messages.ToolbarRolesAndUsersTooltip);
		setMenuCreator(this);
	}

	@Override
	public void runWithEvent(Event event) {
		if (event.widget instanceof ToolItem) {
			ToolItem toolItem = (ToolItem) event.widget;
			Menu dropDownMenu = getMenu(toolItem.getParent());
			Rectangle bounds = toolItem.getBounds();
			Point location = toolItem.getParent().toDisplay(bounds.x, bounds.y + bounds.height);
			dropDownMenu.setLocation(location);
			dropDownMenu.setVisible(true);
		}
	}

	@Override
	public Menu getMenu(Control parent) {
		dispose();
		menu = new Menu(parent);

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
		return menu;
	}

	private void addItem(IAction action, String tooltip) {
		action.setToolTipText(tooltip);
		new ActionContributionItem(action).fill(menu, -1);
	}

	@Override
	public Menu getMenu(Menu parent) {
		return null;
	}

	@Override
	public void dispose() {
		if (menu != null) {
			menu.dispose();
			menu = null;
		}
	}
}
