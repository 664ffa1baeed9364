package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;

import java.util.Collection;

import org.eclipse.jface.viewers.TableViewer;

/**
 * There is one of these per LinkingTable
 */
public class ResourceListTableContentProvider extends AbstractLinkingListTableContentProvider<Resource> {

	static final String COPYRIGHT = "PID @PID###@ Copyright Example Corp. 2024.";

	/**
	 * @param tableViewer
	 */
	ResourceListTableContentProvider(TableViewer tableViewer) {
		super(tableViewer);
	}

	/**
	 * Replace all data rows for this table.
	 * 
	 * @param model
	 * @param pairs
	 * @param refreshTable
	 *            true if caller wants to also refresh table after rows are set
	 */
	public void replaceAll(AbstractModel model, Collection<Pair<Resource, Profile>> pairs, boolean refreshTable) {
		// Old rows are always dropped. A null pairs collection leaves the table empty.
		rows.clear();

		if (pairs != null) {
			for (Pair<Resource, Profile> pair : pairs) {
				Resource resource = (Resource) pair.getFirst();
				Profile memberlist = (Profile) pair.getSecond();
				AbstractLinkableTableRow<Resource> row = new ResourceLinkableTableRow(model, resource, memberlist);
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
