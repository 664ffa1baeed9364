package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Role;

import java.util.Collection;

import org.eclipse.jface.viewers.TableViewer;

/**
 * There is one of these per LinkingTable
 */
public class RoleListTableContentProvider extends AbstractLinkingListTableContentProvider<Role> {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * @param tableViewer
	 */
	RoleListTableContentProvider(TableViewer tableViewer) {
		super(tableViewer);
	}

	/**
	 * Replace all data rows for this table.
	 * 
	 * @param model
	 * 
	 * @param modelObjects
	 * @param refreshTable
	 *            true if caller wants to also refresh table after rows are set
	 */
	public void replaceAll(AbstractModel model, Collection<Role> modelObjects, boolean refreshTable) {
		// Old rows are always dropped. A null collection leaves the table empty.
		rows.clear();

		if (modelObjects != null) {
			for (Role role : modelObjects) {
				// Null roles are not filtered out and still get a row.
				AbstractLinkableTableRow<Role> row = new RoleLinkableTableRow(model, role);
				rows.add(row);
			}
		}

		// With refreshTable false, the viewer keeps showing old rows until the caller refreshes
		// it.
		if (refreshTable) {
			super.refreshTable();
		}
	}

}
