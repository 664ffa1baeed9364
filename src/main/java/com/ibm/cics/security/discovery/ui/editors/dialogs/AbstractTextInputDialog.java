package com.ibm.cics.security.discovery.ui.editors.dialogs;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A base class for a modal dialog that requires user input, with an OK button
 */
public abstract class AbstractTextInputDialog extends TitleAreaDialog {

	static final String COPYRIGHT = "PID @PID###@ Copyright Sample Corp. 2023, 2024.";

	/**
	 * Descriptions longer than this many characters are rejected by subclasses' validation.
	 */
	protected static final int MAX_DESCRIPTION_LENGTH=32;
	
	/**
	 * Constructor
	 * @param parentShell
	 */
	public AbstractTextInputDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * @return The text to show on the title bar of the shell
	 */
	abstract protected String getTitleBarTitle();
	
	
	
	/** If everything is OK, enable the OK button and show a message on the title. Otherwise, disable OK and set some
	 * descriptive message
	 * 
	 * @return true if input is valid.
	 */
	abstract protected boolean validate();
	
	/**
	 * validate() needs the controls and the OK button, which only exist once super.create() has
	 * returned.
	 */
	@Override
	public void create() {
		super.create();
		
		//Validate here so errors detected when dialog is first opened as well
		validate();
	}
	
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(getTitleBarTitle());
	}


	/**
	 * Adds a label and a text field as a pair, filling the two-column grid one row at a time. The
	 * listener is attached after the initial value is set, so prefilling does not trigger
	 * validation before the dialog is built.
	 */
	protected Text createInputText(Group group, ModifyListener inputModifyListener, String labelText, String initialValue) {
		Label label = new Label(group, SWT.NONE);
		label.setText(labelText);

		Text text = new Text(group, SWT.NONE);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		if (initialValue!=null) {
			text.setText(initialValue);
		}
		
		text.addModifyListener(inputModifyListener);
		return text;
	}
}
