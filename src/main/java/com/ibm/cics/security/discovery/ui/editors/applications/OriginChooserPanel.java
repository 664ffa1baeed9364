/*
 * Builds a titled panel holding a filter text box, a select-all checkbox and a table of origin
 * rows, and keeps the table's ticked rows in step with the editor's current application filter.
 * Ticking rows or select-all makes the content provider fire data-changed events, and the listener
 * here pushes the full selection to ApplicationFilterActions.updateOrigins and resets the
 * checkbox. setCurrentFilter works in the other direction: it reloads rows from the model with
 * ignoreEvents set, so the reload is not written back as an update. Selecting a row fires a
 * transaction-selected event carrying that row's memberlist, and createDialogArea must run before
 * the methods that touch the widgets it creates.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.Activator;
import com.ibm.cics.security.discovery.ui.common.Util;
import com.ibm.cics.security.discovery.ui.editors.dialogs.ITableDataChangedEventListener;
import com.ibm.cics.security.discovery.ui.editors.dialogs.TableDataChangedEvent;
import com.ibm.cics.security.discovery.ui.editors.internal.ApplicationFilterActions;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class OriginChooserPanel {
	
	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025.";
	
	private final ApplicationFilterEditor parentDialog;
	private final ApplicationFilterActionsListener actionListener;
	private final OriginChooserTable originChooserTable;
	private SimpleChooserFilter originChooserFilter;
	private Button selectAllCheckbox;
	/**
	 * True only while setCurrentFilter runs, so the data-changed listener ignores the events that
	 * reloading the rows fires instead of sending them back to the filter.
	 */
	private boolean ignoreEvents = false;
	private Group dialogArea;
	private Text filterText;
	
	public OriginChooserPanel(ApplicationFilterEditor parentDialog, ApplicationFilterActionsListener actionListener) {
		this.parentDialog = parentDialog;
		this.actionListener = actionListener;
		// Only the table object is built here; its widgets are added later by createControl in
		// createDialogArea.
		originChooserTable = new OriginChooserTable(parentDialog, actionListener);
	}

	Control createDialogArea(Composite parent) {
		dialogArea = new Group(parent, SWT.SHADOW_NONE);
		dialogArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout dialogAreaGridLayout = new GridLayout();
		dialogAreaGridLayout.numColumns = 1;
		dialogArea.setLayout(dialogAreaGridLayout);
		dialogArea.setText(Messages.OriginChooserPanelTitle);
		
		Composite controlsRowComposite = new Composite(dialogArea, SWT.NONE);
		controlsRowComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		GridLayout controlsRowCompositeGridLayout = new GridLayout();
		controlsRowCompositeGridLayout.numColumns = 2;
		controlsRowComposite.setLayout(controlsRowCompositeGridLayout);
		
		Label filterLabel = new Label(controlsRowComposite, SWT.NONE);
		
		// The label shows only the icon fetched from the plugin image registry, and its meaning is
		// given by the tooltip.
		filterLabel.setImage(Activator.getDefault().getImageRegistry().get("FILTER_ICON"));
		filterLabel.setToolTipText(Messages.OriginChooserPanelFilterLabel);
		filterText = new Text(controlsRowComposite, SWT.BORDER);
		filterText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Composite selectAllRowComposite = new Composite(dialogArea, SWT.NONE);
		selectAllRowComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		GridLayout selectAllRowCompositeGridLayout = new GridLayout();
		selectAllRowCompositeGridLayout.numColumns = 1;
		selectAllRowComposite.setLayout(selectAllRowCompositeGridLayout);
		selectAllCheckbox = new Button(selectAllRowComposite, SWT.CHECK);
		selectAllCheckbox.setText(Messages.SelectAllCheckboxLabel);
		originChooserTable.createControl(dialogArea);
		Composite originChooserTableComposite = originChooserTable.getComposite();
		// Copies the table composite's existing GridData and adds a width hint of 200, keeping its
		// other settings; the cast relies on that composite already having GridData.
		originChooserTableComposite.setLayoutData(GridDataFactory.createFrom((GridData)originChooserTableComposite.getLayoutData()).hint(200, SWT.DEFAULT).create());
		
		// Re-filters on every key release, so the table narrows as the user types;
		// originChooserFilter is assigned below before this method returns, so it exists by the
		// time a key event arrives.
		filterText.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				originChooserFilter.setFilterString(filterText.getText());
				originChooserTable.refreshTable();
			}
		});
		originChooserFilter = new SimpleChooserFilter();
		originChooserTable.getTableViewer().addFilter(originChooserFilter);
		selectAllCheckbox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Toggles rather than following the click: when every row is already ticked all
				// are cleared, otherwise all are ticked. For example, with 3 rows and 2 ticked,
				// isAllSelected is false, so all 3 become ticked. The checkbox is then reset from
				// the row data.
				boolean alreadyAllSelected = isAllSelected();
				originChooserTable.selectAll(!alreadyAllSelected);
				refreshSelectAllCheckbox();
			}
		});
		// Every provider change (row tick, select all, reload) sends the whole current selection
		// to the filter, except while setCurrentFilter runs or when no application filter is open.
		addTableDataChangedListener(new ITableDataChangedEventListener() {	
			@Override
			public void dataChanged(TableDataChangedEvent e) {
				if (ignoreEvents) {
					return;
				}
				
				Application applicationFilter = getApplicationFilter();
				if (applicationFilter == null) {
					return;
				}
				List<Resource> nowSelectedOrigins = getSelections();	
				ApplicationFilterActions applicationFilterActions = actionListener.getApplicationFilterActions();
				applicationFilterActions.updateOrigins(applicationFilter, nowSelectedOrigins);
				refreshSelectAllCheckbox();
			}	
		});
		originChooserTable.getTableViewer().addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Only the first selected element is used, so with several rows selected just one
				// transaction is reported, and an empty selection does nothing.
				Object firstElement = event.getStructuredSelection().getFirstElement();
				if (firstElement instanceof OriginRow) {
					OriginRow row = (OriginRow) firstElement;
					Resource transaction = row.getResource();
					// The memberlist is looked up from the parent editor for the row's resource
					// and passed on together with it.
					Profile memberlist = parentDialog.getMemberlistForTransaction(transaction);
					ApplicationFilterActions applicationFilterActions = parentDialog.getTableActions().getApplicationFilterActions();
					applicationFilterActions.fireTransactionSelectedEvent(transaction, memberlist);
				}
			}
		});
	
		return dialogArea;
	}

	public void addTableDataChangedListener(ITableDataChangedEventListener listener) {
		originChooserTable.getDataProvider().addTableDataChangedListener(listener);
	}

	public void removeTableDataChangedListener(ITableDataChangedEventListener listener) {
		originChooserTable.getDataProvider().removeTableDataChangedListener(listener);
	}

	boolean isSomethingSelected() {
		return originChooserTable.getDataProvider().isSomethingSelected();
	}

	protected List<Resource> getSelections() {
		return originChooserTable.getDataProvider().getSelectedOrigins();
	}
	
	protected boolean isAllSelected() {
		return originChooserTable.getDataProvider().isAllSelected();
	}
	
	protected Application getApplicationFilter() {
		return parentDialog.getApplicationFilter();
	}

	/**
	 * With a null filter both new lists stay null, so the table is emptied; otherwise all model
	 * origins are listed, with the filter's own origins ticked.
	 */
	public void setCurrentFilter(Application applicationFilter) {
		ignoreEvents = true;
		try {
			OriginChooserTableContentProvider dataProvider = originChooserTable.getDataProvider();
			TableActions tableActions = parentDialog.getTableActions();
			AbstractModel model = tableActions.getModel();

			boolean changed = false;
			List<Resource> oldOrigins = dataProvider.getAllOrigins();
			List<Resource> oldSelectedOrigins = dataProvider.getSelectedOrigins();
			List<Resource> newOrigins = null;
			List<Resource> newSelectedOrigins = null;

			if (applicationFilter != null) {
				// Same call the content provider constructor uses to list every origin in the
				// model.
				newOrigins = model.getOriginNodes(null);	
				newSelectedOrigins = applicationFilter.getOrigins();
			}
	
			if (!Util.safeListsMatch(oldOrigins, newOrigins)) {
				changed = true;
			}
	
			// The selection lists are compared only when the full origin lists matched.
			if (!changed && !Util.safeListsMatch(oldSelectedOrigins, newSelectedOrigins)) {
				changed = true;
			}
			
			 // Runs on every call, even when nothing changed.
			 originChooserTable.refreshTable();
			if (changed) {
				// setOrigins rebuilds the rows unticked; ticks are reapplied only when both lists
				// exist, and the viewer gets a new input because getRows returns a fresh array
				// each call, which the old input would not reflect.
				dataProvider.setOrigins(tableActions, newOrigins);
				if (newOrigins != null && newSelectedOrigins != null) {
					dataProvider.setSelections(newSelectedOrigins);
				}
				originChooserTable.getTableViewer().setInput(dataProvider.getRows());
			}

			refreshSelectAllCheckbox();
		} finally {
			// Restores event handling even if the reload throws, otherwise later user ticks would
			// never reach the filter.
			ignoreEvents = false;
		}
	}

	boolean isTableEmpty() {
		return originChooserTable.getDataProvider().isEmpty();
	}

	/**
	 * Three states: with an empty table the checkbox is unticked, disabled and the filter box made
	 * read-only; otherwise both are enabled, with the checkbox ticked only when every row is
	 * ticked.
	 */
	protected void refreshSelectAllCheckbox() {
		if (isTableEmpty()) {
			selectAllCheckbox.setSelection(false);
			selectAllCheckbox.setEnabled(false);
			enableFilter(false);
		}
		else if (isAllSelected()) {
			selectAllCheckbox.setSelection(true);
			selectAllCheckbox.setEnabled(true);
			enableFilter(true);
		}
		else {
			selectAllCheckbox.setSelection(false);
			selectAllCheckbox.setEnabled(true);
			enableFilter(true);
		}
	}

	private void enableFilter(boolean enable) {
		// filterText is null before createDialogArea and may already be disposed with the panel.
		if (filterText != null && !filterText.isDisposed()) {
			filterText.setEditable(enable);
		}
	}
	
	protected List<Resource> getAllOrigins() {
		return originChooserTable.getDataProvider().getAllOrigins();
	}

	/**
	 * Call when we want this Panel to go away
	 */
	public void dispose() {
		// Disposing the group disposes all its child widgets, including the table and filter box;
		// the null field is what isDisposed checks.
		dialogArea.dispose();
		dialogArea = null;		
	}
	
	/**
	 * Also reports true before createDialogArea, since dialogArea is null until then.
	 */
	public boolean isDisposed() {
		if (dialogArea == null) {
			return true;
		}
		return false;
	}
}
