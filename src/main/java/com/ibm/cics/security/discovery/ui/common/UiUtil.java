package com.ibm.cics.security.discovery.ui.common;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.ModelObject;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.editors.SDDEditor;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Useful utility methods to assist with UI operations
 */
public class UiUtil {
	static final String COPYRIGHT = "Copyright Sample Vendor Inc. 2023, 2025."; //$NON-NLS-1$

	private static final Debug DEBUG = new Debug(UiUtil.class);

	/** URL prefix of this plugin's icons/ecl16 folder, to which an icon file name is appended */
	public static final String ICON_URL_PREFIX = "platform:/plugin/com.ibm.cics.security.discovery.ui/icons/ecl16/";

	/**
	 * @param shell
	 * @param text
	 */
	public static void showSimpleErrorMessage(Shell shell, String text) {
		showSimpleMessage(shell, SWT.ICON_ERROR, Messages.DialogTextError, text);
	}

	/**
	 * Show a message to the user using an empty messagebox
	 *
	 * @param shell
	 * @param style
	 *            from SWT: e.g. ICON_WARNING
	 * @param title
	 * @param messageText
	 */
	public static void showSimpleMessage(Shell shell, int style, String title, String messageText) {
		// An operation's worker thread shows its message on the display's thread.
		if (shell.getDisplay().getThread() != Thread.currentThread()) {
			shell.getDisplay().syncExec(() -> showSimpleMessage(shell, style, title, messageText));
			return;
		}
		// SWT.OK is always added so the box has a button to close it whatever style is passed;
		// open blocks until the user dismisses it.
		MessageBox mb = new MessageBox(shell, style | SWT.OK);
		mb.setText(title);
		mb.setMessage(messageText);
		mb.open();
	}

	public static SDDEditor getVisibleSDDEditor(ExecutionEvent event) {
		// Null when no editor is active or the active one is not an SDDEditor.
		IEditorPart editor = HandlerUtil.getActiveEditor(event);
		if (editor instanceof SDDEditor) {
			return (SDDEditor)editor;
		}
		return null;
	}

	public static SDDEditor getVisibleSDDEditor() {
		// getActiveWorkbenchWindow returns null off the UI thread, and the window may have no
		// active page; either ends in a NullPointerException here, not a null result.
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		if (editor instanceof SDDEditor) {
			return (SDDEditor)editor;
		}
		return null;
	}

	
	/**
	 * Get a display name for a profile. Using a name like "." for discrete
	 * profiles is no use to the user so we do something better here.
	 * @param profile Profile
	 * @param showDiscrete Whether to show the name of a discrete profile in brackets
	 * @return Display name
	 */
	public static String getProfileDisplayName(Profile profile, boolean showDiscrete)
	{
		String name;
		// Discrete is tested before dummy, so a profile that is both is shown as discrete.
		// Example: discrete "TX1" with showDiscrete gives "[TX1]".
		if (profile.isDiscrete()) {
			if (showDiscrete) {
				name = "[" + profile.getName() + "]";
			} else {
				name = Messages.DISCRETE_PROFILE_GROUP_DISPLAY_NAME;
			}
		} else if (profile.isDummy()) {
			name = Messages.NO_PROFILE_GROUP_DISPLAY_NAME;
		} else {
			name = profile.getName();
		}

		// The UACC suffix is added to every form of the name, e.g. "[TX1] UACC(x)" where x is the
		// single letter for the access type.
		if (profile.getUACC() != null) {
			name += " UACC(" + Access.getSingleLetterForAccessType(profile.getUACC()) +")";
		}
		
		return name;
	}
	
	/**
	 * Get a display name for a role. Individual roles are shown in angle brackets,
	 * and the dummy role gets the "no role" display name.
	 * @param role Role object
	 * @return Display name
	 */
	public static String getRoleDisplayName(Role role)
	{
		String roleName = role.getName();

		// A name already equal to the individual-role display name is not wrapped again; "U1"
		// becomes "<U1>".
		if (role.isIndividual()) {
			if (!roleName.equals(Messages.INDIVIDUAL_ROLE_GROUP_DISPLAY_NAME)) {
				roleName = "<" + roleName + ">";
			}
		} else if (role.isDummy()) {
			roleName = Messages.NO_ROLE_GROUP_DISPLAY_NAME;
		} 
		
		return roleName;
	}


	
	/**
	 * Get a display name for a role or group object. Dummy objects get an empty name.
	 * @return Display name
	 */
	public static <T extends ModelObject> String getModelObjectDisplayName(T group)
	{
		String groupName;
		
		// Dummy objects get an empty name, not the "no role" or "no profile" label used by the
		// methods above.
		if (group.isDummy()) {
			groupName = "";
		} else {
			groupName = group.getName();
		}
		
		return groupName;
	}


	/**
	 * Add an extra control listener to the tableViewer to make the 
	 * columns split the table horizontally equally when the event occurs.
	 * @param tableViewer Viewer
	 */
	public static void stretchColumns(final TableViewer tableViewer) {

		Control parentTable = tableViewer.getControl();

		// Each call adds another listener, so calling this twice on one viewer resizes twice per
		// event.
		parentTable.addControlListener(new ControlListener() {
			public void controlResized(ControlEvent e) {
				Rectangle area = tableViewer.getTable().getClientArea();
				int fullWidth = area.width;
				// A zero width means the table is not laid out or is hidden; sizing then would set
				// every column to 0.
				if (fullWidth <= 0) {
					return;
				}

				TableColumn[] columns = tableViewer.getTable().getColumns();
				int numColumns = columns.length;
				if (numColumns > 0) {
					// Stretch each column out to fill the whole width of the table
					int columnWidth = fullWidth / numColumns;
					for (TableColumn column : columns) {
						column.setWidth(columnWidth);
					}
				}
			}

			public void controlMoved(ControlEvent e) {
				// Nothing to do
			}
		});
	}
	
	public static ImageDescriptor loadImageDescriptorFullPath(String path) {
		final String METHOD_NAME = "loadImageDescriptorFullPath"; //$NON-NLS-1$

		try {
			// A malformed URL is logged at info level and gives null, so callers must allow for a
			// missing image.
			return ImageDescriptor.createFromURL (new URL(path));
		} catch (MalformedURLException e) {
			DEBUG.info(METHOD_NAME, path);
			return null;
		}
	}

	public static ImageDescriptor loadImageDescriptorDefaultLocation(String path) {
		final String METHOD_NAME = "loadImageDescriptorDefaultLocation"; //$NON-NLS-1$

		try {
			// path is a file name relative to the icons/ecl16 folder, given with no leading slash.
			return ImageDescriptor.createFromURL (new URL(ICON_URL_PREFIX + path));
		} catch (MalformedURLException e) {
			DEBUG.info(METHOD_NAME, path);
			return null;
		}
	}
}
