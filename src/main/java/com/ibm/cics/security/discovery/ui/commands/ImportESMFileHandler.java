/*
 * Command handler that lets the user pick an .esm file in an open dialog and opens it in the
 * editor the workbench associates with it. The chosen path is checked in order: dialog cancel,
 * existence, then regular file. Each failed check shows an error dialog and returns null. A file
 * that passes is wrapped as a local file store, so it need not be in the workspace. The handler
 * returns true only when the editor opens.
 */
package com.ibm.cics.security.discovery.ui.commands;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.editors.Messages;

import java.io.File;
import java.net.URI;
import java.text.MessageFormat;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.ide.IDE;

/**
 * Handler to import an ESM file. It opens a file dialog to let
 * the user choose their own file. Then it opens that file
 * in the SDDEditor.
 */
public class ImportESMFileHandler extends AbstractHandler {
	static final String COPYRIGHT = "Copyright Sample Vendor Inc. 2023, 2025."; //$NON-NLS-1$

	private static final Debug DEBUG = new Debug(ImportESMFileHandler.class);

	/**
	 * Constructor
	 */
	public ImportESMFileHandler() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.commands.AbstractHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		final String METHOD_NAME = "execute"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, event);

		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
		Shell shell = HandlerUtil.getActiveShell(event);

		FileDialog fd = new FileDialog(shell, SWT.OPEN);
		fd.setText(Messages.ImportESMFileDialogTitle);
		// The filter only narrows the listing; a typed name can still name any path, hence the
		// checks below.
		String[] filterExt = { "*.esm" };
		fd.setFilterExtensions(filterExt );

		String selected = fd.open();

		// FileDialog.open returns null when the user cancels.
		if (selected == null) {
			// dialog cancelled
			DEBUG.exit(METHOD_NAME, "file dialog cancelled");
			return null;
		}

		File file = new File(selected);

		if (!file.exists()) {
			UiUtil.showSimpleErrorMessage(shell, MessageFormat.format(Messages.ImportESMFileNotExist, selected));
			DEBUG.exit(METHOD_NAME, "file doesn't exist " + selected);
			return null;
		}

		// Catches paths that exist but are not regular files, such as a directory.
		if (!file.isFile()) {
			UiUtil.showSimpleErrorMessage(shell, MessageFormat.format(Messages.ImportESMNotAFile, selected));
			DEBUG.exit(METHOD_NAME, "Not a file " + selected);
			return null;
		}

		URI uri = file.toURI();

		// A local file store can open a file outside any workspace project.
		IFileStore service = EFS.getLocalFileSystem().getStore(uri);
		IWorkbenchPage page = window.getActivePage();
		try {
			IDE.openEditorOnFileStore(page, service);
			DEBUG.exit(METHOD_NAME, "success");
			return true;
		} catch (PartInitException e) {
			// PartInitException means the editor could not be created for this file.
			UiUtil.showSimpleErrorMessage(shell, MessageFormat.format(Messages.ImportESMFailedToLoad, selected));
			DEBUG.exit(METHOD_NAME, "Part init exception " + selected);
			return null;
		}
	}

	@Override
	public boolean isHandled() {
		return true;
	}
}
