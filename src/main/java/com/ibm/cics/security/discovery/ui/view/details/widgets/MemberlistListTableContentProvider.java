/*
 * Rebuilds the table's rows from a collection of Profile objects, one MemberlistLinkableTableRow
 * each, in the collection's iteration order.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;

import java.util.Collection;

import org.eclipse.jface.viewers.TableViewer;

public class MemberlistListTableContentProvider extends AbstractLinkingListTableContentProvider<Profile> {

	static final String COPYRIGHT = "Copyright Example Vendor 2024, 2025.";

	MemberlistListTableContentProvider(TableViewer tableViewer) {
		super(tableViewer);
	}

	public void replaceAll(AbstractModel model, Collection<Profile> modelObjects, boolean refreshTable) {
		// Rows are cleared first, so null input empties the table. With refreshTable false, the
		// rows change without a redraw.
		rows.clear();
		if (modelObjects != null) {
			for (Profile memberlist : modelObjects) {
				AbstractLinkableTableRow<Profile> row = new MemberlistLinkableTableRow(model,memberlist);
				rows.add(row);
			}
		}
		if (refreshTable) {
			super.refreshTable();
		}
	}

}
