/*
 * Builds and drives the four-column chooser table: a checkbox column, then name, type and
 * description for each role or user row. createControl must be called first; it creates the
 * composite, the viewer, its columns and the content provider that wraps the supplied list in
 * rows. Clicking a header hands that column's index to the shared comparator and re-sorts, while
 * refreshTable queues a re-read after filtering. Selection state lives in the rows and is read
 * back through the content provider.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.RoleOrUser;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;

import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

class RoleOrUserChooserTable 
extends AbstractChooserTable {

	/**
	 * Column indices; the comparator switches on these values, so they must match the order in
	 * which createColumns adds the columns.
	 */
	public static final int SELECTION_COLUMN = 0;
	public static final int NAME_COLUMN = 1;
	public static final int TYPE_COLUMN = 2;
	public static final int DESCRIPTION_COLUMN = 3;

	private Composite tableComposite;
	private TableViewer tableViewer;
	private RoleOrUserChooserTableContentProvider contentProvider;
	private RoleOrUserChooserComparator comparator = new RoleOrUserChooserComparator();
	
	private final List<RoleOrUser> rolesAndUsers;
		
	public RoleOrUserChooserTable(List<RoleOrUser> rolesAndUsers, ITableDataChangedEventListener tableDataChangedEventListener) {
		super(tableDataChangedEventListener);
		this.rolesAndUsers = rolesAndUsers;
	}

	public Composite getComposite() {
		return tableComposite;
	}

	@Override
	public TableViewer getTableViewer(){
		return tableViewer;
	}

	public void createControl(Composite parent) {
		tableComposite = new Composite(parent, SWT.NONE);
		
		// Grabs spare space both ways; the 0 by 0 hint keeps the composite's preferred size
		// independent of the table contents, and the dialog later swaps in its own hint.
		tableComposite.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).hint(0, 0).create());

		tableComposite.setLayout(GridLayoutFactory.fillDefaults().spacing(0, 0).create());

		createTableViewer(tableComposite);		

		addListeners();
	}
	
	private void createTableViewer(Composite parent) {
		// SWT.MULTI lets several table rows be highlighted, separately from the tick state kept in
		// the rows, and SWT.VIRTUAL lets the table create items only as they are shown.
		int viewerModifiers = SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.VIRTUAL;
		
		TableColumnLayout layout = new TableColumnLayout();
		// The column layout replaces the grid layout set in createControl, so column widths come
		// from the pixel data each column registers.
		parent.setLayout(layout);
		tableViewer = new TableViewer(parent, viewerModifiers);
		
		createColumns(layout, parent);
		final Table table = tableViewer.getTable();
		table.setLayoutData(GridDataFactory.fillDefaults().create());
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// Rows are built once from the supplied list; the viewer is fed a plain array of those
		// rows through ArrayContentProvider, and updateRow later replaces that array input.
		contentProvider = new RoleOrUserChooserTableContentProvider(tableViewer, rolesAndUsers);
		tableViewer.setContentProvider(new ArrayContentProvider());
		tableViewer.setInput(contentProvider.getRows());
		// Setting the comparator sorts by name at once, since the comparator starts on the name
		// column.
		tableViewer.setComparator(comparator);
	}
	
	private void createColumns(TableColumnLayout layout, Composite parent) {
		
		final TableViewerColumn selectColumn = createColumn(layout, Messages.ColumnHeaderSelect, SELECTION_COLUMN, 50);
		selectColumn.setLabelProvider(new ColumnLabelProvider() {
			
			// Only the checkbox image is drawn; getText returns an empty string so no text appears
			// beside it.
			public Image getImage(Object element) {
				final RoleOrUserRow row = (RoleOrUserRow) element;
				final boolean selected = row.isSelected();
				return DialogUtil.getCheckboxImage(selected, true);
			}
			
			@Override
			public String getText(Object element) {
				return "";
			}
			
		});
		// Clicking a checkbox cell edits that row's selected flag through the editing support.
		selectColumn.setEditingSupport(new RoleOrUserSelectionEditingSupport(tableViewer));
		
		final TableViewerColumn nameColumn = createColumn(layout, Messages.RoleOrUserTableColumnName, NAME_COLUMN, 100);
		nameColumn.setLabelProvider(new ColumnLabelProvider() {
			public String getText(Object element) {
				final RoleOrUserRow row = (RoleOrUserRow) element;
				return row.getDisplayName();
			}
		});
		
		final TableViewerColumn typeColumn = createColumn(layout, Messages.RoleOrUserTableColumnType, TYPE_COLUMN, 100);
		typeColumn.setLabelProvider(new ColumnLabelProvider() {
			public String getText(Object element) {
				final RoleOrUserRow row = (RoleOrUserRow) element;
				// Shows the type's display text, while sorting on this column uses the type's own
				// ordering rather than this text.
				return row.getType().getDisplayText();
			}
		});
		
		final TableViewerColumn descriptionColumn = createColumn(layout, Messages.ColumnHeaderDescription, DESCRIPTION_COLUMN, 200);
		descriptionColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				final RoleOrUserRow row = (RoleOrUserRow) element;
				return row.getDescription();
			}
		});
		
	}
	
	/**
	 * Creates one resizable column that cannot be moved, gives it the same width on the column and
	 * in the column layout, and adds a header listener that sorts by this column.
	 */
	private TableViewerColumn createColumn(TableColumnLayout tableColumnLayout, final String columnHeader, final int columnIndex, int width) {
		TableViewerColumn tableViewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
		final TableColumn tableColumn = tableViewerColumn.getColumn();
		tableColumn.setText(columnHeader);
		tableColumn.setWidth(width);
		tableColumnLayout.setColumnData(tableColumn, new ColumnPixelData(width));
		tableColumn.setResizable(true);
		tableColumn.setMoveable(false);
		tableColumn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The comparator decides from its own state which direction applies; the header
				// arrow and sort column are then set to match before the viewer re-sorts.
				comparator.setColumn(columnIndex);
				int direction = comparator.getDirection();
				Table table = tableViewer.getTable();
				table.setSortDirection(direction);
				table.setSortColumn(tableColumn);

				tableViewer.refresh();
			}
		});
		return tableViewerColumn;
	}

	public void deselectAll(){
		if (contentProvider != null){
			contentProvider.deselectAll();
		}
	}

	/**
	 * Valid only after createControl, since the content provider is created there; unlike
	 * deselectAll this has no null check.
	 */
	public List<RoleOrUser> getSelections(){
		return contentProvider.getSelectedRolesOrUsers();		
	}
	
	public void refreshTable() {
		// The refresh is posted to the table's display queue rather than run at once, so it
		// happens after the current event, such as a key release, has been handled.
		this.tableViewer.getTable().getDisplay().asyncExec(new Runnable() {

			@Override
			public void run() {
				RoleOrUserChooserTable.this.tableViewer.refresh();
			}
		});
	}
	
	@Override
	AbstractTableContentProvider getContentProvider() {
		return contentProvider;
	}

}
