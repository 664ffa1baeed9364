/*
 * Shows a cheat sheet inside a view. The Eclipse cheat sheet viewer is built on the view's parent
 * control and then loaded with the sheet id.
 */
package com.ibm.cics.security.discovery.ui.view.cheatsheet;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.cheatsheets.CheatSheetViewerFactory;
import org.eclipse.ui.cheatsheets.ICheatSheetViewer;
import org.eclipse.ui.part.ViewPart;

public class SecurityDiscoveryCheatSheet extends ViewPart {

	private ICheatSheetViewer cheatSheetViewer;

	private final String CS_ID = "com.ibm.cics.security.discovery.ui.cheatsheets.DiscoverySheet";
	
	@Override
	public void createPartControl(Composite parent) {
		cheatSheetViewer = CheatSheetViewerFactory.createCheatSheetView();
		cheatSheetViewer.createPartControl(parent);
		cheatSheetViewer.setInput(CS_ID);
	}

	@Override
	public void setFocus() {
		// Relies on createPartControl having run first, because the viewer field is null until
		// then.
		cheatSheetViewer.getControl().setFocus();
	}

}
