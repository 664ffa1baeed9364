package com.ibm.cics.security.discovery.model.events;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;

/**
 * An application filter was renamed.
 */
public class EventTypeApplicationFilterRenamed extends EventTypeApplicationFilterChanged
{
	/**
	 * @param model the model that changed
	 * @param applicationFilter the filter under its new name
	 */
	public EventTypeApplicationFilterRenamed(AbstractModel model, Application applicationFilter)
	{
		super(model, applicationFilter);
	}
}
