/*
 * Orders the rows of the delete-group chooser table by the column held in the inherited sort
 * state, then negates the result for descending order. Calling setColumn again with the same
 * column toggles the direction.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;

import org.eclipse.jface.viewers.Viewer;

/**
 * A comparator that compares objects of class DeleteGroupRow
 */
public class DeleteGroupChooserComparator<G extends AbstractGroupingObject> extends AbstractViewerComparator {

	static final String COPYRIGHT = "Licensed Materials - Property of Sample Corp 5655-Y04 (c) Copyright Sample Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Corp.";

	

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {

		// Every element the viewer passes in must be a DeleteGroupRow, or this cast throws
		// ClassCastException. G is not checked at runtime.
		@SuppressWarnings("unchecked")
		DeleteGroupRow<G> row1 = (DeleteGroupRow<G>) e1;
		@SuppressWarnings("unchecked")
		DeleteGroupRow<G> row2 = (DeleteGroupRow<G>) e2;

		int result;
		switch(getSortColumn()) {
		case DeleteGroupChooserTable.SELECTION_COLUMN:
			// Boolean.compare puts false before true, so compare(true, false) gives 1 and an
			// ascending sort lists unselected rows first.
			result = Boolean.compare(row1.isSelected(), row2.isSelected());
			break;
		case DeleteGroupChooserTable.NAME_COLUMN:
			result = row1.getGroupDisplayName().compareTo(row2.getGroupDisplayName());
			break;
		case DeleteGroupChooserTable.NAME_STATUS_COLUMN:
			result = row1.compareNameStatus(row2);
			break;
		case DeleteGroupChooserTable.APPROVAL_COLUMN:
			result = Boolean.compare(row1.isApproved(), row2.isApproved());
			break;
		case DeleteGroupChooserTable.DESCRIPTION_COLUMN:
			result = row1.getDescription().compareTo(row2.getDescription());
			break;
		default:
			result = 0;
		}

		// The sort starts descending, so before any setColumn call that 1 becomes -1 and selected
		// rows come first.
		if(!isSortAscending()) {
			result= -result;
		} 

	    return result;
	}
}
