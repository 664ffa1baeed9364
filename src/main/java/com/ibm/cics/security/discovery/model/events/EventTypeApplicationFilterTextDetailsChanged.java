package com.ibm.cics.security.discovery.model.events;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;

/**
 * The description or the owner of an application filter changed.
 */
public class EventTypeApplicationFilterTextDetailsChanged extends EventTypeApplicationFilterChanged
{
	/**
	 * @param model the model that changed
	 * @param applicationFilter the filter that changed
	 */
	public EventTypeApplicationFilterTextDetailsChanged(AbstractModel model, Application applicationFilter)
	{
		super(model, applicationFilter);
	}
}
