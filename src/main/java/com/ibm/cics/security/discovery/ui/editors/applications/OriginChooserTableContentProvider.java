/*
 * Holds one OriginRow per origin resource and answers the selection questions the panel and table
 * ask. Rows are built from the model's origin nodes only when the model has an application filter;
 * otherwise the list is empty. Each bulk change (building, setSelections, selectAll, selectGroups)
 * updates the rows and then fires one data-changed event.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.dialogs.AbstractTableContentProvider;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.util.ArrayList;
import java.util.List;

public class OriginChooserTableContentProvider extends AbstractTableContentProvider {
	
	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025.";

	/**
	 * Final and cleared in place by setOrigins; row order follows the order of the origin list
	 * given.
	 */
	private final List<OriginRow> rows = new ArrayList<OriginRow>();
	
	OriginChooserTableContentProvider(ApplicationFilterEditor parentDialog) {
		TableActions tableActions = parentDialog.getTableActions();
		AbstractModel model = tableActions.getModel();
		List<Resource> originNodes = null;
		// Without an application filter originNodes stays null, so createRows adds nothing but
		// still fires its event.
		if (model.getApplicationFilter() != null) {		
			originNodes = model.getOriginNodes(null);
		}
		createRows(tableActions, originNodes);
	}
	
	public Object[] getRows() {
		// Returns a new array on each call, a snapshot that later row changes do not alter.
		return rows.toArray();
	}

	public List<Resource> getSelectedOrigins() {		
		List<Resource> selected = new ArrayList<Resource>(); 
		for (OriginRow row : rows) {
			if (row.isSelected()) {
				Resource origin = row.getResource();
				selected.add(origin);
			}
		}
		return selected;
	}
	
	@Override
	public boolean isSomethingSelected() {
		for (OriginRow row : rows) {
			if (row.isSelected()) {
				return true;
			}
		}			
		return false;
	}

	public void setOrigins(TableActions tableActions, List<Resource> origins) {
		rows.clear();
		createRows(tableActions, origins);
	}

	public void setSelections(List<Resource> selectedOrigins) {
		for (OriginRow row : rows) {
			Resource resource = row.getResource();
			// A null list clears every tick; membership is tested with contains, so matching
			// relies on Resource equality.
			boolean select = (selectedOrigins != null && selectedOrigins.contains(resource));
			row.setSelected(select, false);
		}
		super.fireDataChangedEvemt();
	}

	private void createRows(TableActions tableActions, List<Resource> origins) {
		if (origins != null) {
			for (Resource origin : origins) {
				OriginRow row = new OriginRow(tableActions, origin, this);
				rows.add(row);			
			}
		}
		// Fires even when origins is null, so listeners also learn of a table cleared by
		// setOrigins.
		super.fireDataChangedEvemt();
	}

	void selectAll(boolean select) {
		for (OriginRow row : rows) {
			row.setSelected(select, false);
		}
		// Example: with 4 rows, selectAll(false) clears all 4 ticks and then fires a single event.
		fireDataChangedEvemt();
	}

	void selectGroups(List<Resource> preselectedOrigins) {
		// We don't deselect things that were already selected - we're just here to add
		if (preselectedOrigins != null && !preselectedOrigins.isEmpty()) {
			// Example: rows A, B and C with A ticked and preselected [C] end with A and C ticked.
			for (OriginRow resourceTableRow : rows) {
				Resource origin = resourceTableRow.getResource();
				if (preselectedOrigins.contains(origin)) {
					resourceTableRow.setSelected(true, false);
				}
			}
		}
		fireDataChangedEvemt();
	}

	public List<Resource> getAllOrigins() {
		List<Resource> origins = new ArrayList<>();
		for (OriginRow row : rows) {
			origins.add(row.getResource());
		}
		return origins;
	}
	
	public boolean isAllSelected() {
		// An empty table counts as not all selected, which keeps the panel's select-all checkbox
		// unticked for it.
		if (rows.isEmpty()) return false;
		else {
			for (OriginRow row : rows) {
				if (!row.isSelected()) {
					return false;
				}
			}
			return true;
		}
	}

	@Override
	public boolean isEmpty() {
		return rows.isEmpty();
	}
}
