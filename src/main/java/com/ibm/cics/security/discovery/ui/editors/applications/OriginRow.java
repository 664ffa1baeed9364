/*
 * Pairs an origin resource with a tick flag for an origin chooser table and reports tick changes
 * to that table's content provider. The row shows the resource's name.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

public class OriginRow extends AbstractRow {

	/** {@value} */
	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private final OriginChooserTableContentProvider contentProvider;

	private final Resource resource;

	private boolean selected;

	/**
	 * The table actions argument is not stored.
	 */
	public OriginRow(TableActions tableActions, Resource resource, OriginChooserTableContentProvider contentProvider) {
		this.resource = resource;
		this.contentProvider = contentProvider;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Set the row's selection status
	 * 
	 * @param selected new selection status
	 * @param fireUpdateEvent if true a data-changed event is fired
	 */
	public void setSelected(boolean selected, boolean fireUpdateEvent) {
		// The old value is kept so that an event fires only when the tick actually changes; a
		// repeated tick with the same value stays silent.
		boolean oldValue = this.selected;
		this.selected = selected;

		if (fireUpdateEvent && selected != oldValue) {
			contentProvider.fireDataChangedEvemt();
		}
	}

	@Override
	public String getDisplayName() {
		return resource.getName();
	}

	/**
	 * Exposes the resource so callers can collect the origins whose rows are ticked.
	 */
	Resource getResource() {
		return resource;
	}

}
