/*
 * Pairs a memberlist with its fit against the application filter and a tick flag for the chooser
 * table. The fit is fixed when the row is built, and the tick flag starts false.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.security.discovery.model.impl.Fit;
import com.ibm.cics.security.discovery.model.impl.Profile;

public class OriginMemberlistRow extends MemberlistRow {

	/** {@value} */
	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private final OriginMemberlistChooserTableContentProvider contentProvider;
	
	private final Fit fit;
	
	private boolean selected;

	public OriginMemberlistRow(Profile memberlist, Fit fit, OriginMemberlistChooserTableContentProvider contentProvider) {
		super(memberlist);
		this.contentProvider = contentProvider;
		this.fit = fit;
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
		// The old value is kept so that an event fires only when the tick actually changes:
		// setSelected(true, true) on a row already ticked fires nothing.
		boolean oldValue = this.selected;
		this.selected = selected;
		
		if (fireUpdateEvent && selected != oldValue) {
			contentProvider.fireDataChangedEvemt();
		}
	}
	
	public Fit getFit() {
		return fit;
	}

}
