/*
 * Linking table of Profile rows that plugs MemberlistListTableContentProvider into the shared
 * table behaviour. It exposes that provider under its concrete type so callers can reach its
 * replaceAll.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.details.panels.AbstractPanel;

import org.eclipse.swt.widgets.Composite;

public class MemberlistLinkingTable extends AbstractLinkingTable<Profile> {

	static final String COPYRIGHT = "Copyright Example Vendor 2024, 2025.";
		
	/**
	 * Create the composite.
	 * @param detailsView
	 * @param parentPanel
	 * @param composite
	 */
	public MemberlistLinkingTable(SecurityDiscoveryDetails detailsView, AbstractPanel parentPanel, Composite composite) {
		super(detailsView, parentPanel, composite);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkingTable#createContentProvider()
	 */
	@Override
	protected AbstractLinkingListTableContentProvider<Profile> createContentProvider() {
		return new MemberlistListTableContentProvider(getTableViewer());
	}

	public MemberlistListTableContentProvider getDataProvider() {
		// The cast relies on contentProvider holding the object built by createContentProvider
		// above, so it is only as well typed as that factory.
		return (MemberlistListTableContentProvider)contentProvider;
	}

}
