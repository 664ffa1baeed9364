package com.ibm.cics.security.discovery.model.impl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.Access.AccessType;

/**
 * The access matrix: rows of users within roles against columns of resources within profiles
 * (member lists).
 * <ul>
 * <li>A column is a pair of a profile and one of its resources; its index is the index of the
 * cells in every row. A raw generic profile has one column, for its generic profile resource;
 * a discrete profile has one column, for the resource of the same name; the dummy profile of a
 * class type holds the ungrouped resources.</li>
 * <li>A row is a pair of a user and a role. The users who are in no role are in the dummy role
 * (unresolved users); an individual role holds the direct accesses of one user.</li>
 * <li>Each role also has its own row, the accesses that the role grants. The group access of a
 * user's cell is the access of the role's cell in the same column.</li>
 * </ul>
 * Cells without any access are null. A copy made with {@link #AccessMatrix(AccessMatrix)} shares
 * no mutable object with the original, so that undo can put it back.
 */
public class AccessMatrix implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** The scope of the active class type that shows every class */
	public static final String ALL_CLASS_TYPES = "ALL"; //$NON-NLS-1$

	/** A short text that tells copies apart in traces: identity and content hash */
	public String hashString;

	private List<Pair<Profile, Resource>> columns = new ArrayList<>();
	private List<Profile> profiles = new ArrayList<>();
	private Map<Profile, List<Resource>> profileResources = new HashMap<>();
	private List<Role> roles = new ArrayList<>();
	private Map<Role, List<User>> roleUsers = new HashMap<>();
	private Map<Role, List<Access>> roleRows = new HashMap<>();
	private Map<Pair<User, Role>, List<Access>> userRows = new HashMap<>();
	private Map<Pair<Profile, Resource>, Boolean> approvalRequired = new HashMap<>();
	private List<ModelDataWarning> warnings = new ArrayList<>();
	private String activeClassType = ALL_CLASS_TYPES;
	private String fileName;
	private String secPrefix;
	private Map<Resource, Set<Resource>> originResources = new LinkedHashMap<>();
	private transient Application applicationFilter;
	private transient Map<Pair<Profile, Resource>, Integer> columnIndex;

	/**
	 * Create an empty matrix
	 */
	public AccessMatrix()
	{
		updateHashString();
	}

	/**
	 * Create a deep copy of a matrix: its roles, users, profiles, resources and accesses are
	 * copies; the active application filter is the same object.
	 * @param other the matrix to copy
	 */
	public AccessMatrix(AccessMatrix other)
	{
		AccessMatrix copy = deepCopy(other);
		columns = copy.columns;
		profiles = copy.profiles;
		profileResources = copy.profileResources;
		roles = copy.roles;
		roleUsers = copy.roleUsers;
		roleRows = copy.roleRows;
		userRows = copy.userRows;
		approvalRequired = copy.approvalRequired;
		warnings = copy.warnings;
		activeClassType = copy.activeClassType;
		fileName = copy.fileName;
		secPrefix = copy.secPrefix;
		originResources = copy.originResources;
		applicationFilter = other.applicationFilter;
		updateHashString();
	}

	private static AccessMatrix deepCopy(AccessMatrix other)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes))
			{
				out.writeObject(other);
			}
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())))
			{
				return (AccessMatrix) in.readObject();
			}
		}
		catch (IOException | ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	void updateHashString()
	{
		hashString = Integer.toHexString(System.identityHashCode(this)) + "/" //$NON-NLS-1$
				+ Integer.toHexString(columns.hashCode() * 31 + userRows.size());
	}

	/**
	 * @return the file that the matrix was loaded from, or null
	 */
	String getFileName()
	{
		return fileName;
	}

	/**
	 * @param fileName the file that the matrix was loaded from, or null
	 */
	void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	/**
	 * @return the security prefix (SECPRFX) of the data, or null
	 */
	String getSecPrefix()
	{
		return secPrefix;
	}

	/**
	 * @param secPrefix the security prefix (SECPRFX) of the data
	 */
	void setSecPrefix(String secPrefix)
	{
		this.secPrefix = secPrefix;
	}

	/**
	 * @return for each origin transaction, the resources that its tasks used, as discovered
	 */
	Map<Resource, Set<Resource>> getOriginResources()
	{
		return originResources;
	}

	// ------------------------------------------------------------------------------------------
	// Structure
	// ------------------------------------------------------------------------------------------

	private Map<Pair<Profile, Resource>, Integer> index()
	{
		if (columnIndex == null)
		{
			columnIndex = new HashMap<>();
			for (int i = 0; i < columns.size(); i++)
			{
				columnIndex.put(columns.get(i), i);
			}
		}
		return columnIndex;
	}

	/**
	 * Rebuild the maps keyed by roles, users, profiles and resources, after one of them was renamed
	 * in place
	 */
	public void refreshMaps()
	{
		profileResources = new HashMap<>(profileResources);
		roleUsers = new HashMap<>(roleUsers);
		roleRows = new HashMap<>(roleRows);
		userRows = new HashMap<>(userRows);
		approvalRequired = new HashMap<>(approvalRequired);
		columnIndex = null;
	}

	/**
	 * @return the number of columns
	 */
	int getColumnCount()
	{
		return columns.size();
	}

	/**
	 * @param index a column index
	 * @return the profile and resource of the column
	 */
	Pair<Profile, Resource> getColumn(int index)
	{
		return columns.get(index);
	}

	/**
	 * @param profile a profile
	 * @param resource a resource of the profile
	 * @return the index of their column, or -1 if there is none
	 */
	public int findResourceProfileIndex(Profile profile, Resource resource)
	{
		Integer index = index().get(new Pair<>(profile, resource));
		return index == null ? -1 : index;
	}

	/**
	 * Add a profile without resources, unless the matrix has it
	 * @param profile the profile
	 * @return the profile of the matrix that equals it
	 */
	Profile addProfile(Profile profile)
	{
		Profile existing = findProfile(profile);
		if (existing != null)
		{
			return existing;
		}
		profiles.add(profile);
		profileResources.put(profile, new ArrayList<>());
		return profile;
	}

	/**
	 * @param profile a profile equal to one of the matrix
	 * @return the matrix's own profile object, or null
	 */
	Profile findProfile(Profile profile)
	{
		int i = profiles.indexOf(profile);
		return i < 0 ? null : profiles.get(i);
	}

	/**
	 * @param name profile name
	 * @param classType resource class
	 * @return the profile, or null
	 */
	Profile findProfile(String name, String classType)
	{
		for (Profile profile : profiles)
		{
			if (profile.getName().equals(name) && (classType == null || classType.equals(profile.getClassType())))
			{
				return profile;
			}
		}
		return null;
	}

	/**
	 * Add a resource to a profile, as a new column whose cells have no access
	 * @param profile a profile of the matrix, added if missing
	 * @param resource the resource
	 * @return the index of the column
	 */
	int addResource(Profile profile, Resource resource)
	{
		Profile own = addProfile(profile);
		int existing = findResourceProfileIndex(own, resource);
		if (existing >= 0)
		{
			return existing;
		}
		Resource ownResource = findResource(resource);
		if (ownResource == null)
		{
			ownResource = resource;
		}
		profileResources.get(own).add(ownResource);
		Pair<Profile, Resource> column = new Pair<>(own, ownResource);
		columns.add(column);
		index().put(column, columns.size() - 1);
		for (List<Access> row : allRows())
		{
			row.add(null);
		}
		return columns.size() - 1;
	}

	/**
	 * Take a resource out of a profile, with its column
	 * @param profile the profile
	 * @param resource the resource
	 */
	void removeResource(Profile profile, Resource resource)
	{
		int column = findResourceProfileIndex(profile, resource);
		if (column < 0)
		{
			return;
		}
		Pair<Profile, Resource> key = columns.remove(column);
		approvalRequired.remove(key);
		List<Resource> resources = profileResources.get(profile);
		if (resources != null)
		{
			resources.remove(resource);
		}
		for (List<Access> row : allRows())
		{
			row.remove(column);
		}
		columnIndex = null;
	}

	/**
	 * Take a profile out of the matrix, with its columns
	 * @param profile the profile
	 */
	void removeProfile(Profile profile)
	{
		for (Resource resource : new ArrayList<>(getProfileResources(profile)))
		{
			removeResource(profile, resource);
		}
		profiles.remove(profile);
		profileResources.remove(profile);
	}

	/**
	 * @param resource a resource equal to one of the matrix
	 * @return the matrix's own resource object, or null
	 */
	Resource findResource(Resource resource)
	{
		for (Pair<Profile, Resource> column : columns)
		{
			if (column.getSecond().equals(resource))
			{
				return column.getSecond();
			}
		}
		return null;
	}

	/**
	 * @param name resource name
	 * @param classType resource class, or null for any
	 * @return the first resource of that name, or null
	 */
	Resource findResource(String name, String classType)
	{
		for (Pair<Profile, Resource> column : columns)
		{
			Resource resource = column.getSecond();
			if (resource.getName().equals(name) && (classType == null || classType.equals(resource.getClassType())))
			{
				return resource;
			}
		}
		return null;
	}

	/**
	 * Add a role without users, unless the matrix has it
	 * @param role the role
	 * @return the role of the matrix that equals it
	 */
	Role addRole(Role role)
	{
		Role existing = findRole(role);
		if (existing != null)
		{
			return existing;
		}
		roles.add(role);
		roleUsers.put(role, new ArrayList<>());
		roleRows.put(role, newRow());
		return role;
	}

	/**
	 * @param role a role equal to one of the matrix
	 * @return the matrix's own role object, or null
	 */
	Role findRole(Role role)
	{
		int i = roles.indexOf(role);
		return i < 0 ? null : roles.get(i);
	}

	/**
	 * @param name role name
	 * @return the role, or null
	 */
	Role findRole(String name)
	{
		for (Role role : roles)
		{
			if (role.getName().equals(name))
			{
				return role;
			}
		}
		return null;
	}

	/**
	 * Put a role and a profile where another was, so that a renamed one keeps its place
	 * @param from the role or profile that is replaced
	 * @param to the role or profile that takes its place
	 */
	void keepPlace(AbstractGroupingObject from, AbstractGroupingObject to)
	{
		if (from instanceof Role)
		{
			int index = roles.indexOf(from);
			if (index >= 0 && roles.remove(to))
			{
				roles.add(Math.min(index, roles.size()), (Role) to);
			}
		}
		else
		{
			int index = profiles.indexOf(from);
			if (index >= 0 && profiles.remove(to))
			{
				profiles.add(Math.min(index, profiles.size()), (Profile) to);
			}
		}
	}

	/**
	 * Take a role out of the matrix, with the rows of its users
	 * @param role the role
	 */
	void removeRole(Role role)
	{
		for (User user : new ArrayList<>(getRoleUsers(role)))
		{
			removeUser(role, user);
		}
		roles.remove(role);
		roleUsers.remove(role);
		roleRows.remove(role);
	}

	/**
	 * Add a user to a role, with a row whose cells have the role's access as group access
	 * @param role a role, added if missing
	 * @param user the user
	 * @return the row of the user in the role
	 */
	List<Access> addUser(Role role, User user)
	{
		Role own = addRole(role);
		Pair<User, Role> key = new Pair<>(user, own);
		List<Access> row = userRows.get(key);
		if (row == null)
		{
			User ownUser = findUser(user);
			if (ownUser == null)
			{
				ownUser = user;
			}
			row = newRow();
			userRows.put(new Pair<>(ownUser, own), row);
			roleUsers.get(own).add(ownUser);
			syncGroupAccess(own);
		}
		return row;
	}

	/**
	 * Take a user out of a role, with the user's row
	 * @param role the role
	 * @param user the user
	 */
	void removeUser(Role role, User user)
	{
		userRows.remove(new Pair<>(user, role));
		List<User> users = roleUsers.get(role);
		if (users != null)
		{
			users.remove(user);
		}
	}

	/**
	 * @param user a user equal to one of the matrix
	 * @return the matrix's own user object, or null
	 */
	User findUser(User user)
	{
		for (Pair<User, Role> key : userRows.keySet())
		{
			if (key.getFirst().equals(user))
			{
				return key.getFirst();
			}
		}
		return null;
	}

	/**
	 * @param name user id
	 * @return the user, or null
	 */
	User findUser(String name)
	{
		return findUser(new User(name, null));
	}

	private List<Access> newRow()
	{
		return new ArrayList<>(Collections.nCopies(columns.size(), (Access) null));
	}

	// ------------------------------------------------------------------------------------------
	// Cells
	// ------------------------------------------------------------------------------------------

	/**
	 * @param role a role
	 * @return the role's own row, the accesses that the role grants; null if there is no such role
	 */
	public List<Access> getRoleRow(Role role)
	{
		return roleRows.get(role);
	}

	/**
	 * @param user a user
	 * @param role a role of the user; an individual role, such as the table's Individual group,
	 *            stands for the user's own individual role
	 * @return the user's row in the role, or null if the user is not in the role
	 */
	List<Access> getUserRow(User user, Role role)
	{
		return userRows.get(new Pair<>(user, rowRole(user, role)));
	}

	/**
	 * @param user a user
	 * @param role a role
	 * @return the user's own individual role, named after the user, for an individual role; else
	 *         the role
	 */
	static Role rowRole(User user, Role role)
	{
		return role != null && role.isIndividual() ? new Role(user.getName(), AbstractGroupingObject.NAME_STATE_INDIVIDUAL) : role;
	}

	/**
	 * @param row a row
	 * @param column a column index
	 * @return the cell of the row, created with no access if it was null
	 */
	static Access cell(List<Access> row, int column)
	{
		Access access = row.get(column);
		if (access == null)
		{
			access = new Access(null, null, null);
			row.set(column, access);
		}
		return access;
	}

	/**
	 * Set the access that a role grants in a column, and the group access of its users' cells
	 * @param role a role of the matrix
	 * @param column a column index
	 * @param accessType the access, or null for none
	 */
	void setRoleAccess(Role role, int column, AccessType accessType)
	{
		List<Access> row = roleRows.get(role);
		if (accessType == null && row.get(column) == null)
		{
			return;
		}
		cell(row, column).setESMAccess(accessType);
		cell(row, column).setUACC(uacc(getColumn(column).getFirst(), getColumn(column).getSecond()));
		for (User user : getRoleUsers(role))
		{
			List<Access> userRow = getUserRow(user, role);
			if (accessType != null || userRow.get(column) != null)
			{
				cell(userRow, column).setGroupAccess(accessType);
			}
		}
	}

	/**
	 * Set the group access of the cells of a role's users to the role's accesses
	 * @param role a role of the matrix
	 */
	void syncGroupAccess(Role role)
	{
		List<Access> roleRow = roleRows.get(role);
		for (User user : getRoleUsers(role))
		{
			List<Access> userRow = getUserRow(user, role);
			for (int i = 0; i < columns.size(); i++)
			{
				AccessType level = roleRow.get(i) == null ? null : roleRow.get(i).getESMAccess();
				if (level != null || userRow.get(i) != null)
				{
					cell(userRow, i).setGroupAccess(level);
				}
			}
		}
	}

	/**
	 * Set the UACC of every cell of a profile's columns to the profile's UACC
	 * @param profile a profile of the matrix
	 */
	void syncUACC(Profile profile)
	{
		for (Resource resource : getProfileResources(profile))
		{
			int column = findResourceProfileIndex(profile, resource);
			AccessType uacc = uacc(profile, resource);
			for (List<Access> row : allRows())
			{
				if (row.get(column) != null)
				{
					row.get(column).setUACC(uacc);
				}
			}
		}
	}

	List<List<Access>> allRows()
	{
		List<List<Access>> rows = new ArrayList<>(roleRows.values());
		rows.addAll(userRows.values());
		return rows;
	}

	/**
	 * @param user a user
	 * @param role a role of the user
	 * @param resource a resource
	 * @param profile the profile of the resource
	 * @return the cell, or null if there is no such cell or it holds nothing
	 */
	public Access getAccess(User user, Role role, Resource resource, Profile profile)
	{
		int column = findResourceProfileIndex(profile, resource);
		List<Access> row = getUserRow(user, role);
		return column < 0 || row == null ? null : row.get(column);
	}

	/**
	 * @param role a role
	 * @param resource a resource
	 * @param profile the profile of the resource
	 * @return the role's cell, or null
	 */
	public Access getAccess(Role role, Resource resource, Profile profile)
	{
		int column = findResourceProfileIndex(profile, resource);
		List<Access> row = roleRows.get(role);
		return column < 0 || row == null ? null : row.get(column);
	}

	/**
	 * The access of a user in a role to a whole member list: the highest of each level over the
	 * member list's columns
	 * @param user a user
	 * @param role a role of the user
	 * @param profile a profile
	 * @return the combined access, or null if no column holds anything
	 */
	public Access getAccess(User user, Role role, Profile profile)
	{
		return combine(getUserRow(user, role), profile, true);
	}

	/**
	 * The access of a role to a whole member list: the highest of each level over the member
	 * list's columns
	 * @param role a role
	 * @param profile a profile
	 * @param includeInferred false to leave out the accesses that are only proposed
	 * @return the combined access, or null if no column holds anything
	 */
	public Access getAccess(Role role, Profile profile, boolean includeInferred)
	{
		return combine(roleRows.get(role), profile, includeInferred);
	}

	/**
	 * @param role a role
	 * @param profile a profile
	 * @return the access of the role to the member list, proposed accesses included
	 */
	public Access getAccessFast(Role role, Profile profile)
	{
		return getAccess(role, profile, true);
	}

	/**
	 * @param role a role
	 * @param profile a profile
	 * @return the access of the role to the member list as a collapsed column shows it
	 */
	public Access getAccessPlus(Role role, Profile profile)
	{
		return getAccess(role, profile, true);
	}

	/**
	 * @param user a user
	 * @param role a role of the user
	 * @param profile a profile
	 * @return the access of the user to the member list as a collapsed column shows it
	 */
	public Access getAccessPlus(User user, Role role, Profile profile)
	{
		return getAccess(user, role, profile);
	}

	private Access combine(List<Access> row, Profile profile, boolean includeInferred)
	{
		if (row == null)
		{
			return null;
		}
		AccessType esm = null;
		AccessType group = null;
		AccessType sdd = null;
		AccessType uacc = null;
		boolean generic = false;
		boolean found = false;
		for (Resource resource : getProfileResources(profile))
		{
			int column = findResourceProfileIndex(profile, resource);
			Access access = column < 0 ? null : row.get(column);
			if (access == null)
			{
				continue;
			}
			found = true;
			esm = max(esm, access.getESMAccess());
			if (includeInferred)
			{
				group = max(group, access.getGroupAccess());
			}
			sdd = max(sdd, access.getSDDAccess());
			uacc = max(uacc, access.getUACC());
			generic |= access.isGenericAccess();
		}
		if (!found)
		{
			return null;
		}
		Access result = new Access(esm, group, sdd);
		result.setUACC(uacc);
		result.setGenericAccess(generic);
		return result;
	}

	/**
	 * @param profile a profile
	 * @param resource one of its resources
	 * @return the resource's own UACC, or the profile's where the resource has none
	 */
	static AccessType uacc(Profile profile, Resource resource)
	{
		return resource.getUACC() != null ? resource.getUACC() : profile.getUACC();
	}

	/**
	 * @param a an access level, may be null
	 * @param b an access level, may be null
	 * @return the higher of the two
	 */
	static AccessType max(AccessType a, AccessType b)
	{
		if (a == null)
		{
			return b;
		}
		return b != null && b.isHigherThan(a) ? b : a;
	}

	/**
	 * @param accesses cells, may be null
	 * @return the number of cells that grant access
	 */
	public int getAccessCount(List<Access> accesses)
	{
		return accesses == null ? 0 : new AccessVector(accesses).getAccessCount();
	}

	/**
	 * @param profile a profile
	 * @return the cells of every role and user row in the profile's columns
	 */
	public List<Access> getProfileColumn(Profile profile)
	{
		List<Access> result = new ArrayList<>();
		for (Resource resource : getProfileResources(profile))
		{
			int column = findResourceProfileIndex(profile, resource);
			for (List<Access> row : allRows())
			{
				result.add(row.get(column));
			}
		}
		return result;
	}

	// ------------------------------------------------------------------------------------------
	// Visibility: the active class type and the application filter
	// ------------------------------------------------------------------------------------------

	/**
	 * @return the class type that the table shows, ALL for every class
	 */
	String getActiveClassType()
	{
		return activeClassType;
	}

	/**
	 * @param activeClassType the class type that the table shows, ALL or null for every class
	 */
	void setActiveClassType(String activeClassType)
	{
		this.activeClassType = activeClassType == null ? ALL_CLASS_TYPES : activeClassType;
	}

	/**
	 * @return the active application filter, or null
	 */
	public Application getApplicationFilter()
	{
		return applicationFilter;
	}

	/**
	 * @param applicationFilter the active application filter, or null
	 */
	void setApplicationFilter(Application applicationFilter)
	{
		this.applicationFilter = applicationFilter;
	}

	/**
	 * @param profile a profile
	 * @return true if the table shows the profile: it is of the active class type and, under an
	 *         application filter, one of the application's member lists
	 */
	boolean isProfileVisible(Profile profile)
	{
		if (!ALL_CLASS_TYPES.equals(activeClassType) && !activeClassType.isEmpty()
				&& !activeClassType.equals(profile.getClassType()))
		{
			return false;
		}
		return applicationFilter == null || applicationFilter.getApplicationMemberlists().contains(profile);
	}

	/**
	 * @return the profiles that the table shows, in the order they were added
	 */
	List<Profile> getFilteredProfileList()
	{
		List<Profile> result = new ArrayList<>();
		for (Profile profile : profiles)
		{
			if (isProfileVisible(profile))
			{
				result.add(profile);
			}
		}
		return result;
	}

	private boolean isColumnVisible(int column)
	{
		return isProfileVisible(columns.get(column).getFirst());
	}

	private List<Access> visibleOnly(List<Access> row)
	{
		if (row == null)
		{
			return null;
		}
		List<Access> result = new ArrayList<>(row);
		for (int i = 0; i < result.size(); i++)
		{
			if (!isColumnVisible(i))
			{
				result.set(i, null);
			}
		}
		return result;
	}

	private boolean hasVisibleAccess(List<Access> row)
	{
		if (row == null)
		{
			return false;
		}
		for (int i = 0; i < row.size(); i++)
		{
			Access access = row.get(i);
			if (access != null && (!Access.noAccess(access) || access.getESMAccess() != null || !Access.noAccess(access.getSDDAccess()))
					&& isColumnVisible(i))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * @param role a role
	 * @return the role's row with the cells of the columns that the table hides left empty
	 */
	public List<Access> getFilteredRoleRow(Role role)
	{
		return visibleOnly(roleRows.get(role));
	}

	/**
	 * @param role a role
	 * @return the header row of the role in the table: the accesses that the role grants
	 */
	public List<Access> getVisibleRoleHeader(Role role)
	{
		List<Access> row = roleRows.get(role);
		return row == null ? newRow() : row;
	}

	/**
	 * @param user a user
	 * @param role a role of the user
	 * @param visibleOnly true to leave the cells of hidden columns empty (in a copy)
	 * @return the user's row, or null if the user is not in the role
	 */
	public List<Access> getVisibleUserRoleRow(User user, Role role, boolean visibleOnly)
	{
		List<Access> row = getUserRow(user, role);
		return visibleOnly ? visibleOnly(row) : row;
	}

	/**
	 * @param user a user
	 * @param role a role of the user
	 * @return the user's row with the cells of hidden columns left empty, or null
	 */
	public AccessVector getVisibleAccessRow(User user, Role role)
	{
		List<Access> row = visibleOnly(getUserRow(user, role));
		return row == null ? null : new AccessVector(row);
	}

	/**
	 * @param role a role
	 * @return the rows of the role's users, with the cells of hidden columns left empty
	 */
	public List<AccessVector> getVisibleRoleUserRows(Role role)
	{
		List<AccessVector> result = new ArrayList<>();
		for (User user : getRoleUsers(role))
		{
			result.add(getVisibleAccessRow(user, role));
		}
		return result;
	}

	/**
	 * @return the roles that grant, or whose users hold, some access in a shown column
	 */
	public List<Role> getVisibleRoleList()
	{
		List<Role> result = new ArrayList<>();
		for (Role role : roles)
		{
			if (hasVisibleAccess(roleRows.get(role)) || !getVisibleUserList(role).isEmpty())
			{
				result.add(role);
			}
		}
		return result;
	}

	/**
	 * @param role a role
	 * @return the users of the role that hold some access in a shown column
	 */
	public List<User> getVisibleUserList(Role role)
	{
		List<User> result = new ArrayList<>();
		for (User user : getRoleUsers(role))
		{
			if (hasVisibleAccess(getUserRow(user, role)))
			{
				result.add(user);
			}
		}
		return result;
	}

	// ------------------------------------------------------------------------------------------
	// Lists
	// ------------------------------------------------------------------------------------------

	/**
	 * @return every role, the dummy and individual roles included
	 */
	public Set<Role> getAllRoles()
	{
		return new LinkedHashSet<>(roles);
	}

	/**
	 * @return the roles other than the dummy role and the individual roles
	 */
	public List<Role> getRoleList()
	{
		List<Role> result = new ArrayList<>();
		for (Role role : roles)
		{
			if (!role.isDummy() && !role.isIndividual())
			{
				result.add(role);
			}
		}
		return result;
	}

	/**
	 * @return the individual roles
	 */
	public List<Role> getIndividualRoles()
	{
		List<Role> result = new ArrayList<>();
		for (Role role : roles)
		{
			if (role.isIndividual())
			{
				result.add(role);
			}
		}
		return result;
	}

	/**
	 * @return the users of the individual roles
	 */
	public Set<User> getIndividualUsers()
	{
		Set<User> result = new LinkedHashSet<>();
		for (Role role : getIndividualRoles())
		{
			result.addAll(getRoleUsers(role));
		}
		return result;
	}

	/**
	 * @param role a role
	 * @return a copy of the list of the role's users, empty if there is no such role
	 */
	public List<User> getRoleUsers(Role role)
	{
		List<User> users = roleUsers.get(role);
		return users == null ? new ArrayList<>() : new ArrayList<>(users);
	}

	/**
	 * @param role a role
	 * @param excludeDummy true to leave out the placeholder user
	 * @return a copy of the list of the role's users
	 */
	public List<User> getRoleUsers(Role role, boolean excludeDummy)
	{
		List<User> users = getRoleUsers(role);
		if (excludeDummy)
		{
			users.removeIf(User::isDummy);
		}
		return users;
	}

	/**
	 * @param role a role
	 * @return a copy of the list of the role's users, as the table's rows list them
	 */
	public List<User> getRoleUsersFast(Role role)
	{
		return getRoleUsers(role);
	}

	/**
	 * @param user a user
	 * @return the roles that the user is in
	 */
	public List<Role> getUserRoles(User user)
	{
		List<Role> result = new ArrayList<>();
		for (Role role : roles)
		{
			if (userRows.containsKey(new Pair<>(user, role)))
			{
				result.add(role);
			}
		}
		return result;
	}

	/**
	 * @return every user
	 */
	public Set<User> getUserSet()
	{
		Set<User> result = new LinkedHashSet<>();
		for (Role role : roles)
		{
			result.addAll(roleUsers.get(role));
		}
		result.remove(User.DUMMY_USER);
		return result;
	}

	/**
	 * @return every profile, dummy profiles included
	 */
	public Set<Profile> getAllProfilesSet()
	{
		return new LinkedHashSet<>(profiles);
	}

	/**
	 * @return the profile of each column, in column order: read side by side with getResources
	 */
	public List<Profile> getProfiles()
	{
		List<Profile> result = new ArrayList<>();
		for (Pair<Profile, Resource> column : columns)
		{
			result.add(column.getFirst());
		}
		return result;
	}

	/**
	 * @param profile a profile
	 * @return a copy of the list of the profile's resources, empty if there is no such profile
	 */
	public List<Resource> getProfileResources(Profile profile)
	{
		List<Resource> resources = profileResources.get(profile);
		return resources == null ? new ArrayList<>() : new ArrayList<>(resources);
	}

	/**
	 * @param profile a profile
	 * @return the column indexes of the profile's resources, or null if there is no such profile
	 */
	public List<Integer> getProfileResourceIndexesFast(Profile profile)
	{
		List<Resource> resources = profileResources.get(profile);
		if (resources == null)
		{
			return null;
		}
		List<Integer> result = new ArrayList<>();
		for (Resource resource : resources)
		{
			result.add(findResourceProfileIndex(profile, resource));
		}
		return result;
	}

	/**
	 * @param resource a resource
	 * @return the profiles that hold the resource
	 */
	public List<Profile> getResourceProfiles(Resource resource)
	{
		List<Profile> result = new ArrayList<>();
		for (Pair<Profile, Resource> column : columns)
		{
			if (column.getSecond().equals(resource) && !result.contains(column.getFirst()))
			{
				result.add(column.getFirst());
			}
		}
		return result;
	}

	/**
	 * @return every resource, each once
	 */
	public Set<Resource> getResourceSet()
	{
		Set<Resource> result = new LinkedHashSet<>();
		for (Pair<Profile, Resource> column : columns)
		{
			result.add(column.getSecond());
		}
		return result;
	}

	/**
	 * @return the resource of each column, in column order: read side by side with getProfiles
	 */
	public List<Resource> getResources()
	{
		List<Resource> result = new ArrayList<>();
		for (Pair<Profile, Resource> column : columns)
		{
			result.add(column.getSecond());
		}
		return result;
	}

	/**
	 * @param role a role
	 * @return the profiles to which the role grants some access
	 */
	public List<Profile> getRoleProfiles(Role role)
	{
		List<Profile> result = new ArrayList<>();
		List<Access> row = roleRows.get(role);
		if (row == null)
		{
			return result;
		}
		for (int i = 0; i < columns.size(); i++)
		{
			Profile profile = columns.get(i).getFirst();
			if (!Access.noAccess(row.get(i)) && !result.contains(profile))
			{
				result.add(profile);
			}
		}
		return result;
	}

	/**
	 * @param profile a profile
	 * @return the roles that grant some access to the profile's resources
	 */
	public List<Role> getProfileRoles(Profile profile)
	{
		List<Role> result = new ArrayList<>();
		for (Role role : roles)
		{
			if (!Access.noAccess(getAccess(role, profile, true)))
			{
				result.add(role);
			}
		}
		return result;
	}

	/**
	 * @param resource a resource
	 * @param profile the profile of the resource
	 * @return the roles that grant some access to the resource in the profile
	 */
	public List<Role> getResourceProfileRoles(Resource resource, Profile profile)
	{
		List<Role> result = new ArrayList<>();
		for (Role role : roles)
		{
			if (!Access.noAccess(getAccess(role, resource, profile)))
			{
				result.add(role);
			}
		}
		return result;
	}

	/**
	 * @param profile a profile
	 * @return true if the profile is a member list of more than one resource
	 */
	public boolean isMultiMemberMemberList(Profile profile)
	{
		return !profile.isDummy() && !profile.isDiscrete() && getProfileResources(profile).size() > 1;
	}

	/**
	 * @return true if some transaction is ungrouped
	 */
	public boolean hasUngroupedTransactions()
	{
		for (Profile profile : profiles)
		{
			if (profile.isDummy() && !getProfileResources(profile).isEmpty())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The roles and users that a profile (or one of its resources) treats differently from its UACC.
	 * With denyList true: those whose access is NONE or below the UACC, although the UACC grants
	 * access (the deny list). With denyList false: those whose access equals the UACC, so that
	 * their entry adds nothing.
	 * @param profile a profile
	 * @param resource one of its resources, or null for every resource
	 * @param denyList true for the deny list, false for the entries that match the UACC
	 * @return each role or user with its access
	 */
	public Map<RoleOrUser, AccessType> getDenyListObjects(Profile profile, Resource resource, boolean denyList)
	{
		Map<RoleOrUser, AccessType> result = new LinkedHashMap<>();
		List<Resource> resources = resource == null ? getProfileResources(profile) : List.of(resource);
		for (Resource res : resources)
		{
			AccessType uacc = uacc(profile, res);
			if (Access.noAccess(uacc))
			{
				continue;
			}
			int column = findResourceProfileIndex(profile, res);
			if (column < 0)
			{
				continue;
			}
			for (Role role : roles)
			{
				if (!role.isDummy() && !role.isIndividual())
				{
					addDenyListObject(result, role, roleRows.get(role).get(column), uacc, denyList);
					for (User user : getRoleUsers(role))
					{
						AccessType own = ownAccess(getUserRow(user, role).get(column), roleRows.get(role).get(column));
						addDenyListObject(result, user, own == null ? null : new Access(own, null, null), uacc, denyList);
					}
				}
				else
				{
					for (User user : getRoleUsers(role))
					{
						addDenyListObject(result, user, getUserRow(user, role).get(column), uacc, denyList);
					}
				}
			}
		}
		return result;
	}

	/**
	 * @param profile a profile
	 * @param denyList true for the deny list, false for the entries that match the UACC
	 * @return each role or user with its access, over every resource of the profile
	 * @see #getDenyListObjects(Profile, Resource, boolean)
	 */
	public Map<RoleOrUser, AccessType> getDenyListObjects(Profile profile, boolean denyList)
	{
		return getDenyListObjects(profile, null, denyList);
	}

	/**
	 * @param cell a user's cell in a role's row, may be null
	 * @param roleCell the role's cell in the same column, may be null
	 * @return the access of the user's own that the cell holds where it is not what the role
	 *         grants, such as an explicit NONE; else null
	 */
	static AccessType ownAccess(Access cell, Access roleCell)
	{
		AccessType level = cell == null ? null : cell.getESMAccess();
		return level == (roleCell == null ? null : roleCell.getESMAccess()) ? null : level;
	}

	private static void addDenyListObject(Map<RoleOrUser, AccessType> result, RoleOrUser object, Access access,
			AccessType uacc, boolean denyList)
	{
		if (access == null || access.getESMAccess() == null)
		{
			return;
		}
		AccessType level = access.getESMAccess();
		boolean matches = denyList ? uacc.isHigherThan(level) : level == uacc;
		if (matches)
		{
			result.put(object, level);
		}
	}

	// ------------------------------------------------------------------------------------------
	// Approvals and warnings
	// ------------------------------------------------------------------------------------------

	/**
	 * @param resource a resource
	 * @param profile its profile
	 * @return FALSE if the resource was put into the profile with the profile's permissions and
	 *         waits for approval; TRUE (approved) otherwise
	 */
	public Boolean getResourceApprovalStatus(Resource resource, Profile profile)
	{
		return !approvalRequired.getOrDefault(new Pair<>(profile, resource), Boolean.FALSE);
	}

	/**
	 * @param resource a resource
	 * @param profile its profile
	 * @param required true if the resource waits for approval
	 */
	void setResourceApprovalStatus(Resource resource, Profile profile, boolean required)
	{
		Profile ownProfile = findProfile(profile);
		Resource ownResource = findResource(resource);
		if (required && ownProfile != null && ownResource != null)
		{
			approvalRequired.put(new Pair<>(ownProfile, ownResource), Boolean.TRUE);
		}
		else
		{
			approvalRequired.remove(new Pair<>(profile, resource));
		}
	}

	/**
	 * @return the warnings of the last load into this matrix
	 */
	public List<ModelDataWarning> getWarnings()
	{
		return warnings;
	}

	/**
	 * @param warnings the warnings of the last load into this matrix
	 */
	void setWarnings(List<ModelDataWarning> warnings)
	{
		this.warnings = warnings;
	}
}
