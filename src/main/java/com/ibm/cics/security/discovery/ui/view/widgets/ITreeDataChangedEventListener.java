/*
 * Callback interface with one method, dataChanged, through which implementers receive a
 * TreeDataChangedEvent.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

public interface ITreeDataChangedEventListener {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024"
			+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	void dataChanged(TreeDataChangedEvent event);
}
