/*
 * Tests the model's four file paths on the sample files: importing the sample ESM file through
 * RACFAccessMatrix, loading the sample SDD on top of it, saving and reading back a saved model,
 * and exporting YAML and importing it back. Every test starts from importSample, which builds a
 * new model, so no model state is shared between tests, and every file written goes into the
 * per-test temporary directory in tempDir. Round trips are judged by comparing ordered name lists
 * from names and single cells read through esm. AbstractModelOperationsTest also uses names,
 * importSample and SAMPLE_SDD, so changing them affects both classes.
 */
package com.ibm.cics.security.discovery.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.cics.security.discovery.model.impl.Access.AccessType;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue.IssueType;
import com.ibm.cics.security.discovery.ui.editors.RACFAccessMatrix;
import com.ibm.cics.security.discovery.ui.editors.runnable.ExportYamlOperation;
import com.ibm.cics.security.discovery.ui.editors.runnable.SaveModelOperation;

/**
 * The four file jobs on the sample files: import an ESM file, load an SDD file, save and reopen,
 * export and import back. Save and export run through the editor's runnable operations; the SDD
 * load through AbstractModel.loadSDD, since LoadSDDFileOperation needs a shell.
 */
class AbstractModelFilesTest
{
	static final String SAMPLE_ESM = Paths.get("samples", "sample.esm").toString();
	static final String SAMPLE_SDD = Paths.get("samples", "sample.sdd").toString();

	/**
	 * JUnit injects a new empty directory for each test, so files written by one test are never
	 * seen by another.
	 */
	@TempDir
	Path tempDir;

	/**
	 * Keeps the collection's iteration order, so the assertEquals calls on its result check order
	 * as well as content; an empty collection gives an empty list.
	 */
	static List<String> names(Collection<? extends ModelObject> objects)
	{
		List<String> names = new ArrayList<>();
		for (ModelObject object : objects)
		{
			names.add(object.getName());
		}
		return names;
	}

	/**
	 * The NullProgressMonitor lets the import run without a UI; each call parses the sample file
	 * again and returns a new model.
	 */
	static AbstractModel importSample() throws Exception
	{
		return new RACFAccessMatrix(SAMPLE_ESM, new NullProgressMonitor());
	}

	/**
	 * Reads only the ESM level of one cell, found by user, role, resource and profile names. It
	 * returns null when getAccess finds no cell, so an assertion of AccessType.NONE checks for a
	 * cell that exists and holds an explicit NONE, not for a missing cell.
	 */
	private static AccessType esm(AbstractModel model, String user, String role, String resource, String profile)
	{
		AccessMatrix matrix = model.getEsmMatrix();
		Access access = matrix.getAccess(new User(user, null), matrix.findRole(role), matrix.findResource(resource, null),
				matrix.findProfile(profile, null));
		return access == null ? null : access.getESMAccess();
	}

	@Test
	void importOfTheSampleGivesGroupsAsRolesAndProfilesAsColumns() throws Exception
	{
		AbstractModel model = importSample();
		AccessMatrix matrix = model.getEsmMatrix();

		// Groups in the ESM file become roles, listed in file order.
		assertEquals(List.of("PAYROLL", "AUDIT"), names(matrix.getRoleList()));
		// CLERK01 holds access in its own name, so the import gives it an individual role named
		// after the user.
		assertEquals(List.of("CLERK01"), names(matrix.getIndividualRoles()));
		assertEquals(List.of("ADMIN01", "TEMP01"), names(matrix.getRoleUsers(Role.DUMMY_ROLE)));
		assertEquals(List.of("PAY1", "PAY2"), names(matrix.getProfileResources(matrix.findProfile("PAYMENTS", null))));
		assertTrue(matrix.findProfile("ADM1", null).isDiscrete());
		assertTrue(matrix.findProfile("INQ*", null).isRawGeneric());
		assertEquals("Ann Clerk", matrix.findUser("CLERK01").getUserNameFromESM());
		assertEquals(AccessType.READ, esm(model, "CLERK02", "PAYROLL", "PAY2", "PAYMENTS"));
		assertEquals(AccessType.READ, esm(model, "CLERK01", "CLERK01", "RPT1", "REPORTS"));
		assertEquals(AccessType.UPDATE, esm(model, "ADMIN01", Role.DUMMY_ROLE_NAME, "ADM1", "ADM1"));
		// TEMP01's explicit NONE on INQ* is the entry that later tests expect in the deny list of
		// INQ*.
		assertEquals(AccessType.NONE, esm(model, "TEMP01", Role.DUMMY_ROLE_NAME, "INQ*", "INQ*"));
		assertEquals("NO", model.getSecPrefix());
		// The model name is taken from the file name without its directory.
		assertEquals("sample.esm", model.getModelName());
	}

	@Test
	void loadOfTheSampleSddAddsUsedAccessesUngroupedResourcesAndUnresolvedUsers() throws Exception
	{
		AbstractModel model = importSample();
		model.loadSDD(SAMPLE_SDD, new NullProgressMonitor());
		AccessMatrix matrix = model.getEsmMatrix();

		assertTrue(model.isSDDLoaded());
		Access cell = matrix.getAccess(new User("CLERK02", null), matrix.findRole("PAYROLL"), matrix.findResource("PAY2", null),
				matrix.findProfile("PAYMENTS", null));
		// "Rr" pairs the upper-case ESM level with the lower-case level the SDD saw used, so this
		// cell now holds both.
		assertEquals("Rr", cell.getDisplayText(false));
		// Resources the SDD saw that no profile covers go into the ungrouped profile of their
		// class, here XTRAN.
		Profile ungrouped = Profile.getUngroupedProfile("XTRAN");
		assertEquals(List.of("INQ1", "NEW1", "NEW2"), names(matrix.getProfileResources(ungrouped)));
		// TEMP02 appears only in the SDD, so it is added as an unresolved user under the dummy
		// role.
		assertTrue(matrix.getRoleUsers(Role.DUMMY_ROLE).contains(new User("TEMP02", null)));
		assertEquals(List.of("PAY1", "PAY2", "RPT1", "INQ1", "NEW1"), names(model.getOriginNodes(null)));
		assertTrue(model.getSDDMatrix().getWarnings().isEmpty());
		assertEquals(3, model.getUngroupedResourcesCount());
	}

	@Test
	void unresolvedUsersWithOnlyADenyOrADiscoveredAccessInAShownColumnGetARow() throws Exception
	{
		AbstractModel model = importSample();
		AccessMatrix matrix = model.getEsmMatrix();
		// Before the SDD is loaded, the dummy role's visible users are exactly the unresolved
		// users of the ESM file.
		assertEquals(List.of("ADMIN01", "TEMP01"), names(matrix.getVisibleUserList(Role.DUMMY_ROLE)));

		model.loadSDD(SAMPLE_SDD, new NullProgressMonitor());
		assertEquals(List.of("ADMIN01", "TEMP01", "TEMP02"), names(matrix.getVisibleUserList(Role.DUMMY_ROLE)));

		Application filter = new Application("PAYAPP", "Payroll", "Ann");
		model.addApplicationFilter(filter, null);
		model.setApplicationFilter(filter, null);
		// With the filter showing only PAYMENTS, none of the three unresolved users has a deny or
		// a discovered access in a shown column, so the list goes empty.
		model.modifyApplicationFilterMemberlists(List.of(matrix.findProfile("PAYMENTS", null)), null);
		assertEquals(List.of(), names(matrix.getVisibleUserList(Role.DUMMY_ROLE)));
	}

	@Test
	void saveAndReopenGiveTheSameModel() throws Exception
	{
		AbstractModel model = importSample();
		model.loadSDD(SAMPLE_SDD, new NullProgressMonitor());
		Application filter = new Application("PAYAPP", "Payroll", "Ann");
		model.addApplicationFilter(filter, null);
		// The origins, the member list and the resource move below are all state that the save
		// must carry through to the reopened model.
		model.modifyApplicationFilterOrigins(filter, List.of(model.getEsmMatrix().findResource("PAY1", null)), null);
		model.setApplicationFilter(filter, null);
		model.modifyApplicationFilterMemberlists(List.of(model.getEsmMatrix().findProfile("PAYMENTS", null)), null);
		model.moveResourceToProfile(model.getEsmMatrix().findResource("NEW1", null), Profile.getUngroupedProfile("XTRAN"),
				model.getEsmMatrix().findProfile("PAYMENTS", null), true, null);
		model.getTodoList().getIssuesForType(IssueType.UNRESOLVED_USER_ISSUE).get(0).setHidden(true);
		String file = tempDir.resolve("model.sdm").toString();

		SaveModelOperation save = new SaveModelOperation(model, file);
		save.run(new NullProgressMonitor());
		// The operation records a failure instead of throwing it, so a null exception is the
		// success check.
		assertNull(save.getException());
		AbstractModel reopened = AbstractModel.readSavedModel(file, new NullProgressMonitor());

		// Comparing the ESM text written from each matrix checks every role, user, profile and
		// access at once.
		assertEquals(ModelFiles.writeEsm(model.getEsmMatrix(), null, null), ModelFiles.writeEsm(reopened.getEsmMatrix(), null, null));
		assertEquals(model.getEsmMatrix().getColumnCount(), reopened.getEsmMatrix().getColumnCount());
		Resource new1 = reopened.getEsmMatrix().findResource("NEW1", null);
		assertEquals(Boolean.FALSE, reopened.getEsmMatrix().getResourceApprovalStatus(new1, reopened.getEsmMatrix().findProfile("PAYMENTS", null)));
		assertEquals(SAMPLE_SDD, reopened.getSDDFileName());
		Application reopenedFilter = reopened.getApplicationFilter();
		assertEquals("PAYAPP", reopenedFilter.getName());
		assertEquals("Ann", reopenedFilter.getOwner());
		assertEquals(List.of("PAYMENTS"), names(reopened.getFilteredProfileList()));
		assertEquals("model.sdm", reopened.getModelName());
		// Issue 0 is the one hidden before saving, so the hidden state of issues survives a save
		// and reopen.
		assertTrue(reopened.getTodoList().getIssuesForType(IssueType.UNRESOLVED_USER_ISSUE).get(0).isHidden());
	}

	@Test
	void reopenOfAFileThatIsNotASavedModelFails() throws Exception
	{
		// The parent directory "none" does not exist, so the save fails and the IOException is
		// kept in getException.
		SaveModelOperation save = new SaveModelOperation(importSample(), tempDir.resolve("none/x.sdm").toString());
		save.run(new NullProgressMonitor());
		assertTrue(save.getException() instanceof IOException);
		// An ESM file is not a saved model, so reading it as one throws IOException; a null
		// monitor is accepted here.
		assertThrows(IOException.class, () -> AbstractModel.readSavedModel(SAMPLE_ESM, null));
	}

	@Test
	void exportWritesAFileThatImportsBackToTheSameRolesMemberListsAndAccesses() throws Exception
	{
		AbstractModel model = importSample();
		model.loadSDD(SAMPLE_SDD, new NullProgressMonitor());
		String file = tempDir.resolve("export.esm").toString();

		ExportYamlOperation export = new ExportYamlOperation(model, file);
		export.run(new NullProgressMonitor());
		assertNull(export.getException());
		AbstractModel back = new RACFAccessMatrix(file, new NullProgressMonitor());

		assertEquals(names(model.getEsmMatrix().getRoleList()), names(back.getEsmMatrix().getRoleList()));
		// For each profile of the sample, both the resources and the roles of the member list must
		// match in order after the round trip.
		for (String profile : List.of("PAYMENTS", "REPORTS", "ADM1", "INQ*"))
		{
			AccessMatrix before = model.getEsmMatrix();
			AccessMatrix after = back.getEsmMatrix();
			assertEquals(names(before.getProfileResources(before.findProfile(profile, null))),
					names(after.getProfileResources(after.findProfile(profile, null))));
			assertEquals(names(before.getProfileRoles(before.findProfile(profile, null))),
					names(after.getProfileRoles(after.findProfile(profile, null))));
		}
		assertEquals(AccessType.READ, esm(back, "CLERK02", "PAYROLL", "PAY1", "PAYMENTS"));
		assertEquals(AccessType.UPDATE, esm(back, "ADMIN01", Role.DUMMY_ROLE_NAME, "ADM1", "ADM1"));
		// the ungrouped resources that only discovery saw are written as discrete profiles
		assertTrue(back.getEsmMatrix().findProfile("NEW1", null).isDiscrete());
	}

	@Test
	void theOwnAccessOfAUserInARoleStaysInTheDenyListAndIsExportedSoThatItImportsBack() throws Exception
	{
		AbstractModel model = importSample();
		model.loadSDD(SAMPLE_SDD, new NullProgressMonitor());
		// The exact analysis puts TEMP01 and TEMP02 into the generated role ROLE001, yet TEMP01's
		// own NONE on INQ* must stay in the deny list.
		model.analyseExact(null);
		AccessMatrix matrix = model.getEsmMatrix();
		assertEquals(List.of("TEMP01", "TEMP02"), names(matrix.getRoleUsers(matrix.findRole("ROLE001"))));
		assertEquals(List.of("TEMP01"), names(matrix.getDenyListObjects(matrix.findProfile("INQ*", null), true).keySet()));
		String file = tempDir.resolve("export.esm").toString();

		model.saveYAML(file, null);
		AbstractModel back = new RACFAccessMatrix(file, null);

		// On import the deny entry comes back as an individual role for TEMP01 that holds NONE,
		// next to CLERK01's individual role.
		assertEquals(List.of("CLERK01", "TEMP01"), names(back.getEsmMatrix().getIndividualRoles()));
		assertEquals(AccessType.NONE, esm(back, "TEMP01", "TEMP01", "INQ*", "INQ*"));
	}

	@Test
	void exportOfChosenRolesAndMemberListsWritesOnlyThem() throws Exception
	{
		AbstractModel model = importSample();
		AccessMatrix matrix = model.getEsmMatrix();
		ExportFilter filter = new ExportFilter();
		filter.setFiltered(true);
		filter.setRoles(List.of(matrix.findRole("AUDIT")));
		// The filter chooses one role and two member lists; the assertions below expect only these
		// in the file read back.
		filter.setMemberlists(List.of(matrix.findProfile("PAYMENTS", null), matrix.findProfile("INQ*", null)));
		String file = tempDir.resolve("part.esm").toString();

		model.exportEsmYamlFile(file, filter);
		new ExportYamlOperation(model, file).run(new NullProgressMonitor());
		AccessMatrix back = new RACFAccessMatrix(file, null).getEsmMatrix();

		assertEquals(List.of("AUDIT"), names(back.getRoleList()));
		assertEquals(List.of("PAYMENTS", "INQ*"), names(back.getAllProfilesSet()));
		// ADMIN01's only access is on ADM1, which is not among the chosen member lists, and
		// ADMIN01 is absent from the file read back.
		assertFalse(back.getRoleUsers(Role.DUMMY_ROLE).contains(new User("ADMIN01", null)));
	}
}
