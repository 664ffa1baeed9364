/*
 * Lets the user toggle an origin row's tick in place; a toggle fires the provider's data-changed
 * event through the row and then redraws that row.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import org.eclipse.jface.viewers.TableViewer;

public class OriginSelectionEditingSupport extends AbstractSelectionEditingSupport {

	/** {@value} */
	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public OriginSelectionEditingSupport(TableViewer tableViewer) {
		super(tableViewer);
	}

	protected void setValue(Object element, Object value) {
		((OriginRow)element).setSelected((Boolean) value, /*fireUpdate*/true);
		// Redraws the row so its checkbox image matches the new tick state.
		viewer.update(element, null);
	}

	protected Object getValue(Object element) {
		return ((OriginRow)element).isSelected();
	}

}
