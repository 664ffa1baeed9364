package com.ibm.cics.security.discovery.ui.editors.dialogs;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Keeps rows whose name or description contains the filter text, ignoring case. An unset or empty
 * filter keeps every row.
 */
public class RoleOrUserChooserFilter 
extends ViewerFilter {

	private String filterString;

	public void setFilterString(String s) {
		this.filterString = s; 
	}

	@Override
	public boolean select(final Viewer viewer, final Object parentElement,
			final Object element) {
		final boolean ret;

		// Always select if there is no filter set
		if (filterString == null || filterString.isEmpty()){
			ret = true;
		} else {
			// While a filter is set, elements that are not rows are always hidden.
			if ((element instanceof RoleOrUserRow)){
				RoleOrUserRow row = (RoleOrUserRow) element;

				String name = row.getDisplayName();
				if (isMatch(name, true)) {
					return true;
				}

				// Check the description too
				String description = row.getDescription();
				if (isMatch(description, true)) {
					return true;
				}
			}
			// Filter String is set but no match to name or description. Eliminate
			ret = false;
		}

		return ret;
	}

	/**
	 * Both sides are upper-cased, so a filter of "adm" matches the name "SYSADM".
	 */
	private boolean isMatch(String displayName, boolean caseInsensitive){
		if (displayName != null){
			String filter = filterString;
			if (caseInsensitive){
				displayName = displayName.toUpperCase();
				filter = filter.toUpperCase();
			}
			return(displayName.contains(filter));		
		}
		return false;
	}

}
