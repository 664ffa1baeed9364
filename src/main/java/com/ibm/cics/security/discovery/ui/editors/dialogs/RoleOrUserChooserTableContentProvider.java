/*
 * Holds one row per role or user, in the order of the supplied list, and answers selection queries
 * over them. The viewer gets a fresh copy of the row array from getRows each time, and updateRow
 * resets the viewer input to such a copy so changed rows are redrawn.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.RoleOrUser;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;

public class RoleOrUserChooserTableContentProvider extends AbstractTableContentProvider {

	private final TableViewer tableViewer;

	private final List<RoleOrUserRow> rows = new ArrayList<>();
	
	public RoleOrUserChooserTableContentProvider(TableViewer tableViewer, List<RoleOrUser> rolesAndUsers){
		this.tableViewer = tableViewer;
		createRows(rolesAndUsers);
	}


	public Object[] getRows() {
		return rows.toArray();
	}
	
	private void createRows(List<RoleOrUser> rolesAndUsers) {
		for(RoleOrUser roleOrUser: rolesAndUsers) {
			RoleOrUserRow row = new RoleOrUserRow(roleOrUser, this);
			rows.add(row);
		}
	}

	public void deselectAll() {
		for (RoleOrUserRow row : rows) {
			// Passing false means a change event fires only for rows that were selected before.
			row.setSelected(false, false);
		}		
	}
	
	public void selectRows(List<RoleOrUser> selectedRolesOrUsers) {
		if (selectedRolesOrUsers == null || selectedRolesOrUsers.isEmpty()) {
			return;
		}
		for (RoleOrUserRow row : rows) {
			
			RoleOrUser roleOrUser = row.getRoleOrUser();
			// Matches through the list's contains, so any equal role or user is ticked; rows
			// already ticked fire no event.
			if (selectedRolesOrUsers.contains(roleOrUser)) {
				row.setSelected(true, false);
			}
		}
	}

	public List<RoleOrUser> getSelectedRolesOrUsers() {
		List<RoleOrUser> selected = new ArrayList<>();
		for (RoleOrUserRow row : rows) {
			if (row.isSelected()) {
				RoleOrUser roleOrUser = row.getRoleOrUser();
				selected.add(roleOrUser);
			}
		}
		return selected;
	}
	
	@Override
	public boolean isSomethingSelected() {
		for(RoleOrUserRow row: rows) {
			if (row.isSelected()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Resets the viewer input to a new array of all rows, which makes the viewer re-read and
	 * redraw every row.
	 */
	public void updateRow(RoleOrUserRow row) {
		tableViewer.setInput(getRows());
	}

	@Override
	public boolean isEmpty() {
		return rows.isEmpty();
	}	
}
