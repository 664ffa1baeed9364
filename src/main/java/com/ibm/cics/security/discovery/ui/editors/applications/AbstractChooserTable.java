/*
 * Base for a sortable, multi-select table inside its own composite, owned by an application filter
 * editor. createControl must run first: it builds the composite and viewer, then calls the
 * subclass's createColumns and createContentProvider in that order, so subclasses can call
 * createColumn against a live viewer. Clicking a column header asks the subclass's
 * addComparatorToColumn for a sort direction, shows it as the table's sort indicator and
 * refreshes. getTableViewer and getComposite return null until createControl has run.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public abstract class AbstractChooserTable {
    static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All "
        + "Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
        + "ADP Schedule Contract with IBM Corp.";

    /**
     * Column indexes shared by subclasses: the selection column comes first and the name column
     * second.
     */
    public final static int SELECTION_COLUMN = 0;
    public final static int NAME_COLUMN = 1;
    
    protected final ApplicationFilterEditor parentDialog;
    
    private TableViewer tableViewer;
    private Composite tableComposite;
    
    public AbstractChooserTable(ApplicationFilterEditor parentDialog) {
        this.parentDialog = parentDialog;
    }
    
    protected abstract void createColumns(TableColumnLayout tableColumnLayout, Composite composite);
    protected abstract void createContentProvider();
    protected abstract int addComparatorToColumn(final int columnIndex);
    
    public void refreshTable() {
        // The refresh is queued on the UI thread with asyncExec, so this may be called from other
        // threads; by the time the queued code runs the table may have been disposed, hence the
        // check.
        tableViewer.getTable().getDisplay().asyncExec(new Runnable() {
            @Override
            public void run() {
              if (tableViewer!=null && !tableViewer.getTable().isDisposed()) 
                  tableViewer.refresh();
            }
        });
    }
    
    public Composite getComposite() {
        return tableComposite;
    }
    
    public TableViewer getTableViewer() {
        return tableViewer;
    }
    
    public void createControl(Composite parent) {
        tableComposite = new Composite(parent, SWT.NONE);
        // The zero size hint keeps the composite's preferred size from following the table's
        // contents, so its size comes from the space it grabs in the parent's grid.
        tableComposite.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).hint(0, 0).create());
        tableComposite.setLayout(GridLayoutFactory.fillDefaults().spacing(0, 0).create());
        createTableViewer(tableComposite);
    }

    protected TableViewerColumn createColumn(TableColumnLayout tableColumnLayout, String columnHeader,
        final int columnIndex, int width) {
        TableViewerColumn tableViewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
        final TableColumn tableColumn = tableViewerColumn.getColumn();
        tableColumn.setText(columnHeader);
        tableColumn.setWidth(width);
        tableColumnLayout.setColumnData(tableColumn, new ColumnPixelData(width));
        tableColumn.setResizable(true);
        tableColumn.setMoveable(false);
        tableColumn.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The subclass installs its comparator for this column and returns the SWT
                // direction to show; setting the sort column and refreshing then re-sorts the rows
                // under the new comparator.
                int direction = addComparatorToColumn(columnIndex);
                Table sortTable = tableViewer.getTable();
                sortTable.setSortDirection(direction);
                sortTable.setSortColumn(tableColumn);
                tableViewer.refresh();
            }
        });
        return tableViewerColumn;
    }

    private void createTableViewer(Composite parent) {
        int viewerModifiers = SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION | SWT.VIRTUAL | SWT.MULTI;
        TableColumnLayout layout = new TableColumnLayout();
        // This TableColumnLayout replaces the GridLayout set in createControl, and the pixel
        // widths passed to createColumn are registered with it as ColumnPixelData.
        parent.setLayout(layout);
        tableViewer = new TableViewer(parent, viewerModifiers);
        createColumns(layout, parent);
        final Table table = tableViewer.getTable();
        table.setLayoutData(GridDataFactory.fillDefaults().create());
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        createContentProvider();
    }

}
