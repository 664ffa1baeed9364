package com.ibm.cics.security.discovery.model.events;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;

/**
 * The accesses of the matrix changed.
 */
public class EventTypeMatrixChanged extends EventType
{
	/**
	 * @param model the model that changed
	 */
	public EventTypeMatrixChanged(AbstractModel model)
	{
		super(model, true);
	}
}
