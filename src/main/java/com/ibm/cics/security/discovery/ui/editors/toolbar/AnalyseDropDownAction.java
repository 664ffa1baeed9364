package com.ibm.cics.security.discovery.ui.editors.toolbar;

import com.ibm.cics.security.discovery.ui.editors.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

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
 * The tool bar's Analyze drop-down: similarity, exact match and best fit analysis of the model.
 * Clicking the button itself opens the menu too.
 */
public class AnalyseDropDownAction extends Action implements IMenuCreator {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private final SDDEditorToolbarHelper toolbarHelper;
	private Menu menu;

	/**
	 * @param toolbarHelper the tool bar, which gives the table actions to run
	 */
	public AnalyseDropDownAction(SDDEditorToolbarHelper toolbarHelper) {
		super(Messages.ComboAnalyse, IAction.AS_DROP_DOWN_MENU);
		this.toolbarHelper = toolbarHelper;
		setToolTipText(Messages.ComboAnalyse);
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

		addItem(new Action(Messages.ComboAnalyseSimilarity) {
			@Override
			public void run() {
				TableActions tableActions = toolbarHelper.beforeActionGetTableActions("analyseSimilarity.run"); //$NON-NLS-1$
				if (tableActions != null) {
					tableActions.analyseSimilarity();
				}
			}
		});
		addItem(new Action(Messages.ComboAnalyseExact) {
			@Override
			public void run() {
				TableActions tableActions = toolbarHelper.beforeActionGetTableActions("analyseExact.run"); //$NON-NLS-1$
				if (tableActions != null) {
					tableActions.analyseExact();
				}
			}
		});
		addItem(new Action(Messages.ComboAnalyseBestFit) {
			@Override
			public void run() {
				TableActions tableActions = toolbarHelper.beforeActionGetTableActions("analyseBestFit.run"); //$NON-NLS-1$
				if (tableActions != null) {
					tableActions.analyseBestFit();
				}
			}
		});
		return menu;
	}

	private void addItem(IAction action) {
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
