/*
 * Hides chooser rows when neither the group display name nor the description contains the current
 * filter text, ignoring case. The owner sets the text with setFilterString, then refreshes the
 * viewer. For each IGrouping element, select tries the name first and the description second,
 * using isMatch.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Filter to apply to groups in the group chooser table
 */
public class GroupChooserFilter<G extends AbstractGroupingObject> extends ViewerFilter {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor 5655-Y04 (c) Copyright Example Vendor 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * Null or empty means no filtering, so every element passes.
	 */
	private String filterString;

	public void setFilterString(String s) {
		this.filterString = s;
	}

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {

		if (filterString == null || filterString.isEmpty()) {
			return true;
		}

		// Once a filter is set, elements that are not IGrouping are always hidden.
		if (element instanceof IGrouping) {
			IGrouping row = (IGrouping) element;
			String groupName = row.getGroupDisplayName();
			if (isMatch(groupName, true)) {
				return true;
			}

			String description = row.getDescription();
			if (isMatch(description, true)) {
				return true;
			}
		}

		return false;
	}

	private boolean isMatch(String groupDisplayName, boolean caseInsensitive) {
		if (groupDisplayName != null) {
			String filter = filterString;
			if (caseInsensitive) {
				// Both sides are upper-cased, so the filter "abc" matches "xABCy".
				groupDisplayName = groupDisplayName.toUpperCase();
				filter = filter.toUpperCase();
			}
			return groupDisplayName.contains(filter);
		}
		// A null name or description never matches.
		return false;
	}

}
