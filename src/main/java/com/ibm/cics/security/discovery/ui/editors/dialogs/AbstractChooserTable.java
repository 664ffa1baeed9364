package com.ibm.cics.security.discovery.ui.editors.dialogs;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Table;

/**
 * Base of the tables of the chooser dialogs. It passes the data changed events of the table's
 * content provider to the listener it is given, and tells {@link TableDialog} whether the table
 * exists and has rows.
 */
public abstract class AbstractChooserTable {

	static final String COPYRIGHT = "Copyright IBM Corp. 2023, 2025."; //$NON-NLS-1$

	private final ITableDataChangedEventListener tableDataChangedEventListener;

	/**
	 * @param tableDataChangedEventListener told when the table's data changes
	 */
	protected AbstractChooserTable(ITableDataChangedEventListener tableDataChangedEventListener) {
		this.tableDataChangedEventListener = tableDataChangedEventListener;
	}

	/**
	 * @return the viewer, or null until the table is created
	 */
	public abstract TableViewer getTableViewer();

	/**
	 * @return the content provider, or null until the table is created
	 */
	abstract AbstractTableContentProvider getContentProvider();

	/**
	 * Starts passing the content provider's data changed events to the listener. Call once the
	 * table is created.
	 */
	protected void addListeners() {
		getContentProvider().addTableDataChangedListener(tableDataChangedEventListener);
	}

	/**
	 * Stops passing the content provider's data changed events to the listener.
	 */
	public void dispose() {
		AbstractTableContentProvider contentProvider = getContentProvider();
		if (contentProvider != null) {
			contentProvider.removeTableDataChangedListener(tableDataChangedEventListener);
		}
	}

	/**
	 * @return true if the table has not been created yet or is disposed
	 */
	public boolean isDisposed() {
		TableViewer tableViewer = getTableViewer();
		return tableViewer == null || tableViewer.getTable().isDisposed();
	}

	/**
	 * @return true if the table has no rows
	 */
	public boolean isEmpty() {
		AbstractTableContentProvider contentProvider = getContentProvider();
		return contentProvider == null || contentProvider.isEmpty();
	}

	/**
	 * Scrolls the table to its first row.
	 */
	public void showTopRow() {
		Table table = getTableViewer().getTable();
		table.setTopIndex(0);
	}
}
