/*
 * Builds and drives a grouped SWT panel where the user ticks which memberlists belong to the
 * application filter being edited, made of a filter text box, a select-all checkbox and a checkbox
 * table. Ticks reach this panel as data-changed events from the table's data provider, and the
 * panel turns each one into an updateMemberlists call on the filter actions plus a refresh of the
 * select-all checkbox. setCurrentFilter reloads the rows for another filter while the ignoreEvents
 * flag mutes that listener, so loading never writes back into the filter. createDialogArea must
 * run before setCurrentFilter or refreshSelectAllCheckbox, because both use the widgets it
 * creates.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.Activator;
import com.ibm.cics.security.discovery.ui.editors.dialogs.ITableDataChangedEventListener;
import com.ibm.cics.security.discovery.ui.editors.dialogs.TableDataChangedEvent;
import com.ibm.cics.security.discovery.ui.editors.internal.ApplicationFilterActions;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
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

/**
 * Panel for choosing the memberlists of an application filter
 */
public class OriginMemberlistChooserPanel {

	/** {@value} */
	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2024.";//$NON-NLS-1$

	/**
	 * Supplies the filter being edited and the table actions that reach the model and the
	 * memberlist-selected event.
	 */
	private final ApplicationFilterEditor parentDialog;
	
	/**
	 * Supplies the filter actions that receive the ticked memberlists after each data change.
	 */
	private final ApplicationFilterActionsListener actionListener;
	
	/**
	 * Stays null until createDialogArea runs and again after dispose, which is the state
	 * isDisposed reports.
	 */
	private Group dialogArea;

	private final OriginMemberlistChooserTable memberlistChooserTable;

	/**
	 * Created in createDialogArea after the key listener that uses it, which is sound because that
	 * listener only runs on later key releases.
	 */
	private SimpleChooserFilter memberlistChooserFilter;

	private Text filterText;

	private Button selectAllCheckbox;

	/**
	 * While true, the data-changed listener returns at once, so the events fired while
	 * setCurrentFilter rebuilds and preselects rows are not copied into the filter.
	 */
	private boolean ignoreEvents = false;



	public OriginMemberlistChooserPanel(ApplicationFilterEditor parentDialog, ApplicationFilterActionsListener actionListener) {
		super();
		this.parentDialog = parentDialog;
		this.actionListener = actionListener;
		// Only the table is built here; its SWT controls appear only when createDialogArea calls
		// createControl.
		this.memberlistChooserTable = new OriginMemberlistChooserTable(parentDialog, actionListener);
	}

	/**
	 * Lays out the filter row, the select-all row and the table in one column, then wires the four
	 * listeners; returns the group so the caller can place it.
	 */
	Control createDialogArea(Composite parent) {

		// Group
		this.dialogArea = new Group(parent, SWT.SHADOW_NONE);
		dialogArea.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		GridLayout dialogAreaGridLayout = new GridLayout();

		// There is only one column
		dialogAreaGridLayout.numColumns = 1;
		dialogArea.setLayout(dialogAreaGridLayout);
		dialogArea.setText(Messages.OriginMemberlistChooserPanelTitle);

		// Invisible composite to hold the filter row
		Composite controlsRowComposite = new Composite(dialogArea, SWT.NONE);
		controlsRowComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		GridLayout controlsRowCompositeGridLayout = new GridLayout();
		controlsRowCompositeGridLayout.numColumns = 2;
		controlsRowComposite.setLayout(controlsRowCompositeGridLayout);

		//Filter icon label
		final Label filterLabel = new Label(controlsRowComposite, SWT.NONE);
		filterLabel.setImage(Activator.getDefault().getImageRegistry().get("FILTER_ICON")); //$NON-NLS-1$
		filterLabel.setToolTipText(Messages.OriginMemberlistChooserPanelFilterLabel);

		//Filter text
		filterText = new Text(controlsRowComposite, SWT.BORDER);
		filterText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite selectAllRowComposite = new Composite(dialogArea, SWT.NONE);
		selectAllRowComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		GridLayout selectAllRowCompositeGridLayout = new GridLayout();
		selectAllRowCompositeGridLayout.numColumns = 1;
		selectAllRowComposite.setLayout(selectAllRowCompositeGridLayout);

		//Select all checkbox
		this.selectAllCheckbox = new Button(selectAllRowComposite, SWT.CHECK);
		selectAllCheckbox.setText(Messages.SelectAllCheckboxLabel);

		//Table of memberlists
		this.memberlistChooserTable.createControl(dialogArea);
		Composite memberlistChooserTableComposite = memberlistChooserTable.getComposite();
		// Copies the table composite's existing GridData and changes only its width hint to 200,
		// keeping the fill settings that createControl gave it.
		memberlistChooserTableComposite.setLayoutData(GridDataFactory.createFrom(
				(GridData)memberlistChooserTableComposite.getLayoutData()).hint(200, SWT.DEFAULT).create());

		//Filter edit box
		filterText.addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				// Each key release pushes the whole text into the viewer filter, and the refresh
				// makes the viewer apply it again to every row.
				memberlistChooserFilter.setFilterString(filterText.getText());
				memberlistChooserTable.refreshTable();
				
			}

		});

		memberlistChooserFilter = new SimpleChooserFilter();
		memberlistChooserTable.getTableViewer().addFilter(memberlistChooserFilter);

		//Select all checkbox
		selectAllCheckbox.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Acts as a toggle over the whole table: with 3 rows of which 2 are ticked,
				// isAllSelected is false, so all 3 get ticked; pressing again with all 3 ticked
				// clears them all.
				boolean alreadyAllSelected = isAllSelected();
				memberlistChooserTable.selectAll(!alreadyAllSelected);
				refreshSelectAllCheckbox();
			}
		});

		// This single listener keeps the filter in step with the table: every tick, untick or
		// select-all sends the full list of ticked memberlists, not just the change.
		addTableDataChangedListener(new ITableDataChangedEventListener() {
			@Override
			public void dataChanged(TableDataChangedEvent event) {
				
				// Set only during setCurrentFilter, which refreshes the checkbox itself before it
				// clears the flag.
				if (ignoreEvents) {
					return;
				}
				// A null filter means nothing is being edited, so no update is sent, but the
				// checkbox still reflects the table.
				Application applicationFilter = getApplicationFilter();
				if (applicationFilter != null) {
					List<Profile> selectedMemberlists = getSelections();
					ApplicationFilterActions applicationFilterActions = actionListener.getApplicationFilterActions();
					applicationFilterActions.updateMemberlists(applicationFilter, selectedMemberlists);
				}
				refreshSelectAllCheckbox();
			}
		});
		
		// Fires a memberlist-selected event for the first highlighted row, which is separate from
		// its tick state; other selections, such as an empty one, are ignored.
		memberlistChooserTable.getTableViewer().addSelectionChangedListener(new ISelectionChangedListener() {
			
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				final Object firstElement = event.getStructuredSelection().getFirstElement();
				if (firstElement instanceof OriginMemberlistRow) {
					final OriginMemberlistRow row = (OriginMemberlistRow) firstElement;
					final Profile memberlist = row.getMemberlist();
					
					ApplicationFilterActions applicationFilterActions = parentDialog.getTableActions().getApplicationFilterActions();
					applicationFilterActions.fireMemberlistSelectedEvent(memberlist);
				}
				
			}
		});
		
		return dialogArea;
	}

	/**
	 * False for an empty table, so the select-all toggle on an empty table asks to tick
	 * everything.
	 */
	protected boolean isAllSelected() {
		return memberlistChooserTable.getDataProvider().isAllSelected();
	}

	protected Application getApplicationFilter() {
		return parentDialog.getApplicationFilter();
	}

	public void addTableDataChangedListener(ITableDataChangedEventListener listener) {
		this.memberlistChooserTable.getDataProvider().addTableDataChangedListener(listener);
	}
	
	public void removeTableDataChangedListener(ITableDataChangedEventListener listener) {
		this.memberlistChooserTable.getDataProvider().removeTableDataChangedListener(listener);
	}
	
	/**
	 * Sets the application filter being edited
	 * 
	 * @param applicationFilter
	 */
	public void setCurrentFilter(Application applicationFilter) {
		// Passed to setApplicationFilter, so no progress is reported while the model is updated.
		IProgressMonitor nullMonitor = new NullProgressMonitor();

		this.ignoreEvents = true;
		try {
			OriginMemberlistChooserTableContentProvider dataProvider = memberlistChooserTable.getDataProvider();
			TableActions tableActions = parentDialog.getTableActions();

			// A null filter and a filter with no origins both give an empty table, which disables
			// the select-all checkbox and the filter text.
			if (applicationFilter == null) {
				dataProvider.replaceAll(null, null);
				
			} else {
				AbstractModel model = tableActions.getModel();
				List<Resource> origins = applicationFilter.getOrigins();
				// The model is given the filter before the rows are rebuilt, and rebuilding asks
				// the same model for each row's fit.
				model.setApplicationFilter(applicationFilter, nullMonitor);

				if (origins == null || origins.isEmpty()) {
					dataProvider.replaceAll(null, null);

				} else {
					// Fresh rows start unticked, so after this call only the filter's selected
					// memberlists that match a row are ticked.
					dataProvider.replaceAll(applicationFilter.getAllTransactionMemberlists(), applicationFilter);
					dataProvider.setMultipleSelections(applicationFilter.getSelectedTransactionMemberlists());
				}
			}

			// Rebinds the viewer to a snapshot array of the rows just built, replacing the live
			// list that replaceAll set as input.
			memberlistChooserTable.getTableViewer().setInput(dataProvider.getRows());
			memberlistChooserTable.refreshTable();
			refreshSelectAllCheckbox();

		} finally {
			// Cleared in finally so that a failure while loading cannot leave the panel muted for
			// later ticks.
			this.ignoreEvents = false;
		}
	}

	protected void refreshSelectAllCheckbox() {
		// Three states: an empty table shows the checkbox unticked and disabled and locks the
		// filter text; a table with every row ticked shows it ticked; any other table shows it
		// unticked; the last two both leave the checkbox and filter usable.
		if (isTableEmpty()) {
			selectAllCheckbox.setSelection(false);
			selectAllCheckbox.setEnabled(false);
			enableFilter(false);

		} else if (isAllSelected()) {
			selectAllCheckbox.setSelection(true);
			selectAllCheckbox.setEnabled(true);
			enableFilter(true);

		} else {
			selectAllCheckbox.setSelection(false);
			selectAllCheckbox.setEnabled(true);
			enableFilter(true);
		}
	}

	private void enableFilter(boolean enable) {
		// Guarded because the text box is null before createDialogArea and may already be disposed
		// with the panel.
		if (filterText != null && !filterText.isDisposed()) {
			filterText.setEditable(enable);
		}
	}

	boolean isTableEmpty() {
		return memberlistChooserTable.getDataProvider().isEmpty();
	}

	boolean isSomethingSelected() {
		return memberlistChooserTable.getDataProvider().isSomethingSelected();
	}
	
	List<Profile> getAllMemberlists() {
		return memberlistChooserTable.getDataProvider().getAllMemberlists();
	}
	
	List<Profile> getSelections() {
		return memberlistChooserTable.getDataProvider().getSelectedMemberlists();
		
	}

	/**
	 * Dispose of the panel
	 */
	public void dispose() {
		// Disposing the group also disposes the filter row, the checkbox and the table inside it;
		// calling this twice fails because the field is null by then.
		this.dialogArea.dispose();
		this.dialogArea = null;
	}
	
	/**
	 * @return whether the panel is disposed
	 */
	public boolean isDisposed() {
		// Also true before createDialogArea has run, since the group does not exist yet.
		if (dialogArea == null) {
			return true;
		}
		return false;
	}
}
