package com.ibm.cics.security.discovery.ui.editors;

// Notified when a model is created in an SDD Editor
public interface IModelCreatedListener {
	/**
	 * Receives the editor that created the model, together with the model itself.
	 */
	public void modelCreated(ModelCreatedEvent ev);
}
