/*
 * Editor page that shows userid rows in a table once a model is available, with an application
 * filter panel beneath it and a status bar above it. createFormContent lays out a vertical sash,
 * with the table area on top and a bordered filter area below. While no model exists yet, it fills
 * the table area with a read-only loading message. setModel later replaces that message with a
 * UseridRowTable, hands the table's actions to the filter panel and registers the status bar, so
 * it must run after createFormContent. Until then setLoadFailedMessage can rewrite the loading
 * text, and fireSelectionChanged forwards selections to the editor.
 */
package com.ibm.cics.security.discovery.ui.editors;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.ui.Activator;
import com.ibm.cics.security.discovery.ui.editors.applications.ApplicationFilterEditor;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;
import com.ibm.cics.security.discovery.ui.editors.internal.UseridRowTable;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;

import java.util.List;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.forms.IManagedForm;

public class SDDEditorUseridRowPage extends AbstractSDDEditorPage {
	static final String COPYRIGHT = "Copyright Examplesoft 2022, 2025.";
	
	/** Debug trace for this class */
	private static final Debug DEBUG = new Debug(SDDEditorUseridRowPage.class);
	
	public static final int HORIZONTAL_SPACE_FOR_REQUIRED_AND_ERROR_DECORATORS = 20;

	/**
	 * Passed to addHelp at the end of createFormContent to attach context help to the page.
	 */
	private static final String HELP_CONTEXT_ID = "com.ibm.cics.security.discovery.ui.editors.SDDEditorUseridRowPage";
	
	/**
	 * Page id given to the superclass constructor.
	 */
	public static final String ID = "com.ibm.cics.security.discovery.ui.editors.sddEditorUseridRowPage";

	/**
	 * Built in createFormContent; it later holds both the loading message and the table that
	 * setModel creates.
	 */
	private Composite tableComposite;

	/**
	 * Stays null when a model already existed at form creation; setModel disposes it.
	 */
	private Text dataLoadingMessage;

	//Handle to the table showing data
	private UseridRowTable table;

	/**
	 * Taken from the table in setModel and shared with the filter view; null until then.
	 */
	private TableActions tableActions;

	private ApplicationFilterEditor applicationFilterView;

	private UseridRowTableStatusBar statusBar;
	
	public SDDEditorUseridRowPage(SDDEditor editor) {
		super(editor,ID,Messages.SDDEditorUseridRowPage_title);
	}
	
	@Override
	public void init(IEditorSite site, IEditorInput input) {
		super.init(site, input);
	}

	@Override
	public void dispose() {
		// The table only exists after setModel, so a page closed while data was still loading has
		// none to dispose.
		if(table!=null) {
			table.dispose();
		}
		super.dispose();
	}

	@Override
	protected void createFormContent (IManagedForm managedForm){
		super.createFormContent(managedForm);
		form = managedForm.getForm();
		toolkit = managedForm.getToolkit();
		form.setText(Messages.SDDEditorUseridRowPage_text);
		form.setImage(getDefaultImage());
		// Replaces the image set on the previous line with the registry's discovery icon.
		form.setImage(Activator.getDefault().getImageRegistry().get("DISCOVERY_ICON"));

		toolkit.decorateFormHeading(form.getForm());
		
		//Set up view
		Composite parentComposite = form.getBody();
		GridLayout parentCompositeLayout = new GridLayout(1,false);
		parentComposite.setLayout(parentCompositeLayout);

		// In a vertical sash the first child, the table area, sits above the second, the filter
		// area, and the user can drag the split.
		SashForm sashForm = new SashForm(parentComposite,SWT.VERTICAL);
		sashForm.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		Composite tableParentComposite =  new Composite(sashForm,SWT.NONE);
		Composite filterParentComposite =  new Composite(sashForm,SWT.BORDER);
		
		
		GridLayout tableParentLayout = new GridLayout(1, false);
		tableParentComposite.setLayout(tableParentLayout);
		
		// Created before tableComposite, so the status bar sits above the table in the
		// single-column grid.
		statusBar = new UseridRowTableStatusBar(this, tableParentComposite);
		
		tableComposite = new Composite(tableParentComposite, SWT.NONE);
		GridLayout tableLayout = new GridLayout(1, false);
		tableComposite.setLayout(tableLayout);
		GridData tableLayoutData = new GridData(GridData.FILL_BOTH);
		tableComposite.setLayoutData(tableLayoutData);

		applicationFilterView = new ApplicationFilterEditor(filterParentComposite);

		// Placeholder until setModel supplies the model; setLoadFailedMessage may rewrite its
		// text.
		if (model==null) {
			dataLoadingMessage = new Text(tableComposite, 
					SWT.MULTI | SWT.READ_ONLY | SWT.WRAP);
			dataLoadingMessage.setLayoutData(new GridData(GridData.FILL_BOTH));
			dataLoadingMessage.setText(Messages.EditorLoadingDataMessage);
		}
		
		// tool bar
		IToolBarManager tbm = form.getToolBarManager();
		((SDDEditor)getEditor()).contributeToToolbar(tbm);
		
		//Help
		addHelp(HELP_CONTEXT_ID);
		
		//Resize to fit the contents
		tableParentComposite.pack(true);
		// Lays out the sash and all its descendants so the new children get their sizes.
		tableParentComposite.getParent().layout(true, true);
		
	
	}

		
	void setModel(AbstractModel abstractModel) {
		final String METHOD_NAME = "setModel"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, abstractModel);
		
		// Stored before the table is built, because the table is constructed from this field.
		this.model = abstractModel;
		
		//Remove the loading message.
		if (dataLoadingMessage!=null) {
			// Disposing the message, rather than hiding it, frees the space in tableComposite for
			// the table.
			dataLoadingMessage.dispose();
		}
	
		// The table must exist before the next steps: the filter view needs its actions, and the
		// status bar finds the model through getUseridRowTable.
		table = new UseridRowTable(sddEditor, tableComposite, this.model);
		table.registerAsSelectionProvider(sddEditor);
		tableActions = table.getTableActions();
		
		applicationFilterView.createPartControl(tableActions);
		
		// Registers only once and fills the status text straight away; before the table exists it
		// would only log a warning.
		statusBar.registerAsModelListener();
		
		tableComposite.pack(true);
		tableComposite.getParent().layout(true,true);
		
		// A non-empty list, for example three generic profile names, shows one informational
		// dialog; a null or empty list shows nothing.
		List<String> genericProfileNames = this.model.getGenericProfileNames();
		if (genericProfileNames != null && !genericProfileNames.isEmpty()) {
			DEBUG.info(METHOD_NAME, "generics found, count is " + genericProfileNames.size()); //$NON-NLS-1$
			Shell shell = this.getShell();
			MessageBox messageBox = new MessageBox(shell, SWT.OK | SWT.ICON_INFORMATION);
			messageBox.setText(Messages.DialogTextInformation); 
			messageBox.setMessage(Messages.GenericProfilesFound); 
			messageBox.open();
		}
		
		DEBUG.exit(METHOD_NAME, abstractModel);
	}

	public void setLoadFailedMessage(String message) {
		final String METHOD_NAME = "setLoadFailedMessage"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, message);

		// Once setModel has disposed the message, or when none was ever created, the text is
		// dropped.
		if (dataLoadingMessage!=null && !dataLoadingMessage.isDisposed()) {
			dataLoadingMessage.setText(message);
		}
		
		DEBUG.exit(METHOD_NAME, message);
	}

	public UseridRowTable getUseridRowTable() {
		return table;
	}

	public TableActions getTableActions() {
		return tableActions;
	}

	public void fireSelectionChanged(AbstractSelection selection) {
		// The status bar's links use this to announce model or application-filter selections
		// through the editor.
		sddEditor.fireSelectionChanged(selection);
		
	}

}
