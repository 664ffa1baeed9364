package com.ibm.cics.security.discovery.model.impl;

import java.util.Objects;

import com.ibm.cics.security.discovery.model.impl.Access.AccessType;

/**
 * A resource of a resource class, such as a transaction. Resources are equal when their names and
 * class types are equal.
 * <ul>
 * <li>A generic resource has a name with wildcards and groups the resources that match it. It is
 * raw until it is expanded; an expanded one may be displayed expanded or not.</li>
 * <li>A generic profile resource is the column that stands for a generic profile itself.</li>
 * <li>A resource proposed for a generic profile or a generic resource is mapped to it.</li>
 * </ul>
 */
public class Resource extends AbstractModelObject implements ProfileOrResource, Comparable<Resource>
{
	private static final long serialVersionUID = 1L;

	private final String classType;
	private AccessType uacc;
	private boolean genericResource;
	private boolean genericProfileResource;
	private boolean expandedGeneric;
	private boolean displayAsExpandedGeneric;
	private Profile mappedGenericProfile;
	private Resource mappedGenericResource;
	private boolean warningDenyList;

	/**
	 * Create a resource
	 * @param name resource name
	 * @param classType resource class
	 */
	public Resource(String name, String classType)
	{
		super(name, null, false);
		this.classType = classType;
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
	 * @return true for a resource whose name has wildcards
	 */
	public boolean isGenericResource()
	{
		return genericResource;
	}

	/**
	 * @param genericResource true for a resource whose name has wildcards
	 */
	public void setGenericResource(boolean genericResource)
	{
		this.genericResource = genericResource;
	}

	/**
	 * @return true for the resource that stands for a generic profile
	 */
	public boolean isGenericProfileResource()
	{
		return genericProfileResource;
	}

	/**
	 * @param genericProfileResource true for the resource that stands for a generic profile
	 */
	public void setGenericProfileResource(boolean genericProfileResource)
	{
		this.genericProfileResource = genericProfileResource;
	}

	/**
	 * @return true for a generic resource, or a generic profile resource, that is not expanded
	 */
	public boolean isRawGeneric()
	{
		return (genericResource || genericProfileResource) && !expandedGeneric;
	}

	/**
	 * @return true for a generic resource that has been expanded into the resources it matches
	 */
	public boolean isExpandedGeneric()
	{
		return expandedGeneric;
	}

	/**
	 * @param expandedGeneric true once the generic resource has been expanded
	 */
	public void setExpandedGeneric(boolean expandedGeneric)
	{
		this.expandedGeneric = expandedGeneric;
	}

	/**
	 * @return true if the table shows the matched resources rather than the generic resource
	 */
	public boolean isDisplayAsExpandedGeneric()
	{
		return displayAsExpandedGeneric;
	}

	/**
	 * @param displayAsExpandedGeneric true to show the matched resources
	 */
	public void setDisplayAsExpandedGeneric(boolean displayAsExpandedGeneric)
	{
		this.displayAsExpandedGeneric = displayAsExpandedGeneric;
	}

	/**
	 * @return the generic profile for which this resource is proposed, or null
	 */
	public Profile getMappedGenericProfile()
	{
		return mappedGenericProfile;
	}

	/**
	 * @param mappedGenericProfile the generic profile for which this resource is proposed, or null
	 */
	public void setMappedGenericProfile(Profile mappedGenericProfile)
	{
		this.mappedGenericProfile = mappedGenericProfile;
	}

	/**
	 * @return the generic resource that this resource matches, or null
	 */
	public Resource getMappedGenericResource()
	{
		return mappedGenericResource;
	}

	/**
	 * @param mappedGenericResource the generic resource that this resource matches, or null
	 */
	public void setMappedGenericResource(Resource mappedGenericResource)
	{
		this.mappedGenericResource = mappedGenericResource;
	}

	/**
	 * @return true if someone is denied this resource (access NONE) while its UACC grants access
	 */
	public boolean isWarningDenyList()
	{
		return warningDenyList;
	}

	/**
	 * @param warningDenyList true to flag the resource with a deny-list warning
	 */
	public void setWarningDenyList(boolean warningDenyList)
	{
		this.warningDenyList = warningDenyList;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof Resource))
		{
			return false;
		}
		Resource other = (Resource) obj;
		return getName().equals(other.getName()) && Objects.equals(classType, other.classType);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(getName(), classType);
	}

	@Override
	public int compareTo(Resource other)
	{
		int result = getName().compareTo(other.getName());
		if (result == 0)
		{
			result = String.valueOf(classType).compareTo(String.valueOf(other.classType));
		}
		return result;
	}
}
