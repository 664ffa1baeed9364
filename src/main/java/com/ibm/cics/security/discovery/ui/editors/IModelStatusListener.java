package com.ibm.cics.security.discovery.ui.editors;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;

/**
 * Event to call a listener when a model has changed, to signal the table UIs to change state.
 */
public interface IModelStatusListener {

	public static final String COPYRIGHT = "PID 5655-Y04 Copyright IBM Corp. 2024.";

	/**
	 * Passes the editor and its model so table UIs can change state for that model.
	 */
	public void modelStatusChanged(SDDEditor editor, AbstractModel model);
}
