/*
 * Checks that operations the model refuses end with a cancel status and leave the model as it was.
 * refused posts Escape key events on a repeating SWT timer, so the error messages that block
 * execute get closed. It compares state snapshots taken before and after. A separate test shows
 * that undoing a creation whose role is already gone throws, with the model's exception as the
 * cause.
 */
package com.ibm.cics.security.discovery.ui.undo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.junit.jupiter.api.Test;

import com.ibm.cics.security.discovery.model.impl.InvalidModelStateException;
import com.ibm.cics.security.discovery.model.impl.Role;

/**
 * What the model refuses with an InvalidModelStateException, as the operations that catch it
 * report it: the operation is cancelled and the model is left as it was
 */
class RefusalsTest extends OperationTestSupport
{
	/** Run an operation that the model refuses, closing the error messages that it shows */
	private void refused(AbstractOperation op) throws Exception
	{
		// The runnable schedules itself again every 200 ms, so each message an operation opens in
		// turn is dismissed.
		Runnable escape = new Runnable()
		{
			@Override
			public void run()
			{
				// It posts a key press and then a release, both carrying Escape.
				for (int type : new int[] { SWT.KeyDown, SWT.KeyUp })
				{
					Event event = new Event();
					event.type = type;
					event.keyCode = SWT.ESC;
					event.character = SWT.ESC;
					display.post(event);
				}
				display.timerExec(200, this);
			}
		};
		String before = state();
		display.timerExec(200, escape);
		try
		{
			// The operation's label is the failure message, so a failing case names itself.
			assertEquals(IStatus.CANCEL, op.execute(null, null).getSeverity(), op.getLabel());
		}
		finally
		{
			// A negative delay cancels the repeating timer even when execute throws. Otherwise
			// Escape events would keep arriving in later tests.
			display.timerExec(-1, escape);
		}
		assertEquals(before, state(), op.getLabel());
	}

	@Test
	void mergesDeletesAndRemovalsThatTheModelRefusesLeaveItAsItWas() throws Exception
	{
		// The refused cases are: merging a role into itself, intersecting with the unresolved
		// role, merging into the ungrouped profile, deleting the unresolved role, and removing
		// PAY1 from INQ*.
		refused(new MergeRoleOperation(model, shell, role("PAYROLL"), role("PAYROLL")));
		refused(new MergeRoleIntersectOperation(model, shell, role("AUDIT"), Role.DUMMY_ROLE));
		refused(new MergeProfileOperation(model, shell, profile("PAYMENTS"), ungrouped()));
		refused(new DeleteRoleOperation(model, Role.DUMMY_ROLE, shell));
		refused(new DeleteGenericProfileResourceOperation(model, resource("PAY1"), profile("INQ*"), shell));
	}

	@Test
	void undoOfACreatedRoleThatIsGoneFails() throws Exception
	{
		// The role is deleted directly on the model, outside the operation, so its undo finds
		// nothing to remove.
		CreateRoleOperation op = new CreateRoleOperation(model, "NEWROLE", null, shell);
		op.execute(null, null);
		model.deleteRole(role("NEWROLE"), null);
		ExecutionException e = assertThrows(ExecutionException.class, () -> op.undo(null, null));
		assertEquals(InvalidModelStateException.class, e.getCause().getClass());
	}
}
