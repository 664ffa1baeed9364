package com.ibm.cics.security.discovery.model.events;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;

/**
 * Anything in the model may have changed, the matrix among it: listeners rebuild everything.
 */
public class EventTypeAllChanged extends EventTypeMatrixChanged
{
	/**
	 * @param model the model that changed
	 */
	public EventTypeAllChanged(AbstractModel model)
	{
		super(model);
	}
}
