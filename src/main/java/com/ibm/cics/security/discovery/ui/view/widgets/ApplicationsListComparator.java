/*
 * Orders linkable table rows in a viewer by display name, and reverses the direction when the same
 * column is chosen again.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

public class ApplicationsListComparator <T extends AbstractModelObject> extends ViewerComparator {


	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024"
			+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Starts at 0 with sortAscending false, so the first setColumn(0) flips to ascending instead
	 * of resetting.
	 */
	private int sortColumn;	
	private boolean sortAscending;
	
	public void setColumn(int column) {
		if (sortColumn == column) {
			sortAscending =  !sortAscending;
		}
		else {
			sortColumn = column;
			sortAscending = true;
		}
	}
	
	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {

		AbstractLinkableTableRow<?> row1 = (AbstractLinkableTableRow<?>) e1;
		AbstractLinkableTableRow<?> row2 = (AbstractLinkableTableRow<?>) e2;

		int result;
		switch (sortColumn) {
			case 0:
				// Only column 0 has an ordering; every other column compares all pairs as equal.
				result = row1.getDisplayName().compareTo(row2.getDisplayName());
				break;
			default:
				result = 0;
				break;
		}
		
		if (sortAscending == false) {
			// Negation reverses the order, for example "A" against "B" gives a negative result
			// ascending and a positive one descending.
			result = -result;
		}
		
		return result;
	}
	
	public int getDirection() {
		if (sortAscending) {
			// Ascending maps to SWT.DOWN and descending to SWT.UP, for use as a column's sort
			// indicator.
			return SWT.DOWN;
		}
		else {
			return SWT.UP;
		}
	}
	

}
