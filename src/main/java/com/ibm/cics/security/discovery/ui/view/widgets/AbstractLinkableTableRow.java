/*
 * Base for table rows that pair a model with one model object. The row supplies its display name
 * and, through the subclass's getSelection, the selection that a linking table navigates to on
 * double-click. Model and object are set together, by the constructor or by setModelObject, and
 * either may be null.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;

/**
 * Class behind each row in a linking table.
 * 
 * Allows it in turn to return the selection to navigate to on double-click.
 */
public abstract class AbstractLinkableTableRow<T extends AbstractModelObject> {

	final static String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private T modelObject;
	private AbstractModel model;

	public AbstractLinkableTableRow(AbstractModel model, T modelObject) {
		this.model = model;
		this.modelObject = modelObject;
	}


	protected abstract AbstractSelection getSelection();


	/**
	 * Returns null while no model object is set; otherwise it returns the shared UiUtil display
	 * name.
	 */
	public String getDisplayName() {

		if (modelObject != null) {
			return UiUtil.getModelObjectDisplayName(modelObject);
		}

		return null;
	}


	T getModelObject() {
		return modelObject;
	}

	protected AbstractModel getModel() {
		return model;
	}
	
	/**
	 * Replaces the model and the object in one call, keeping the two paired.
	 */
	protected void setModelObject(AbstractModel model, T object) {
		this.model = model;
		this.modelObject = object;
	}

}
