/*
 * Content provider that replaces its rows with one MemberlistLinkableTableRow per Profile in the
 * given collection, and optionally refreshes the table.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;

import java.util.Collection;

import org.eclipse.jface.viewers.TableViewer;

public class MemberlistListTableContentProvider extends AbstractLinkingListTableContentProvider<Profile> {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024"
			+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	MemberlistListTableContentProvider(TableViewer tableViewer) {
		super(tableViewer);
	}

	public void replaceAll(AbstractModel model, Collection<Profile> modelObjects, boolean refreshTable) {

		// Cleared even for null input, which leaves an empty table; duplicates in the input stay
		// as separate rows.
		rows.clear();
		if (modelObjects != null) {
			for (Profile memberlist : modelObjects) {
				AbstractLinkableTableRow<Profile> row = new MemberlistLinkableTableRow(model, memberlist);
				rows.add(row);
			}
		}
		
		// With false, the rows change but the viewer keeps showing the old ones until refreshTable
		// is called.
		if (refreshTable) {
			super.refreshTable();
		}
	}
}
