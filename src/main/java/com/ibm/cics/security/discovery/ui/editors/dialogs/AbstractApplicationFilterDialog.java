package com.ibm.cics.security.discovery.ui.editors.dialogs;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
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
 * A modal dialog that asks for the name of an application filter (new, renamed or duplicated). OK
 * is enabled while the name is not empty and the validator accepts it.
 */
public abstract class AbstractApplicationFilterDialog extends AbstractTextInputDialog {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private final String initialName;
	private final IInputValidator nameValidator;

	private Text objectNameText;
	private String objectName;

	/**
	 * @param parentShell the parent shell
	 * @param initialName the name to prefill, may be null
	 * @param nameValidator checks the name once it is not empty
	 */
	public AbstractApplicationFilterDialog(Shell parentShell, String initialName, IInputValidator nameValidator) {
		super(parentShell);
		this.initialName = initialName;
		this.nameValidator = nameValidator;
	}

	/** @return the label of the name field */
	protected abstract String getInputFieldLabel();

	/** @return the message shown while the name is valid */
	protected abstract String getPromptMessage();

	/** @return the message shown while the name is empty */
	protected abstract String getEmptyNameMessage();

	/**
	 * @return the name entered when OK was pressed, or null
	 */
	public String getObjectName() {
		return objectName;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);

		Group group = new Group(area, SWT.SHADOW_IN);
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		group.setLayout(new GridLayout(2, false));

		ModifyListener inputModifyListener = new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				validate();
			}
		};
		objectNameText = createInputText(group, inputModifyListener, getInputFieldLabel(), initialName);

		objectNameText.forceFocus();
		objectNameText.selectAll();

		return area;
	}

	/**
	 * An empty name is shown as information rather than an error, so a new dialog opens without an
	 * error.
	 */
	@Override
	protected boolean validate() {
		boolean okEnabled = true;
		String name = objectNameText.getText();
		if (name.isEmpty()) {
			okEnabled = false;
			setMessage(getEmptyNameMessage(), IMessageProvider.INFORMATION);
		} else {
			String errorString = nameValidator.isValid(name);
			if (errorString != null) {
				okEnabled = false;
				setMessage(errorString, IMessageProvider.ERROR);
			} else {
				setMessage(getPromptMessage(), IMessageProvider.INFORMATION);
			}
		}
		Button button = getButton(IDialogConstants.OK_ID); // Null until the button bar exists
		if (button != null) {
			button.setEnabled(okEnabled);
		}
		return okEnabled;
	}

	@Override
	protected void okPressed() {
		if (validate()) {
			// Read before super.okPressed disposes the field
			objectName = objectNameText.getText();
			super.okPressed();
		}
	}
}
