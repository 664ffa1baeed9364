/*
 * Wraps a read-only JFace combo whose entries are ApplicationWrapper objects: a "Show all" wrapper
 * first, then one wrapper for each application. Selection is read and set in terms of Application
 * and mapped to and from the wrappers. It remembers the most recently added
 * ApplicationFilterActionsListener so that programmatic selection can be made without notifying
 * it, while other listeners still receive the event.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.Application;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * Drop down for filter name selection.
 * 
 * 
 */
public class FilterNameSelector {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final Debug DEBUG = new Debug(FilterNameSelector.class);
	
	/**
	 * The model behind the combo. The first element is the "Show all" wrapper once setFilterList
	 * has run; before that the list is empty.
	 */
	private final List<ApplicationWrapper> filters;
	private ComboViewer combo;
	/**
	 * Set by addSelectionChangedListener. A later listener of that type replaces the earlier one,
	 * and removing a listener does not clear this field.
	 */
	ApplicationFilterActionsListener applicationFilterActionListener;	

	public FilterNameSelector(Composite composite) {
		
		filters = new ArrayList<ApplicationWrapper>();
		createControl(composite);
		
	}
	
	/**
	 * Returns null both when nothing is selected and when "Show all" is selected, because that
	 * wrapper holds no application.
	 */
	public Application getSelectedApplication() {
		
		Application application = null;		

		ApplicationWrapper selection = getSelection();
		if( selection != null ) {
			application = selection.getApplication();
		}
		
		return application;
		
	}

	public ApplicationWrapper getSelection() {
		IStructuredSelection selection = combo.getStructuredSelection();
		Object firstElement = selection.getFirstElement();
		if( firstElement instanceof ApplicationWrapper ) {
			return (ApplicationWrapper) firstElement;
		}
			
		return null;
	}
	
	/**
	 * Get the filter name.
	 * 
	 * @return the filter name
	 */
	public String getFilterName() {
		Application selection = getSelectedApplication();
		if (selection != null) {
			return selection.getName();
		}
		return null;
	}

	protected void addSelectionChangedListener(ISelectionChangedListener listener) {
		combo.addSelectionChangedListener(listener);
		// Remembered so that setSelection can detach this listener for the duration of a
		// programmatic change.
		if( listener instanceof ApplicationFilterActionsListener ) {
			applicationFilterActionListener = (ApplicationFilterActionsListener)listener;
		}		
	}
		
	protected void removeSelectionChangedListener(ISelectionChangedListener listener) {
		combo.removeSelectionChangedListener(listener);
	}
	
	private void createControl(Composite composite) {
		
		// READ_ONLY means the user can only pick from the list and cannot type a name.
		combo = new ComboViewer(composite, SWT.READ_ONLY);
		combo.getControl().setLayoutData( new GridData(GridData.FILL_HORIZONTAL) );
		combo.setContentProvider(ArrayContentProvider.getInstance());
		// The combo starts out bound to the empty list, so it shows nothing until setFilterList is
		// called.
		combo.setInput(filters);	
		
		createLabelProvider(combo);
		
	}

	private void createLabelProvider(ComboViewer combo) {
		
		combo.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {

				if (element instanceof ApplicationWrapper) {
	
					ApplicationWrapper wrapper = (ApplicationWrapper) element;
					return wrapper.getDisplayName();				
				} else {
					// Logs any element that is not a wrapper and falls back to the default label
					// text.
					DEBUG.info("FilterNameSelector.getText", new Object[] { "Invalid element class", element });
					return super.getText(element);
				}
				
			}
		});
		
	}
	
	/**
	 * Set the list of filters to display.
	 * 
	 * @param allApplicationFilters the filter to display
	 */
	public void setFilterList(List<Application> allApplicationFilters) {
		
		// filters is kept as a separate copy because the lookup methods iterate it, while the
		// combo is given the new list directly.
		filters.clear();
		List<ApplicationWrapper> comboValues = getComboValues(allApplicationFilters);
		filters.addAll(comboValues);
		combo.setInput(comboValues);
		combo.refresh();		

	}
	
	/**
	 * "Show all" is always at index 0; for example, two applications give three entries. A null
	 * list yields just the "Show all" entry.
	 */
	private List<ApplicationWrapper> getComboValues(List<Application> filters) {
		
		List<ApplicationWrapper> values = new ArrayList<>();
		
		// add showall option to the combo
		values.add( new ApplicationWrapper(ApplicationWrapper.DummyApplicationType.SHOW_ALL) );
		
		if( filters != null ) {
			
			for (Application filter : filters) {
				values.add(new ApplicationWrapper(filter));
			}
	
			return values;
		
		} else {
			return values;
		}
				
	}
	
	/**
	 * If no wrapper matches, nothing happens and the previous selection stays. The true argument
	 * asks the viewer to reveal the selected entry.
	 */
	public void setSelection(Application currentApplicationFilter) {

		ApplicationWrapper wrapper = getWrapperForApplication(currentApplicationFilter);
		if( wrapper != null ) {
			StructuredSelection structuredSelection = new StructuredSelection(wrapper);
			// Detaching the action listener around setSelection means only user picks reach it.
			// The panel's own details listener still fires.
			if( applicationFilterActionListener != null ) {
				removeSelectionChangedListener(applicationFilterActionListener);
				combo.setSelection(structuredSelection, true);	
				addSelectionChangedListener(applicationFilterActionListener);
			} else {			
				combo.setSelection(structuredSelection, true);					
			}
		}
				
	}
	
	/**
	 * Get the <code>ApplicationWrapper</code> element for the specified filter.
	 * 
	 * @param applicationFilter the filter
	 * 
	 * @return the wrapper for the filter, or null if not found
	 */
	private  ApplicationWrapper getWrapperForApplication(Application applicationFilter) {

		// null stands for "Show all", so it maps to that wrapper and not to "no selection".
		if( applicationFilter == null ) {
			for( ApplicationWrapper wrapper : filters  ) {
								
				if( wrapper.isShowAll() ) {
					return wrapper;
				}				
			}
		} else {
			for( ApplicationWrapper wrapper : filters  ) {
								
				Application application = wrapper.getApplication();
				// Matches by equals on Application. The "Show all" wrapper returns null here and
				// so is never matched.
				if( applicationFilter.equals(application) ) {
					return wrapper;
				}				
			}			
		}
		
		return null;
	}
		
	/**
	 * Static so that any listener can turn an event back into a wrapper. It returns null for an
	 * empty selection or a foreign element.
	 */
	public static ApplicationWrapper getApplicationWrapperForEvent(SelectionChangedEvent event) {
		
		IStructuredSelection structuredSelection = event.getStructuredSelection();
		if( structuredSelection != null ) {
			Object firstElement = structuredSelection.getFirstElement();
			if( firstElement instanceof ApplicationWrapper ) {
				return (ApplicationWrapper) firstElement;
			}
		}
		
		return null;
	}

	/**
	 * Refresh the drop down, including its labels.
	 */
	public void repaint() {
		this.combo.refresh(true);
	}

	/**
	 * Returns a new list of the real applications in combo order, leaving out the "Show all"
	 * wrapper.
	 */
	public List<Application> getFilterList() {
		
		List<Application> applicationFilters = new ArrayList<>();
		
		for( ApplicationWrapper wrapper : filters  ) {
			Application application = wrapper.getApplication();
			if( application != null ) {
				applicationFilters.add(application);
			}
		}
			
		return applicationFilters;
	}
	
}
