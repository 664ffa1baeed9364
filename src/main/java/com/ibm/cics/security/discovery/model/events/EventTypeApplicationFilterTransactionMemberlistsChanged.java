package com.ibm.cics.security.discovery.model.events;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;

/**
 * The transaction member lists chosen for an application filter changed.
 */
public class EventTypeApplicationFilterTransactionMemberlistsChanged extends EventTypeApplicationFilterChanged
{
	/**
	 * @param model the model that changed
	 * @param applicationFilter the filter that changed
	 */
	public EventTypeApplicationFilterTransactionMemberlistsChanged(AbstractModel model, Application applicationFilter)
	{
		super(model, applicationFilter);
	}
}
