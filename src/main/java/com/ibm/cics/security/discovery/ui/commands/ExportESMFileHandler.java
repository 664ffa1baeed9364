package com.ibm.cics.security.discovery.ui.commands;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.editors.Messages;
import com.ibm.cics.security.discovery.ui.editors.SDDEditor;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Handler for exporting from the visible editor. All the logic is in the SDDEditor class so we
 * just call a method on that.
 */
public class ExportESMFileHandler extends AbstractHandler {
	static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor 5655-Y04 (c) Copyright Sample Vendor Inc. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc."; //$NON-NLS-1$

	private static final Debug DEBUG = new Debug(ExportESMFileHandler.class);

	/**
	 * Constructor
	 */
	public ExportESMFileHandler() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.commands.AbstractHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		final String METHOD_NAME = "execute"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, event);

		// Never set to false, so execute returns true whenever an editor was found, whatever
		// exportYAML does.
		boolean success = true;

		Shell shell = HandlerUtil.getActiveShell(event);
		SDDEditor sddEditor = UiUtil.getVisibleSDDEditor(event);

		// Without an active SDD editor the user gets an error box and the result is null rather
		// than false; DEBUG.exit is not logged on this path.
		if (sddEditor == null) {
			DEBUG.warning(METHOD_NAME, "No visible SDD Editor found - cannot export"); //$NON-NLS-1$
			UiUtil.showSimpleMessage(shell, SWT.ICON_ERROR, Messages.ExportEsmNoSDDEditorTitle, Messages.ExportEsmNoSDDEditorMessage);
			return null;
		}

		// Call SDDEditor to handle the GUI and actually export
		sddEditor.exportYAML();

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}

	@Override
	public boolean isHandled() {
		// The command stays enabled even when no SDD editor is active; execute reports that case
		// itself.
		return true;
	}
}
