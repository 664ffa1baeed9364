package com.ibm.cics.security.discovery.model.events;

/**
 * Listens to the changes of a model.
 */
public interface IModelListener
{
	/**
	 * Called after the model has changed
	 * @param event what changed
	 */
	void modelChanged(EventType event);
}
