package com.ibm.cics.security.discovery.model.events;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;

/**
 * An application filter changed. The subclasses tell how.
 */
public class EventTypeApplicationFilterChanged extends EventType
{
	private final Application applicationFilter;

	/**
	 * @param model the model that changed
	 * @param applicationFilter the filter that changed, may be null
	 */
	public EventTypeApplicationFilterChanged(AbstractModel model, Application applicationFilter)
	{
		super(model, true);
		this.applicationFilter = applicationFilter;
	}

	/**
	 * @return the filter that changed, may be null
	 */
	public Application getApplicationFilter()
	{
		return applicationFilter;
	}
}
