/*
 * Passed to IModelCreatedListener.modelCreated. It pairs the editor that created a model with that
 * model; both are final and set only in the constructor.
 */
package com.ibm.cics.security.discovery.ui.editors;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;

public class ModelCreatedEvent {
	private final SDDEditor provider;
	private final AbstractModel model;

	public ModelCreatedEvent(SDDEditor provider, AbstractModel model) {
		this.provider = provider;
		this.model = model;
	}

	public AbstractModel getModel() {
		return this.model;
	}

	public SDDEditor getProvider() {
		return this.provider;
	}

}
