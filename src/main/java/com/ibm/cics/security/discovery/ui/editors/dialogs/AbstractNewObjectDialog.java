package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;

import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A base class for a dialog to create new Application Groups or Filters
 */
public abstract class AbstractNewObjectDialog extends AbstractTextInputDialog{

	static final String COPYRIGHT = "Copyright Sample Corp. 2023, 2025.";

	private static final Debug DEBUG = new Debug(AbstractNewObjectDialog.class);
	
	/**
	 * Called only after the empty-name and unchanged-name checks pass; a null result means the
	 * name is acceptable.
	 */
	private final IInputValidator objectNameValidator;
	private final String initialName;
	private final String initialDescription;
	
	/**
	 * Whether the name text should be uppercased as it is entered
	 */
	private final boolean foldToUpperCase;

	/**
	 * Whether or not the "initial name" as supplied by the user is enough to require them to enter something else
	 */
	private final boolean requireNameChange;
	
	/**
	 * Control for entering the object name
	 */
	private Text objectNameText;
	/**
	 * Control for entering the (optional) description
	 */
	private Text objectDescriptionText;
	
	private String objectName;
	private String description;

	/**
	 * Constructor
	 * @param parentShell
	 * @param initialValues pair of name, description. Both values optional. May be null, may contain null
	 * @param validator for validating the new name before allowing user to commit
	 * @param foldToUpperCase whether the name text should be converted to uppercase as it is entered
	 * @param requireNameChange if the name is left as the initialName, then force user to change it
	 */
	public AbstractNewObjectDialog(Shell parentShell, Pair<String, String> initialValues, IInputValidator validator, boolean foldToUpperCase, boolean requireNameChange) {
		super(parentShell);
		objectNameValidator = validator;
		// A null pair leaves both the name and description fields empty.
		if (initialValues != null) {
			initialName = initialValues.getFirst();
			initialDescription= initialValues.getSecond();
		} else {
			initialName = null;
			initialDescription = null;
		}
		this.foldToUpperCase = foldToUpperCase;
		this.requireNameChange = requireNameChange;
	}
	
	/**
	 * @return The text to show on the title bar of the shell
	 */
	@Override
	abstract protected String getTitleBarTitle();

	/** The title for the group that is the child of the main title and contains inputs, etc */
	abstract protected String getGroupTitle();

	/** The label to display next to the control allowing entry of the object name */
	abstract protected String getInputFieldLabel();

	/** The label to display next to the control allowing entry of the object description */
	abstract protected String getInputDescriptionLabel();

	/**
	 * If the description is too long to fit
	 * 
	 * @return the error message
	 */
	abstract protected String getDescriptionTooLongMessage();

	/** The message at the top of the dialog to prompt user for input */
	abstract protected String getPromptMessage();
	
	/**
	 * The message for an invalid name
	 * @return The error message
	 */
	abstract protected String getInvalidRACFCharactersMessage();

	/** 
	 * When the extra characters in permissiveRecord should cause a warning on the field
	 * 
	 * @return true if permissive characters allowed
	 */
	abstract protected boolean isPermissiveRACFCharactersAllowed();
	
	
	/**
	 * When the object name is empty
	 * 
	 * @return The error message
	 */
	abstract protected String getEmptyNameMessage();
	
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

	

	public String getObjectName() {
		return objectName;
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
			@Override
			public void modifyText(ModifyEvent e) {
				validate();
			}
		};
		
		objectNameText = createInputText(group, inputModifyListener, getInputFieldLabel(), initialName);

		// Inserted text is uppercased with English rules so the result doesn't depend on the
		// default locale. Text identical to initialName goes in unchanged.
		if (foldToUpperCase) {
			/*
			 * Don't bother running toUpperCase on the initial name
			 */
			objectNameText.addVerifyListener(new VerifyListener() {
				
				@Override
				public void verifyText(VerifyEvent e) {
					if ( e.text.equals(initialName) == false) {
						e.text = e.text.toUpperCase(Locale.ENGLISH);
					}
				};
			});
			
		}
		
		// The description field shares the name field's listener, so editing either one re-runs
		// validate().
		objectDescriptionText = createInputText(group, inputModifyListener, getInputDescriptionLabel(), initialDescription);

		
		objectNameText.forceFocus();
		objectNameText.selectAll(); // In the assumption they may want to change it completely, not just amend it
		
		
		return area;
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: empty name, unchanged name,
	 * validator, then description length. An empty name is shown as information rather than an
	 * error, so a fresh dialog opens without an error.
	 */
	@Override
	protected boolean validate() {

		boolean okEnabled = true;
		try {

			String objectName = objectNameText.getText();
			
			
			if ((objectName == null) || objectName.isEmpty()) {
				okEnabled = false;
				setMessage(getEmptyNameMessage(), IMessageProvider.INFORMATION);
				return okEnabled;
			}
			
			// This only applies when there was a non-empty initial name. A blank or missing
			// initial name never forces a change.
			if ((requireNameChange) && (initialName!=null) && (initialName.length() > 0) && (initialName.equals(objectName))) {
				String errorString = MessageFormat.format(Messages.ErrorNameExists, objectName);
				setMessage(errorString, IMessageProvider.ERROR);
				okEnabled = false;
				return okEnabled;
			}
			
			String errorString = objectNameValidator.isValid(objectName);
			if (errorString != null) {
				setMessage(errorString, IMessageProvider.ERROR);
				okEnabled = false;
				return okEnabled;
			}

			String description = objectDescriptionText.getText();

			// The description may be empty. Up to MAX_DESCRIPTION_LENGTH (32) characters is
			// accepted, so 33 is rejected.
			if (description.length() <= MAX_DESCRIPTION_LENGTH) {

				setMessage(getPromptMessage(), IMessageProvider.INFORMATION);
			} else {
				setMessage(getDescriptionTooLongMessage(), IMessageProvider.ERROR);
				okEnabled = false;
				return okEnabled;
			}
		} finally {
			// The OK button state is set on every exit path. getButton returns null until the
			// button bar exists, for example while the dialog area is still being built.
			Button button = getButton(IDialogConstants.OK_ID);
			if (button != null) {
				button.setEnabled(okEnabled);
			}
		}
		return true;
	}

	/**
	 * Validates again before accepting, then copies both fields while the widgets still exist.
	 * super.okPressed() closes the dialog and disposes them, so the getters read these copies
	 * afterwards.
	 */
	@Override
	protected void okPressed() {
		boolean valid = validate();
		if (valid) {
			objectName = objectNameText.getText();
			description = objectDescriptionText.getText();
			super.okPressed();
		}
		else {
			DEBUG.event("buttonPressed", "validation failed on button press. Name " + objectNameText.getText() + ", desc " + objectDescriptionText.getText()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Allows the name of the new object to be changed.
	 * @param text
	 */
	protected void setObjectNameText(String text) {
		objectNameText.setText(text);
	}

}
