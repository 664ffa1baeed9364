package com.ibm.cics.security.discovery.model.events;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;

/**
 * A role was renamed.
 */
public class EventTypeRoleNameChanged extends EventType
{
	/**
	 * @param model the model that changed
	 */
	public EventTypeRoleNameChanged(AbstractModel model)
	{
		super(model, true);
	}
}
