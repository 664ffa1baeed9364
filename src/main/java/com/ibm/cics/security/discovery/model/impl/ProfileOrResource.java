package com.ibm.cics.security.discovery.model.impl;

import com.ibm.cics.security.discovery.model.impl.Access.AccessType;

/**
 * A profile (member list) or a resource: the column side of the access matrix.
 */
public interface ProfileOrResource extends ModelObject
{
	/**
	 * @return the resource class, for example XTRAN
	 */
	String getClassType();

	/**
	 * @return the universal access, or null if none is set
	 */
	AccessType getUACC();
}
