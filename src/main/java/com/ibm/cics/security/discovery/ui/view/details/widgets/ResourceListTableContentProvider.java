/*
 * Rebuilds the resource table's rows from (Resource, Profile) pairs, one ResourceLinkableTableRow
 * per pair, and can refresh the viewer afterwards.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;

import java.util.Collection;

import org.eclipse.jface.viewers.TableViewer;

public class ResourceListTableContentProvider extends AbstractLinkingListTableContentProvider<Resource> {

	static final String COPYRIGHT = "Copyright Example Vendor 2024, 2025.";

	ResourceListTableContentProvider(TableViewer tableViewer) {
		super(tableViewer);
	}

	public void replaceAll(AbstractModel model, Collection<Pair<Resource, Profile>> pairs, boolean refreshTable) {
		// Rows are cleared first, so null pairs leave an empty table.
		rows.clear();
		if (pairs != null) {
			for (Pair<Resource, Profile> pair : pairs) {
				Resource resource= pair.getFirst();
				Profile memberlist = pair.getSecond();
				// The pair's first element becomes the row's resource, and its second becomes the
				// grouping profile used when the row's selection is built.
				AbstractLinkableTableRow<Resource> row = new ResourceLinkableTableRow(model,resource, memberlist);
				rows.add(row);
			}
		}
		if (refreshTable) {
			super.refreshTable();
		}

	}

}
