/*
 * Provides the details panel whose only content is the title Messages.NoSelectionHeader.
 */
package com.ibm.cics.security.discovery.ui.view.panels;

import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.SecurityDiscoveryDetails;

import org.eclipse.swt.widgets.Composite;

/**
 * Panel displayed when nothing is selected
 */
public class NoSelectionPanel extends AbstractPanel {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public NoSelectionPanel(SecurityDiscoveryDetails detailsView, Composite parent) {
		super(detailsView, parent, 1, false);
	}

	@Override
	protected void layoutPanel() {
		// Adds no fields or tables, so this panel has no selection data to fill in.
		createTitle(Messages.NoSelectionHeader);
	}

}
