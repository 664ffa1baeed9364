package com.ibm.cics.security.discovery.model.impl;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * An application filter. The user names it, describes it, gives its owner and picks its origins
 * (the transactions where the application starts) and, among the member lists of the transactions
 * that the origins run, the ones that belong to the application. From these the model works out
 * the application's transactions, resources, roles and member lists and stores them here.
 * <p>
 * Filters are compared by identity, because they are renamed in place.
 */
public class Application extends AbstractModelObject
{
	private static final long serialVersionUID = 1L;

	private String owner;
	private List<Resource> origins = new ArrayList<>();
	private List<Profile> allTransactionMemberlists = new ArrayList<>();
	private List<Profile> selectedTransactionMemberlists = new ArrayList<>();
	private List<Resource> applicationTransactions = new ArrayList<>();
	private List<Resource> applicationResources = new ArrayList<>();
	private Set<Role> applicationRoles = new LinkedHashSet<>();
	private List<Profile> applicationMemberlists = new ArrayList<>();

	/**
	 * Create an empty application filter
	 * @param name filter name
	 * @param description description, may be null (kept as "")
	 * @param owner owner, may be null (kept as "")
	 */
	public Application(String name, String description, String owner)
	{
		super(name, Objects.toString(description, ""), false); //$NON-NLS-1$
		this.owner = Objects.toString(owner, ""); //$NON-NLS-1$
	}

	/**
	 * Create a copy of a filter, with copies of its lists, for example to duplicate it
	 * @param other the filter to copy
	 */
	public Application(Application other)
	{
		super(other.getName(), other.getDescription(), false);
		owner = other.owner;
		origins.addAll(other.origins);
		allTransactionMemberlists.addAll(other.allTransactionMemberlists);
		selectedTransactionMemberlists.addAll(other.selectedTransactionMemberlists);
		applicationTransactions.addAll(other.applicationTransactions);
		applicationResources.addAll(other.applicationResources);
		applicationRoles.addAll(other.applicationRoles);
		applicationMemberlists.addAll(other.applicationMemberlists);
	}

	/**
	 * @return the owner, or null
	 */
	public String getOwner()
	{
		return owner;
	}

	/**
	 * @param owner the owner, may be null
	 */
	public void setOwner(String owner)
	{
		this.owner = owner;
	}

	/**
	 * @return the transactions where the application starts
	 */
	public List<Resource> getOrigins()
	{
		return origins;
	}

	/**
	 * @param origins the transactions where the application starts
	 */
	public void setOrigins(List<Resource> origins)
	{
		this.origins = new ArrayList<>(origins);
	}

	/**
	 * @return the member lists of all the transactions that the origins run
	 */
	public List<Profile> getAllTransactionMemberlists()
	{
		return allTransactionMemberlists;
	}

	/**
	 * @param memberlists the member lists of all the transactions that the origins run
	 */
	public void setAllTransactionMemberlists(List<Profile> memberlists)
	{
		this.allTransactionMemberlists = new ArrayList<>(memberlists);
	}

	/**
	 * @return the transaction member lists chosen to belong to the application
	 */
	public List<Profile> getSelectedTransactionMemberlists()
	{
		return selectedTransactionMemberlists;
	}

	/**
	 * @param memberlists the transaction member lists chosen to belong to the application
	 */
	public void setSelectedTransactionMemberlists(List<Profile> memberlists)
	{
		this.selectedTransactionMemberlists = new ArrayList<>(memberlists);
	}

	/**
	 * @return the transactions of the application
	 */
	public List<Resource> getApplicationTransactions()
	{
		return applicationTransactions;
	}

	/**
	 * @param transactions the transactions of the application
	 */
	public void setApplicationTransactions(List<Resource> transactions)
	{
		this.applicationTransactions = new ArrayList<>(transactions);
	}

	/**
	 * @return the resources other than transactions that the application uses
	 */
	public List<Resource> getApplicationResources()
	{
		return applicationResources;
	}

	/**
	 * @param resources the resources other than transactions that the application uses
	 */
	public void setApplicationResources(List<Resource> resources)
	{
		this.applicationResources = new ArrayList<>(resources);
	}

	/**
	 * @return the roles with access to the application
	 */
	public Set<Role> getApplicationRoles()
	{
		return applicationRoles;
	}

	/**
	 * @param roles the roles with access to the application
	 */
	public void setApplicationRoles(Set<Role> roles)
	{
		this.applicationRoles = new LinkedHashSet<>(roles);
	}

	/**
	 * @return the member lists of the application
	 */
	public List<Profile> getApplicationMemberlists()
	{
		return applicationMemberlists;
	}

	/**
	 * @param memberlists the member lists of the application
	 */
	public void setApplicationMemberlists(List<Profile> memberlists)
	{
		this.applicationMemberlists = new ArrayList<>(memberlists);
	}
}
