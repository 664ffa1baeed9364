/*
 * Checks the details panels against the sample ESM and SDD files. Before each test it makes a new
 * display and shell and loads both files into a RACF access matrix. Each test first asserts the
 * matrix queries whose results the panels show. It then builds each panel on its own composite,
 * passes it a selection of the matching kind through selectionUpdated, and reads back the texts
 * the panel displays. The display is disposed after each test.
 */
package com.ibm.cics.security.discovery.ui.view.details.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.AccessMatrix;
import com.ibm.cics.security.discovery.model.impl.ModelObject;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.RACFAccessMatrix;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection.SourceType;
import com.ibm.cics.security.discovery.ui.selection.CellSelection;
import com.ibm.cics.security.discovery.ui.selection.NoSelection;
import com.ibm.cics.security.discovery.ui.selection.ProfileSelection;
import com.ibm.cics.security.discovery.ui.selection.ResourceProfileSelection;
import com.ibm.cics.security.discovery.ui.selection.RoleSelection;
import com.ibm.cics.security.discovery.ui.selection.UserRoleSelection;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;

/**
 * The details panels on the sample ESM and SDD files: the matrix queries that they make, and what
 * they show for a user, a role, a member list, a resource, a cell and the whole model.
 */
class DetailsPanelsTest
{
	/**
	 * Every selection in these tests claims the table as its source.
	 */
	private static final SourceType SOURCE = SourceType.TABLE;

	private Display display;
	private Shell shell;
	/**
	 * The details view is constructed directly, with no workbench, and serves only as the owner
	 * passed to each panel.
	 */
	private final SecurityDiscoveryDetails view = new SecurityDiscoveryDetails();
	private AbstractModel model;
	private AccessMatrix matrix;

	@BeforeEach
	void loadSample() throws Exception
	{
		// Disposing this display after each test also disposes the shell and every composite made
		// on it.
		display = new Display();
		shell = new Shell(display);
		model = new RACFAccessMatrix("samples/sample.esm", new NullProgressMonitor());
		// The saved model is loaded after the ESM file, so the matrix reflects both.
		model.loadSDD("samples/sample.sdd", new NullProgressMonitor());
		matrix = model.getEsmMatrix();
	}

	@AfterEach
	void disposeDisplay()
	{
		display.dispose();
	}

	/**
	 * Returns the first object whose name matches exactly. A missing name fails the test with that
	 * name as the message, so this never returns null.
	 */
	private static <T extends ModelObject> T find(Collection<T> objects, String name)
	{
		for (T object : objects)
		{
			if (object.getName().equals(name))
			{
				return object;
			}
		}
		throw new AssertionError(name);
	}

	/**
	 * Names are kept in iteration order, so the list comparisons check order as well as content.
	 */
	private static List<String> names(Collection<? extends ModelObject> objects)
	{
		List<String> names = new ArrayList<>();
		for (ModelObject object : objects)
		{
			names.add(object.getName());
		}
		return names;
	}

	private Composite parent()
	{
		// Each call makes a new composite, so no two panels share a parent; style 0 is SWT.NONE.
		return new Composite(shell, 0);
	}

	@Test
	void userAndRolePanels()
	{
		User clerk = find(matrix.getUserSet(), "CLERK01");
		Role payroll = find(matrix.getRoleList(), "PAYROLL");
		// CLERK01 is in PAYROLL and also has an individual role of its own name.
		assertEquals(List.of("PAYROLL", "CLERK01"), names(matrix.getUserRoles(clerk)));
		assertEquals(List.of("PAYMENTS", "REPORTS", "INQ*"), names(matrix.getRoleProfiles(find(matrix.getRoleList(), "AUDIT"))));
		assertEquals(List.of("REPORTS"), names(matrix.getRoleProfiles(find(matrix.getIndividualRoles(), "CLERK01"))));
		// the ungrouped access of a user: ADMIN01's own UPDATE on ADM1; CLERK01 is not unresolved
		assertEquals(1, matrix.getVisibleAccessRow(find(matrix.getUserSet(), "ADMIN01"), Role.DUMMY_ROLE).getAccessCount());
		assertNull(matrix.getVisibleAccessRow(clerk, Role.DUMMY_ROLE));

		UserPanel userPanel = new UserPanel(view, parent());
		userPanel.selectionUpdated(new UserRoleSelection(model, SOURCE, clerk, payroll));
		assertEquals("CLERK01", userPanel.getUseridTextString());
		assertEquals("Ann Clerk", userPanel.getUserNameTextString());
		// The role is wrapped in <A> tags, the link markup the panel produces.
		assertEquals("<A>PAYROLL</A>", userPanel.getRoleTextString());
		userPanel.selectionUpdated(new UserRoleSelection(model, SOURCE, find(matrix.getUserSet(), "TEMP02"), Role.DUMMY_ROLE));
		// The dummy role is shown by the name Unresolved.
		assertEquals("<A>Unresolved</A>", userPanel.getRoleTextString());

		RolePanel rolePanel = new RolePanel(view, parent());
		rolePanel.selectionUpdated(new RoleSelection(model, SOURCE, payroll));
		assertEquals("PAYROLL", rolePanel.getRoleTextString());
		assertEquals("Payroll clerks", rolePanel.getDescriptionTextString());
		assertEquals(1, rolePanel.getMemberlistListTreeSize());
	}

	@Test
	void memberListResourceAndCellPanels()
	{
		Profile payments = find(matrix.getProfiles(), "PAYMENTS");
		Profile inq = find(matrix.getProfiles(), "INQ*");
		Resource pay1 = find(matrix.getProfileResources(payments), "PAY1");
		assertEquals(List.of("PAY1", "PAY2"), names(matrix.getProfileResources(payments)));
		assertEquals(List.of("AUDIT", "CLERK01"), names(matrix.getProfileRoles(find(matrix.getProfiles(), "REPORTS"))));
		assertEquals(List.of("PAYMENTS"), names(matrix.getResourceProfiles(pay1)));
		// NEW1 belongs to the ungrouped profile alone.
		assertEquals(List.of(Profile.UNGROUPED_PROFILE_NAME), names(matrix.getResourceProfiles(find(matrix.getResources(), "NEW1"))));
		assertEquals(List.of("AUDIT"), names(matrix.getResourceProfileRoles(find(matrix.getProfileResources(inq), "INQ*"), inq)));
		// INQ* has UACC READ: TEMP01's NONE is its deny list, AUDIT's READ only matches the UACC
		assertEquals("{TEMP01=NONE}", matrix.getDenyListObjects(inq, true).toString());
		assertEquals("{AUDIT=READ}", matrix.getDenyListObjects(inq, false).toString());
		// PAYMENTS has no deny list at all.
		assertEquals(0, matrix.getDenyListObjects(payments, true).size());

		MemberListPanel memberListPanel = new MemberListPanel(view, parent());
		memberListPanel.selectionUpdated(new ProfileSelection(model, SOURCE, payments));
		// The UACC letter follows the name in parentheses: N here, R for INQ* below.
		assertEquals("PAYMENTS UACC(N)", memberListPanel.getMemberlistTextString());
		assertEquals("XTRAN", memberListPanel.getResourceTypeTextString());

		GenericProfilePanel genericProfilePanel = new GenericProfilePanel(view, parent());
		genericProfilePanel.selectionUpdated(new ProfileSelection(model, SOURCE, inq));
		assertEquals("INQ* UACC(R)", genericProfilePanel.getProfileTextString());

		ResourcePanel resourcePanel = new ResourcePanel(view, parent());
		resourcePanel.selectionUpdated(new ResourceProfileSelection(model, SOURCE, pay1, payments));
		assertEquals("PAY1", resourcePanel.getResourceTextString());
		// The resource panel shows its member list as a link, with the same UACC text.
		assertEquals("<A>PAYMENTS UACC(N)</A>", resourcePanel.getMemberlistTextString());

		CellPanel cellPanel = new CellPanel(view, parent());
		cellPanel.selectionUpdated(new CellSelection(model, SOURCE, find(matrix.getUserSet(), "CLERK02"),
				find(matrix.getRoleList(), "PAYROLL"), pay1, payments));
		assertEquals("<A>CLERK02</A>", cellPanel.getUseridTextString());
		assertEquals("<A>PAYROLL</A>", cellPanel.getRoleTextString());
		assertEquals("<A>PAY1</A>", cellPanel.getResourceTextString());

		OverviewPanel overviewPanel = new OverviewPanel(view, parent());
		overviewPanel.selectionUpdated(new NoSelection(model, SOURCE));
		// The counts are listed in the panel's order: roles, users, resources, unresolved users,
		// ungrouped resources and individual users.
		assertEquals(List.of("2", "6", "8", "3", "3", "1"), List.of(overviewPanel.getRoleCountTextString(),
				overviewPanel.getUserCountTextString(), overviewPanel.getResourceCountTextString(),
				overviewPanel.getUnresolvedUsersCountTextString(), overviewPanel.getUngroupedResourcesCountTextString(),
				overviewPanel.getIndividualUsersCountTextString()));
	}
}
