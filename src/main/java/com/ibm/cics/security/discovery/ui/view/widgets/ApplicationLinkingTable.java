/*
 * Linking table for Application rows. Its createContentProvider hook supplies an
 * ApplicationsListTableContentProvider bound to this table's viewer, and getDataProvider returns
 * that provider with its concrete type so callers can reach replaceAll.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.ui.view.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.panels.AbstractPanel;

import org.eclipse.swt.widgets.Composite;

public class ApplicationLinkingTable extends AbstractLinkingTable<Application> {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024"
			+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public ApplicationLinkingTable(SecurityDiscoveryDetails detailsView, AbstractPanel parentPanel, Composite composite) {
		super(detailsView, parentPanel, composite);
	}

	@Override
	protected AbstractLinkingListTableContentProvider<Application> createContentProvider() {
		return new ApplicationsListTableContentProvider(getTableViewer());
	}
	
	public ApplicationsListTableContentProvider getDataProvider() {
		// The cast relies on contentProvider holding the instance that createContentProvider
		// returned above.
		return (ApplicationsListTableContentProvider) contentProvider;
	}

}
