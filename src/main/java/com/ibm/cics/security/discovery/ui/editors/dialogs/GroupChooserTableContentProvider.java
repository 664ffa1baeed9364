package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;
import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.model.impl.Fit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.TableViewer;

/**
 * Handles the content for the group chooser table.
 */
public class GroupChooserTableContentProvider<G extends AbstractGroupingObject, I extends AbstractModelObject>
		extends AbstractGroupingTableContentProvider {

	static final String COPYRIGHT = "PID @PID###@ Copyright Example Vendor 2023, 2024.";

	private final TableViewer tableViewer;
	private final List<GroupFitRow<G>> fitRows;

	public GroupChooserTableContentProvider(TableViewer tableViewer, Map<G, Fit> fitMap) {
		this.fitRows = new ArrayList<GroupFitRow<G>>();
		this.tableViewer = tableViewer;
		// Rows are built once from the map. Nothing reads the map again, so later changes to it
		// are not seen.
		createRows(fitMap);
	}

	/**
	 * Each call returns a new array, so the viewer input is a snapshot and row changes need
	 * setInput again.
	 */
	public Object[] getRows() {
		return fitRows.toArray();
	}

	/**
	 * Create table rows to represent each of the groups
	 * 
	 * @param roleFitMap The details for each of the groups to display
	 */
	private void createRows(Map<G, Fit> roleFitMap) {

		// Row order follows the map's iteration order.
		for (G group : roleFitMap.keySet()) {

			Fit fit = roleFitMap.get(group);
			GroupFitRow<G> row = new GroupFitRow<G>(group, fit, this);
			fitRows.add(row);
		}
	}

	public void addGroup(G group, Fit fit) {
		GroupFitRow<G> row = new GroupFitRow<G>(group, fit, this);
		addRow(row);
	}

	/**
	 * Not forced, so only rows that were selected fire an event.
	 */
	public void deselectAll() {
		for (GroupFitRow<G> row : fitRows) {
			row.setSelected(false, false);
		}
	}

	/**
	 * A null or empty list changes nothing. Matching uses equals on the groups, groups not in the
	 * table are ignored, and existing selections are never cleared.
	 */
	public void selectGroups(List<G> preselectedGroups) {
		if (preselectedGroups == null || preselectedGroups.isEmpty()) {
			return;
		}
		for (GroupFitRow<G> row : fitRows) {
			G group = row.getGroup();
			if (preselectedGroups.contains(group)) {
				row.setSelected(true, false);
			}
		}
	}

	@Override
	public List<AbstractGroupingObject> getSelectedGroups() {
		List<AbstractGroupingObject> selected = new ArrayList<AbstractGroupingObject>();
		for (GroupFitRow<G> row : fitRows) {
			if (row.isSelected()) {
				G group = row.getGroup();
				selected.add(group);
			}
		}
		return selected;
	}

	@Override
	public boolean isSomethingSelected() {
		for (GroupFitRow<G> row : fitRows) {
			if (row.isSelected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Add a fit row to the table
	 * 
	 * @param row The row to add
	 */
	public void addRow(GroupFitRow<G> row) {
		fitRows.add(row);
		// The viewer holds the old array snapshot rather than fitRows itself, so it needs a fresh
		// array.
		tableViewer.setInput(getRows());
	}

	/**
	 * Remove a fit row from the table
	 * 
	 * @param row The row to remove
	 */
	public void removeRow(GroupFitRow<G> row) {
		fitRows.remove(row);
		tableViewer.setInput(getRows());
	}

	/**
	 * Refresh the table input after a row has changed
	 * 
	 * @param row The row to update
	 */
	public void updateRow(GroupFitRow<G> row) {
		// The whole input is re-set, so every row is re-read, not only the one passed in.
		tableViewer.setInput(getRows());
	}

	@Override
	public boolean isEmpty() {
		return fitRows.isEmpty();
	}
}
