package com.ibm.cics.security.discovery.model.impl;

/**
 * A role or a user: the row side of the access matrix.
 */
public interface RoleOrUser extends ModelObject
{
}
