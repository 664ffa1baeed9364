package com.ibm.cics.security.discovery.ui.view.details.widgets;

import java.util.EventObject;

/**
 * Event signalling that the data shown in a tree has changed.
 */
public class TreeDataChangedEvent extends EventObject {

	static final String COPYRIGHT = "Copyright Sample Software Ltd. 2023, 2025."; 
	
	private static final long serialVersionUID = 1L;

	public TreeDataChangedEvent(Object source) {
		super(source);
	}
}
