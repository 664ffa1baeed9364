package com.ibm.cics.security.discovery.model.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

import com.ibm.cics.security.discovery.model.impl.Access.AccessType;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue;
import com.ibm.cics.security.discovery.model.todo.AnalyseTransactionsIssue;
import com.ibm.cics.security.discovery.model.todo.DuplicateMemberListResourcesIssue;
import com.ibm.cics.security.discovery.model.todo.DuplicateRoleAccessesIssue;
import com.ibm.cics.security.discovery.model.todo.EmptyMemberListIssue;
import com.ibm.cics.security.discovery.model.todo.EmptyRoleIssue;
import com.ibm.cics.security.discovery.model.todo.InvalidRoleNameIssue;
import com.ibm.cics.security.discovery.model.todo.MemberListDenyListIssue;
import com.ibm.cics.security.discovery.model.todo.MemberListUACCIssue;
import com.ibm.cics.security.discovery.model.todo.MemberListUaccMatchingAccessIssue;
import com.ibm.cics.security.discovery.model.todo.ProfileDenyListIssue;
import com.ibm.cics.security.discovery.model.todo.ProfileUACCIssue;
import com.ibm.cics.security.discovery.model.todo.ProfileUaccMatchingAccessIssue;
import com.ibm.cics.security.discovery.model.todo.ResourceDenyListIssue;
import com.ibm.cics.security.discovery.model.todo.ResourceUACCIssue;
import com.ibm.cics.security.discovery.model.todo.ResourceUaccMatchingAccessIssue;
import com.ibm.cics.security.discovery.model.todo.UngroupedResourcesIssue;
import com.ibm.cics.security.discovery.model.todo.UnresolvedUserIssue;

/**
 * Scans a model's ESM matrix for the issues of its to-do list. Creating a scanner scans the model,
 * puts the issues into the model's to-do list (an issue found again stays hidden if the user hid
 * it) and tells the model's listeners that the list was updated.
 */
public class IssueScanner
{
	private final AbstractModel model;
	private final AccessMatrix matrix;
	private final List<AbstractIssue> issues = new ArrayList<>();

	/**
	 * Scan the model and update its to-do list
	 * @param model the model
	 * @param monitor progress monitor, may be null
	 */
	public IssueScanner(AbstractModel model, IProgressMonitor monitor)
	{
		SubMonitor subMonitor = SubMonitor.convert(monitor, 3);
		this.model = model;
		this.matrix = model.getEsmMatrix();
		scanRolesAndUsers();
		subMonitor.worked(1);
		scanProfilesAndResources();
		subMonitor.worked(1);
		model.getTodoList().setIssues(issues, subMonitor.split(1));
	}

	/**
	 * @param name a role name
	 * @return true if RACF accepts the name as a group name
	 */
	static boolean isValidRoleName(String name)
	{
		return ModelFiles.RACF_NAME.matcher(name).matches();
	}

	private void scanRolesAndUsers()
	{
		List<User> unresolvedUsers = matrix.getRoleUsers(Role.DUMMY_ROLE, true);
		if (hasAccessToAnalyse(unresolvedUsers))
		{
			issues.add(new AnalyseTransactionsIssue(model));
		}
		for (User user : unresolvedUsers)
		{
			issues.add(new UnresolvedUserIssue(model, user));
		}
		if (matrix.hasUngroupedTransactions())
		{
			issues.add(new UngroupedResourcesIssue(model));
		}
		for (Role role : matrix.getRoleList())
		{
			if (!isValidRoleName(role.getName()))
			{
				issues.add(new InvalidRoleNameIssue(model, role));
			}
			if (matrix.getRoleUsers(role, true).isEmpty())
			{
				issues.add(new EmptyRoleIssue(model, role));
			}
		}
		Map<List<AccessType>, List<Role>> rolesByAccesses = new LinkedHashMap<>();
		for (Role role : matrix.getAllRoles())
		{
			List<AccessType> accesses = getAccessTypes(matrix.getRoleRow(role));
			if (accesses != null)
			{
				rolesByAccesses.computeIfAbsent(accesses, key -> new ArrayList<>()).add(role);
			}
		}
		addPairIssues(rolesByAccesses.values(), (role1, role2) -> new DuplicateRoleAccessesIssue(model, role1, role2));
	}

	/**
	 * Add an issue for each two items of a group
	 * @param groups the groups, such as the roles that grant the same accesses
	 * @param newIssue makes the issue of two items of a group
	 */
	private <T> void addPairIssues(Collection<List<T>> groups, BiFunction<T, T, AbstractIssue> newIssue)
	{
		for (List<T> group : groups)
		{
			for (int i = 0; i < group.size(); i++)
			{
				for (int j = i + 1; j < group.size(); j++)
				{
					issues.add(newIssue.apply(group.get(i), group.get(j)));
				}
			}
		}
	}

	/**
	 * @param unresolvedUsers the users of the unresolved role
	 * @return true if an analysis has something to group: an unresolved user holds or used (SDD)
	 *         some access, or someone holds or used access to an ungrouped resource
	 */
	private boolean hasAccessToAnalyse(List<User> unresolvedUsers)
	{
		for (Profile profile : matrix.getAllProfilesSet())
		{
			for (User user : unresolvedUsers)
			{
				if (isHeldOrUsed(matrix.getAccess(user, Role.DUMMY_ROLE, profile)))
				{
					return true;
				}
			}
			if (profile.isDummy())
			{
				for (Role role : matrix.getAllRoles())
				{
					if (!role.isDummy() && !role.isIndividual())
					{
						if (isHeldOrUsed(matrix.getAccess(role, profile, true)))
						{
							return true;
						}
					}
					else
					{
						for (User user : matrix.getRoleUsers(role, true))
						{
							if (isHeldOrUsed(matrix.getAccess(user, role, profile)))
							{
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	private static boolean isHeldOrUsed(Access access)
	{
		return access != null && (!Access.noAccess(access) || !Access.noAccess(access.getSDDAccess()));
	}

	/**
	 * @param row a role's row, may be null
	 * @return the access level of each cell (null where the cell is empty), or null if no cell
	 *         holds an access
	 */
	private static List<AccessType> getAccessTypes(List<Access> row)
	{
		if (row == null)
		{
			return null;
		}
		List<AccessType> accesses = new ArrayList<>(row.size());
		boolean any = false;
		for (Access access : row)
		{
			AccessType accessType = access == null ? null : access.getAccessType();
			any |= accessType != null;
			accesses.add(accessType);
		}
		return any ? accesses : null;
	}

	private void scanProfilesAndResources()
	{
		Map<Set<Resource>, List<Profile>> memberListsByResources = new LinkedHashMap<>();
		for (Profile profile : matrix.getAllProfilesSet())
		{
			if (profile.isGeneric())
			{
				boolean denyList = profile.hasUACC() && !matrix.getDenyListObjects(profile, true).isEmpty();
				for (Resource resource : matrix.getProfileResources(profile))
				{
					// the generic profile's own resource is flagged by the rule of a member list's resources
					if (resource.isGenericProfileResource())
					{
						resource.setWarningDenyList(denyList);
					}
				}
				if (profile.hasUACC())
				{
					issues.add(new ProfileUACCIssue(model, profile));
					if (denyList)
					{
						issues.add(new ProfileDenyListIssue(model, profile));
					}
					if (!matrix.getDenyListObjects(profile, false).isEmpty())
					{
						issues.add(new ProfileUaccMatchingAccessIssue(model, profile));
					}
				}
				continue;
			}
			List<Resource> resources = matrix.getProfileResources(profile);
			if (!profile.isDummy())
			{
				if (!profile.isDiscrete())
				{
					if (resources.isEmpty())
					{
						issues.add(new EmptyMemberListIssue(model, profile));
					}
					else
					{
						memberListsByResources.computeIfAbsent(new HashSet<>(resources), key -> new ArrayList<>()).add(profile);
					}
				}
				if (profile.hasUACC())
				{
					issues.add(new MemberListUACCIssue(model, profile));
					if (!matrix.getDenyListObjects(profile, true).isEmpty())
					{
						issues.add(new MemberListDenyListIssue(model, profile));
					}
					if (!matrix.getDenyListObjects(profile, false).isEmpty())
					{
						issues.add(new MemberListUaccMatchingAccessIssue(model, profile));
					}
				}
			}
			for (Resource resource : resources)
			{
				resource.setWarningDenyList(false);
				if (!Access.noAccess(resource.getUACC()))
				{
					issues.add(new ResourceUACCIssue(model, profile, resource));
					if (!matrix.getDenyListObjects(profile, resource, true).isEmpty())
					{
						issues.add(new ResourceDenyListIssue(model, profile, resource));
						resource.setWarningDenyList(true);
					}
					if (!matrix.getDenyListObjects(profile, resource, false).isEmpty())
					{
						issues.add(new ResourceUaccMatchingAccessIssue(model, profile, resource));
					}
				}
			}
		}
		addPairIssues(memberListsByResources.values(),
				(profile1, profile2) -> new DuplicateMemberListResourcesIssue(model, profile1, profile2));
	}
}
