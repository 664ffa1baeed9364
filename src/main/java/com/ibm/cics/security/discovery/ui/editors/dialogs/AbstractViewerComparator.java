package com.ibm.cics.security.discovery.ui.editors.dialogs;

import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

/**
 * Provides some functionality, such as storing the sort column.
 */
public class AbstractViewerComparator extends ViewerComparator {

	static final String COPYRIGHT = "Licensed Materials - Property of Sample Corp 5655-Y04 (c) Copyright Sample Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Corp.";

	/**
	 * Starts on column 2, descending.
	 */
	private int sortColumn=2;
	private boolean sortAscending=false;
	
	public AbstractViewerComparator() {
	}

	/**
	 * Repeating the current column flips the direction, and a new column always starts ascending.
	 * Example: from column 2 descending, setColumn(2) gives ascending and setColumn(1) gives
	 * column 1 ascending.
	 */
	public void setColumn(int column) {
		
		if (sortColumn == column) {
			// Toggle direction
			sortAscending = !sortAscending;
		} else {
			// Change default ascending direction when we start on a new column 
			sortColumn = column;
			sortAscending = true;
		}
	}

	/**
	 * 
	 * @return Down arrow if sorting ascending, up arrow if sorting descending
	 */
	public int getDirection() {
		return sortAscending ? SWT.DOWN : SWT.UP;
	}

	protected boolean isSortAscending() {
		return sortAscending;
	}
	
	protected int getSortColumn() {
		return sortColumn;
	}
	
}
