/*
 * Hosts an Eclipse cheat sheet in a workbench view: createPartControl builds a viewer from the
 * platform factory and loads the sheet registered under CS_ID. setFocus forwards focus to that
 * viewer's control, so it relies on createPartControl having run first.
 */
package com.ibm.cics.security.discovery.ui.view;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.cheatsheets.CheatSheetViewerFactory;
import org.eclipse.ui.cheatsheets.ICheatSheetViewer;
import org.eclipse.ui.part.ViewPart;

public class SecurityDiscoveryCheatSheet extends ViewPart {

	private ICheatSheetViewer cheatSheetViewer;

	private final String CS_ID = "com.ibm.cics.security.discovery.ui.cheatsheets.DiscoverySheet"; //$NON-NLS-1$

	public SecurityDiscoveryCheatSheet() {

	}

	/*
	 * (non-Javadoc) Method declared on IWorkbenchPart.
	 */
	public void createPartControl(Composite parent) {

		cheatSheetViewer = CheatSheetViewerFactory.createCheatSheetView();
		cheatSheetViewer.createPartControl(parent);
		cheatSheetViewer.setInput(CS_ID);

	}

	@Override
	public void setFocus() {
		cheatSheetViewer.getControl().setFocus();
	}

}
