/*
 * Shows a single-column panel whose only content is a title taken from the no-selection header
 * message, placed by the layoutPanel override.
 */
package com.ibm.cics.security.discovery.ui.view.details.panels;

import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;

import org.eclipse.swt.widgets.Composite;

public class NoSelectionPanel extends AbstractPanel {
	static final String COPYRIGHT = "Copyright Example Corp. 2024, 2025."; //$NON-NLS-1$

	public NoSelectionPanel(SecurityDiscoveryDetails detailsView, Composite parent) {
		// One column is enough because the title is the panel's sole widget.
		super(detailsView, parent, 1, false);
	}

	@Override
	protected void layoutPanel() {
		createTitle(Messages.NoSelectionHeader);
	}
}
