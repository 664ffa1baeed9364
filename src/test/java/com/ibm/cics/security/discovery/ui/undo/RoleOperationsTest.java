/*
 * Runs each role and user undoable operation on the sample model from OperationTestSupport, most
 * of them through roundTrip. It then checks users per role, roles per user, the role list and cell
 * texts. Approvals show R+ turning into R. Some tests first change the model directly, outside
 * undo, to set up users in a role or unapproved resources. Tests that need a clean start call
 * reload between steps.
 */
package com.ibm.cics.security.discovery.ui.undo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;

/**
 * Analyses, roles, user moves and approvals run as the matrix's menus run them, each undone and
 * redone
 */
class RoleOperationsTest extends OperationTestSupport
{
	@Test
	void analysesProposeRolesAndMemberListsOrPlaceUsersWhereTheyFitBest() throws Exception
	{
		// Exact analysis creates ROLE001 for TEMP01 and TEMP02, and the member list MLIST001 for
		// NEW1 and NEW2.
		roundTrip(new AnalyseExactOperation(model, shell));
		assertEquals(List.of("TEMP01", "TEMP02"), names(matrix().getRoleUsers(role("ROLE001"))));
		assertEquals(List.of("NEW1", "NEW2"), names(matrix().getProfileResources(profile("MLIST001"))));

		reload();
		roundTrip(new AnalyseSimilarityOperation(model, shell));
		assertEquals(List.of("TEMP01", "TEMP02"), names(matrix().getRoleUsers(role("ROLE001"))));

		// a clerk made unresolved with the accesses she used fits the payroll role best
		reload();
		// CLERK02 is moved from PAYROLL to the unresolved role directly on the model, so best fit
		// has someone to place.
		model.moveUserToRole(user("CLERK02"), role("PAYROLL"), Role.DUMMY_ROLE, null);
		roundTrip(new AnalyseBestFitOperation(model, shell));
		assertEquals(List.of("CLERK01", "CLERK02"), names(matrix().getRoleUsers(role("PAYROLL"))));
	}

	@Test
	void rolesAreCreatedRenamedMergedClearedAndDeleted() throws Exception
	{
		// NEWROLE is appended after the sample's two roles.
		roundTrip(new CreateRoleOperation(model, "NEWROLE", "New role", shell));
		assertEquals(List.of("PAYROLL", "AUDIT", "NEWROLE"), names(matrix().getRoleList()));
		roundTrip(new DeleteRoleOperation(model, role("NEWROLE"), shell));
		assertNull(role("NEWROLE"));

		// The rename keeps the role's place and accesses. Only the first character of CLERK01's
		// PAY1 cell is compared.
		roundTrip(new RenameRoleOperation(model, role("PAYROLL"), "CLERKS", "Clerks", shell));
		assertEquals(List.of("CLERKS", "AUDIT"), names(matrix().getRoleList()));
		assertEquals("R", cell("CLERK01", "CLERKS", "PAY1", "PAYMENTS").substring(0, 1));
		// a new description under the same name
		roundTrip(new RenameRoleOperation(model, role("CLERKS"), "CLERKS", "Payroll clerks", shell));
		assertEquals("Payroll clerks", role("CLERKS").getDescription());
		assertEquals(List.of("CLERK01", "CLERK02"), names(matrix().getRoleUsers(role("CLERKS"))));

		// AUDIT01 is appended after the users of CLERKS, and CLERK02 gets AUDIT's REPORTS access
		// as R+.
		roundTrip(new MergeRoleOperation(model, shell, role("AUDIT"), role("CLERKS")));
		assertEquals(List.of("CLERK01", "CLERK02", "AUDIT01"), names(matrix().getRoleUsers(role("CLERKS"))));
		assertEquals("R+", cell("CLERK02", "CLERKS", "RPT1", "REPORTS"));

		// With false passed, CLERKS remains but is empty. CLERK02 and AUDIT01 are appended to the
		// unresolved users.
		roundTrip(new ClearRolesOperation(model, shell, List.of(role("CLERKS")), false));
		assertTrue(matrix().getRoleUsers(role("CLERKS")).isEmpty());
		assertEquals(List.of("ADMIN01", "TEMP01", "TEMP02", "CLERK02", "AUDIT01"), names(matrix().getRoleUsers(Role.DUMMY_ROLE)));
	}

	@Test
	void mergeIntersectKeepsTheSharedAccesses() throws Exception
	{
		// AUDIT is removed, and PAYROLL shows nothing on INQ*, which of the two roles only AUDIT
		// reaches.
		roundTrip(new MergeRoleIntersectOperation(model, shell, role("AUDIT"), role("PAYROLL")));
		assertNull(role("AUDIT"));
		assertEquals("", cell("CLERK01", "PAYROLL", "INQ*", "INQ*"));
	}

	@Test
	void usersMoveBetweenRolesAndToAndFromTheirIndividualRole() throws Exception
	{
		// TEMP01, moving from unresolved into AUDIT, sees AUDIT's access as R+.
		roundTrip(new MoveUserToRoleOperation(model, shell, user("TEMP01"), Role.DUMMY_ROLE, role("AUDIT")));
		assertEquals("R+", cell("TEMP01", "AUDIT", "RPT1", "REPORTS"));
		// AUDIT01 leaves AUDIT but keeps the access, shown as Rr under the unresolved role.
		roundTrip(new MoveUserToUnresolvedWithPermissionsOperation(model, shell, user("AUDIT01"), role("AUDIT")));
		assertEquals("Rr", cell("AUDIT01", Role.DUMMY_ROLE_NAME, "RPT1", "REPORTS"));
		// CLERK02 loses PAYROLL and gains AUDIT, which becomes its only role.
		roundTrip(new SelectRolesOperation(model, shell, user("CLERK02"), List.of(role("PAYROLL")), List.of(role("AUDIT"))));
		assertEquals(List.of("AUDIT"), names(matrix().getUserRoles(user("CLERK02"))));

		roundTrip(new MoveUserToIndividualOperation(model, user("CLERK02"), shell));
		assertEquals(List.of("CLERK02"), names(matrix().getUserRoles(user("CLERK02"))));
		assertTrue(role("CLERK02").isIndividual());
		roundTrip(new MoveUserFromIndividualOperation(model, user("CLERK02"), shell));
		assertEquals(List.of(Role.DUMMY_ROLE_NAME), names(matrix().getUserRoles(user("CLERK02"))));
	}

	@Test
	void usersMovedWithPermissionsKeepTheAccessTheyHadThroughTheirRole() throws Exception
	{
		// The analysis runs once, without undo, so that ROLE001 and MLIST001 exist for the moves.
		new AnalyseExactOperation(model, shell).execute(null, null);
		roundTrip(new MoveUserToRoleOperation(model, shell, user("TEMP02"), role("ROLE001"), role("AUDIT")));
		assertEquals("Rr", cell("TEMP02", "AUDIT", "NEW1", "MLIST001"));
		roundTrip(new MoveUserToUnresolvedWithPermissionsOperation(model, shell, user("TEMP01"), role("ROLE001")));
		assertEquals("Rr", cell("TEMP01", Role.DUMMY_ROLE_NAME, "NEW2", "MLIST001"));
	}

	@Test
	void selectedRolesGiveTheUserTheirAccessesThroughTheRole() throws Exception
	{
		// Nothing is removed and AUDIT is added, so CLERK02 holds both roles, and the same PAY2
		// cell reads differently under each.
		roundTrip(new SelectRolesOperation(model, shell, user("CLERK02"), List.of(), List.of(role("AUDIT"))));
		assertEquals("R+r", cell("CLERK02", "AUDIT", "PAY2", "PAYMENTS"));
		assertEquals("R+", cell("CLERK02", "AUDIT", "RPT1", "REPORTS"));
		assertEquals("Rr", cell("CLERK02", "PAYROLL", "PAY2", "PAYMENTS"));
	}

	@Test
	void cellsAndMemberListsMoveToAndFromTheIndividualRole() throws Exception
	{
		// With false passed, no discrete profile is made first; the last step of this test passes
		// true.
		roundTrip(new MoveCellToIndividualOperation(model, user("CLERK02"), role("PAYROLL"), resource("PAY2"), profile("PAYMENTS"), false, shell));
		assertEquals("Rr", cell("CLERK02", "CLERK02", "PAY2", "PAYMENTS"));
		// the table's Individual group row stands for each user's own individual role
		Role individualGroup = new Role(Messages.INDIVIDUAL_ROLE_GROUP_DISPLAY_NAME, AbstractGroupingObject.NAME_STATE_INDIVIDUAL);
		// This row stands for CLERK01's own individual role, and shows CLERK01's R on RPT1.
		assertEquals("R", matrix().getAccess(user("CLERK01"), individualGroup, resource("RPT1"), profile("REPORTS")).getDisplayText(false));
		// After the move back, CLERK01's individual role is gone and the access shows under the
		// unresolved role.
		roundTrip(new MoveCellFromIndividualOperation(model, user("CLERK01"), individualGroup, resource("RPT1"), profile("REPORTS"), shell));
		assertNull(role("CLERK01"));
		assertEquals("R", cell("CLERK01", Role.DUMMY_ROLE_NAME, "RPT1", "REPORTS"));
		// AUDIT01's REPORTS access through AUDIT moves into AUDIT01's individual role.
		roundTrip(new MoveUserMemberListToIndividualOperation(model, user("AUDIT01"), role("AUDIT"), profile("REPORTS"), shell));
		assertEquals("Rr", cell("AUDIT01", "AUDIT01", "RPT1", "REPORTS"));
		// with the move to a discrete profile first
		roundTrip(new MoveCellToIndividualOperation(model, user("CLERK01"), role("PAYROLL"), resource("PAY1"), profile("PAYMENTS"), true, shell));
		assertTrue(profile("PAY1").isDiscrete());
		assertEquals("Rr", cell("CLERK01", "CLERK01", "PAY1", "PAY1"));
	}

	@Test
	void approvalsTurnProposedAccessesIntoGrantedOnes() throws Exception
	{
		// Two users are placed in AUDIT directly, so their accesses there start as R+.
		model.moveUserToRole(user("TEMP01"), Role.DUMMY_ROLE, role("AUDIT"), null);
		model.moveUserToRole(user("TEMP02"), Role.DUMMY_ROLE, role("AUDIT"), null);
		// Approving one cell changes only that cell: RPT1 becomes R while PAY1 stays R+.
		roundTrip(new ApproveUserOrCellOperation(model, user("TEMP01"), role("AUDIT"), resource("RPT1"), profile("REPORTS"), shell));
		assertEquals("R", cell("TEMP01", "AUDIT", "RPT1", "REPORTS"));
		assertEquals("R+", cell("TEMP01", "AUDIT", "PAY1", "PAYMENTS"));
		// This overload takes the role and user in the other order with no cell, and it approves
		// TEMP01's PAY1 too.
		roundTrip(new ApproveUserOrCellOperation(model, role("AUDIT"), user("TEMP01"), null, shell));
		assertEquals("R", cell("TEMP01", "AUDIT", "PAY1", "PAYMENTS"));
		// Approving the role reaches TEMP02, whom neither earlier step touched.
		roundTrip(new ApproveRoleOrCellOperation(model, role("AUDIT"), null, shell));
		assertEquals("R", cell("TEMP02", "AUDIT", "PAY1", "PAYMENTS"));

		// RPT1 is approved in the sample. NEW1, moved in directly with true, starts unapproved.
		assertTrue(matrix().getResourceApprovalStatus(resource("RPT1"), profile("REPORTS")));
		model.moveResourceToProfile(resource("NEW1"), ungrouped(), profile("REPORTS"), true, null);
		assertFalse(matrix().getResourceApprovalStatus(resource("NEW1"), profile("REPORTS")));
		roundTrip(new ApproveResourceOperation(model, resource("NEW1"), profile("REPORTS"), shell));
		assertTrue(matrix().getResourceApprovalStatus(resource("NEW1"), profile("REPORTS")));
		model.moveResourceToProfile(resource("NEW2"), ungrouped(), profile("REPORTS"), true, null);
		// Approving the profile approves NEW2, which was moved in unapproved just before.
		roundTrip(new ApproveProfileOperation(model, profile("REPORTS"), shell));
		assertTrue(matrix().getResourceApprovalStatus(resource("NEW2"), profile("REPORTS")));
	}
}
