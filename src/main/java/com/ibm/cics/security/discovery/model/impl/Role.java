package com.ibm.cics.security.discovery.model.impl;

/**
 * A role: a group of users that share the same accesses. Roles are equal when their names are
 * equal. A role may be the child of a parent role whose accesses it extends. An individual role
 * holds the accesses of one user and carries that user's name.
 */
public class Role extends AbstractGroupingObject implements RoleOrUser, Comparable<Role>
{
	private static final long serialVersionUID = 1L;

	/** Name of the dummy role; it cannot clash with a RACF name */
	public static final String DUMMY_ROLE_NAME = "*UNRESOLVED*"; //$NON-NLS-1$

	/** The role of the users who are in no role yet (the unresolved users) */
	public static final Role DUMMY_ROLE = new Role(DUMMY_ROLE_NAME, null, NAME_STATE_IMPORTED, true);

	private Role parent;

	/**
	 * Create a role without a description
	 * @param name role name
	 * @param nameState one of the NAME_STATE constants; NAME_STATE_INDIVIDUAL makes an individual role
	 */
	public Role(String name, byte nameState)
	{
		this(name, null, nameState, false);
	}

	/**
	 * Create a role
	 * @param name role name
	 * @param description description, may be null
	 * @param nameState one of the NAME_STATE constants
	 */
	public Role(String name, String description, byte nameState)
	{
		this(name, description, nameState, false);
	}

	private Role(String name, String description, byte nameState, boolean dummy)
	{
		super(name, description, nameState, dummy);
	}

	/**
	 * @return true if this role holds the accesses of a single user
	 */
	public boolean isIndividual()
	{
		return getNameState() == NAME_STATE_INDIVIDUAL;
	}

	/**
	 * @return the parent role, or null if this role has none
	 */
	public Role getParent()
	{
		return parent;
	}

	/**
	 * @param parent the parent role, or null to make this a top level role
	 */
	public void setParent(Role parent)
	{
		this.parent = parent;
	}

	/**
	 * @return true if this role has a parent role
	 */
	public boolean isChildRole()
	{
		return parent != null;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof Role && getName().equals(((Role) obj).getName());
	}

	@Override
	public int hashCode()
	{
		return getName().hashCode();
	}

	@Override
	public int compareTo(Role other)
	{
		return getName().compareTo(other.getName());
	}
}
