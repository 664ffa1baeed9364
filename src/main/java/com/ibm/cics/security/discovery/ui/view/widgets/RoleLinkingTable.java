/*
 * Linking table whose rows are roles. It plugs a RoleListTableContentProvider into the base table
 * and exposes it with its concrete type, so callers can reach its replaceAll.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.view.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.panels.AbstractPanel;

import org.eclipse.swt.widgets.Composite;

public class RoleLinkingTable extends AbstractLinkingTable<Role> {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public RoleLinkingTable(SecurityDiscoveryDetails detailsView, AbstractPanel parentPanel, Composite composite) {
		super(detailsView, parentPanel, composite);
	}

	@Override
	protected AbstractLinkingListTableContentProvider<Role> createContentProvider() {
		// Invoked through the base class and built over the table viewer that the base class owns.
		return new RoleListTableContentProvider(getTableViewer());
	}

	/**
	 * This gives access to the main data list (Table)
	 * 
	 * @return RoleListTableContentProvider instance
	 */
	public RoleListTableContentProvider getDataProvider() {
		// The cast relies on contentProvider holding the object returned by createContentProvider;
		// a provider of another type there would raise ClassCastException.
		return (RoleListTableContentProvider) contentProvider;

	}
}
