package com.ibm.cics.security.discovery.model.events;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;

/**
 * The to-do list was scanned again.
 */
public class EventTypeTodoListUpdated extends EventType
{
	/**
	 * @param model the model that changed
	 */
	public EventTypeTodoListUpdated(AbstractModel model)
	{
		super(model, false);
	}
}
