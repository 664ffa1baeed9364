/*
 * Builds a JFace table whose rows are AbstractLinkableTableRow objects and links each row to the
 * details view. The constructor creates the composite, viewer, columns and content provider in one
 * chain, then sets up the comparator and the double-click listener. Double-clicking a row asks the
 * row for its selection and passes that to linkToSelection. Subclasses supply the content provider
 * and may override createColumns. Clicking a column header sorts by that column through the shared
 * comparator.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.panels.AbstractPanel;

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

public abstract class AbstractLinkingTable<T extends AbstractModelObject> {

	static final String COPYRIGHT = "PID @PID###@ Copyright Example Corp. 2024.";

	public static final int NAME_COLUMN = 0;

	/**
	 * This field is assigned in setContentProvider, which runs from inside the constructor.
	 */
	protected AbstractLinkingListTableContentProvider<T> contentProvider;

	private final ApplicationsListComparator<T> comparator;
	private final SecurityDiscoveryDetails detailsView;
	protected final AbstractPanel parentPanel;

	private TableViewer tableViewer;
	private Composite tableComposite;

	/**
	 * Creates a table whose rows link to their selection in the details view on double-click.
	 */
	public AbstractLinkingTable(SecurityDiscoveryDetails detailsView, AbstractPanel parentPanel,
			Composite composite) {
		this.detailsView = detailsView;
		this.parentPanel = parentPanel;

		// createTable reaches createContentProvider and createColumns while this constructor is
		// still running. Subclass overrides therefore execute before the subclass's own field
		// initializers.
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

				// Only the first selected element is used, even though the table allows multiple
				// selection; anything that is not a linkable row is ignored.
				IStructuredSelection structuredSselection = tableViewer.getStructuredSelection();
				Object firstElement = structuredSselection.getFirstElement();
				if(firstElement instanceof AbstractLinkableTableRow) {

					@SuppressWarnings("unchecked")
					AbstractLinkableTableRow<T> row = (AbstractLinkableTableRow<T>) firstElement;

					AbstractSelection abstractSelection = row.getSelection();

					AbstractLinkingTable.this.detailsView.linkToSelection(abstractSelection);
				}

			}
		});
	}


	public void refreshTable() {
		Table table = tableViewer.getTable();
		if (table.isDisposed()) {
			return;
		}
		// The refresh is posted to the display thread. The table is checked again inside run
		// because it may be disposed between posting and running.
		table.getDisplay().asyncExec( new Runnable() {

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
		// The composite fills and grabs spare space in the parent grid. The 0,0 hint gives it no
		// preferred size of its own, so its size comes from that grabbed space.
		tableComposite.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).hint(0, 0).create());
		// This grid layout is replaced by the TableColumnLayout that createTableViewer sets on the
		// same composite.
		tableComposite.setLayout(GridLayoutFactory.fillDefaults().spacing(0, 0).create());

		createTableViewer(tableComposite);
	}


	protected TableViewerColumn createColumn(TableColumnLayout tableColumnLayout, String columnHeader, final int columnIndex, int width) {
		TableViewerColumn tableViewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
		final TableColumn tableColumn = tableViewerColumn.getColumn();
		tableColumn.setText(columnHeader);
		tableColumn.setWidth(width);
		// The same width is registered with the TableColumnLayout, which lays out the columns from
		// that data.
		tableColumnLayout.setColumnData(tableColumn, new ColumnPixelData(width));
		tableColumn.setResizable(true);
		tableColumn.setMoveable(false);
		// Clicking the header makes this column the sort key, shows the comparator's direction as
		// the sort indicator, and refreshes so the rows are re-sorted.
		tableColumn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int direction = addComparatorToColumn(tableViewer, columnIndex);

				Table table = tableViewer.getTable();
				table.setSortDirection(direction);
				table.setSortColumn(tableColumn);
				tableViewer.refresh();
			}
		});

		return tableViewerColumn;
	}


	private void createTableViewer(Composite parent) {
		int viewerModifiers = SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.VIRTUAL;
		TableColumnLayout layout = new TableColumnLayout();
		parent.setLayout(layout);


		tableViewer = new TableViewer(parent, viewerModifiers);
		createColumns(layout, parent);

		Table table = tableViewer.getTable();
		int itemHeight = table.getItemHeight();
		GridData gridData = GridDataFactory.fillDefaults().create();
		// The height hint is six rows high; for example, an item height of 18 pixels gives a hint
		// of 108.
		gridData.heightHint = itemHeight * 6;

		table.setLayoutData(gridData);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		UiUtil.stretchColumns(tableViewer);

		setContentProvider();
	}



	protected void createColumns(TableColumnLayout layout, Composite parent) {
		// By default there is a single name column of 100 pixels, labelled from each row's display
		// name. Every element is cast to a row, so the input must hold only rows.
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

		getTableViewer().setContentProvider(new ArrayContentProvider());
		// The input is the array that getRows builds at this moment; later changes to the row list
		// reach the viewer only through a new input.
		getTableViewer().setInput(contentProvider.getRows());
		getTableViewer().setComparator(comparator);
	}


	/**
	 * Points the viewer at the comparator, switches the comparator to the given column, and
	 * returns the direction it reports afterwards, which the header listener shows as the sort
	 * indicator.
	 */
	protected int addComparatorToColumn(TableViewer tableViewer, int columnIndex) {

		tableViewer.setComparator(comparator);
		comparator.setColumn(columnIndex);
		int direction = comparator.getDirection();

		return direction;
	}

}
