/*
 * Orders origin rows by the active sort column. On the selection column, unselected rows sort
 * before selected ones, because Boolean.FALSE compares lower. The name column compares display
 * names as case-sensitive strings. Any other column counts as equal.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.security.discovery.ui.editors.dialogs.AbstractViewerComparator;

import org.eclipse.jface.viewers.Viewer;

/**
 * Comparator for the origin chooser table.
 * 
 * 
 */
public class OriginChooserComparator extends AbstractViewerComparator {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Compare two origin rows.
	 */
	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		
		OriginRow row1 = (OriginRow)e1;
		OriginRow row2 = (OriginRow)e2;
		
		int result;
		
		switch (getSortColumn()) {
		case OriginChooserTable.SELECTION_COLUMN:
			Boolean boolean1 = Boolean.valueOf(row1.isSelected());
			Boolean boolean2 = Boolean.valueOf(row2.isSelected());
			result = boolean1.compareTo(boolean2);
			break;
		case OriginChooserTable.NAME_COLUMN:
			String resource1 = row1.getDisplayName();
			String resource2 = row2.getDisplayName();
			result = resource1.compareTo(resource2);
			break;
		default:
			result = 0;
		}

		// Descending order negates the result; for example, a name result of -1 becomes 1.
		if (!isSortAscending()) {
			result = -result;
		}

		return result;

	}

}
