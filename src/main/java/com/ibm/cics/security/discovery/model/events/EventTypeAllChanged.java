package com.ibm.cics.security.discovery.model.events;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;

/**
 * Anything in the model may have changed: listeners rebuild everything.
 */
public class EventTypeAllChanged extends EventType
{
	/**
	 * @param model the model that changed
	 */
	public EventTypeAllChanged(AbstractModel model)
	{
		super(model, true);
	}
}
