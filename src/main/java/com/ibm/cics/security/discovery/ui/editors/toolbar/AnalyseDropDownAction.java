package com.ibm.cics.security.discovery.ui.editors.toolbar;

import com.ibm.cics.security.discovery.ui.editors.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import org.eclipse.jface.action.Action;

/**
 * The tool bar's Analyze drop-down: similarity, exact match and best fit analysis of the model.
 * Clicking the button itself opens the menu too.
 */
public class AnalyseDropDownAction extends AbstractDropDownAction {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	/**
	 * @param toolbarHelper the tool bar, which gives the table actions to run
	 */
	public AnalyseDropDownAction(SDDEditorToolbarHelper toolbarHelper) {
		super(Messages.ComboAnalyse, Messages.ComboAnalyse, toolbarHelper);
	}

	@Override
	protected void fillMenu() {
		addItem(new Action(Messages.ComboAnalyseSimilarity) {
			@Override
			public void run() {
				TableActions tableActions = toolbarHelper.beforeActionGetTableActions("analyseSimilarity.run"); //$NON-NLS-1$
				if (tableActions != null) {
					tableActions.analyseSimilarity();
				}
			}
		}, null);
		addItem(new Action(Messages.ComboAnalyseExact) {
			@Override
			public void run() {
				TableActions tableActions = toolbarHelper.beforeActionGetTableActions("analyseExact.run"); //$NON-NLS-1$
				if (tableActions != null) {
					tableActions.analyseExact();
				}
			}
		}, null);
		addItem(new Action(Messages.ComboAnalyseBestFit) {
			@Override
			public void run() {
				TableActions tableActions = toolbarHelper.beforeActionGetTableActions("analyseBestFit.run"); //$NON-NLS-1$
				if (tableActions != null) {
					tableActions.analyseBestFit();
				}
			}
		}, null);
	}
}
