/*
 * Orders OriginMemberlistRow elements for a viewer by the sort column kept in the base comparator:
 * tick state, display name or fit. The result is negated when sorting descending.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.security.discovery.ui.editors.dialogs.AbstractViewerComparator;

import org.eclipse.jface.viewers.Viewer;

public class OriginMemberlistChooserComparator extends AbstractViewerComparator {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		OriginMemberlistRow row1 = (OriginMemberlistRow)e1;
		OriginMemberlistRow row2 = (OriginMemberlistRow)e2;
			
		int result = 0;
		switch (getSortColumn()) {
		case OriginMemberlistChooserTable.SELECTION_COLUMN:
			// Boolean.compare puts unticked rows before ticked ones when ascending.
			result = Boolean.compare(row1.isSelected(), row2.isSelected());
			break;
		case OriginMemberlistChooserTable.NAME_COLUMN: {
			// String.compareTo is case-sensitive, so upper-case names sort before lower-case ones.
			result = row1.getDisplayName().compareTo(row2.getDisplayName());		
		}
		break;
		case OriginMemberlistChooserTable.FIT_COLUMN:
			// Order by fit numerator, then by fit denominator in reverse
			result = row1.getFit().getItemNumerator() - row2.getFit().getItemNumerator();
			// On equal numerators the larger denominator comes first: 2/5 against 2/3 gives 3 - 5
			// = -2, so 2/5 sorts ahead.
			if (result == 0) {
				result = row2.getFit().getItemDenominator() - row1.getFit().getItemDenominator();
			}
			break;
		}
		
		// An unmatched sort column leaves the result at 0, and negating 0 keeps it 0.
		if (!isSortAscending()) {
			result = -result;
		}
		
		return result;
	}	
}
