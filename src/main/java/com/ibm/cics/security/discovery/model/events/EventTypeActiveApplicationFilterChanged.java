package com.ibm.cics.security.discovery.model.events;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;

/**
 * Another application filter, or none, became the active one.
 */
public class EventTypeActiveApplicationFilterChanged extends EventTypeApplicationFilterChanged
{
	/**
	 * @param model the model that changed
	 * @param applicationFilter the filter now active, or null for none
	 */
	public EventTypeActiveApplicationFilterChanged(AbstractModel model, Application applicationFilter)
	{
		super(model, applicationFilter);
	}
}
