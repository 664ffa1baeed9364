package com.ibm.cics.security.discovery.model.events;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;

/**
 * Nothing that is saved changed, but the table must be drawn again, for example when the UACC is shown or hidden.
 */
public class EventTypeTableRepaintRequired extends EventType
{
	/**
	 * @param model the model that changed
	 */
	public EventTypeTableRepaintRequired(AbstractModel model)
	{
		super(model, false);
	}
}
