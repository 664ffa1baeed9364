/*
 * Builds a sortable JFace table inside its own composite and wires it to a content provider and a
 * name comparator. The constructor first creates the composite, viewer, columns and content
 * provider, then the comparator, then the double-click listener that passes a row's selection to
 * detailsView.linkToSelection. Clicking a column header makes the shared comparator sort by that
 * column and flips the direction on repeated clicks. Subclasses supply the content provider and
 * may add columns by overriding createColumns.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.impl.ModelObject;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.details.panels.AbstractPanel;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Sortable table of linkable rows; double-clicking a row links the details view to the row's selection.
 */
public abstract class AbstractLinkingTable<T extends ModelObject> {

    static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

    public static final int NAME_COLUMN = 0;
    /**
     * Assigned during construction by setContentProvider, from the subclass's
     * createContentProvider.
     */
    protected AbstractLinkingListTableContentProvider<T> contentProvider;

    /**
     * One comparator is shared by every column, so it remembers the last sorted column and
     * direction.
     */
    private final ApplicationsListComparator<T> comparator;
    private final SecurityDiscoveryDetails detailsView;
    protected final AbstractPanel parentPanel;
    private TableViewer tableViewer;
    private Composite tableComposite;

    public AbstractLinkingTable(SecurityDiscoveryDetails detailsView, AbstractPanel parentPanel, Composite composite) {
        this.detailsView = detailsView;
        this.parentPanel = parentPanel;
        // createTable runs while comparator is still unassigned, so setContentProvider hands the
        // viewer a null comparator and rows are sorted only once a header click installs it.
        // Subclass overrides called from here also run before the subclass's own fields are set.
        createTable(composite);
        comparator = new ApplicationsListComparator<T>();
        addLinkingListener();
    }

    protected abstract AbstractLinkingListTableContentProvider<T> createContentProvider();

    private void addLinkingListener() {
        TableViewer tableViewer = getTableViewer();
        tableViewer.addDoubleClickListener(new IDoubleClickListener() {
            @Override
            public void doubleClick(DoubleClickEvent event) {
                IStructuredSelection structuredSselection = tableViewer.getStructuredSelection();
                Object firstElement = structuredSselection.getFirstElement();
                // Only the first selected row is linked; other rows in this multi-select table are
                // ignored, and an element that is not a row does nothing.
                if (firstElement instanceof AbstractLinkableTableRow) {
                    @SuppressWarnings("unchecked")
                    AbstractLinkableTableRow<T> row = (AbstractLinkableTableRow<T>) firstElement;
                    AbstractSelection abstractSelection = row.getSelection();
                    detailsView.linkToSelection(abstractSelection);
                }
            }
        });
    }

    /**
     * The refresh is posted to the display thread. getDisplay fails on a disposed widget, hence
     * the first check, and disposal is checked again inside because the table can be disposed
     * before the runnable executes.
     */
    public void refreshTable() {
        if (tableViewer.getTable().isDisposed()) {
            return;
        }
        tableViewer.getTable().getDisplay().asyncExec(new Runnable() {
            @Override
            public void run() {
                if (tableViewer != null && !tableViewer.getTable().isDisposed()) {
                    tableViewer.refresh();
                }
            }
        });
    }

    public TableViewer getTableViewer() {
        return tableViewer;
    }

    public Composite getTableComposite() {
        return tableComposite;
    }


    private void createTable(Composite parent) {
        tableComposite = new Composite(parent, SWT.NONE);
        // With grab and a zero size hint, the composite takes the space the parent grid gives it
        // rather than growing to the table's preferred size.
        tableComposite.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).hint(0, 0).create());
        tableComposite.setLayout(GridLayoutFactory.fillDefaults().spacing(0, 0).create());
        createTableViewer(tableComposite);
    }

    /**
     * On a header click, the first click on the name column flips the comparator's initial
     * ascending flag from false to true and shows SWT.DOWN; the next click flips it back and shows
     * SWT.UP.
     */
    protected TableViewerColumn createColumn(TableColumnLayout tableColumnLayout, String columnHeader, final int columnIndex, int width) {
        final TableViewerColumn tableViewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
        final TableColumn tableColumn = tableViewerColumn.getColumn();
        tableColumn.setText(columnHeader);
        tableColumn.setWidth(width);
        tableColumnLayout.setColumnData(tableColumn, new ColumnPixelData(width));
        tableColumn.setResizable(true);
        tableColumn.setMoveable(false);
        tableColumn.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                int direction = addComparatorToColumn(tableViewer, columnIndex);
                Table table = tableViewer.getTable();
                table.setSortDirection(direction);
                table.setSortColumn(tableColumn);
                // Refreshing re-sorts the rows with the comparator just configured.
                tableViewer.refresh();
            }
        });
        return tableViewerColumn;
    }

    private void createTableViewer(Composite parent) {
        int viewerModifiers = SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.VIRTUAL;

        TableColumnLayout layout = new TableColumnLayout();
        // Replaces the grid layout set in createTable. The column layout sizes columns from the
        // ColumnPixelData given in createColumn, so the viewer has to be this composite's only
        // child.
        parent.setLayout(layout);
        tableViewer = new TableViewer(parent, viewerModifiers);
        createColumns(layout, parent);

        Table table = tableViewer.getTable();
        int itemHeight = table.getItemHeight();
        GridData gridData = GridDataFactory.fillDefaults().create();
        // The height hint is six rows; for example, an item height of 20 pixels gives 120.
        gridData.heightHint = itemHeight * 6;
        table.setLayoutData(gridData);
        table.setHeaderVisible(true);
        table.setLinesVisible(true);

        UiUtil.stretchColumns(tableViewer);

        setContentProvider();
    }

    /**
     * Provides the default single name column, showing each row's display name; the label provider
     * assumes every element is a linkable row.
     */
    protected void createColumns(TableColumnLayout layout, Composite parent) {

        TableViewerColumn memberlistColumn = createColumn(layout, Messages.LinkableTableNameHeader, NAME_COLUMN, 100);
        memberlistColumn.setLabelProvider(new ColumnLabelProvider() {

            @Override
            public String getText(Object element) {
                @SuppressWarnings("unchecked")
                AbstractLinkableTableRow<T> row = (AbstractLinkableTableRow<T>) element;
                return row.getDisplayName();
            }
        });
    }


    protected void setContentProvider() {
        contentProvider = createContentProvider();
        // The viewer uses a plain ArrayContentProvider, while the custom provider only owns the
        // rows: they are given here as an array snapshot, and later as the live list by the
        // provider's own refreshTable.
        getTableViewer().setContentProvider(new ArrayContentProvider());
        getTableViewer().setInput(contentProvider.getRows());

        getTableViewer().setComparator(comparator);
    }

    /**
     * Updates the comparator's column and order, then returns the SWT direction constant that the
     * header arrow should show.
     */
    protected int addComparatorToColumn(TableViewer tableViewer, int columnIndex) {
        tableViewer.setComparator(comparator);
        comparator.setColumn(columnIndex);
        return comparator.getDirection();
    }

}
