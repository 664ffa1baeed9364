/*
 * Drives each profile-level undoable operation against the model that OperationTestSupport
 * provides. After every round trip it reads the result back through the helpers profile, resource,
 * cell and names. Within a test the steps run in order, and each one starts from the state the
 * step before it left, so removing or reordering a step changes what later assertions see. When a
 * test needs a different start, it calls reload, or it stores the model that loadChanged returns.
 * All lookups after that point go to the new model.
 */
package com.ibm.cics.security.discovery.ui.undo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.cics.security.discovery.model.impl.Access.AccessType;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.RoleOrUser;

/**
 * Member lists, resource moves, generic profiles and resources, UACC and the class type, run as
 * the matrix's menus and tool bar run them, each undone and redone
 */
class ProfileOperationsTest extends OperationTestSupport
{
	/**
	 * JUnit gives each test its own temporary directory. The tests use it only as the first
	 * argument to loadChanged.
	 */
	@TempDir
	Path tempDir;

	@Test
	void memberListsAreCreatedRenamedMergedClearedAndDeleted() throws Exception
	{
		// The profile is created and then deleted. The description given at creation must survive
		// the round trip, and no profile of that name may remain afterwards.
		roundTrip(new CreateProfileOperation(model, "NEWLIST", "XTRAN", "New list", shell));
		assertEquals("New list", profile("NEWLIST").getDescription());
		roundTrip(new DeleteProfileOperation(model, profile("NEWLIST"), shell));
		assertNull(profile("NEWLIST"));

		// Renaming carries the resources along: PAY1 and PAY2 of PAYMENTS are found under PAYLIST
		// afterwards.
		roundTrip(new RenameProfileOperation(model, profile("PAYMENTS"), "PAYLIST", "Payments", shell));
		assertEquals(List.of("PAY1", "PAY2"), names(matrix().getProfileResources(profile("PAYLIST"))));
		// This rename keeps the same name with a new description, so only the description changes
		// and the resources stay as they were.
		roundTrip(new RenameProfileOperation(model, profile("PAYLIST"), "PAYLIST", "Pay", shell));
		assertEquals("Pay", profile("PAYLIST").getDescription());
		assertEquals(List.of("PAY1", "PAY2"), names(matrix().getProfileResources(profile("PAYLIST"))));

		// The first profile is merged into the second. RPT1 is appended after PAY1 and PAY2, and
		// REPORTS no longer exists.
		roundTrip(new MergeProfileOperation(model, shell, profile("REPORTS"), profile("PAYLIST")));
		assertEquals(List.of("PAY1", "PAY2", "RPT1"), names(matrix().getProfileResources(profile("PAYLIST"))));
		assertNull(profile("REPORTS"));

		// With true passed, PAYLIST itself is gone after clearing. containsAll is used because the
		// ungrouped profile holds other resources besides the three moved there.
		roundTrip(new ClearProfilesOperation(model, shell, List.of(profile("PAYLIST")), true));
		assertNull(profile("PAYLIST"));
		assertTrue(names(matrix().getProfileResources(ungrouped())).containsAll(List.of("PAY1", "PAY2", "RPT1")));
	}

	@Test
	void resourcesMoveBetweenMemberListsAndToAndFromDiscreteProfiles() throws Exception
	{
		// NEW1, moved from ungrouped into REPORTS, shows R+ for AUDIT01, and its approval status
		// is false.
		roundTrip(new MoveResourceToProfileOperation(model, shell, resource("NEW1"), ungrouped(), profile("REPORTS")));
		assertEquals("R+", cell("AUDIT01", "AUDIT", "NEW1", "REPORTS"));
		assertFalse(matrix().getResourceApprovalStatus(resource("NEW1"), profile("REPORTS")));
		// PAY2 leaves PAYMENTS with its permissions, so CLERK02 keeps Rr in the ungrouped column.
		roundTrip(new MoveResourceToUngroupedWithPermissionsOperation(model, shell, resource("PAY2"), profile("PAYMENTS")));
		assertEquals("Rr", cell("CLERK02", "PAYROLL", "PAY2", ungrouped().getName()));
		// RPT1 is taken off REPORTS and put on PAYMENTS, which then becomes its only profile.
		roundTrip(new SelectProfilesOperation(model, shell, resource("RPT1"), List.of(profile("REPORTS")), List.of(profile("PAYMENTS"))));
		assertEquals(List.of("PAYMENTS"), names(matrix().getResourceProfiles(resource("RPT1"))));

		// PAY1 gets a discrete profile of its own name, and CLERK01's Rr follows it there.
		roundTrip(new MoveResourceToDiscreteOperation(model, resource("PAY1"), profile("PAYMENTS"), shell));
		assertTrue(profile("PAY1").isDiscrete());
		assertEquals("Rr", cell("CLERK01", "PAYROLL", "PAY1", "PAY1"));
		// The discrete profile ADM1 disappears, and ADMIN01's U is then found in the ungrouped
		// column under the unresolved role.
		roundTrip(new MoveResourceFromDiscreteOperation(model, resource("ADM1"), shell));
		assertNull(profile("ADM1"));
		assertEquals("U", cell("ADMIN01", Role.DUMMY_ROLE_NAME, "ADM1", ungrouped().getName()));
		// These two operations are paired: NEW2 first gets a discrete profile, then the reverse
		// operation runs on the same resource.
		roundTrip(new MoveResourceToIndividualOperation(model, resource("NEW2"), shell));
		assertTrue(profile("NEW2").isDiscrete());
		roundTrip(new MoveResourceFromIndividualOperation(model, resource("NEW2"), shell));
	}

	@Test
	void aGenericProfileProposesTheResourcesItCoversUntilConvertedOrTheyAreMoved() throws Exception
	{
		// INQ* starts as an expanded generic profile. Expanding it lists the covered INQ1 after
		// INQ* itself.
		assertTrue(profile("INQ*").isExpandedGeneric());
		roundTrip(new ExpandGenericProfileOperation(model, shell, profile("INQ*")));
		assertEquals(List.of("INQ*", "INQ1"), names(matrix().getProfileResources(profile("INQ*"))));
		assertEquals("Rr", cell("AUDIT01", "AUDIT", "INQ1", "INQ*"));
		roundTrip(new UpdateGenericProfileDescriptionOperation(model, profile("INQ*"), "Inquiries", shell));
		assertEquals("Inquiries", profile("INQ*").getDescription());

		// This snapshot is taken before the revert, so that undoing a revert can be compared with
		// it exactly.
		String expanded = state();
		roundTrip(new RevertGenericProfileOperation(model, shell, profile("INQ*")));
		// Reverting changes only how INQ* is shown: it is no longer displayed expanded, but it is
		// still an expanded generic.
		assertFalse(profile("INQ*").isDisplayAsExpandedGeneric());
		assertTrue(profile("INQ*").isExpandedGeneric());
		// The undo is called on a new operation that was never executed, and it must still bring
		// the model back to the snapshot.
		new RevertGenericProfileOperation(model, shell, profile("INQ*")).undo(null, null);
		assertEquals(expanded, state());

		// INQ1 is appended after RPT1, and the ungrouped profile is left with NEW1 and NEW2 only.
		roundTrip(new MoveProposedResourceGPOperation(model, shell, resource("INQ1"), profile("INQ*"), profile("REPORTS")));
		assertEquals(List.of("RPT1", "INQ1"), names(matrix().getProfileResources(profile("REPORTS"))));
		assertEquals(List.of("NEW1", "NEW2"), names(matrix().getProfileResources(ungrouped())));
		roundTrip(new DeleteGenericProfileOperation(model, shell, profile("INQ*")));
		assertNull(profile("INQ*"));
	}

	@Test
	void aGenericProfileBecomesAMemberListOrLosesAProposedResource() throws Exception
	{
		// The generic profile is set on the model directly, outside undo, to show its member list
		// before it is converted.
		model.setGenericProfileShowMemberList(profile("INQ*"), true, null);
		// Conversion moves INQ1 into the new list INQLIST and removes INQ*, leaving two ungrouped
		// resources.
		roundTrip(new ConvertGenericProfileOperation(model, shell, profile("INQ*"), "INQLIST", "Inquiries"));
		assertEquals(List.of("INQ1"), names(matrix().getProfileResources(profile("INQLIST"))));
		assertNull(profile("INQ*"));
		assertEquals(2, model.getUngroupedResourcesCount());
		// A fresh model is loaded so that INQ* exists again for the deletion that follows.
		reload();
		roundTrip(new DeleteGenericProfileResourceOperation(model, resource("INQ*"), profile("INQ*"), shell));
		assertEquals(List.of(), names(matrix().getProfileResources(profile("INQ*"))));
	}

	@Test
	void aGenericResourceProposesTheResourcesItCovers() throws Exception
	{
		// REPORTS gains the generic resource NEW*, which starts as an expanded generic.
		model = loadChanged(tempDir, "members: [RPT1]", "members: [RPT1, NEW*]");
		assertTrue(resource("NEW*").isExpandedGeneric());
		roundTrip(new ExpandGenericResourceOperation(model, shell, resource("NEW*")));
		// Expansion lists the covered NEW1 and NEW2 after NEW*. AUDIT01 shows R on NEW1 here,
		// unlike the R+ after the plain move into REPORTS earlier.
		assertEquals(List.of("RPT1", "NEW*", "NEW1", "NEW2"), names(matrix().getProfileResources(profile("REPORTS"))));
		assertEquals("R", cell("AUDIT01", "AUDIT", "NEW1", "REPORTS"));
		// The revert is given the covered NEW1, yet it is NEW* that stops showing expanded, and
		// both covered resources leave REPORTS.
		roundTrip(new RevertGenericResourceOperation(model, shell, resource("NEW1")));
		assertFalse(resource("NEW*").isDisplayAsExpandedGeneric());
		assertEquals(List.of("RPT1", "NEW*"), names(matrix().getProfileResources(profile("REPORTS"))));
		// NEW* is shown expanded again, so that NEW1 is once more proposed and available to move.
		model.setGenericResourceShowMembers(resource("NEW*"), true, null);

		roundTrip(new MoveProposedResourceGROperation(model, shell, resource("NEW1"), profile("REPORTS"), profile("PAYMENTS")));
		assertEquals(List.of("PAY1", "PAY2", "NEW1"), names(matrix().getProfileResources(profile("PAYMENTS"))));
		assertEquals(List.of("INQ1", "NEW2"), names(matrix().getProfileResources(ungrouped())));
		// Converting NEW* keeps NEW2 as a member of REPORTS in place of NEW*, and takes NEW2 out
		// of the ungrouped profile.
		roundTrip(new ConvertGenericResourceOperation(model, shell, resource("NEW*")));
		assertEquals(List.of("RPT1", "NEW2"), names(matrix().getProfileResources(profile("REPORTS"))));
		assertEquals(List.of("INQ1"), names(matrix().getProfileResources(ungrouped())));
		// NEW* was converted away, so the same changed sample is loaded again to give the delete
		// something to remove.
		model = loadChanged(tempDir, "members: [RPT1]", "members: [RPT1, NEW*]");
		roundTrip(new DeleteGenericResourceOperation(model, shell, resource("NEW*")));
		assertEquals(List.of("RPT1"), names(matrix().getProfileResources(profile("REPORTS"))));
	}

	/** The sample with REPORTS [RPT1, NEW1*] at UACC READ; NEW1*, shown expanded, proposes NEW1 alone */
	private void loadReportsWithNew1Star() throws Exception
	{
		model = loadChanged(tempDir, "members: [RPT1]", "uacc: READ\n        members: [RPT1, NEW1*]");
		model.setGenericResourceShowMembers(resource("NEW1*"), true, null);
	}

	@Test
	void aProposedResourceMovedToTheMemberListItIsInStaysThere() throws Exception
	{
		loadReportsWithNew1Star();
		// Here the source and target are the same profile. NEW1 becomes a plain member after NEW1*
		// and is no longer mapped to the generic.
		roundTrip(new MoveProposedResourceGROperation(model, shell, resource("NEW1"), profile("REPORTS"), profile("REPORTS")));
		assertEquals(List.of("RPT1", "NEW1*", "NEW1"), names(matrix().getProfileResources(profile("REPORTS"))));
		assertNull(resource("NEW1").getMappedGenericResource());
	}

	@Test
	void aGenericResourceIsShownAgainWhenItsLastProposedResourceIsMovedOut() throws Exception
	{
		loadReportsWithNew1Star();
		// NEW1 is the only resource that NEW1* proposes, so moving it out leaves NEW1* shown
		// unexpanded.
		roundTrip(new MoveProposedResourceGROperation(model, shell, resource("NEW1"), profile("REPORTS"), profile("PAYMENTS")));
		assertFalse(resource("NEW1*").isDisplayAsExpandedGeneric());
	}

	@Test
	void theResourcesOfAMemberListHaveItsUaccToConvert() throws Exception
	{
		loadReportsWithNew1Star();
		// RPT1 carries READ from REPORTS. Converting it for PAYROLL sets NONE on the resource and
		// gives CLERK02 an explicit R.
		assertEquals(AccessType.READ, resource("RPT1").getUACC());
		roundTrip(new ConvertUACCResourceOperation(model, shell, profile("REPORTS"), resource("RPT1"), List.of(role("PAYROLL"))));
		assertEquals(AccessType.NONE, resource("RPT1").getUACC());
		assertEquals("R", cell("CLERK02", "PAYROLL", "RPT1", "REPORTS"));
		// a role's access set later in the column keeps the resource's UACC, not the member list's
		roundTrip(new MoveCellToIndividualOperation(model, user("CLERK02"), role("PAYROLL"), resource("RPT1"), profile("REPORTS"), false, shell));
		// role("CLERK02") finds the individual role that the move created, and the access there
		// stays R.
		assertEquals("R", matrix().getAccess(role("CLERK02"), resource("RPT1"), profile("REPORTS")).toString());
		// Converting the whole list also sets NEW1* to NONE, not just the resources converted one
		// by one.
		roundTrip(new ConvertUACCProfileOperation(model, shell, profile("REPORTS"), List.of(role("PAYROLL"))));
		assertEquals(AccessType.NONE, resource("NEW1*").getUACC());
	}

	@Test
	void theUaccBecomesAccessesOfTheChosenRolesAndUsersAndTheClassTypeIsChosen() throws Exception
	{
		// The choice mixes a role and a user, so both kinds receive access in place of the UACC.
		List<RoleOrUser> chosen = List.of(role("PAYROLL"), user("ADMIN01"));
		roundTrip(new ConvertUACCProfileOperation(model, shell, profile("INQ*"), chosen));
		assertEquals(AccessType.NONE, profile("INQ*").getUACC());
		// CLERK01 gets R through PAYROLL, and ADMIN01 gets R under the unresolved role.
		assertEquals("R", cell("CLERK01", "PAYROLL", "INQ*", "INQ*"));
		assertEquals("R", cell("ADMIN01", Role.DUMMY_ROLE_NAME, "INQ*", "INQ*"));
		// The model is reloaded so that the resource-level conversion starts again from the UACC
		// of the sample.
		reload();
		roundTrip(new ConvertUACCResourceOperation(model, shell, profile("INQ*"), resource("INQ*"), chosen));
		assertEquals(AccessType.NONE, resource("INQ*").getUACC());
		assertEquals("R", cell("CLERK02", "PAYROLL", "INQ*", "INQ*"));

		// The class type is checked through the model rather than the matrix.
		roundTrip(new SetActiveClassTypeOperation(model, shell, "XTRAN"));
		assertEquals("XTRAN", model.getActiveClassType());
	}
}
