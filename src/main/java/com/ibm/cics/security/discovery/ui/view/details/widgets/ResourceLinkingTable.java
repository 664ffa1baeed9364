/*
 * Linking table of Resource rows that installs ResourceListTableContentProvider. It exposes that
 * provider under its concrete type so callers can reach its pair-based replaceAll.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.details.panels.AbstractPanel;

import org.eclipse.swt.widgets.Composite;

public class ResourceLinkingTable extends AbstractLinkingTable<Resource> {

	static final String COPYRIGHT = "Copyright Example Vendor 2024, 2025.";
		
	/**
	 * Create the composite.
	 * @param detailsView
	 * @param parentPanel
	 * @param composite
	 */
	public ResourceLinkingTable(SecurityDiscoveryDetails detailsView, AbstractPanel parentPanel, Composite composite) {
		super(detailsView, parentPanel, composite);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkingTable#createContentProvider()
	 */
	@Override
	protected AbstractLinkingListTableContentProvider<Resource> createContentProvider() {
		// Supplies the table's provider; each call makes a new one bound to this table's viewer.
		return new ResourceListTableContentProvider(getTableViewer());
	}

	public ResourceListTableContentProvider getDataProvider() {
		// The cast relies on contentProvider holding the object built by createContentProvider
		// above.
		return (ResourceListTableContentProvider)contentProvider;
	}

}
