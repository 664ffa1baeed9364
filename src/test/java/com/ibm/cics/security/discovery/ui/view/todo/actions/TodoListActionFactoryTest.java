package com.ibm.cics.security.discovery.ui.view.todo.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access.AccessType;
import com.ibm.cics.security.discovery.model.impl.AccessMatrix;
import com.ibm.cics.security.discovery.model.impl.ModelObject;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.RoleOrUser;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue.IssueType;
import com.ibm.cics.security.discovery.model.todo.LoadModelIssue;
import com.ibm.cics.security.discovery.model.todo.TodoList;
import com.ibm.cics.security.discovery.ui.editors.RACFAccessMatrix;
import com.ibm.cics.security.discovery.ui.undo.ConvertUACCProfileOperation;

/**
 * The actions that the to-do list offers for an issue of the sample, and the operation that its
 * resolving action runs. The action itself reaches the operation through the editor's TableActions
 * (a dialog chooses the roles), so without a workbench the operation is run as TableActions runs it,
 * in its progress dialog.
 */
class TodoListActionFactoryTest
{
	/**
	 * Returns the first object with that exact name, and otherwise fails the test with the name as
	 * the message.
	 */
	private static <T extends ModelObject> T find(Iterable<T> objects, String name)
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
	 * Action texts are kept in array order, so the asserts check order too.
	 */
	private static List<String> texts(AbstractTodoAction[] actions)
	{
		List<String> texts = new ArrayList<>();
		for (AbstractTodoAction action : actions)
		{
			texts.add(action.getDisplayText());
		}
		return texts;
	}

	@Test
	void convertingTheUaccOfAGenericProfileResolvesItsIssues() throws Exception
	{
		AbstractModel model = new RACFAccessMatrix("samples/sample.esm", new NullProgressMonitor());
		AccessMatrix matrix = model.getEsmMatrix();
		Profile inq = find(matrix.getProfiles(), "INQ*");
		Role audit = find(matrix.getRoleList(), "AUDIT");
		TodoList todoList = model.getTodoList();
		// Takes the first UACC issue for INQ*; next throws if none was recorded.
		AbstractIssue issue = todoList.getIssues(IssueType.PROFILE_UACC_ISSUE, inq).iterator().next();
		// Both constructor arguments are null, which is enough for listing actions here.
		TodoListActionFactory factory = new TodoListActionFactory(null, null);

		assertEquals(List.of("Hide this issue", "Show generic profile INQ*", "Convert universal access of generic profile INQ*"),
				texts(factory.createActionsList(issue)));

		// The operation runs in a progress dialog, which needs a display
		Display display = new Display();
		try
		{
			// The shell is null and only AUDIT is chosen to receive the UACC as access.
			new ConvertUACCProfileOperation(model, null, inq, List.<RoleOrUser>of(audit)).execute(new NullProgressMonitor(), null);
		}
		finally
		{
			display.dispose();
		}

		// All three INQ* issue kinds must be empty, not only the UACC issue the actions were
		// listed for.
		for (IssueType type : new IssueType[] { IssueType.PROFILE_UACC_ISSUE, IssueType.PROFILE_DENY_LIST_ISSUE,
				IssueType.PROFILE_UACC_MATCHING_ACCESS_ISSUE })
		{
			assertTrue(model.getTodoList().getIssues(type, inq).isEmpty(), type.name());
		}
		assertEquals(AccessType.NONE, inq.getUACC());
		// AUDIT's READ on INQ* is still there after the UACC became NONE.
		assertEquals(AccessType.READ, matrix.getAccess(audit, inq, false).getESMAccess());
	}

	@Test
	void aHiddenIssueOffersOnlyUnhideAndTheLoadIssueCannotBeHidden() throws Exception
	{
		AbstractModel model = new RACFAccessMatrix("samples/sample.esm", new NullProgressMonitor());
		// The first unresolved user issue is ADMIN01's, as the action text below shows.
		AbstractIssue issue = model.getTodoList().getIssuesForType(IssueType.UNRESOLVED_USER_ISSUE).get(0);
		TodoListActionFactory factory = new TodoListActionFactory(null, null);
		assertEquals(List.of("Hide this issue", "Show user ADMIN01 in role Unresolved"), texts(factory.createActionsList(issue)));

		issue.setHidden(true);

		assertEquals(List.of("Unhide this issue"), texts(factory.createActionsList(issue)));
		// Unlike other issues, the load issue offers no hide action.
		AbstractIssue load = new LoadModelIssue(null);
		assertEquals(List.of("Load an ESM file", "Load a saved model file"), texts(factory.createActionsList(load)));
	}
}
