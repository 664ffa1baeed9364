/*
 * A command handler that only traces. execute reads the current selection from the execution
 * event, logs the event and selection through its Debug instance, and returns null, because the
 * handler has no result to give back to the command framework.
 */
package com.ibm.cics.security.discovery.ui.handlers;

import com.ibm.cics.common.util.Debug;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class AnalyseExactHandler  extends AbstractHandler implements IHandler {

	static final String COPYRIGHT =
		"Licensed Materials - Property of Sample Vendor " +  //$NON-NLS-1$
		"5655-Y04" +  //$NON-NLS-1$
		" (c) Copyright Sample Vendor 2022"+ //$NON-NLS-1$
		" All Rights Reserved. US Government Users Restricted Rights -"+ //$NON-NLS-1$
		" Use, duplication or disclosure restricted by GSA ADP Schedule"+ //$NON-NLS-1$
		" Contract with Sample Vendor."; //$NON-NLS-1$

	private static final Debug DEBUG = new Debug(AnalyseExactHandler.class);

	@Override 
	public Object execute(ExecutionEvent event) throws ExecutionException { 
		// The selection is read only so that it appears in the trace; it is not checked, so a null
		// or empty selection is logged as it is.
		ISelection selection = HandlerUtil.getCurrentSelection(event);
		// Only traces the event; no further action is taken
		DEBUG.event("execute", "Event "+event+", selection "+selection); //$NON-NLS-1$ //$NON-NLS-2$
	
		return null;
	}


}
