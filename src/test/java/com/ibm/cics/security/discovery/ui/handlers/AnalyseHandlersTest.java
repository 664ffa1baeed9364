/*
 * Runs each of three Analyse command handlers against one event whose evaluation context holds a
 * selection of ROLE001. It checks that execute returns null and logs a message that names both
 * execute and the selected element. A handler attached to each handler class's logger captures the
 * messages for the length of one call.
 */
package com.ibm.cics.security.discovery.ui.handlers;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.ISources;
import org.junit.jupiter.api.Test;

/**
 * Job 19: the Analyse* command handlers only trace the event and the current selection.
 */
class AnalyseHandlersTest
{
	@Test
	void eachHandlerTracesTheEventAndSelectionAndReturnsNull() throws Exception
	{
		EvaluationContext context = new EvaluationContext(null, new Object());
		context.addVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME, new StructuredSelection("ROLE001")); //$NON-NLS-1$
		// The selection reaches the handler only through the application context, the fourth
		// constructor argument; no parameters or trigger are given.
		ExecutionEvent event = new ExecutionEvent(null, Collections.emptyMap(), null, context);
		for (AbstractHandler handler : List.of(new AnalyseExactHandler(), new AnalyseSimilarityHandler(), new AnalyseOverlayUsageHandler()))
		{
			Logger logger = Logger.getLogger(handler.getClass().getName());
			List<String> traced = new ArrayList<>();
			Handler capture = new Handler()
			{
				@Override
				public void publish(LogRecord record)
				{
					traced.add(record.getMessage());
				}

				@Override
				public void flush()
				{
				}

				@Override
				public void close()
				{
				}
			};
			// Lowering the logger to FINE lets fine-level trace records through, and a Handler's
			// own level defaults to ALL, so the capture keeps whatever the logger passes on.
			logger.setLevel(Level.FINE);
			logger.addHandler(capture);
			try
			{
				assertNull(handler.execute(event));
			}
			finally
			{
				// Removing the capture in finally stops one failed call from leaving a handler on
				// a logger that is shared across the JVM.
				logger.removeHandler(capture);
			}
			// The check runs after removal, so only messages logged during this handler's execute
			// are searched.
			assertTrue(traced.stream().anyMatch(message -> message.contains("execute") && message.contains("ROLE001")), traced.toString()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
