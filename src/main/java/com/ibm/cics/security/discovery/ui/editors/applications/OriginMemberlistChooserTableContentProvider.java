/*
 * Holds the rows behind the memberlist chooser table, one per non-dummy memberlist together with
 * its fit against the application filter, and answers tick queries over them. Bulk operations
 * change rows without events and then fire a single data-changed event, while a single row change
 * fires through the row itself. replaceAll rebuilds the rows and rebinds the viewer to the live
 * list, so the panel's listener sees one event per load or select-all.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Fit;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.editors.dialogs.AbstractTableContentProvider;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.TableViewer;

public class OriginMemberlistChooserTableContentProvider extends AbstractTableContentProvider {

	/** {@value} */
	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2024.";//$NON-NLS-1$

	/**
	 * Kept in the order the memberlists were supplied; the viewer's comparator, not this list,
	 * decides the order on screen.
	 */
	private final List<OriginMemberlistRow> rows = new ArrayList<OriginMemberlistRow>();
	
	private final ApplicationFilterEditor parentDialog;
	
	private final TableViewer tableViewer;

	OriginMemberlistChooserTableContentProvider(ApplicationFilterEditor parentDialog, TableViewer tableViewer) {
		super();
		this.parentDialog = parentDialog;
		this.tableViewer = tableViewer;
		
		// The first rows come from the model's memberlists for a null origin and are built only
		// when table actions exist; otherwise the provider starts empty.
		TableActions tableActions = parentDialog.getTableActions();
		Application applicationFilter = parentDialog.getApplicationFilter();
		if (tableActions != null) {
			AbstractModel model = tableActions.getModel();
			Set<Profile> memberlists = model.getMemberlistsOfTheTransactionsRunByTheOrigin(null);
			createRows(memberlists, model, applicationFilter);
		}
	}


	/**
	 * Returns a new array each time, so a viewer given this array does not see later changes to
	 * the rows.
	 */
	public Object[] getRows() {
		return rows.toArray();
	}
	
	/**
	 * A null collection adds nothing; dummy memberlists are skipped, so the row count can be lower
	 * than the collection size, and each fit is looked up once and kept on its row.
	 */
	private void createRows(Collection<Profile> memberlists, AbstractModel model, Application applicationFilter) {
		if (memberlists == null) {
			return;
		}
		for (Profile memberlist : memberlists) {
			if (!memberlist.isDummy()) {
				Fit fit = model.getFit(applicationFilter, memberlist);
				OriginMemberlistRow row = new OriginMemberlistRow(memberlist, fit, this);
				rows.add(row);
			}
		}
	}

	/** Select or deselect all rows
	 */
	void selectAll(boolean select) {
		// Rows are changed without events so that selecting 50 rows gives one event, fired below,
		// instead of 50.
		for (OriginMemberlistRow row : rows) {
			row.setSelected(select, /*fireUpdate*/false);
		}

		fireDataChangedEvemt();
	}
	
	/**
	 * Select the rows whose memberlists are in the given list
	 *
	 * @param preselectedMemberlists the memberlists to select
	 */
	void selectGroups(List<Profile> preselectedMemberlists) {

		// Only adds ticks and never clears any, and the event fires even when no row matched.
		if (preselectedMemberlists != null && !preselectedMemberlists.isEmpty()) {
			for (OriginMemberlistRow row : rows) {
				Profile memberlist = row.getMemberlist();
				if (preselectedMemberlists.contains(memberlist)) {
					row.setSelected(true, /*fireUpdate*/false);
				}
			}
		}

		fireDataChangedEvemt();
	}


	/**
	 * Return all displayed memberlists (whether selected or not)
	 *
	 * @return all memberlists as a list
	 */
	public List<Profile> getAllMemberlists() {
		// Unlike getSelectedMemberlists, returns every row's memberlist whether ticked or not, in
		// row order.
		List<Profile> selected = new ArrayList<Profile>();
		for (OriginMemberlistRow row : rows) {
			Profile memberlist = row.getMemberlist();
			selected.add(memberlist);
		}
		return selected;
	}
	
	/**
	 * Return the selected memberlists
	 *
	 * @return the selected memberlists as a list
	 */
	public List<Profile> getSelectedMemberlists() {
		List<Profile> selected = new ArrayList<Profile>();
		for (OriginMemberlistRow row : rows) {
			if (row.isSelected()) {
				Profile memberlist = row.getMemberlist();
				selected.add(memberlist);
			}
		}
		return selected;
	}


	@Override
	public boolean isSomethingSelected() {
		for (OriginMemberlistRow row : rows) {
			if (row.isSelected()) {
				return true;
			}
		}
		return false;
	}


	public void replaceAll(Collection<Profile> memberlists, Application applicationFilter) {

		// Rows are cleared first, so a null collection or missing table actions leave an empty
		// table.
		rows.clear();

		TableActions tableActions = parentDialog.getTableActions();
		if (tableActions != null && memberlists != null) {
			AbstractModel model = tableActions.getModel();
			createRows(memberlists, model, applicationFilter);
		}
		
		// The viewer gets the live list, not a copy, so later row changes show on its next
		// refresh.
		tableViewer.setInput(rows);
		fireDataChangedEvemt();
	}

	public boolean setMultipleSelections(Collection<Profile> memberlists) {
		boolean updated = false;
		
		if (memberlists != null) {
			
			for (Profile memberlist : memberlists) {
				for (OriginMemberlistRow row : rows) {
					// Ticks only the first row equal to each memberlist, ignores null entries and
					// never clears a tick; for example, 2 memberlists with only 1 shown in the
					// table tick 1 row and return true.
					if (memberlist != null && memberlist.equals(row.getMemberlist())) {
						row.setSelected(true, /*fireUpdate*/false);
						updated = true;
						break;
					}
				}
			}
		}
		// No event when nothing matched, so a filter with no shown memberlists does not notify
		// listeners.
		if (updated) {
			fireDataChangedEvemt();
		}
		return updated;
	}

	public boolean isAllSelected() {
		// An empty table counts as not all ticked, which keeps the select-all checkbox unticked
		// when there are no rows.
		if (rows.isEmpty()) {
			return false;
		}
		
		for (OriginMemberlistRow row : rows) {
			if (!row.isSelected()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isEmpty() {
		return rows.isEmpty();
	}
	
}
