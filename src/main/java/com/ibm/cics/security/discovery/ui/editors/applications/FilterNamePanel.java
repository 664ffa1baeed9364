/*
 * Shows a group with a filter-name drop-down, editable description and owner fields, and Create,
 * Duplicate, Rename and Delete buttons for application filters. Focus-loss and button events are
 * handed to the ApplicationFilterActions object that the listener supplies. A second listener on
 * the drop-down refills the detail fields and enables the controls whenever the selection changes.
 * Callers push model changes back in through setFilterList, setCurrentFilter and
 * updateDetailsFields. createDialogArea must run before any other method, because every other
 * method uses widgets that it creates.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.ui.common.Util;
import com.ibm.cics.security.discovery.ui.editors.internal.ApplicationFilterActions;

import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Panel for the filter actions and filter details.
 * 
 * 
 */
public class FilterNamePanel {

	static final String COPYRIGHT = "PID @PID###@ Copyright Example Corp. 2024.";
	
	/**
	 * Gives the panel its ApplicationFilterActions and also receives drop-down selection changes.
	 * setCurrentFilter changes the selection without notifying it.
	 */
	private final ApplicationFilterActionsListener actionListener;

	/**
	 * Created by createFilterNameRow. It stays null until createDialogArea runs, and the add and
	 * remove listener methods check for that.
	 */
	private FilterNameSelector filterNameSelector;
	private Text descriptionText;
	private Text ownerText;
	private Button createNewButton;
	private Button duplicateButton;
	private Button renameButton;
	private Button deleteButton;
	private Group dialogArea;
	
	public FilterNamePanel(ApplicationFilterActionsListener actionListener) {
		this.actionListener = actionListener;
	}
	
	
	/**
	 * Builds a two-column grid: the name row, the description row, the owner row, and then a
	 * button row that spans both columns. It returns the group so the caller can dispose of the
	 * panel as one control.
	 */
	Control createDialogArea(Composite parent) {
		
		// Captured once so the button handlers can give the filter actions a parent shell for
		// their dialogs.
		final Shell shell = parent.getShell();
		
		int COLUMN_COUNT = 2;

		dialogArea = new Group(parent, SWT.SHADOW_NONE);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.horizontalSpan = 2;
		dialogArea.setLayoutData(gridData);
		GridLayout dialogAreaGridLayout = new GridLayout();
		dialogAreaGridLayout.numColumns = COLUMN_COUNT;
		dialogArea.setLayout(dialogAreaGridLayout);
		dialogArea.setText(Messages.FilterNamePanelTitle);
		// Line 1 - filter name drop down
		createFilterNameRow(dialogArea);

		// Line 2 - filter description
		Label descriptionLabel = new Label(dialogArea, SWT.NONE);
		descriptionLabel.setText(Messages.FilterNamePanelDescriptionLabel);
		descriptionText = new Text(dialogArea, SWT.BORDER );
		descriptionText.setLayoutData( new GridData(GridData.FILL_HORIZONTAL) );
		// Sends an edit only when focus leaves the field, a filter is selected (not "Show all")
		// and the text differs from the model value. Ordinary tabbing through the field therefore
		// makes no update.
		descriptionText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				Application application = getCurrentFilter();
				String newDescription = descriptionText.getText();
				if( application != null && Util.hasFieldChanged(application.getDescription(), newDescription) ) {
					ApplicationFilterActions applicationFilterActions = actionListener.getApplicationFilterActions();
					applicationFilterActions.updateDescription(application, newDescription);	
				}
			}
		});

		// Line 3 - filter owner
		Label ownerLabel = new Label(dialogArea, SWT.NONE);
		ownerLabel.setText(Messages.FilterNamePanelOwnerLabel);
		ownerText = new Text(dialogArea, SWT.BORDER );
		ownerText.setLayoutData( new GridData(GridData.FILL_HORIZONTAL) );
		// Follows the same rule as the description field, but for the owner.
		ownerText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				Application application = getCurrentFilter();
				String newOwner = ownerText.getText();
				if( application != null && Util.hasFieldChanged(application.getOwner(), newOwner) ) {
					ApplicationFilterActions applicationFilterActions = actionListener.getApplicationFilterActions();
					applicationFilterActions.updateOwner(application, newOwner);							
				}
			}
		});

		// Line 4 - buttons.
		Composite buttonComposite = new Composite(dialogArea, SWT.BORDER);
		GridData buttonCompositeData = new GridData();
		buttonCompositeData.horizontalSpan = COLUMN_COUNT;
		buttonComposite.setLayoutData(buttonCompositeData);
		GridLayout buttonLayout = new GridLayout();
		// Five columns hold the four buttons and a filler in a single row.
		buttonLayout.numColumns = 5;
		buttonComposite.setLayout(buttonLayout);

		createNewButton = createButton(buttonComposite, Messages.ButtonCreateNew );	
		createNewButton.addSelectionListener( new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				ApplicationFilterActions applicationFilterActions = actionListener.getApplicationFilterActions();
				applicationFilterActions.createApplicationFilter(shell);
			}
		});

		duplicateButton = createButton(buttonComposite, Messages.ButtonDuplicate );	
		duplicateButton.addSelectionListener( new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// When "Show all" is selected this is null, but refreshButtons(false) has already
				// disabled this button and the next two in that case.
				Application currentFilter = getCurrentFilter();
				ApplicationFilterActions applicationFilterActions = actionListener.getApplicationFilterActions();
				applicationFilterActions.duplicateApplicationFilter(shell, currentFilter);
			}
		});

		renameButton = createButton(buttonComposite, Messages.ButtonRename );	
		renameButton.addSelectionListener( new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				Application currentFilter = getCurrentFilter();
				ApplicationFilterActions applicationFilterActions = actionListener.getApplicationFilterActions();
				applicationFilterActions.renameApplicationFilter(shell, currentFilter);
			}
		});

		deleteButton = createButton(buttonComposite, Messages.ButtonDelete );	
		deleteButton.addSelectionListener( new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				Application currentFilter = getCurrentFilter();
				ApplicationFilterActions applicationFilterActions = actionListener.getApplicationFilterActions();
				applicationFilterActions.deleteApplicationFilter(shell, currentFilter);
			}
		});

		// Add a filler/spacer after the buttons.
		Composite filler = new Composite(buttonComposite, SWT.NONE);
		// The filler takes up the spare horizontal space so the buttons stay packed at the left.
		filler.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));

		// Registers the action listener through the same path that removeActionListeners undoes.
		addActionListeners();
		
		return dialogArea;

	}
	
	private Button createButton(Composite composite, String label) {
		Button button = new Button(composite, SWT.PUSH);
		button.setText(label );
		return button;
	}
		
	/**
	 * Adds the label and drop-down, then adds a listener that keeps the detail fields in step with
	 * the selection. It also fires during setCurrentFilter, because the selector only detaches the
	 * action listener while it changes the selection.
	 */
	protected void createFilterNameRow(Group dialogArea) {

		Label filterNameLabel = new Label(dialogArea, SWT.NONE);
		filterNameLabel.setText(Messages.FilterNamePanelFilterNameLabel);

		filterNameSelector = new FilterNameSelector(dialogArea);
		
		// listen to the filters actions combo
		filterNameSelector.addSelectionChangedListener(actionListener);

		// listen and update the details below when the user changes the selected filter
		filterNameSelector.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {

				// This is null when the event carries no ApplicationWrapper. That case takes the
				// else branch and clears the fields just as "Show all" does.
				ApplicationWrapper wrapper = FilterNameSelector.getApplicationWrapperForEvent(event);
				if( wrapper != null && !wrapper.isShowAll() ) {
					Application currentApplicationFilter = wrapper.getApplication();
					// This guards against a wrapper that has no application. In that case the
					// fields and buttons are left as they were.
					if( currentApplicationFilter != null ) {
						String descripton = currentApplicationFilter.getDescription();
						descriptionText.setText(descripton != null ? descripton : "");
						String owner = currentApplicationFilter.getOwner();
						ownerText.setText(owner != null ? owner : "");
						refreshButtons(true);
					}
				} else {
					// "show all" does not have filter details including owner/description
					descriptionText.setText("");
					ownerText.setText("");
					refreshButtons(false);
				}
			}
			
		});

	}

	/**
	 * Get the filter name.
	 * 
	 * @return the filter name
	 */
	String getFilterName() {
		return filterNameSelector.getFilterName();
	}

	/**
	 * Get the filter description.
	 * 
	 * @return the filter description
	 */
	String getDescription() {
		return descriptionText.getText();
	}

	/**
	 * Get the filter owner.
	 * 
	 * @return the filter owner
	 */
	String getOwner() {
		return ownerText.getText();
	}

	void addActionListeners() {
		if( filterNameSelector != null ) {			
			filterNameSelector.addSelectionChangedListener(actionListener);
		}
	}

	void removeActionListeners() {
		if( filterNameSelector != null ) {		
			filterNameSelector.removeSelectionChangedListener(actionListener);
		}
	}

	public void addSelectionListener(ISelectionChangedListener selectionChangedListener) {
		if( filterNameSelector != null ) {		
			filterNameSelector.addSelectionChangedListener(selectionChangedListener);
		}
	}

	public void removeSelectionListener(ISelectionChangedListener selectionChangedListener) {
		if( filterNameSelector != null ) {		
			filterNameSelector.removeSelectionChangedListener(selectionChangedListener);
		}
	}

	public void setFilterList(List<Application> allApplicationFilters) {
		
		List<Application> currentFilterList = filterNameSelector.getFilterList();
		// The current list holds only real applications, without the "Show all" entry, so both
		// lists are compared on filters alone.
		boolean listsMatch = Util.safeListsMatch(allApplicationFilters, currentFilterList);
		
		// The combo is rebuilt only when the lists differ, so an unchanged list keeps the existing
		// wrappers and selection. An empty list is always applied, which still leaves the "Show
		// all" entry.
		if( !listsMatch || allApplicationFilters.isEmpty() ) {
			filterNameSelector.setFilterList(allApplicationFilters);
		}
		
	}

	/**
	 * Given null, it selects the "Show all" entry and disables the per-filter controls. Given a
	 * filter, it reselects only when that filter is not already the selected object, because the
	 * comparison is by reference.
	 */
	public void setCurrentFilter(Application newApplicationFilter) {
		
		Application selectedApplication = filterNameSelector.getSelectedApplication();
		
		if( newApplicationFilter == null ) {	
			refreshButtons(false);
			filterNameSelector.setSelection(newApplicationFilter);
		} else {			
			if( selectedApplication != newApplicationFilter) {
				filterNameSelector.setSelection(newApplicationFilter);
				refreshButtons(true);				
			}			
		}
		
	}

	
	/**
	 * Create New is left enabled, since creating needs no current filter.
	 */
	private void refreshButtons(boolean enabled) {
		deleteButton	.setEnabled(enabled);
		duplicateButton	.setEnabled(enabled);
		renameButton	.setEnabled(enabled);

		descriptionText	.setEditable(enabled);
		ownerText		.setEditable(enabled);
	}
	
	/**
	 * The fields are refreshed only when the changed filter is the one being shown, judged by
	 * equals. Edits to other filters leave the fields untouched.
	 */
	public void updateDetailsFields(Application updatedFilter) {
		
		Application currentFilter = getCurrentFilter();
		
		if( currentFilter != null &&  currentFilter.equals(updatedFilter))  {

			// update description and owner fields if they have changed on the updated filter
			updateFieldIfChanged(currentFilter.getDescription(), descriptionText);
			updateFieldIfChanged(currentFilter.getOwner(), ownerText);
			
		}
				
	}

	/**
	 * Returns true only when the field's text was replaced. A null model value never clears the
	 * field; for example, a description set to null leaves the old text visible.
	 */
	private boolean updateFieldIfChanged(String newString, Text field) {
		
		boolean changed = false;
		
		if( newString != null && !newString.equals(field.getText())) {
			field.setText(newString);
			changed = true;
		}
		
		return changed;
		
	}

	/**
	 * Relabels existing entries, for example after a rename, without rebuilding the list.
	 */
	public void refreshFilterSelector() {
		filterNameSelector.repaint();
	}

	public Application getCurrentFilter() {
		return filterNameSelector.getSelectedApplication();
	}


	/**
	 * The action listener is detached before the group is disposed. After that, dialogArea is null
	 * and isDisposed reports true.
	 */
	public void dispose() {
		removeActionListeners();
		dialogArea.dispose();
		dialogArea = null;
	}

	public boolean isDisposed() {
		if( dialogArea == null ) {
			return true;
		}
		return false;
	}
	
	
}
