/*
 * Orders the rows of the group chooser table by the column the user last clicked. The fit-column
 * display mode passed at construction picks which set of columns can be sorted. GroupChooserTable
 * builds one instance and installs it on its viewer. Each header click stores the column and
 * refreshes the viewer, which then calls compare on pairs of rows. Selection, names, descriptions
 * and fit counts each have their own ordering, and the result is negated for descending sorts.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;
import com.ibm.cics.security.discovery.ui.editors.dialogs.AbstractChooserDialog.FitColumnsDisplay;

import org.eclipse.jface.viewers.Viewer;

/**
 * Comparator for the group fit table.
 * 
 */
public class GroupChooserComparator<G extends AbstractGroupingObject> extends AbstractViewerComparator {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor 5655-Y04 (c) Copyright Example Vendor 2023,2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; 

	/**
	 * Fixed for the comparator's life; it picks which switch below is used, so it should be the
	 * same mode the table used to build its columns.
	 */
	private final FitColumnsDisplay includeFitFields;

	public GroupChooserComparator(FitColumnsDisplay includeFitFields) {
		this.includeFitFields = includeFitFields;
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {

		// The casts assume every viewer element is a GroupFitRow, which is what the table's
		// content provider supplies.
		GroupFitRow<G> row1 = (GroupFitRow<G>) e1;
		GroupFitRow<G> row2 = (GroupFitRow<G>) e2;
		int result;

		// Include group name and the number of matching permissions and the owning group resource permissions for the group.
		if (FitColumnsDisplay.ALL_FIT_COLUMNS.equals(includeFitFields)) {
			switch (getSortColumn()) {
			case GroupChooserTable.SELECTION_COLUMN:
				// Boolean.compare ranks false below true, so unselected rows come first when
				// ascending.
				result = Boolean.compare(row1.isSelected(), row2.isSelected());
				break;
			case GroupChooserTable.NAME_COLUMN:
				result = row1.getGroupDisplayName().compareTo(row2.getGroupDisplayName());
				break;
			case GroupChooserTable.FIT_MATCHING_COLUMN:
				// Difference of matching counts: rows with 3 and 7 give -4, so the row with fewer
				// matches sorts first when ascending.
				result = row1.getFit().getItemNumerator() - row2.getFit().getItemNumerator();
				break;
			case GroupChooserTable.FIT_GROUP_COUNT_COLUMN:
				result = row1.getFit().getGroupDenominator() - row2.getFit().getGroupDenominator();
				break;
			case GroupChooserTable.DESCRIPTION_COLUMN:
				result = row1.getDescription().compareTo(row2.getDescription());
				break;
			// Any other stored column treats all rows as equal.
			default:
				result = 0;
			}
		} else if (FitColumnsDisplay.MATCHING_FIT_COLUMN_ONLY.equals(includeFitFields)) {// Include group name and the number of matching permissions for the group.
			switch (getSortColumn()) {
			case GroupChooserTable.SELECTION_COLUMN:
				result = Boolean.compare(row1.isSelected(), row2.isSelected());
				break;
			case GroupChooserTable.NAME_COLUMN:
				result = row1.getGroupDisplayName().compareTo(row2.getGroupDisplayName());
				break;
			case GroupChooserTable.FIT_MATCHING_COLUMN:
				result = row1.getFit().getItemNumerator() - row2.getFit().getItemNumerator();
				break;
			// A stored sort column of 3 compares descriptions in this mode.
			case 3:
				result = row1.getDescription().compareTo(row2.getDescription());
				break;
			default:
				result = 0;
			}
		} else {// Just include Name and Description.
			switch (getSortColumn()) {
			case GroupChooserTable.SELECTION_COLUMN:
				result = Boolean.compare(row1.isSelected(), row2.isSelected());
				break;
			case GroupChooserTable.NAME_COLUMN:
				result = row1.getGroupDisplayName().compareTo(row2.getGroupDisplayName());
				break;
			case 2:
				result = row1.getDescription().compareTo(row2.getDescription());
				break;
			default:
				result = 0;
			}
		}

		// Negating flips the order for descending sorts; equal rows stay at zero.
		if (!isSortAscending()) {
			result = -result;
		}

		return result;
	}

}
