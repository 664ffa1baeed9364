package com.ibm.cics.security.discovery.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.cics.security.discovery.model.events.EventType;
import com.ibm.cics.security.discovery.model.events.EventTypeTodoListChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeTodoListUpdated;
import com.ibm.cics.security.discovery.model.impl.Access.AccessType;
import com.ibm.cics.security.discovery.model.todo.AbstractDuplicateRoleIssue;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue.IssueType;
import com.ibm.cics.security.discovery.model.todo.DuplicateMemberListResourcesIssue;
import com.ibm.cics.security.discovery.model.todo.TodoList;

/**
 * The scanner on a small model: each kind of issue, then its rules for role names, duplicates and
 * the hidden state of issues found again.
 */
class IssueScannerTest
{
	private static final String CLASS = "XTRAN";

	private AbstractModel model;
	private AccessMatrix matrix;
	private final List<EventType> events = new ArrayList<>();

	@BeforeEach
	void createModel()
	{
		// An anonymous subclass with no overrides gives a model with an empty matrix.
		model = new AbstractModel()
		{
			private static final long serialVersionUID = 1L;
		};
		matrix = model.getEsmMatrix();
		model.addModelListener(events::add);
	}

	private Role role(String name, String... users)
	{
		Role role = matrix.addRole(new Role(name, AbstractGroupingObject.NAME_STATE_USER));
		for (String user : users)
		{
			matrix.addUser(role, new User(user, null));
		}
		return role;
	}

	private Profile profile(String name, AccessType uacc)
	{
		Profile profile = matrix.addProfile(new Profile(name, CLASS, AbstractGroupingObject.NAME_STATE_USER, null));
		profile.setUACC(uacc);
		return profile;
	}

	/**
	 * Returns the column index for later setRoleAccess calls; the tests also call it for a
	 * resource already in the profile to get its column again.
	 */
	private int column(Profile profile, String resource)
	{
		return matrix.addResource(profile, new Resource(resource, CLASS));
	}

	private TodoList scan()
	{
		new IssueScanner(model, null);
		return model.getTodoList();
	}

	private List<String> names(IssueType type)
	{
		List<String> names = new ArrayList<>();
		for (AbstractIssue issue : model.getTodoList().getIssuesForType(type))
		{
			names.add(issue.getIssueName());
		}
		return names;
	}

	@Test
	void scanFindsEachKindOfIssue()
	{
		// Every role, profile and access below sets up one kind of issue, so each list asserted
		// after the scan has one entry.
		Role clerks = role("CLERKS", "U1");
		Role tellers = role("TELLERS", "U2");
		role("EMPTY");
		// The name has eleven characters, beyond the eight that RACF allows in a group name.
		role("TOOLONGNAME", "U3");
		Role denied = role("DENIED", "U4");
		Role matching = role("MATCHING", "U5");
		Profile accounts = profile("ACCOUNTS", null);
		matrix.setRoleAccess(clerks, column(accounts, "ACC1"), AccessType.READ);
		// Giving TELLERS the same column as CLERKS gives the two roles equal accesses and so one
		// duplicate-role issue.
		matrix.setRoleAccess(tellers, column(accounts, "ACC1"), AccessType.READ);
		// LEDGERS holds only ACC1, as ACCOUNTS does, which makes the duplicate member-list pair.
		column(profile("LEDGERS", null), "ACC1");
		profile("NOTHING", null);
		Profile publicList = profile("PUBLIC", AccessType.READ);
		Profile generic = profile("PAY*", AccessType.READ);
		generic.setGeneric(true);
		Profile ungrouped = matrix.addProfile(Profile.getUngroupedProfile(CLASS));
		Resource open = new Resource("OPEN", CLASS);
		open.setUACC(AccessType.UPDATE);
		int openColumn = matrix.addResource(ungrouped, open);
		// DENIED gets NONE where the universal access grants READ or UPDATE, which gives one
		// deny-list issue each for a member list, a generic profile and a resource.
		for (int column : new int[] { column(publicList, "PUB1"), column(generic, "PAY*"), openColumn })
		{
			matrix.setRoleAccess(denied, column, AccessType.NONE);
		}
		// MATCHING gets exactly the universal access of each column, which gives the three
		// UACC-matching issues.
		matrix.setRoleAccess(matching, column(publicList, "PUB1"), AccessType.READ);
		matrix.setRoleAccess(matching, column(generic, "PAY*"), AccessType.READ);
		matrix.setRoleAccess(matching, openColumn, AccessType.UPDATE);
		// LOST is an unresolved user with ESM READ on OPEN, an ungrouped resource, which gives the
		// unresolved-user, ungrouped-resources and analyse-transactions issues.
		AccessMatrix.cell(matrix.addUser(Role.DUMMY_ROLE, new User("LOST", null)), openColumn).setESMAccess(AccessType.READ);

		TodoList todoList = scan();

		assertEquals(List.of("Role EMPTY has no users"), names(IssueType.EMPTY_ROLE_ISSUE));
		assertEquals(List.of("Role TOOLONGNAME has a name that RACF does not accept"), names(IssueType.INVALID_ROLE_NAME_ISSUE));
		assertEquals(List.of("Roles CLERKS and TELLERS have the same accesses"), names(IssueType.DUPLICATE_ROLE_ISSUE));
		assertEquals(List.of("Member list NOTHING has no resources"), names(IssueType.EMPTY_MEMBERLIST_ISSUE));
		assertEquals(List.of("Member lists ACCOUNTS and LEDGERS have the same resources"),
				names(IssueType.DUPLICATE_MEMBERLIST_RESOURCES_ISSUE));
		assertEquals(List.of("User LOST is not in a role"), names(IssueType.UNRESOLVED_USER_ISSUE));
		assertEquals(1, names(IssueType.UNGROUPED_RESOURCES_ISSUE).size());
		assertEquals(1, names(IssueType.ANALYSE_TRANSACTIONS_ISSUE).size());
		assertEquals(List.of("Member list PUBLIC has universal access READ"), names(IssueType.MEMBERLIST_UACC_ISSUE));
		assertEquals(List.of("Generic profile PAY* has universal access READ"), names(IssueType.PROFILE_UACC_ISSUE));
		assertEquals(List.of("Resource OPEN in member list Ungrouped has universal access UPDATE"), names(IssueType.RESOURCE_UACC_ISSUE));
		for (IssueType type : new IssueType[] { IssueType.MEMBERLIST_DENY_LIST_ISSUE, IssueType.MEMBERLIST_UACC_MATCHING_ACCESS_ISSUE,
				IssueType.PROFILE_DENY_LIST_ISSUE, IssueType.PROFILE_UACC_MATCHING_ACCESS_ISSUE, IssueType.RESOURCE_DENY_LIST_ISSUE,
				IssueType.RESOURCE_UACC_MATCHING_ACCESS_ISSUE })
		{
			assertEquals(1, names(type).size(), type.name());
		}
		assertTrue(names(IssueType.LOAD_MODEL_ISSUE).isEmpty());
		// A duplicate pair is found from either of its roles; TELLERS is the second role of the
		// pair.
		assertEquals(1, todoList.getIssues(IssueType.DUPLICATE_ROLE_ISSUE, tellers).size());
		assertTrue(todoList.getIssues(IssueType.DUPLICATE_ROLE_ISSUE, denied).isEmpty());
		assertTrue(events.get(events.size() - 1) instanceof EventTypeTodoListUpdated);
	}

	@Test
	void aResourceOrAGenericProfileIsMarkedWhileItsDenyListIssueLasts()
	{
		Role denied = role("DENIED", "U1");
		Resource open = new Resource("OPEN", CLASS);
		open.setUACC(AccessType.READ);
		// OPEN sits in the ungrouped profile with UACC READ, and DENIED's NONE on it is a
		// deny-list entry.
		int column = matrix.addResource(matrix.addProfile(Profile.getUngroupedProfile(CLASS)), open);
		matrix.setRoleAccess(denied, column, AccessType.NONE);
		Profile generic = profile("PAY*", AccessType.READ);
		generic.setGeneric(true);
		// This resource stands for the generic profile itself, so the profile's deny-list warning
		// is set on it.
		Resource own = new Resource("PAY*", CLASS);
		own.setGenericProfileResource(true);
		matrix.setRoleAccess(denied, matrix.addResource(generic, own), AccessType.NONE);
		scan();
		assertTrue(open.isWarningDenyList());
		assertTrue(own.isWarningDenyList());
		matrix.setRoleAccess(denied, column, AccessType.READ);
		// Granting READ removes the deny on OPEN, and a UACC of NONE means DENIED's NONE denies
		// nothing more, so the next scan clears both flags.
		generic.setUACC(AccessType.NONE);
		scan();
		assertFalse(open.isWarningDenyList());
		assertFalse(own.isWarningDenyList());
	}

	@Test
	void roleNamesFollowRacfGroupNames()
	{
		for (String valid : new String[] { "A", "#ROLE", "@$#9ABCD", "R2D2" })
		{
			// Valid names start with a letter or one of # @ $, go on with letters, digits or those
			// signs, are upper case and are at most eight characters long.
			assertTrue(IssueScanner.isValidRoleName(valid), valid);
		}
		for (String invalid : new String[] { "", "9ROLE", "ROLE_1", "ROLENAME9", "role", "MY ROLE" })
		{
			// Each name breaks one rule: empty, a leading digit, an underscore, nine characters,
			// lower case, a space.
			assertFalse(IssueScanner.isValidRoleName(invalid), invalid);
		}
	}

	@Test
	void duplicatesArePairsOfRolesOrMemberListsThatMatchExactly()
	{
		Profile accounts = profile("ACCOUNTS", null);
		Profile ledgers = profile("LEDGERS", null);
		column(accounts, "ACC1");
		column(ledgers, "ACC1");
		column(ledgers, "ACC2");
		// ACCOUNTS holds ACC1 and LEDGERS holds ACC1 and ACC2, so the two lists differ at first;
		// acc1 is the column the roles get access to.
		int acc1 = column(accounts, "ACC1");
		for (String name : new String[] { "R1", "R2", "R3" })
		{
			matrix.setRoleAccess(role(name, "U" + name), acc1, AccessType.READ);
		}
		// HIGHER has UPDATE where the R roles have READ, so it is no duplicate of them; the two
		// roles with no access form no pair either.
		matrix.setRoleAccess(role("HIGHER", "UH"), acc1, AccessType.UPDATE);
		role("NOACC1", "UN1");
		role("NOACC2", "UN2");

		TodoList todoList = scan();

		List<String> pairs = new ArrayList<>();
		for (AbstractIssue issue : todoList.getIssuesForType(IssueType.DUPLICATE_ROLE_ISSUE))
		{
			AbstractDuplicateRoleIssue pair = (AbstractDuplicateRoleIssue) issue;
			pairs.add(pair.getRole1() + "+" + pair.getRole2());
		}
		// Each pair of the three equal roles is reported once, in the order the roles were added.
		assertEquals(List.of("R1+R2", "R1+R3", "R2+R3"), pairs);
		assertTrue(todoList.getIssuesForType(IssueType.DUPLICATE_MEMBERLIST_RESOURCES_ISSUE).isEmpty());

		matrix.removeResource(ledgers, new Resource("ACC2", CLASS));
		// With ACC2 gone the two lists hold the same resources; the pair lists ACCOUNTS first, the
		// list added first.
		DuplicateMemberListResourcesIssue lists = (DuplicateMemberListResourcesIssue) scan()
				.getIssuesForType(IssueType.DUPLICATE_MEMBERLIST_RESOURCES_ISSUE).get(0);
		assertEquals(List.of(accounts, ledgers), List.of(lists.getProfile1(), lists.getProfile2()));
	}

	@Test
	void transactionsToAnalyseNeedAnAccessHeldOrUsedOnThem()
	{
		Profile ungrouped = matrix.addProfile(Profile.getUngroupedProfile(CLASS));
		int column = matrix.addResource(ungrouped, new Resource("NEW1", CLASS));
		Access cell = AccessMatrix.cell(matrix.addUser(Role.DUMMY_ROLE, new User("LOST", null)), column);
		cell.setESMAccess(AccessType.NONE);
		// An explicit NONE on an ungrouped resource is not enough for a transaction to analyse;
		// once the cell also holds a discovered READ, one issue is found.
		assertTrue(scan().getIssuesForType(IssueType.ANALYSE_TRANSACTIONS_ISSUE).isEmpty());
		cell.setSDDAccess(AccessType.READ);
		assertEquals(1, scan().getIssuesForType(IssueType.ANALYSE_TRANSACTIONS_ISSUE).size());
	}

	@Test
	void hiddenIssueStaysHiddenWhenFoundAgainAndGoesWhenResolved() throws InvalidModelStateException
	{
		Role empty = role("EMPTY");
		role("OTHER");
		AbstractIssue issue = scan().getIssues(IssueType.EMPTY_ROLE_ISSUE, empty).iterator().next();
		assertTrue(issue.canBeHidden());
		issue.setHidden(true);
		EventType hiddenEvent = events.get(events.size() - 1);
		assertTrue(hiddenEvent instanceof EventTypeTodoListChanged && hiddenEvent.isSetEditorDirty());

		List<AbstractIssue> rescanned = scan().getIssuesForType(IssueType.EMPTY_ROLE_ISSUE);
		// The rescan finds both empty roles again; EMPTY's issue keeps its hidden state while
		// OTHER's stays shown.
		assertEquals(2, rescanned.size());
		assertTrue(rescanned.get(0).isHidden());
		assertFalse(rescanned.get(1).isHidden());

		// Deleting the role resolves its issue, so the next scan reports only OTHER.
		model.deleteRole(empty, null);
		scan();
		assertEquals(List.of("Role OTHER has no users"), names(IssueType.EMPTY_ROLE_ISSUE));
	}
}
