package com.ibm.cics.security.discovery.model.events;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;

/**
 * The to-do list changed in a way that is saved, for example an issue was hidden or shown.
 */
public class EventTypeTodoListChanged extends EventType
{
	/**
	 * @param model the model that changed
	 */
	public EventTypeTodoListChanged(AbstractModel model)
	{
		super(model, true);
	}
}
