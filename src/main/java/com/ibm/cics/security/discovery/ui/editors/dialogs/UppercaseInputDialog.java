/*
 * Text input dialog for values checked against RACF character rules. Typed or pasted text is
 * forced to upper case as it is entered. Pressing OK with characters that Util flags as invalid
 * shows an error and keeps the dialog open instead of closing it.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.ui.common.Util;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class UppercaseInputDialog extends InputDialog {
	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final Debug DEBUG = new Debug(UppercaseInputDialog.class);

	private final String initialValue;

	public UppercaseInputDialog(Shell parentShell, String dialogTitle, String dialogMessage, String initialValue, IInputValidator validator) {
		super(parentShell, dialogTitle, dialogMessage,initialValue, validator);
		this.initialValue = initialValue;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		boolean errorFound = false;

		// Only OK is checked; Cancel and any other button go straight to the superclass.
		if (buttonId == Window.OK) {
			String text = getText().getText();
			if (Util.containsInvalidRACFCharacters(text)) {
				DEBUG.event("buttonPressed","unexpected invalid characters " + text); //$NON-NLS-1$ //$NON-NLS-2$
				setErrorMessage(Messages.ErrorInvalidRACFCharacters);
				errorFound = true;
			} else {
				setErrorMessage(null);
			}
		}

		// Skipping super when an error was found is what keeps the dialog open with the message
		// shown.
		if (!errorFound) {
			super.buttonPressed(buttonId);
		}

	}


	@Override
	protected Control createDialogArea(Composite parent) {
		Control control = super.createDialogArea(parent);
		Text text = getText();
		if (text != null) {
			text.addVerifyListener(new VerifyListener() {
				@Override
				public void verifyText(VerifyEvent e) {
					// Inserted text that equals initialValue exactly keeps its case, as when the
					// starting value is put into the field. Anything else is stored in upper case,
					// so typed "abc" becomes "ABC".
					if (!e.text.equals(initialValue)) {
						e.text = e.text.toUpperCase();
					}
				}
			});
		}
		return control;
	}
}
