package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.ui.editors.dialogs.AbstractTableContentProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;

/**
 * A tableContentProvider for a table that can handle new Objects being added to the table.
 *
 * @param <T> an Object representing the AbstractModelObject whose details are shown in this table
 */
public abstract class AbstractLinkingListTableContentProvider<T extends AbstractModelObject> extends AbstractTableContentProvider {

	final static String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Subclasses edit this list directly and call refreshTable to show the change.
	 */
	protected final List<AbstractLinkableTableRow<T>> rows = new ArrayList<>();

	private final TableViewer tableViewer;

	AbstractLinkingListTableContentProvider(TableViewer tableViewer) {
		this.tableViewer = tableViewer;
	}


	/**
	 * Returns a copy as an array, so later changes to rows do not appear in it.
	 */
	public Object[] getRows() {
		return rows.toArray();
	}


	/**
	 * One entry per row, in row order, including null for rows with no model object.
	 */
	public List<T> getAllModelObjects() {

		List<T> selected = new ArrayList<T>();

		for(AbstractLinkableTableRow<T> row : rows) {
			T applicationFilter = row.getModelObject();
			selected.add(applicationFilter);
		}

		return selected;
	}


	/**
	 * Triggers the table to be refreshed
	 */
	protected void refreshTable() {
		// Sets the live list itself as input, then notifies data-change listeners.
		tableViewer.setInput(rows);
		fireDataChangedEvemt();
	}

	@Override
	public boolean isEmpty() {
		return rows.isEmpty();
	}

	@Override
	public boolean isSomethingSelected() {
		return ! tableViewer.getStructuredSelection().isEmpty();
	}


}
