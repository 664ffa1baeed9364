/*
 * Rebuilds the table's row list from a collection of Application objects. Each object is wrapped
 * in an ApplicationLinkableTableRow bound to the given model, and the inherited table support
 * redraws the table when asked.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;

import java.util.Collection;

import org.eclipse.jface.viewers.TableViewer;

public class ApplicationsListTableContentProvider extends AbstractLinkingListTableContentProvider<Application> {

	static final String COPYRIGHT = "Copyright Example Vendor 2024, 2025.";

	ApplicationsListTableContentProvider(TableViewer tableViewer) {
		super(tableViewer);
	}

	public void replaceAll(AbstractModel model, Collection<Application> modelObjects, boolean refreshTable) {
		// Old rows are dropped first, so a null collection leaves the table empty.
		rows.clear();
		if (modelObjects != null) {
			for (Application applicationFilter : modelObjects) {
				AbstractLinkableTableRow<Application> row = new ApplicationLinkableTableRow(model,applicationFilter);
				rows.add(row);
			}
		}
		if (refreshTable) {
			super.refreshTable();
		}
	}

}
