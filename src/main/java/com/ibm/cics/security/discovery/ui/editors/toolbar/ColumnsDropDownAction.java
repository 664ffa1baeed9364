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
 * The tool bar's drop-down for the member list columns: expand all and collapse all. Clicking the
 * button itself opens the menu too.
 */
public class ColumnsDropDownAction extends Action implements IMenuCreator {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private final SDDEditorToolbarHelper toolbarHelper;
	private Menu menu;

	/**
	 * @param toolbarHelper the tool bar, which gives the table to act on
	 */
	public ColumnsDropDownAction(SDDEditorToolbarHelper toolbarHelper) {
		super(Messages.GroupColumns, IAction.AS_DROP_DOWN_MENU);
		this.toolbarHelper = toolbarHelper;
		setToolTipText(Messages.ToolbarMemberlistsTooltip);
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
