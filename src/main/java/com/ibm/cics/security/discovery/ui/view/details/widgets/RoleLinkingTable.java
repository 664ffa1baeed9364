package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.details.panels.AbstractPanel;

import org.eclipse.swt.widgets.Composite;

/**
 * Class representing a linking table that contains objects of type {@link Role}.
 */
public class RoleLinkingTable extends AbstractLinkingTable<Role> {

	static final String COPYRIGHT = "Copyright Sample Software Ltd. 2024, 2025."; 
	
	/**
	 * Constructor.
	 * 
	 * @param detailsView The view in which to place this table 
	 * @param parentPanel The panel in which to place this table
	 * @param composite The composite that will contain this table
	 */
	public RoleLinkingTable(SecurityDiscoveryDetails detailsView, AbstractPanel parentPanel, Composite composite) {
		super(detailsView, parentPanel, composite);
	} 

	@Override
	protected AbstractLinkingListTableContentProvider<Role> createContentProvider() {
		return new RoleListTableContentProvider(getTableViewer());
	}

	/**
	 * @return the typed data provider for this table
	 */
	public RoleListTableContentProvider getDataProvider() {
		return (RoleListTableContentProvider)contentProvider;
	}
}
