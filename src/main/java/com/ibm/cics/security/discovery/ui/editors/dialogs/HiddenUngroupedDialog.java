/*
 * Warns the user how many resources with no grouping are hidden by the current filters. The
 * warning appears in a modal message box on the active workbench window. The static entry point
 * builds an instance only for its side effect. The constructor counts the hidden resources and
 * shows the box only when the count is positive.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.ui.common.UiModelUtil;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class HiddenUngroupedDialog {

	public static void reportUngroupedResources(AbstractModel model) {
		new HiddenUngroupedDialog(model);
	}
	
	/**
	 * Shows a pop-up message to user indicating resources with no grouping which have been hidden by the filters.
	 */
	private HiddenUngroupedDialog(AbstractModel model){
		
		int hiddenUngroupedResourceCount = UiModelUtil.calculateHiddenUngroupedResources(model);
		// A count of zero or less shows nothing.
		if (hiddenUngroupedResourceCount > 0) {
			showHiddenUngroupedResourceDialog(hiddenUngroupedResourceCount);
		}	
		
	}

	private void showHiddenUngroupedResourceDialog(int hiddenUngroupedResourceCount) {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		MessageBox messageBox = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK);
		messageBox.setText(Messages.DialogTextWarning);
		// A count of 1 uses the singular message; any other count, such as 5, is formatted into
		// the plural message.
		if (hiddenUngroupedResourceCount == 1) {
			messageBox.setMessage(Messages.DialogApplicationFilterUngroupedResourceSingle);
		} else {
			messageBox.setMessage(MessageFormat.format(Messages.DialogApplicationFilterUngroupedResources, hiddenUngroupedResourceCount));
		}
		messageBox.open();
	}
}
