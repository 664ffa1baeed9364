/*
 * Builds the SWT table in which the user picks one or many groups, showing each group's name,
 * description and, depending on the fit-column mode, its fit counts. The constructor only stores
 * settings and the comparator. createControl must run before any method that uses the viewer or
 * content provider. It creates the viewer and the columns, then wraps groupFitMap into GroupFitRow
 * objects through GroupChooserTableContentProvider, and sets those rows as the viewer input.
 * Header clicks drive the shared comparator. GroupSelectionEditingSupport edits the selection
 * column and calls back into this table to clear rows and repaint.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;
import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.model.impl.Fit;
import com.ibm.cics.security.discovery.ui.editors.dialogs.AbstractChooserDialog.FitColumnsDisplay;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;

import java.util.List;
import java.util.Map;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Implementation of a table that lets the user select from a list of groups.
 */
class GroupChooserTable<G extends AbstractGroupingObject, I extends AbstractModelObject> extends AbstractChooserTable {

	static final String COPYRIGHT = "Copyright Example Vendor 2023, 2025.";

	/**
	 * These column indexes are passed to the comparator on header clicks; the description column
	 * keeps index 4 even when the fit columns are left out.
	 */
	public static final int SELECTION_COLUMN = 0;
	public static final int NAME_COLUMN = 1;
	public static final int FIT_MATCHING_COLUMN = 2;
	public static final int FIT_GROUP_COUNT_COLUMN = 3;
	public static final int DESCRIPTION_COLUMN = 4;

	private Composite tableComposite;
	private TableViewer tableViewer;

	private GroupChooserTableContentProvider<G, I> contentProvider;
	private GroupChooserComparator<G> comparator;

	/**
	 * Groups and their fit details, turned into table rows when the viewer is created.
	 */
	private final Map<G, Fit> groupFitMap;
	private final String groupColumnName;
	private final String groupPermissionsHeader;
	private final boolean multiSelect;
	private final FitColumnsDisplay showFitColumns;

	public GroupChooserTable(boolean multiSelect, Map<G, Fit> groupFitMap, String groupColumnName,
			String groupPermissionsHeader, ITableDataChangedEventListener tableDataChangedEventListener, FitColumnsDisplay showFitColumns) {
		super(tableDataChangedEventListener);
		// Created before any control exists, so the header listeners added in createColumn can
		// refer to it.
		comparator = new GroupChooserComparator<G>(showFitColumns);
		this.multiSelect = multiSelect;
		this.groupFitMap = groupFitMap;
		this.groupColumnName = groupColumnName;
		this.groupPermissionsHeader = groupPermissionsHeader;
		this.showFitColumns = showFitColumns;
	}

	public Composite getComposite() {
		return tableComposite;
	}

	@Override
	public TableViewer getTableViewer() {
		return tableViewer;
	}

	public void createControl(Composite parent) {
		tableComposite = new Composite(parent, SWT.NONE);
		// A zero size hint keeps the table's contents from inflating the composite's preferred
		// size; it takes the space grabbed from the parent instead.
		tableComposite.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).hint(0, 0).create());
		tableComposite.setLayout(GridLayoutFactory.fillDefaults().spacing(0, 0).create());

		createTableViewer(tableComposite);

		addListeners();
	}

	/**
	 * Create the table and viewer
	 * 
	 * @param parent the parent composite for the viewer
	 */
	private void createTableViewer(Composite parent) {

		int viewerModifiers = SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.VIRTUAL;
		if (multiSelect) {
			viewerModifiers |= SWT.MULTI;
		}
		// This replaces the grid layout set in createControl, so column widths come from the
		// ColumnPixelData given to each column.
		TableColumnLayout layout = new TableColumnLayout();
		parent.setLayout(layout);

		tableViewer = new TableViewer(parent, viewerModifiers);

		createColumns(layout, parent);

		Table table = tableViewer.getTable();
		table.setLayoutData(GridDataFactory.fillDefaults().create());
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// The viewer gets an array snapshot of the rows through ArrayContentProvider. Row changes
		// reach it only when GroupChooserTableContentProvider sets a fresh input.
		contentProvider = new GroupChooserTableContentProvider<G, I>(tableViewer, groupFitMap);
		tableViewer.setContentProvider(new ArrayContentProvider());

		tableViewer.setInput(contentProvider.getRows());

		// Set after the input, so the first sort applies to the rows already loaded.
		tableViewer.setComparator(comparator);
	}

	/**
	 * Create the table columns
	 * 
	 * @param layout the layout for the table that controls the column widths to fill
	 *            the available space
	 * @param parent The parent composite
	 */
	private void createColumns(TableColumnLayout layout, Composite parent) {

		TableViewerColumn selectColumn = createColumn(layout, Messages.ColumnHeaderSelect, SELECTION_COLUMN, 50);
		selectColumn.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public Image getImage(Object element) {
				@SuppressWarnings("unchecked")
				GroupFitRow<G> row = (GroupFitRow<G>) element;
				boolean selected = row.isSelected();
				// The checkbox image also depends on whether several groups may be chosen.
				return DialogUtil.getCheckboxImage(selected, multiSelect);
			}

			@Override
			public String getText(Object element) {
				return "";
			}

		});
		// The editing support reads the viewer from this table, so this call must come after
		// tableViewer is assigned.
		selectColumn.setEditingSupport(new GroupSelectionEditingSupport<G, I>(this));
		TableViewerColumn groupColumn = createColumn(layout, groupColumnName, NAME_COLUMN, 100);
		groupColumn.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public String getText(Object element) {
				@SuppressWarnings("unchecked")
				GroupFitRow<G> row = (GroupFitRow<G>) element;
				return row.getGroupDisplayName();
			}

		});
		
		// The matching-count column appears in both fit modes; the group-count column below
		// appears only with all fit columns.
		if (FitColumnsDisplay.MATCHING_FIT_COLUMN_ONLY.equals(showFitColumns) || FitColumnsDisplay.ALL_FIT_COLUMNS.equals(showFitColumns)) {
			TableViewerColumn matchingPermissionsColumn = createColumn(layout, Messages.ColumnHeaderMatchingPermissions, FIT_MATCHING_COLUMN,
				150);
			matchingPermissionsColumn.setLabelProvider(new ColumnLabelProvider() {

				@Override
				public String getText(Object element) {
					@SuppressWarnings("unchecked")
					GroupFitRow<G> row = (GroupFitRow<G>) element;
					Fit fit = row.getFit();
					return Integer.toString(fit.getItemNumerator());
				}

			});
		}
		if (FitColumnsDisplay.ALL_FIT_COLUMNS.equals(showFitColumns)) {
			TableViewerColumn groupPermissionsColumn = createColumn(layout, groupPermissionsHeader, FIT_GROUP_COUNT_COLUMN, 150);
			groupPermissionsColumn.setLabelProvider(new ColumnLabelProvider() {

				@Override
				public String getText(Object element) {
					@SuppressWarnings("unchecked")
					GroupFitRow<G> row = (GroupFitRow<G>) element;
					Fit fit = row.getFit();
					return Integer.toString(fit.getGroupDenominator());
				}
			});
		}

		TableViewerColumn descriptionColumn = createColumn(layout, Messages.ColumnHeaderDescription, DESCRIPTION_COLUMN, 200);
		descriptionColumn.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public String getText(Object element) {
				@SuppressWarnings("unchecked")
				GroupFitRow<G> row = (GroupFitRow<G>) element;
				return row.getDescription();
			}

		});
	}

	/**
	 * Create a table column with a fixed width.
	 * 
	 * @param tableColumnLayout Layout model holding column width and weight.
	 * @param columnHeader The header name.
	 * @param columnIndex The index of the column.
	 * @param width The width of the column.
	 * @return TableViewerColumn for the new column.
	 */
	private TableViewerColumn createColumn(TableColumnLayout tableColumnLayout, String columnHeader, int columnIndex, int width) {

		// Columns are appended in creation order, so a column's visible position differs from its
		// index constant when fit columns are omitted.
		TableViewerColumn tableViewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);

		TableColumn tableColumn = tableViewerColumn.getColumn();
		tableColumn.setText(columnHeader);
		tableColumn.setWidth(width);
		// The layout sizes the column from this pixel data; setWidth alone would be overridden.
		tableColumnLayout.setColumnData(tableColumn, new ColumnPixelData(width));
		tableColumn.setResizable(true);
		tableColumn.setMoveable(false);

		tableColumn.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				// The comparator records the clicked column, and its direction is mirrored in the
				// header's sort arrow.
				comparator.setColumn(columnIndex);
				int direction = comparator.getDirection();
				Table table = tableViewer.getTable();
				table.setSortDirection(direction);
				table.setSortColumn(tableColumn);
				// Refreshing re-sorts all rows with the updated comparator.
				tableViewer.refresh();
			}
		});

		return tableViewerColumn;
	}

	public void preSelectgroups(List<G> preselectedGroups) {
		// Marks each row whose group is in the list; a data-changed event fires only for rows
		// whose state actually changes.
		contentProvider.selectGroups(preselectedGroups);
	}

	public void addGroup(G group, Fit fit) {
		contentProvider.addGroup(group, fit);
	}

	public boolean isMultiSelect() {
		return multiSelect;
	}

	public void deselectAll() {
		// Guards against calls made before createControl has built the content provider.
		if (contentProvider != null) {
			contentProvider.deselectAll();
		}
	}

	@SuppressWarnings("unchecked")
	public List<G> getSelections() {
		// The provider returns its groups as a List of AbstractGroupingObject; every entry comes
		// from a row holding a G, so the double cast is sound.
		return (List<G>) (List<?>) contentProvider.getSelectedGroups();
	}

	@Override
	protected void addListeners() {

		super.addListeners();

		// Disposing the table widget also disposes this chooser.
		tableViewer.getTable().addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				dispose();
			}
		});
	}

	public void refreshTable() {
		// Defers the repaint to the UI thread after the current event finishes; single-select
		// edits use this so that cleared rows are redrawn too.
		tableViewer.getTable().getDisplay().asyncExec(new Runnable() {

			@Override
			public void run() {
				tableViewer.refresh();
			}
		});
	}

	@Override
	AbstractTableContentProvider getContentProvider() {
		return contentProvider;
	}

}
