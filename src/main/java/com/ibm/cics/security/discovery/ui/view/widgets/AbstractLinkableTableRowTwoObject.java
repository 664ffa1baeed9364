/*
 * Extends the linkable row with a grouping object held beside the model object. The grouping
 * object is set by the constructor or by the three-argument setModelObject.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;

/**
 * Used where the table row needs to contain two levels of objects: a grouping object
 * alongside the model object.
 */
public abstract class AbstractLinkableTableRowTwoObject<G extends AbstractGroupingObject, T extends AbstractModelObject> extends AbstractLinkableTableRow<T> {

	final static String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private G groupingObject;

	public AbstractLinkableTableRowTwoObject(AbstractModel model, T modelObject, G groupingObject) {
		super(model, modelObject);
		this.groupingObject = groupingObject;
	}


	public G getGroupingObject() {
		return groupingObject;
	}


	/**
	 * Updates all three values together. The inherited two-argument setModelObject remains
	 * callable and leaves the grouping object as it was.
	 */
	protected void setModelObject(AbstractModel model, T object, G groupingObject) {
		super.setModelObject(model, object);
		this.groupingObject = groupingObject;
	}

}
