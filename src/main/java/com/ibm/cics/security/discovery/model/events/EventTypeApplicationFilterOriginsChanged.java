package com.ibm.cics.security.discovery.model.events;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;

/**
 * The origins of an application filter changed.
 */
public class EventTypeApplicationFilterOriginsChanged extends EventTypeApplicationFilterChanged
{
	/**
	 * @param model the model that changed
	 * @param applicationFilter the filter that changed
	 */
	public EventTypeApplicationFilterOriginsChanged(AbstractModel model, Application applicationFilter)
	{
		super(model, applicationFilter);
	}
}
