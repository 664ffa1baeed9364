/*
 * Sorts linkable rows by the column last chosen through setColumn and reports the matching header
 * arrow. Choosing the same column twice reverses the order, and choosing another column starts
 * ascending.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.impl.ModelObject;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

public class ApplicationsListComparator<T extends ModelObject> extends ViewerComparator {

    static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

    private int sortColumn;
    private boolean sortAscending;

    public void setColumn(int column) {
        if (sortColumn == column) {
            sortAscending = !sortAscending;
        }
        else {
            sortColumn = column;
            sortAscending = true;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compare(Viewer viewer, Object e1, Object e2) {

        AbstractLinkableTableRow<T> row1 = (AbstractLinkableTableRow<T>) e1;
        AbstractLinkableTableRow<T> row2 = (AbstractLinkableTableRow<T>) e2;

        int result;
        switch (sortColumn) {
        // Only the name column compares anything; every other column index yields 0, so those rows
        // count as equal.
        case AbstractLinkingTable.NAME_COLUMN:
            result = row1.getDisplayName().compareTo(row2.getDisplayName());
            break;
        default:
            result = 0;
        }

        // Descending order simply negates the result; for example, names A and B give a negative
        // result ascending and a positive one descending.
        if (!sortAscending) {
            result = -result;
        }

        return result;
    }

    /**
     * Ascending maps to SWT.DOWN and descending to SWT.UP, and this value becomes the table's sort
     * direction.
     */
    public int getDirection() {
        if (sortAscending) {
            return SWT.DOWN;
        }
        else {
            return SWT.UP;
        }
    }
}
