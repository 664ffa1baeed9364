/*
 * Modal dialog that lets the user edit one text description, starting from the current value, and
 * hands back the accepted text through getDescription. Every edit of the input field runs
 * validate. Validate shows either a too-long error or the formatted prompt, and enables the OK
 * button to match. okPressed runs the same check again and only then captures the text and closes.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;

import java.text.MessageFormat;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Common dialog to update the description of an object
 */
public class UpdateDescriptionDialog extends AbstractTextInputDialog {

	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2024."; //$NON-NLS-1$
	private static final Debug DEBUG = new Debug(UpdateDescriptionDialog.class);

	private final String name;
	private final String initialDescription;
	private final String messagePrompt;
	private Text objectDescriptionText;
	/**
	 * Stays null until okPressed accepts the input, so a cancelled dialog yields null from
	 * getDescription.
	 */
	private String description;

	public UpdateDescriptionDialog(Shell shell, String name, String currentDescription, String messagePrompt) {
		super(shell);

		this.name = name;
		this.initialDescription = currentDescription;
		this.messagePrompt = messagePrompt;
	}

	@Override
	protected String getTitleBarTitle() {
		return Messages.NewProfileNameDialogTitle;
	}

	protected String getDescriptionTooLongMessage() {
		return Messages.ProfileDialogProfileDescriptionTooLongError;
	}

	/**
	 * The prompt is a MessageFormat pattern with the name as argument {0}: pattern "Describe {0}"
	 * with name "PAY1" gives "Describe PAY1". MessageFormat treats single quotes in the pattern as
	 * quoting.
	 */
	protected String getPromptMessage() {
		return MessageFormat.format(messagePrompt, name);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(Messages.PromptForDescription);
	}

	protected String getInputDescriptionLabel() {
		return Messages.ProfileDialogProfileDescriptionLabel;
	}

	public String getDescription() {
		return description;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);

		Group group = new Group(area, SWT.SHADOW_IN);
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		GridLayout gridLayout = new GridLayout(2, false);
		group.setLayout(gridLayout);

		ModifyListener inputModifyListener = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validate();
			}
		};
		objectDescriptionText = createInputText(group, inputModifyListener, getInputDescriptionLabel(), initialDescription);
		// Focus plus select-all makes typing replace the starting description rather than append
		// to it.
		objectDescriptionText.forceFocus();
		objectDescriptionText.selectAll();

		return area;
	}

	@Override
	protected boolean validate() {

		boolean okEnabled = true;

		try {

			String description = objectDescriptionText.getText();

			// Only a description longer than the inherited limit blocks OK; one of exactly the
			// limit length is still accepted.
			if (description.length() > MAX_DESCRIPTION_LENGTH) {
				setMessage(getDescriptionTooLongMessage(), IMessageProvider.ERROR);
				okEnabled = false;
				return okEnabled;
			}

			setMessage(getPromptMessage(), IMessageProvider.INFORMATION);

			return okEnabled;

		} finally {

			// Runs on both return paths so the OK button always mirrors the result. getButton
			// yields null until the button bar exists, hence the check.
			Button button = getButton(IDialogConstants.OK_ID);
			if (button != null) {
				button.setEnabled(okEnabled);
			}
		}
	}

	@Override
	protected void okPressed() {

		// Rechecked at press time. The text is read into the field before super.okPressed, which
		// closes the dialog and disposes the Text widget.
		boolean valid = validate();
		if (valid) {
			description = objectDescriptionText.getText();
			super.okPressed();
		} else {
			DEBUG.event("buttonPressed", "validation failed on button press. Desc " + objectDescriptionText.getText());
		}
	}
}
