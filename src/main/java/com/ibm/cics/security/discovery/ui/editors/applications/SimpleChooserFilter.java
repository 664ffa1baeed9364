package com.ibm.cics.security.discovery.ui.editors.applications;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Filter for the chooser tables of the application filter editor: shows the rows whose display name
 * contains the filter text, ignoring case.
 */
public class SimpleChooserFilter extends ViewerFilter {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private String filterString;

	/**
	 * @param filterString the text to look for; null or empty shows every row
	 */
	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (filterString == null || filterString.isEmpty()) {
			return true;
		}
		// Once a filter is set, elements that are not rows are hidden
		if (element instanceof AbstractRow) {
			String displayName = ((AbstractRow) element).getDisplayName();
			if (displayName != null) {
				return displayName.toUpperCase().contains(filterString.toUpperCase());
			}
		}
		return false;
	}
}
