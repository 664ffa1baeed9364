/*
 * Selects a starting cell when the table gains focus with no selection. On focus gain it reads the
 * table's current selection, and if either index is negative it asks the table's selection handler
 * to select viewport cell (0, 0). Losing focus does nothing.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

/**
 * When the table gains focus and nothing is selected, selects the first visible cell.
 */
public class NatTableFocusListener implements FocusListener {

	static final String COPYRIGHT = //
	"Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All Rights Reserved. " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The table whose selection is checked and updated
	 */
	private final UseridRowTable useridRowTable;

	NatTableFocusListener(UseridRowTable useridRowTable) {
		this.useridRowTable = useridRowTable;
	}

	public void focusGained(FocusEvent e) {
		boolean isSomethingSelected = isSomethingSelected();
		if (!isSomethingSelected) {
			useridRowTable.getTableSelectionHandler().selectViewportCell(0, 0);
		}
	}

	private boolean isSomethingSelected() {
		NatTableSelection currentSelection = useridRowTable.getCurrentSelection();
		int rowIndex = currentSelection.getRowIndex();
		int columnIndex = currentSelection.getColumnIndex();
		// A negative index on either axis counts as no selection, so row 3 with column -1 still
		// triggers the default selection.
		if (rowIndex < 0 || columnIndex < 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Losing focus leaves the current selection as it is.
	 */
	public void focusLost(FocusEvent e) {

	}
}
