/*
 * Orders chooser rows by whichever column the viewer's sort settings name, starting on the name
 * column. Selection, name, type and description each use their own natural order, an unknown
 * column leaves rows equal, and a descending sort negates the result.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import org.eclipse.jface.viewers.Viewer;

/**
 * The comparator to compare the columns in the {@link RoleOrUserChooserTable}
 * 
 *
 */
public class RoleOrUserChooserComparator extends AbstractViewerComparator {

	public RoleOrUserChooserComparator() {
		setColumn(RoleOrUserChooserTable.NAME_COLUMN);
	}
	
	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		RoleOrUserRow row1 = (RoleOrUserRow) e1;
		RoleOrUserRow row2 = (RoleOrUserRow) e2;

		int result; 
		
		switch(getSortColumn()) {
		case RoleOrUserChooserTable.SELECTION_COLUMN:
			result = Boolean.compare(row1.isSelected(), row2.isSelected());
			break;
		case RoleOrUserChooserTable.NAME_COLUMN:
			result = row1.getDisplayName().compareTo(row2.getDisplayName());
			break;
		case RoleOrUserChooserTable.TYPE_COLUMN:
			result = row1.getType().compareTo(row2.getType());
			break;
		case RoleOrUserChooserTable.DESCRIPTION_COLUMN:
			result = row1.getDescription().compareTo(row2.getDescription());
			break;
		default: result = 0;
		}
		
		// Negating reverses the order for descending sorts, and a result of 0 stays 0, so tied
		// rows stay tied.
		if(!isSortAscending()) {
			result = -result;
		}
		
		return result;
	}
}
