package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;

import java.util.List;

/**
 * Content provider for tables whose rows stand for grouping objects, so callers can fetch the
 * selected groups rather than just test for a selection.
 */
public abstract class AbstractGroupingTableContentProvider extends AbstractTableContentProvider {
	
	static final String COPYRIGHT  = "Licensed Materials - Property of Sample Corp 5655-Y04 (c) Copyright Sample Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Corp.";
	
	/**
	 * @return a List of the grouping objects that correspond to the rows that are selected
	 */
	public abstract List<AbstractGroupingObject> getSelectedGroups();
}
