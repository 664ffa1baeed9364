package com.ibm.cics.security.discovery.model.events;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;

/**
 * The resource class that the table shows changed.
 */
public class EventTypeResourceFilterScopeChanged extends EventType
{
	private final String newScope;

	/**
	 * @param model the model that changed
	 * @param newScope the resource class now shown, "ALL" for every class
	 */
	public EventTypeResourceFilterScopeChanged(AbstractModel model, String newScope)
	{
		super(model, false);
		this.newScope = newScope;
	}

	/**
	 * @return the resource class now shown, "ALL" for every class
	 */
	public String getNewScope()
	{
		return newScope;
	}
}
