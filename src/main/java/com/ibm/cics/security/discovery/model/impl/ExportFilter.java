package com.ibm.cics.security.discovery.model.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * What an ESM export writes: the choices of the export wizard. When the filter is off everything
 * is written.
 */
public class ExportFilter
{
	private boolean filtered;
	private String applicationFilter;
	private List<String> resourceTypes = new ArrayList<>();
	private List<ProfileOrResource> memberlists = new ArrayList<>();
	private List<RoleOrUser> roles = new ArrayList<>();
	private boolean includeUnresolvedUngrouped;

	/**
	 * @return true if only the chosen objects are written
	 */
	public boolean isFiltered()
	{
		return filtered;
	}

	/**
	 * @param filtered true to write only the chosen objects
	 */
	public void setFiltered(boolean filtered)
	{
		this.filtered = filtered;
	}

	/**
	 * @return the name of the chosen application filter, or null
	 */
	public String getApplicationFilter()
	{
		return applicationFilter;
	}

	/**
	 * @param applicationFilter the name of the chosen application filter, or null
	 */
	public void setApplicationFilter(String applicationFilter)
	{
		this.applicationFilter = applicationFilter;
	}

	/**
	 * @return the chosen resource classes
	 */
	public List<String> getResourceTypes()
	{
		return resourceTypes;
	}

	/**
	 * @param resourceTypes the chosen resource classes
	 */
	public void setResourceTypes(List<String> resourceTypes)
	{
		this.resourceTypes = resourceTypes;
	}

	/**
	 * @return the chosen member lists, and ungrouped resources
	 */
	public List<ProfileOrResource> getMemberlists()
	{
		return memberlists;
	}

	/**
	 * @param memberlists the chosen member lists, and ungrouped resources
	 */
	public void setMemberlists(List<ProfileOrResource> memberlists)
	{
		this.memberlists = memberlists;
	}

	/**
	 * @return the chosen roles, and unresolved users
	 */
	public List<RoleOrUser> getRoles()
	{
		return roles;
	}

	/**
	 * @param roles the chosen roles, and unresolved users
	 */
	public void setRoles(List<RoleOrUser> roles)
	{
		this.roles = roles;
	}

	/**
	 * @return true to write the unresolved users and the ungrouped resources too
	 */
	public boolean isIncludeUnresolvedUngrouped()
	{
		return includeUnresolvedUngrouped;
	}

	/**
	 * @param includeUnresolvedUngrouped true to write the unresolved users and the ungrouped
	 *            resources too
	 */
	public void setIncludeUnresolvedUngrouped(boolean includeUnresolvedUngrouped)
	{
		this.includeUnresolvedUngrouped = includeUnresolvedUngrouped;
	}
}
