/*
 * Tests the model's editing operations, analyses and application filters on the sample model with
 * the sample SDD loaded. loadSample builds a new model before each test and only then adds a
 * listener that appends every model event to events, so events holds just the events raised by the
 * test's own calls, in order. The matrix field caches the ESM matrix taken at setup; cell reads
 * model.getEsmMatrix() each time, so it still works after setEsmMatrix installs another matrix.
 */
package com.ibm.cics.security.discovery.model.impl;

import static com.ibm.cics.security.discovery.model.impl.AbstractModelFilesTest.names;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.cics.security.discovery.model.events.EventType;
import com.ibm.cics.security.discovery.model.events.EventTypeActiveApplicationFilterChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeMatrixChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeRoleNameChanged;

/**
 * The matrix operations, analyses and application filters on the sample model with the sample
 * SDD loaded.
 */
class AbstractModelOperationsTest
{
	private AbstractModel model;
	private AccessMatrix matrix;
	private final List<EventType> events = new ArrayList<>();

	@BeforeEach
	void loadSample() throws Exception
	{
		model = AbstractModelFilesTest.importSample();
		model.loadSDD(AbstractModelFilesTest.SAMPLE_SDD, new NullProgressMonitor());
		matrix = model.getEsmMatrix();
		// Added after the SDD load, so events raised by the import and load are not recorded.
		model.addModelListener(events::add);
	}

	/**
	 * Returns the whole cell, so tests can check the ESM, group and SDD levels and the inferred
	 * flag together.
	 */
	private Access cell(String user, String role, String resource, String profile)
	{
		AccessMatrix m = model.getEsmMatrix();
		return m.getAccess(new User(user, null), m.findRole(role), m.findResource(resource, null), m.findProfile(profile, null));
	}

	@Test
	void aCopyForUndoIsUntouchedByLaterChangesAndPutsTheModelBack() throws Exception
	{
		AccessMatrix before = new AccessMatrix(matrix);
		Role payroll = matrix.findRole("PAYROLL");
		// renameRole returns the role as it now stands in the matrix, and the move uses that
		// returned role.
		Role renamed = model.renameRole(payroll, "CLERKS", null);
		model.moveUserToRole(new User("TEMP01", null), Role.DUMMY_ROLE, renamed, null);

		assertEquals(List.of("CLERKS", "AUDIT"), names(model.getEsmMatrix().getRoleList()));
		assertEquals(List.of("PAYROLL", "AUDIT"), names(before.getRoleList()));
		// The rename raises its role-name event first, then the move raises a matrix-changed
		// event.
		assertTrue(events.get(0) instanceof EventTypeRoleNameChanged);
		assertTrue(events.get(1) instanceof EventTypeMatrixChanged);

		// A copy of the snapshot is installed, so before itself stays unchanged and usable for a
		// later undo.
		model.setEsmMatrix(new AccessMatrix(before));
		assertEquals(List.of("PAYROLL", "AUDIT"), names(model.getEsmMatrix().getRoleList()));
		assertEquals(Access.AccessType.READ, cell("CLERK01", "PAYROLL", "PAY1", "PAYMENTS").getESMAccess());

		Role restored = model.getEsmMatrix().findRole("PAYROLL");
		Role again = model.renameRole(restored, "CLERKS", null);
		// undoRenameRole takes the renamed role and the role to restore and returns the restored
		// role; its users are checked right after.
		assertEquals(restored, model.undoRenameRole(again, restored, null));
		assertEquals(List.of("PAYROLL", "AUDIT"), names(model.getEsmMatrix().getRoleList()));
		assertEquals(List.of("CLERK01", "CLERK02"), names(model.getEsmMatrix().getRoleUsers(restored)));
	}

	@Test
	void aUserMovedIntoARoleGetsProposedAccessesUntilApproved() throws Exception
	{
		Role audit = matrix.findRole("AUDIT");
		// Moving TEMP01 out of the dummy role gives it AUDIT's accesses only as group proposals
		// until it is approved.
		model.moveUserToRole(new User("TEMP01", null), Role.DUMMY_ROLE, audit, null);

		assertTrue(cell("TEMP01", "AUDIT", "RPT1", "REPORTS").isGroupInferred());
		// "R+" is a group READ with no ESM level behind it.
		assertEquals("R+", cell("TEMP01", "AUDIT", "RPT1", "REPORTS").getDisplayText(false));
		// The discovered READ on NEW1 stays on TEMP01's row in the new role.
		assertEquals(Access.AccessType.READ, cell("TEMP01", "AUDIT", "NEW1", Profile.UNGROUPED_PROFILE_NAME).getSDDAccess());
		assertFalse(matrix.getRoleUsers(Role.DUMMY_ROLE).contains(new User("TEMP01", null)));

		// Approval turns the proposed READ into an ESM READ, and the inferred flag goes.
		model.approveUser(new User("TEMP01", null), audit, null, null, null);
		assertFalse(cell("TEMP01", "AUDIT", "RPT1", "REPORTS").isGroupInferred());
		assertEquals(Access.AccessType.READ, cell("TEMP01", "AUDIT", "RPT1", "REPORTS").getESMAccess());
	}

	@Test
	void mergesRefuseWhatTheyCannotDoAndIntersectKeepsOnlySharedAccesses() throws Exception
	{
		Role payroll = matrix.findRole("PAYROLL");
		Role audit = matrix.findRole("AUDIT");
		// Merging a role into itself, merging a role not in the matrix and merging into the
		// ungrouped profile are all refused with InvalidModelStateException.
		assertThrows(InvalidModelStateException.class, () -> model.mergeRole(payroll, payroll, null));
		assertThrows(InvalidModelStateException.class, () -> model.mergeRole(new Role("NOSUCH", (byte) 3), payroll, null));
		assertThrows(InvalidModelStateException.class,
				() -> model.mergeProfile(matrix.findProfile("PAYMENTS", null), Profile.getUngroupedProfile("XTRAN"), null));

		// AUDIT is merged into PAYROLL: AUDIT is removed, its users join PAYROLL, and PAYROLL
		// keeps only the accesses both roles held, so READ on PAYMENTS stays and the REPORTS
		// access is dropped from the role.
		model.mergeRoleIntersect(audit, payroll, null);

		assertNull(matrix.findRole("AUDIT"));
		assertEquals(List.of("CLERK01", "CLERK02", "AUDIT01"), names(matrix.getRoleUsers(payroll)));
		assertEquals(Access.AccessType.READ, matrix.getAccess(payroll, matrix.findProfile("PAYMENTS", null), false).getESMAccess());
		assertNull(matrix.getAccess(payroll, matrix.findProfile("REPORTS", null), false));
		// the auditor keeps the access to the reports that the merged role no longer grants
		assertEquals(Access.AccessType.READ, cell("AUDIT01", "PAYROLL", "RPT1", "REPORTS").getESMAccess());
	}

	@Test
	void exactAnalysisGroupsUsersAndResourcesWithTheSameAccesses() throws Exception
	{
		// Users with the same accesses are grouped into generated roles and resources with the
		// same roles into generated member lists, here ROLE001 and MLIST001.
		model.analyseExact(null);

		Role role = matrix.findRole("ROLE001");
		assertEquals(List.of("TEMP01", "TEMP02"), names(matrix.getRoleUsers(role)));
		assertTrue(role.isGeneratedName());
		Profile memberList = matrix.findProfile("MLIST001", null);
		assertEquals(List.of("NEW1", "NEW2"), names(matrix.getProfileResources(memberList)));
		assertEquals(List.of("ROLE001"), names(matrix.getProfileRoles(memberList)));
		// After the analysis only ADMIN01 is left unresolved.
		assertEquals(List.of("ADMIN01"), names(matrix.getRoleUsers(Role.DUMMY_ROLE)));
		Fit fit = model.getFit(role, new User("TEMP02", null));
		// Both TEMP02 and its role share two accesses of two, so every count of the fit is 2.
		assertEquals(List.of(2, 2, 2, 2), List.of(fit.getItemNumerator(), fit.getItemDenominator(), fit.getGroupNumerator(), fit.getGroupDenominator()));
	}

	@Test
	void anApplicationFilterReachesTheMemberListsOfTheTransactionsItsOriginsRun() throws Exception
	{
		model.analyseExact(null);
		Application application = new Application("NEWAPP", null, null);
		model.addApplicationFilter(application, null);
		model.setApplicationFilter(application, null);
		// Setting the origin NEW1 makes NEW1 and NEW2 the application's transactions, so their
		// member list MLIST001 can be reached.
		model.modifyApplicationFilterOrigins(application, List.of(matrix.findResource("NEW1", null)), null);

		assertEquals(List.of("NEW1", "NEW2"), names(application.getApplicationTransactions()));
		assertEquals(List.of("MLIST001"), names(model.getMemberlistsOfTheTransactionsRunByTheOrigin(null)));
		// Reaching a member list does not show it; it joins the filtered list only when it is
		// included below.
		assertTrue(model.getFilteredProfileList().isEmpty());

		model.ApplicationFilterIncludeMemberlists(application, new ArrayList<>(application.getAllTransactionMemberlists()), null);
		assertEquals(List.of("MLIST001"), names(model.getFilteredProfileList()));
		assertEquals(List.of("ROLE001"), names(application.getApplicationRoles()));
		// Including MLIST001 adds the roles that hold it, ROLE001, and the filter can then be
		// found from that role.
		assertEquals(List.of("NEWAPP"), names(model.getApplicationFilter(matrix.findRole("ROLE001"))));

		model.ApplicationFilterExcludeMemberlists(application, new ArrayList<>(application.getAllTransactionMemberlists()), null);
		assertTrue(model.getFilteredProfileList().isEmpty());
		assertTrue(events.stream().anyMatch(e -> e instanceof EventTypeActiveApplicationFilterChanged));
	}
}
