/*
 * Callback that receives a TableDataChangedEvent when table data changes; GroupChooserTable hands
 * one to its superclass constructor.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

/**
 * Listener for table data changed events.
 *
 */
public interface ITableDataChangedEventListener {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor 5655-Y04 (c) Copyright Example Vendor 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; 

	public void dataChanged(TableDataChangedEvent event);

}
