package com.ibm.cics.security.discovery.model.impl;

/**
 * A user id. Users are equal when their ids are equal.
 */
public class User extends AbstractModelObject implements RoleOrUser, Comparable<User>
{
	private static final long serialVersionUID = 1L;

	/** Name of the dummy user; it cannot clash with a RACF user id */
	public static final String DUMMY_USER_NAME = "*UNRESOLVED*"; //$NON-NLS-1$

	/** The placeholder user that stands in a role which has no real users */
	public static final User DUMMY_USER = new User(DUMMY_USER_NAME, null, true);

	private final String userNameFromESM;

	/**
	 * Create a user
	 * @param name the user id
	 * @param userNameFromESM the person's name as the ESM file gives it, may be null
	 */
	public User(String name, String userNameFromESM)
	{
		this(name, userNameFromESM, false);
	}

	private User(String name, String userNameFromESM, boolean dummy)
	{
		super(name, null, dummy);
		this.userNameFromESM = userNameFromESM;
	}

	/**
	 * @return the person's name as the ESM file gives it, or null
	 */
	public String getUserNameFromESM()
	{
		return userNameFromESM;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof User && getName().equals(((User) obj).getName());
	}

	@Override
	public int hashCode()
	{
		return getName().hashCode();
	}

	@Override
	public int compareTo(User other)
	{
		return getName().compareTo(other.getName());
	}
}
