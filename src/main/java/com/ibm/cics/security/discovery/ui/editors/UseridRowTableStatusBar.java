package com.ibm.cics.security.discovery.ui.editors;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.events.EventType;
import com.ibm.cics.security.discovery.model.events.IModelListener;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.ui.common.UiModelUtil;
import com.ibm.cics.security.discovery.ui.editors.internal.UseridRowTable;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.ApplicationFilterSelection;
import com.ibm.cics.security.discovery.ui.selection.NoSelection;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;

/**
 * Status bar showing model details above the userid row table.
 */
public class UseridRowTableStatusBar implements IModelListener {

	/** Copyright statement */
	static final String COPYRIGHT = "Copyright Examplesoft 2023, 2025."; //$NON-NLS-1$

	/** Debug trace for this class */
	private static final Debug DEBUG = new Debug(UseridRowTableStatusBar.class);
	
	/**
	 * Guards against adding this listener to the model twice.
	 */
	private boolean registeredAsListener;

	private Link statusStringWidget;

	private String resourceType;

	private String modelName;

	/**
	 * The fields from here down cache the last values read by updateStatusFromModel, and
	 * refreshStatus formats them.
	 */
	private Application applicationFilter;

	private int roleCount;

	private int memberlistCount;

	private int hiddenUngroupedResourcesCount;

	private final SDDEditorUseridRowPage parentPage;

	/**
	 * Constructs a new status bar
	 * @param parentPage - page owning the status bar
	 * @param parent - parent composite
	 */
	public UseridRowTableStatusBar(final SDDEditorUseridRowPage parentPage, Composite parent) {
		this.parentPage = parentPage;
		
		// Set layout
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));  
		GridLayout topLayout = new GridLayout();
		topLayout.numColumns = 1;
		composite.setLayout(topLayout);
		
		createSimpleTextField(composite);
	}


	/**
	 * Called when the model changes.
	 */
	@Override
	public void modelChanged(EventType eventType) {
		final String METHOD_NAME = "modelChanged"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, eventType);
		
		// Update values from the model and refresh the view
		this.updateStatusFromModel();	
		
		DEBUG.exit(METHOD_NAME);
	}

	/** 
	 * Sets the values required by the widgets from the model 
	 */
	private void updateStatusFromModel() {
		final String METHOD_NAME = "updateStatusFromModel"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME);
		
		// The model is reached through the page's table. Before setModel creates the table this is
		// null, so the cached fields and the text keep their previous values.
		AbstractModel abstractModel = getModel();
		if (abstractModel != null) {
			modelName = abstractModel.getModelName();
			
			resourceType = abstractModel.getActiveClassType();
			
			applicationFilter = abstractModel.getApplicationFilter();
			
			roleCount = abstractModel.getEsmMatrix().getRoleList().size();
			
			memberlistCount = abstractModel.getFilteredProfileList().size();
			// A negative result drops the hidden-ungrouped segment from the status text.
			hiddenUngroupedResourcesCount = UiModelUtil.calculateHiddenUngroupedResources(abstractModel);
			
			this.refreshStatus();
		} else {
			DEBUG.info(METHOD_NAME, "null model");
		}
		
		DEBUG.exit(METHOD_NAME);
	}
	
	
	/**
	 * Refreshes all status elements
	 */
	private void refreshStatus() {
		
		// The text is built on the calling thread from the cached fields. Only the widget update
		// is posted to the UI thread.
		final StringBuilder statusString = new StringBuilder();
		
		// Wrapping the name in an anchor makes it clickable in the Link. With no href, the
		// selection event carries this anchor text, which is checked below.
		String modelNameLinkable = "<A>" + modelName + "</A>";//$NON-NLS-1$//$NON-NLS-2$
		statusString.append(Messages.StatusModelNameLabel + modelNameLinkable);
		statusString.append(Messages.StatusSeparator);
		statusString.append(Messages.StatusResourceTypeLabel + resourceType);
		statusString.append(Messages.StatusSeparator);

		String applicationFilterName;
		// With no filter, the label is plain text, so only a set filter can be clicked.
		if (applicationFilter == null) {
			applicationFilterName = Messages.StatusNoApplication; 
		} else {
			applicationFilterName = "<A>" + applicationFilter.getName() + "</A>";//$NON-NLS-1$ //$NON-NLS-2$
		}
		statusString.append(Messages.StatusApplicationFilterLabel + applicationFilterName);
		
		statusString.append(Messages.StatusSeparator);
		statusString.append(Messages.StatusRoleCountLabel + roleCount);
		statusString.append(Messages.StatusSeparator);
		
		statusString.append(Messages.StatusMemberlistCountLabel + memberlistCount);
		// Zero is still shown; only a negative count hides the segment.
		if (hiddenUngroupedResourcesCount >= 0) {
			statusString.append(Messages.StatusSeparator);
			statusString.append(Messages.StatusHiddenUngroupedResourceslabel + hiddenUngroupedResourcesCount);
		}
		
		Runnable r = new Runnable() {
			public void run() {
				// By the time the posted runnable runs, the widget may already be disposed.
				if (statusStringWidget != null && !statusStringWidget.isDisposed()) {
					statusStringWidget.setText(statusString.toString());
				}
			}
		};
		// asyncExec runs the update on the display thread, so model events may arrive on any
		// thread.
		this.getShell().getDisplay().asyncExec(r);
	}

	
	/**
	 * Creates a link placed in the composite passed in
	 * @param composite - parent composite
	 */
	private void createSimpleTextField(Composite composite) {
		// Create link widget to display status
		statusStringWidget = new Link(composite, SWT.NONE);
		statusStringWidget.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		statusStringWidget.addSelectionListener(new SelectionAdapter() {			
			public void widgetSelected(SelectionEvent e) {
				// Without an href, e.text is the clicked anchor's own text: either the model name
				// or the application name.
				String eventText = e.text;
				AbstractModel model = getModel();
				// Text ending in ".esm" is taken as the model-name link and yields a NoSelection.
				// Any other link is taken as the application filter.
				if (eventText.endsWith(".esm")) { //$NON-NLS-1$
					if (model != null) {
						AbstractSelection selection = new NoSelection(model, AbstractSelection.SourceType.TABLE);
						parentPage.fireSelectionChanged(selection);
					} else {
						// model is null - ignore
					}
				} else {
					// A dummy application filter fires no selection.
					if (model != null && applicationFilter != null && !applicationFilter.isDummy()) {
						AbstractSelection selection = new ApplicationFilterSelection(model, AbstractSelection.SourceType.TABLE, applicationFilter);
						parentPage.fireSelectionChanged(selection);
					}else {
						// application is null or dummy - ignore
					}
				}
			}
		});
	}


	/**
	 * Registers this status bar as a model listener (i.e., puts this class on the list of classes that
	 * are notified when the model changes.  This method should not be called until after the table
	 * and model have been created
	 */
	public void registerAsModelListener() {
		final String METHOD_NAME = "registerAsModelListener"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME);
		
		// Once registered, further calls do nothing. If the table is still null the flag stays
		// false, so a later call can retry.
		if (! registeredAsListener) {						
			
			UseridRowTable table = parentPage.getUseridRowTable();
			if (table != null) {
				AbstractModel abstractModel = table.getModel();
				abstractModel.addModelListener(this);
				registeredAsListener = true;
				// An immediate update shows current values without waiting for the first model
				// event.
				this.updateStatusFromModel();
				DEBUG.info(METHOD_NAME, "Registered status bar as model listener " + this);
				
			} else {
				DEBUG.warning(METHOD_NAME, "Failed to register toolbar as model listener " + this);
			}
		}
		
		DEBUG.exit(METHOD_NAME);
	}
	
	/**
	 * Easier access to model
	 * @return - current model
	 */
	private AbstractModel getModel() {
		AbstractModel abstractModel = null;
		UseridRowTable table = getUseridRowTable();
		if (table != null) {
			abstractModel = table.getModel();
		}
		
		return abstractModel;
	}

	private UseridRowTable getUseridRowTable() {
		UseridRowTable table = parentPage.getUseridRowTable();
		return table;
	}

	/**
	 * @return the shell of the parent page
	 */
	protected Shell getShell() {
		return parentPage.getShell();
	}

}
