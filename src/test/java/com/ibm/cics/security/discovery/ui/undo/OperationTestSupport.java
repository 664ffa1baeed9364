package com.ibm.cics.security.discovery.ui.undo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.AccessMatrix;
import com.ibm.cics.security.discovery.model.impl.ModelObject;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.RACFAccessMatrix;

/**
 * The README's sample model with the sample SDD loaded, a Display and a Shell for the operations,
 * and a round trip of execute, undo and redo that checks the model's state after each step.
 */
abstract class OperationTestSupport
{
	Display display;
	Shell shell;
	AbstractModel model;

	@BeforeEach
	void loadSample() throws Exception
	{
		display = new Display();
		shell = new Shell(display);
		reload();
	}

	void reload() throws Exception
	{
		model = load(Paths.get("samples", "sample.esm"));
	}

	AbstractModel load(Path esm) throws Exception
	{
		AbstractModel loaded = new RACFAccessMatrix(esm.toString(), new NullProgressMonitor());
		loaded.loadSDD(Paths.get("samples", "sample.sdd").toString(), new NullProgressMonitor());
		return loaded;
	}

	/** The sample with one line replaced, written to a file beside the test's other files */
	AbstractModel loadChanged(Path dir, String line, String replacement) throws Exception
	{
		Path esm = dir.resolve("changed.esm");
		Files.writeString(esm, Files.readString(Paths.get("samples", "sample.esm")).replace(line, replacement));
		return load(esm);
	}

	@AfterEach
	void disposeDisplay()
	{
		display.dispose();
	}

	AccessMatrix matrix()
	{
		return model.getEsmMatrix();
	}

	Role role(String name)
	{
		for (Role role : matrix().getAllRoles())
		{
			if (role.getName().equals(name))
			{
				return role;
			}
		}
		return null;
	}

	Profile profile(String name)
	{
		for (Profile profile : matrix().getAllProfilesSet())
		{
			if (profile.getName().equals(name))
			{
				return profile;
			}
		}
		return null;
	}

	Resource resource(String name)
	{
		for (Resource resource : matrix().getResourceSet())
		{
			if (resource.getName().equals(name))
			{
				return resource;
			}
		}
		return null;
	}

	static User user(String name)
	{
		return new User(name, null);
	}

	static Profile ungrouped()
	{
		return Profile.getUngroupedProfile("XTRAN");
	}

	static List<String> names(List<? extends ModelObject> objects)
	{
		List<String> names = new ArrayList<>();
		for (ModelObject object : objects)
		{
			names.add(object.getName());
		}
		return names;
	}

	/** The cell of a user in a role, as the table shows it */
	String cell(String user, String role, String resource, String profile)
	{
		Access access = matrix().getAccess(user(user), role(role), resource(resource), profile(profile));
		return access == null ? "" : access.getDisplayText(false);
	}

	/** Every role with its row and its users' rows, every profile with its resources */
	String state()
	{
		AccessMatrix m = matrix();
		StringBuilder text = new StringBuilder(model.getActiveClassType()).append('\n');
		for (Profile profile : m.getAllProfilesSet())
		{
			text.append(profile.getName()).append('(').append(profile.getDescription()).append(',').append(profile.getUACC()).append(')')
					.append(profile.isExpandedGeneric() ? "+" : "").append(profile.isDisplayAsExpandedGeneric() ? "shown" : "");
			for (Resource resource : m.getProfileResources(profile))
			{
				text.append(' ').append(resource.getName()).append(m.getResourceApprovalStatus(resource, profile) ? "" : "?")
						.append(resource.isDisplayAsExpandedGeneric() ? "shown" : "").append(resource.getMappedGenericProfile() != null ? "<" : "")
						.append(resource.getMappedGenericResource() != null ? "<<" : "");
			}
			text.append('\n');
		}
		for (Role role : m.getAllRoles())
		{
			text.append(role.getName()).append('(').append(role.getDescription()).append(')').append(row(m, role, null)).append('\n');
			for (User user : m.getRoleUsers(role))
			{
				text.append("  ").append(user.getName()).append(row(m, role, user)).append('\n');
			}
		}
		return text.toString();
	}

	/** The cells of a role's row, or of a user's row in the role, in the order of the profiles */
	private static String row(AccessMatrix m, Role role, User user)
	{
		StringBuilder text = new StringBuilder();
		for (Profile profile : m.getAllProfilesSet())
		{
			for (Resource resource : m.getProfileResources(profile))
			{
				Access access = user == null ? m.getAccess(role, resource, profile) : m.getAccess(user, role, resource, profile);
				text.append('[').append(access == null ? "" : access.getDisplayText(true)).append(']');
			}
		}
		return text.toString();
	}

	/**
	 * Run an operation as the UI does, then undo and redo it: undo must give back the state before
	 * and redo the state after
	 * @return the state after the operation
	 */
	String roundTrip(AbstractOperation op) throws Exception
	{
		String before = state();
		assertSame(Status.OK_STATUS, op.execute(null, null));
		String after = state();
		assertNotEquals(before, after, "the operation changed nothing");
		IStatus undone = op.undo(null, null);
		assertEquals(IStatus.OK, undone.getSeverity());
		assertEquals(before, state(), "undo");
		op.redo(null, null);
		assertEquals(after, state(), "redo");
		return after;
	}
}
