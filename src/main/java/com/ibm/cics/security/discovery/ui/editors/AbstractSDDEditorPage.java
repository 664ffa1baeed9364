/*
 * Base class for the editor's form pages. It holds the enclosing editor, the page's model, form
 * and toolkit. The constructor registers a perspective listener on the workbench window that is
 * active at that moment, and dispose removes it from that same window. The listener's one working
 * callback sets the closing flag that isClosing reports. Subclasses must assign form before
 * calling addHelp.
 */
package com.ibm.cics.security.discovery.ui.editors;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.ui.Activator;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener3;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * Abstract Superclass for all the user interface editors.
 *
 */
public abstract class AbstractSDDEditorPage extends FormPage {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023,2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The amount of horizontal space, in pixels, to reserve for required and error
	 * decorators.
	 */
	public static final int HORIZONTAL_SPACE_FOR_REQUIRED_AND_ERROR_DECORATORS = 20;

	// the form's toolkit
	protected FormToolkit toolkit = null;
	// the form
	protected ScrolledForm form = null;

	/**
	 * An inner class, so the callback can write the enclosing page's closing field; all of its
	 * other callbacks are left empty.
	 */
	private class PerspectiveListener implements IPerspectiveListener3 {

		@Override
		public void perspectiveChanged(IWorkbenchPage page,
				IPerspectiveDescriptor perspective, IWorkbenchPartReference partRef,
				String changeId) {

		}

		/*
		 * Listen for a 'changeId' = 'editorClose' that signals the editor is
		 * closing.
		 */
		@Override
		public void perspectiveChanged(IWorkbenchPage page,
				IPerspectiveDescriptor perspective, String changeId) {

			// The literal equals the workbench's editor-close change id. Any such change reported
			// for this window sets the flag, and nothing in this class clears it again.
			if (changeId.equals("editorClose")) {  //$NON-NLS-1$
				closing = true;
			}
		}

		@Override
		public void perspectiveActivated(IWorkbenchPage page,
				IPerspectiveDescriptor perspective) {

		}

		@Override
		public void perspectiveDeactivated(IWorkbenchPage page,
				IPerspectiveDescriptor perspective) {

		}

		@Override
		public void perspectiveClosed(IWorkbenchPage page,
				IPerspectiveDescriptor perspective) {

		}

		@Override
		public void perspectiveOpened(IWorkbenchPage page,
				IPerspectiveDescriptor perspective) {

		}

		@Override
		public void perspectiveSavedAs(IWorkbenchPage page,
				IPerspectiveDescriptor oldPerspective, IPerspectiveDescriptor newPerspective) {

		}
	}

	// If the overview page is explicitly closing
	private boolean closing = false;

	public boolean isClosing() {
		return closing;
	}

	// Listener for perspective changes.
	private final PerspectiveListener perspectiveListener;

	// The workbench window the listener was registered with.
	private final IWorkbenchWindow listenerWindow;

	// The enclosing editor.
	protected final SDDEditor sddEditor;

	// The group data for this page
	protected AbstractModel model;

	/**
	 * Constructor
	 */
	public AbstractSDDEditorPage(SDDEditor editor, String id, String title) {
		super(editor, id, title);
		this.sddEditor = editor;
		this.perspectiveListener = new PerspectiveListener();
		// The window is kept so that dispose unregisters from the window the listener was added
		// to, not whichever window is active later.
		this.listenerWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		this.listenerWindow.addPerspectiveListener(perspectiveListener);

	}

	public Shell getShell() {
		return getSite().getShell();
	}

	@Override
	public boolean isDirty() {

		// Every page reports the enclosing editor's dirty state, so an edit on any page marks all
		// pages dirty.
		return sddEditor.isDirty();
	}

	@Override
	public void dispose() {
		if (perspectiveListener != null) {
			// Unregistered before the superclass disposes the page, so the window keeps no
			// reference to a disposed page.
			listenerWindow.removePerspectiveListener(perspectiveListener);
		}
		super.dispose();
	}

	/**
	 * Add Help
	 *
	 * @param helpContextID
	 */
	protected void addHelp(final String helpContextID) {

		Action helpAction = new Action("help") {   //$NON-NLS-1$

			// Read when the action is built, so form must already be assigned. If the shell is
			// null, run does nothing.
			final Shell shell = form.getShell();

			@Override
			public void run() {
				if (shell != null) {
					PlatformUI.getWorkbench().getHelpSystem()
							.displayHelp(helpContextID);
				}
			}
		};

		helpAction.setToolTipText(Messages.SecurityDiscoveryEditor_help_tooltip);
		helpAction.setImageDescriptor(
				Activator.getDefault()
						.getImageRegistry()
						.getDescriptor("HELP"));
		// The toolbar is refreshed after the add, so the new button appears.
		form.getToolBarManager().add(helpAction);
		form.updateToolBar();

		// Also ties the same help context id to the form control, so context help on the form
		// opens the same topic.
		PlatformUI.getWorkbench()
				.getHelpSystem()
				.setHelp(form, helpContextID);
	}
}
