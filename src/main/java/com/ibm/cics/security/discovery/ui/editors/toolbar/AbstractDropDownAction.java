package com.ibm.cics.security.discovery.ui.editors.toolbar;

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
 * A tool bar drop-down whose menu is built anew each time it opens. Clicking the button itself
 * opens the menu too. Subclasses add their entries in {@link #fillMenu()}.
 */
abstract class AbstractDropDownAction extends Action implements IMenuCreator {

	/**
	 * The tool bar, which gives the tables and table actions to act on
	 */
	protected final SDDEditorToolbarHelper toolbarHelper;
	private Menu menu;

	/**
	 * @param text the button's label
	 * @param toolTip the button's tool tip
	 * @param toolbarHelper the tool bar, which gives the tables and table actions to act on
	 */
	protected AbstractDropDownAction(String text, String toolTip, SDDEditorToolbarHelper toolbarHelper) {
		super(text, IAction.AS_DROP_DOWN_MENU);
		this.toolbarHelper = toolbarHelper;
		setToolTipText(toolTip);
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
		fillMenu();
		return menu;
	}

	/**
	 * Adds the entries to the menu, which {@link #getMenu(Control)} has just created; called each
	 * time the menu opens.
	 */
	protected abstract void fillMenu();

	/**
	 * Adds an entry to the end of the menu.
	 *
	 * @param action the entry's action
	 * @param toolTip the entry's tool tip, or null to leave the action's as it is
	 */
	protected void addItem(IAction action, String toolTip) {
		if (toolTip != null) {
			action.setToolTipText(toolTip);
		}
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
