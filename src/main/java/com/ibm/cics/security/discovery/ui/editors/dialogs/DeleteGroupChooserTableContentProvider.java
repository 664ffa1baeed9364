package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the rows for the group chooser table
 */
public class DeleteGroupChooserTableContentProvider<G extends AbstractGroupingObject> extends AbstractGroupingTableContentProvider {

	private final List<DeleteGroupRow<G>> rows = new ArrayList<>();

	/**
	 * Rows are built once here; the groups list itself is not kept.
	 */
	DeleteGroupChooserTableContentProvider(TableActions tableActions, List<G> groups) {
		createRows(tableActions, groups);
	}

	/**
	 * Return all rows.
	 */
	public Object[] getRows() {
		return rows.toArray();
	}

	/*
	 * Create rows from the initial list of groups.
	 */
	private void createRows(TableActions tableActions, List<G> groups) {
		// One row per list entry, so a group listed twice gives two rows.
		for (G group : groups) {
			DeleteGroupRow<G> row = new DeleteGroupRow<>(tableActions, group, this);
			rows.add(row);
		}

	}

	/*
	 * Select all rows or none.
	 */
	void selectAll(boolean select) {
		for (DeleteGroupRow<G> row : rows) {
			row.setSelected(select, false);
		}

		fireDataChangedEvemt();
	}

	/*
	 * Select all 'approved' rows.
	 */
	public void selectApproved(boolean select) {
		for (DeleteGroupRow<G> row : rows) {
			if (row.isApproved()) {
				row.setSelected(select, false);
			}
		}

		fireDataChangedEvemt();
	}

	/*
	 * Select all 'unapproved' rows.
	 */
	public void selectUnapproved(boolean select) {
		for (DeleteGroupRow<G> row : rows) {
			if (!row.isApproved()) {
				row.setSelected(select, false);
			}
		}

		fireDataChangedEvemt();
	}

	/*
	 * Select all 'no access' rows.
	 */
	public void selectNoAccesses(boolean select) {
		// Matches rows whose hasNoAccess() returns true.
		for (DeleteGroupRow<G> row : rows) {
			if (row.hasNoAccess()) {
				row.setSelected(select, false);
			}
		}

		fireDataChangedEvemt();
	}

	public void selectImported(boolean select) {
		selectRowsForNameState(select, DeleteGroupRow.NameState.imported);
	}

	public void selectRenamed(boolean select) {
		selectRowsForNameState(select, DeleteGroupRow.NameState.renamed);
	}

	public void selectGenerated(boolean select) {
		selectRowsForNameState(select, DeleteGroupRow.NameState.generated);
	}

	private void selectRowsForNameState(boolean select, DeleteGroupRow.NameState nameState) {
		for (DeleteGroupRow<G> row : rows) {
			if (nameState.equals(row.getNameState())) {
				row.setSelected(select, false);
			}
		}

		fireDataChangedEvemt();
	}

	/**
	 * This loops through all rows and selects matching ones from the provided
	 * list of groups.
	 */
	void selectGroups(List<G> preselectedGroups) {
		// A null or empty list selects nothing, but the event is still fired.
		if (preselectedGroups != null && !preselectedGroups.isEmpty()) {
			for (DeleteGroupRow<G> row : rows) {
				G group = row.getGroup();
				// Matching relies on the groups' equals method.
				if (preselectedGroups.contains(group)) {
					row.setSelected(true, false);
				}
			}
		}

		fireDataChangedEvemt();
	}

	/**
	 * Returns a list of the currently selected groups.
	 */
	@Override
	public List<AbstractGroupingObject> getSelectedGroups() {
		// Groups come back in construction order, not in the table's sorted order.
		List<AbstractGroupingObject> selected = new ArrayList<>();
		for (DeleteGroupRow<G> row : rows) {
			if (row.isSelected()) {
				G group = row.getGroup();
				selected.add(group);
			}
		}

		return selected;
	}

	/**
	 * Are there any groups selected
	 */
	public boolean isSomethingSelected() {
		for (DeleteGroupRow<G> row : rows) {
			if (row.isSelected()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Are there any groups in the table at all?
	 */
	public boolean isEmpty() {
		return rows.isEmpty();
	}

}
