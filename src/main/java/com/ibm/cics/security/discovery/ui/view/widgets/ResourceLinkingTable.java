/*
 * Linking table whose rows are resources. It plugs a ResourceListTableContentProvider into the
 * base table and exposes it with its concrete type, so callers can reach its replaceAll.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.view.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.panels.AbstractPanel;

import org.eclipse.swt.widgets.Composite;

public class ResourceLinkingTable extends AbstractLinkingTable<Resource> {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public ResourceLinkingTable(SecurityDiscoveryDetails detailsView, AbstractPanel parentPanel, Composite composite) {
		super(detailsView, parentPanel, composite);
	}

	@Override
	protected AbstractLinkingListTableContentProvider<Resource> createContentProvider() {
		// Invoked through the base class and built over the table viewer that the base class owns.
		return new ResourceListTableContentProvider(getTableViewer());
	}

	/**
	 * This gives access to the main data list (Table)
	 * 
	 * @return ResourceListTableContentProvider instance
	 */
	public ResourceListTableContentProvider getDataProvider() {
		// The cast holds only while contentProvider holds the object made by
		// createContentProvider; any other provider in that field would raise ClassCastException
		// here.
		return (ResourceListTableContentProvider) contentProvider;

	}
}
