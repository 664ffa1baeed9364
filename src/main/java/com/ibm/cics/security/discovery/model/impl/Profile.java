package com.ibm.cics.security.discovery.model.impl;

import java.util.Objects;

import com.ibm.cics.security.discovery.model.impl.Access.AccessType;

/**
 * A profile of a resource class, shown as a member list: a group of resources to which roles are
 * given access. Profiles are equal when their names and class types are equal.
 * <ul>
 * <li>A discrete profile protects resources one by one.</li>
 * <li>A generic profile has a name with wildcards. It is raw until it is expanded into the
 * resources that it covers; an expanded generic profile may be displayed expanded or not.</li>
 * <li>The dummy profile of a class type holds its ungrouped resources.</li>
 * </ul>
 */
public class Profile extends AbstractGroupingObject implements ProfileOrResource, Comparable<Profile>
{
	private static final long serialVersionUID = 1L;

	/** Name of the dummy profile of ungrouped resources; it cannot clash with a RACF name */
	public static final String UNGROUPED_PROFILE_NAME = "*UNGROUPED*"; //$NON-NLS-1$

	private final String classType;
	private AccessType uacc;
	private boolean discrete;
	private boolean generic;
	private boolean expandedGeneric;
	private boolean displayAsExpandedGeneric;

	/**
	 * Create a profile
	 * @param name profile name
	 * @param classType resource class
	 * @param nameState one of the NAME_STATE constants
	 * @param description description, may be null
	 */
	public Profile(String name, String classType, byte nameState, String description)
	{
		this(name, classType, nameState, description, false);
	}

	private Profile(String name, String classType, byte nameState, String description, boolean dummy)
	{
		super(name, description, nameState, dummy);
		this.classType = classType;
	}

	/**
	 * @param classType resource class
	 * @return the dummy profile that holds the ungrouped resources of the class; it is equal to
	 *         every other ungrouped profile of the same class
	 */
	public static Profile getUngroupedProfile(String classType)
	{
		return new Profile(UNGROUPED_PROFILE_NAME, classType, NAME_STATE_IMPORTED, null, true);
	}

	@Override
	public String getClassType()
	{
		return classType;
	}

	@Override
	public AccessType getUACC()
	{
		return uacc;
	}

	/**
	 * @param uacc the universal access, or null for none
	 */
	public void setUACC(AccessType uacc)
	{
		this.uacc = uacc;
	}

	/**
	 * @return true if the universal access gives some access
	 */
	public boolean hasUACC()
	{
		return !Access.noAccess(uacc);
	}

	/**
	 * @return true for a discrete profile
	 */
	public boolean isDiscrete()
	{
		return discrete;
	}

	/**
	 * @param discrete true for a discrete profile
	 */
	public void setDiscrete(boolean discrete)
	{
		this.discrete = discrete;
	}

	/**
	 * @return true for a generic profile, raw or expanded
	 */
	public boolean isGeneric()
	{
		return generic;
	}

	/**
	 * @param generic true for a generic profile
	 */
	public void setGeneric(boolean generic)
	{
		this.generic = generic;
	}

	/**
	 * @return true for a generic profile that has not been expanded
	 */
	public boolean isRawGeneric()
	{
		return generic && !expandedGeneric;
	}

	/**
	 * @return true for a generic profile that has been expanded into its resources
	 */
	public boolean isExpandedGeneric()
	{
		return generic && expandedGeneric;
	}

	/**
	 * @param expandedGeneric true once a generic profile has been expanded
	 */
	public void setExpandedGeneric(boolean expandedGeneric)
	{
		this.expandedGeneric = expandedGeneric;
	}

	/**
	 * @return true if the table shows the expanded resources rather than the generic profile column
	 */
	public boolean isDisplayAsExpandedGeneric()
	{
		return displayAsExpandedGeneric;
	}

	/**
	 * @param displayAsExpandedGeneric true to show the expanded resources
	 */
	public void setDisplayAsExpandedGeneric(boolean displayAsExpandedGeneric)
	{
		this.displayAsExpandedGeneric = displayAsExpandedGeneric;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof Profile))
		{
			return false;
		}
		Profile other = (Profile) obj;
		return getName().equals(other.getName()) && Objects.equals(classType, other.classType);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(getName(), classType);
	}

	@Override
	public int compareTo(Profile other)
	{
		int result = getName().compareTo(other.getName());
		if (result == 0)
		{
			result = String.valueOf(classType).compareTo(String.valueOf(other.classType));
		}
		return result;
	}
}
