package com.ibm.cics.security.discovery.model.impl;

/**
 * Any named object of the model that the views can show and link to: roles, users, profiles,
 * resources and application filters.
 */
public interface ModelObject
{
	/**
	 * @return the name of the object
	 */
	String getName();

	/**
	 * @return the description of the object, or null if it has none
	 */
	String getDescription();

	/**
	 * @return true for a placeholder object, such as the role of unresolved users or the profile
	 *         of ungrouped resources
	 */
	boolean isDummy();
}
