/*
 * Exercises application filters on the sample model from OperationTestSupport, whose ESM and SDD
 * files give five origins and five profiles in the unfiltered table. The first test drives each
 * undoable filter operation through execute, undo and redo, then saves and reopens the model. The
 * second calls the model's filter methods directly to show how origins lead to transactions,
 * member lists and roles. The third follows the events that set or clear the page's completed
 * flag, and the last exports one filter to an ESM file. Within a test, each step depends on the
 * state the earlier steps left.
 */
package com.ibm.cics.security.discovery.ui.undo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.cics.security.discovery.model.events.EventType;
import com.ibm.cics.security.discovery.model.events.EventTypeAllChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterRenamed;
import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterTextDetailsChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterTransactionMemberlistsChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeMatrixChanged;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.ExportFilter;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.RACFAccessMatrix;
import com.ibm.cics.security.discovery.ui.editors.runnable.ExportYamlOperation;

/**
 * Job 14, application filters, through their undoable operations on the README's sample (ESM and
 * SDD file), then the rules of what a filter reaches.
 */
class ApplicationFilterOperationsTest extends OperationTestSupport
{
	/**
	 * Passing null asks for every origin rather than those of one resource; orElseThrow fails the
	 * test at once if the sample has no origin by that name.
	 */
	private Resource origin(String name)
	{
		return model.getOriginNodes(null).stream().filter(r -> r.getName().equals(name)).findFirst().orElseThrow();
	}

	/**
	 * Takes any collection and uses each object's toString text, so sets and filter lists can be
	 * compared with plain name lists.
	 */
	private static List<String> names(Collection<?> objects)
	{
		return objects.stream().map(Object::toString).collect(Collectors.toList());
	}

	/** Execute the operation, undo it and redo it, checking the model after each step */
	private static void executeUndoRedo(AbstractOperation operation, Runnable checkDone, Runnable checkUndone) throws Exception
	{
		operation.execute(null, null);
		checkDone.run();
		operation.undo(null, null);
		checkUndone.run();
		// checkDone runs both after execute and after redo, so redo must rebuild exactly what
		// execute produced; the returned statuses are not inspected here.
		operation.redo(null, null);
		checkDone.run();
	}

	@Test
	void eachChangeOfAnApplicationFilterUndoesAndRedoesAndIsKeptThroughSaveAndReopen(@TempDir Path dir) throws Exception
	{
		// Captured before any filter exists, so the state after undoing the create can be compared
		// with the full unfiltered table.
		List<String> allProfiles = names(model.getFilteredProfileList());

		// Creating a filter also makes it the active one, and with no member lists chosen the
		// filtered profile list is empty; undo restores no active filter and the full list.
		ApplicationFilterCreateOperation create = new ApplicationFilterCreateOperation(model, "PAYAPP", shell);
		executeUndoRedo(create, () -> {
			assertEquals(List.of("PAYAPP"), names(model.getApplicationFilters()));
			assertSame(create.getApplicationFilter(), model.getApplicationFilter());
			assertTrue(model.getFilteredProfileList().isEmpty());
		}, () -> {
			assertTrue(model.getApplicationFilters().isEmpty());
			assertNull(model.getApplicationFilter());
			assertEquals(allProfiles, names(model.getFilteredProfileList()));
		});
		// Every later operation reuses this same Application instance, so the asserted contents
		// build up from step to step.
		Application app = create.getApplicationFilter();

		// Rename keeps object identity: lookup by the new name, and after undo by the old one,
		// returns the same instance.
		executeUndoRedo(new ApplicationFilterRenameOperation(model, app, "PAYROLLAPP", shell),
				() -> assertSame(app, model.getApplicationFilterByName("PAYROLLAPP")),
				() -> assertSame(app, model.getApplicationFilterByName("PAYAPP")));

		// Origins PAY1 and RPT1 make PAYMENTS and REPORTS the candidate member lists, but choose
		// none of them yet.
		executeUndoRedo(new UpdateApplicationFilterOriginsOperation(model, app, List.of(origin("PAY1"), origin("RPT1")), shell), () -> {
			assertEquals(List.of("PAY1", "RPT1"), names(app.getOrigins()));
			assertEquals(List.of("PAYMENTS", "REPORTS"), names(app.getAllTransactionMemberlists()));
		}, () -> {
			assertTrue(app.getOrigins().isEmpty());
			assertTrue(app.getAllTransactionMemberlists().isEmpty());
		});

		// Choosing both member lists scopes the table to just those two profiles; undo returns to
		// the empty table the create left.
		executeUndoRedo(new UpdateApplicationFilterMemberlistsOperation(model, app, List.of(profile("PAYMENTS"), profile("REPORTS")), shell),
				() -> assertEquals(List.of("PAYMENTS", "REPORTS"), names(model.getFilteredProfileList())),
				() -> assertTrue(model.getFilteredProfileList().isEmpty()));

		// Excluding REPORTS leaves PAYMENTS, whose roles PAYROLL and AUDIT become the filter's
		// roles; CLERK01 returns when REPORTS is included again in the next step.
		executeUndoRedo(new ApplicationFilterExcludeMemberlistsOperation(model, app, List.of(profile("REPORTS")), shell), () -> {
			assertEquals(List.of("PAYMENTS"), names(model.getFilteredProfileList()));
			assertEquals(List.of("PAYROLL", "AUDIT"), names(app.getApplicationRoles()));
		}, () -> assertEquals(List.of("PAYMENTS", "REPORTS"), names(model.getFilteredProfileList())));

		executeUndoRedo(new ApplicationFilterIncludeMemberlistsOperation(model, app, List.of(profile("REPORTS")), shell),
				() -> assertEquals(List.of("PAYROLL", "AUDIT", "CLERK01"), names(app.getApplicationRoles())),
				() -> assertEquals(List.of("PAYMENTS"), names(model.getFilteredProfileList())));

		// Description and owner start as empty strings, not null, as the undo checks show.
		executeUndoRedo(new UpdateApplicationFilterDescriptionOperation(model, app, "Payroll and reports", shell),
				() -> assertEquals("Payroll and reports", app.getDescription()), () -> assertEquals("", app.getDescription()));
		executeUndoRedo(new UpdateApplicationFilterOwnerOperation(model, app, "Ann Clerk", shell),
				() -> assertEquals("Ann Clerk", app.getOwner()), () -> assertEquals("", app.getOwner()));

		// The copy becomes the active filter, is listed after the original, has equal origins and
		// shows the same two member lists; undo makes the original active again.
		ApplicationFilterDuplicateOperation duplicate = new ApplicationFilterDuplicateOperation(model, app, "COPYAPP", true, shell);
		executeUndoRedo(duplicate, () -> {
			Application copy = duplicate.getNewApplicationFilter();
			assertNotSame(app, copy);
			assertSame(copy, model.getApplicationFilter());
			assertEquals(List.of("PAYROLLAPP", "COPYAPP"), names(model.getApplicationFilters()));
			assertEquals(app.getOrigins(), copy.getOrigins());
			assertEquals(List.of("PAYMENTS", "REPORTS"), names(model.getFilteredProfileList()));
		}, () -> {
			assertSame(app, model.getApplicationFilter());
			assertEquals(List.of("PAYROLLAPP"), names(model.getApplicationFilters()));
		});

		// Selecting null clears the active filter so every profile shows again; undo reselects the
		// copy, which was active after the duplicate.
		executeUndoRedo(new ApplicationFilterSelectOperation(model, null, shell), () -> {
			assertNull(model.getApplicationFilter());
			assertEquals(allProfiles, names(model.getFilteredProfileList()));
		}, () -> assertSame(duplicate.getNewApplicationFilter(), model.getApplicationFilter()));

		Application copy = duplicate.getNewApplicationFilter();
		// After the select step's redo no filter is active, so this deletes an inactive filter;
		// undo puts the copy back after PAYROLLAPP.
		executeUndoRedo(new ApplicationFilterDeleteOperation(model, copy, shell),
				() -> assertEquals(List.of("PAYROLLAPP"), names(model.getApplicationFilters())),
				() -> assertEquals(List.of("PAYROLLAPP", "COPYAPP"), names(model.getApplicationFilters())));

		// Reactivating the original before saving lets the reopened model's active filter be
		// checked against the saved values.
		new ApplicationFilterSelectOperation(model, app, shell).execute(null, null);
		String file = dir.resolve("sample.sdm").toString();
		model.saveModel(file, null);
		// The reopened model is built from the .sdm file alone, so the checks below show that
		// name, description, owner, origins and chosen member lists survive, and that the active
		// filter is the same instance that lookup by name returns.
		AbstractModel reopened = AbstractModel.readSavedModel(file, null);
		Application saved = reopened.getApplicationFilter();
		assertEquals(List.of("PAYROLLAPP"), names(reopened.getApplicationFilters()));
		assertSame(saved, reopened.getApplicationFilterByName("PAYROLLAPP"));
		assertEquals("Payroll and reports", saved.getDescription());
		assertEquals("Ann Clerk", saved.getOwner());
		assertEquals(List.of("PAY1", "RPT1"), names(saved.getOrigins()));
		assertEquals(List.of("PAYMENTS", "REPORTS"), names(reopened.getFilteredProfileList()));
	}

	@Test
	void aFilterReachesTheTransactionsItsOriginsRunAndShowsOnlyTheMemberListsChosenAmongTheirs()
	{
		// Activated directly on the model, bypassing the undo operations; the next line shows that
		// activation alone makes it findable by name.
		Application app = new Application("APP", null, null);
		model.setApplicationFilter(app, null);
		assertSame(app, model.getApplicationFilterByName("APP"));
		// With null, every origin from the SDD is listed; given a resource, only the origins whose
		// tasks run it, so NEW2 yields NEW1 alone.
		assertEquals(List.of("PAY1", "PAY2", "RPT1", "INQ1", "NEW1"), names(model.getOriginNodes(null)));
		assertEquals(List.of("NEW1"), names(model.getOriginNodes(model.getEsmMatrix().getResources().stream()
				.filter(r -> r.getName().equals("NEW2")).findFirst().orElseThrow())), "NEW2 runs only in tasks of NEW1");

		// Origins bring the transactions they run; the member lists of those become choices
		model.modifyApplicationFilterOrigins(app, List.of(origin("PAY1"), origin("RPT1"), origin("NEW1")), null);
		// NEW1 also runs NEW2, which is why three origins bring four transactions.
		assertEquals(List.of("PAY1", "RPT1", "NEW1", "NEW2"), names(app.getApplicationTransactions()));
		assertEquals(List.of("PAYMENTS", "REPORTS"), names(app.getAllTransactionMemberlists()));
		// A null origin covers the filter's whole candidate list, while RPT1 alone gives just
		// REPORTS.
		assertEquals(List.of("PAYMENTS", "REPORTS"), names(model.getMemberlistsOfTheTransactionsRunByTheOrigin(null)));
		assertEquals(List.of("REPORTS"), names(model.getMemberlistsOfTheTransactionsRunByTheOrigin(origin("RPT1"))));
		assertTrue(model.getFilteredProfileList().isEmpty(), "nothing is chosen yet");
		assertTrue(app.getApplicationRoles().isEmpty());

		// Chosen member lists scope the table and bring the roles with access to them
		model.ApplicationFilterIncludeMemberlists(app, new ArrayList<>(List.of(profile("PAYMENTS"))), null);
		assertEquals(List.of("PAYMENTS"), names(model.getFilteredProfileList()));
		assertEquals(List.of("PAYROLL", "AUDIT"), names(app.getApplicationRoles()));
		// Given a model object, getApplicationFilter returns the filters that reach it: PAYROLL,
		// CLERK02 and PAYMENTS are reached, while REPORTS and CLERK01, outside the chosen list,
		// are not.
		assertEquals(List.of("APP"), names(model.getApplicationFilter(role("PAYROLL"))));
		assertEquals(List.of("APP"), names(model.getApplicationFilter(new User("CLERK02", null))));
		assertEquals(List.of("APP"), names(model.getApplicationFilter(profile("PAYMENTS"))));
		assertTrue(model.getApplicationFilter(profile("REPORTS")).isEmpty());
		assertTrue(model.getApplicationFilter(role("CLERK01")).isEmpty());

		// Included twice is included once; excluded member lists leave the table with their roles
		model.ApplicationFilterIncludeMemberlists(app, new ArrayList<>(List.of(profile("PAYMENTS"), profile("REPORTS"))), null);
		// PAYMENTS appears once even though it was included a second time.
		assertEquals(List.of("PAYMENTS", "REPORTS"), names(app.getSelectedTransactionMemberlists()));
		model.ApplicationFilterExcludeMemberlists(app, new ArrayList<>(List.of(profile("PAYMENTS"))), null);
		assertEquals(List.of("REPORTS"), names(model.getFilteredProfileList()));
		// PAYROLL leaves because its access came only through PAYMENTS, while AUDIT stays through
		// REPORTS and CLERK01 joins through it.
		assertEquals(List.of("AUDIT", "CLERK01"), names(app.getApplicationRoles()));
		assertTrue(model.getApplicationFilter(role("PAYROLL")).isEmpty());

		// No filter active: the whole matrix again, and removing the active filter leaves none
		model.setApplicationFilter(null, null);
		// Five is the sample's full profile count, the same list shown before any filter.
		assertEquals(5, model.getFilteredProfileList().size());
		model.setApplicationFilter(app, null);
		// Removing the active filter also clears the selection, so the table returns to all five
		// profiles.
		model.removeApplicationFilter(app, null);
		assertNull(model.getApplicationFilter());
		assertTrue(model.getApplicationFilters().isEmpty());
		assertEquals(5, model.getFilteredProfileList().size());
	}

	@Test
	void theApplicationFilterPageIsToldOfTheChangesItAppliesAndOfLoadingAnSddFile() throws Exception
	{
		List<EventType> events = new ArrayList<>();
		// Loaded without an SDD file, the model has no origins, and its completed flag starts
		// false.
		AbstractModel esmOnly = new RACFAccessMatrix("samples/sample.esm", null);
		assertTrue(esmOnly.getOriginNodes(null).isEmpty(), "no SDD file: the page shows that none is loaded");
		assertFalse(esmOnly.isApplicationUpdateCompleted(), "a new model's page is filled when it is made");
		// The flag is set true before listening, so the SDD load can be seen to clear it.
		esmOnly.setApplicationUpdateCompleted(true);
		esmOnly.addModelListener(events::add);
		esmOnly.loadSDD("samples/sample.sdd", null);
		// The last event from loadSDD is an instance of both types, so listeners testing for
		// either one react to it.
		assertTrue(events.get(events.size() - 1) instanceof EventTypeAllChanged);
		assertTrue(events.get(events.size() - 1) instanceof EventTypeMatrixChanged, "the page rebuilds on a matrix change");
		assertFalse(esmOnly.isApplicationUpdateCompleted());
		assertEquals(5, esmOnly.getOriginNodes(null).size());

		// A rename and the transaction member lists are shown without the page marking them done
		Application app = new Application("APP", null, null);
		esmOnly.setApplicationFilter(app, null);
		esmOnly.setApplicationUpdateCompleted(true);
		// Rename and member-list changes fire their own event types and leave the flag true; only
		// the text-details event, fired by hand here, clears it.
		esmOnly.renameApplicationFilter(app, "APP2", null);
		assertTrue(events.get(events.size() - 1) instanceof EventTypeApplicationFilterRenamed);
		esmOnly.modifyApplicationFilterMemberlists(List.of(), null);
		assertTrue(events.get(events.size() - 1) instanceof EventTypeApplicationFilterTransactionMemberlistsChanged);
		assertTrue(esmOnly.isApplicationUpdateCompleted());
		esmOnly.fireModelUpdate(new EventTypeApplicationFilterTextDetailsChanged(esmOnly, app));
		assertFalse(esmOnly.isApplicationUpdateCompleted());
	}

	@Test
	void exportingOneApplicationFilterWritesItsRolesAndMemberListsOnly(@TempDir Path dir) throws Exception
	{
		Application app = new Application("PAYAPP", null, null);
		model.addApplicationFilter(app, null);
		model.modifyApplicationFilterOrigins(app, List.of(origin("PAY1")), null);
		// The candidate list is copied into a new list before it is passed back to the model that
		// owns it; with PAY1 as the only origin it holds PAYMENTS.
		model.ApplicationFilterIncludeMemberlists(app, new ArrayList<>(app.getAllTransactionMemberlists()), null);
		ExportFilter filter = new ExportFilter();
		filter.setApplicationFilter("PAYAPP");
		Path file = dir.resolve("payapp.esm");

		// Both calls use the same path, and the file is read only after ExportYamlOperation has
		// run.
		model.exportEsmYamlFile(file.toString(), filter);
		new ExportYamlOperation(model, file.toString()).run(new NullProgressMonitor());
		String esm = Files.readString(file, StandardCharsets.UTF_8);
		assertTrue(esm.contains("profile: PAYMENTS") && esm.contains("group: PAYROLL") && esm.contains("group: AUDIT"), esm);
		assertFalse(esm.contains("profile: REPORTS") || esm.contains("profile: ADM1") || esm.contains("profile: INQ*"), esm);
		// Parsing the output with RACFAccessMatrix shows that it is a loadable ESM file that still
		// holds PAYMENTS.
		assertTrue(new RACFAccessMatrix(file.toString(), null).getEsmMatrix().getProfiles().stream().anyMatch(p -> p.getName().equals("PAYMENTS")));
	}
}
