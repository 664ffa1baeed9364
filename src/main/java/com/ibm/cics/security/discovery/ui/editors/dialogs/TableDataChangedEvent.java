package com.ibm.cics.security.discovery.ui.editors.dialogs;

import java.util.EventObject;

/**
 * Event signalling that the data shown in a table has changed, for example that a row was
 * selected. Its source is the table's content provider.
 */
public class TableDataChangedEvent extends EventObject {

	static final String COPYRIGHT = "Copyright IBM Corp. 2023, 2025."; //$NON-NLS-1$

	private static final long serialVersionUID = 1L;

	/**
	 * @param source the content provider whose data changed
	 */
	public TableDataChangedEvent(Object source) {
		super(source);
	}
}
