/*
 * Builds the table in which the user ticks roles or profiles for deletion. createControl must run
 * first: it creates the composite, the viewer, five columns and the content provider that wraps
 * each group in a DeleteGroupRow. Selection state lives in those rows. The provider's bulk select
 * methods change many rows and then fire one data-changed event, while the checkbox column and the
 * space key each toggle a single row and fire as they go. Clicking a header passes that column's
 * index to one shared comparator and refreshes the viewer so the rows are sorted again.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellNavigationStrategy;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.FocusCellOwnerDrawHighlighter;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TableViewerFocusCellManager;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Generic group chooser table. The G class must be either a Role or Profile as
 * the rows treat every group that is not a Role as a Profile.
 */
@SuppressWarnings("nls")
class DeleteGroupChooserTable<G extends AbstractGroupingObject> extends AbstractChooserTable {

	/**
	 * Used only to log a row whose name state has no matching case in the name status column.
	 */
	private static final Debug DEBUG = new Debug(DeleteGroupChooserTable.class);

	/**
	 * These values are handed to the comparator when a header is clicked, but a column's position
	 * comes from the order of the createColumn calls, so the two must stay in step.
	 */
	public static final int SELECTION_COLUMN = 0;
	public static final int NAME_COLUMN = 1;
	public static final int NAME_STATUS_COLUMN = 2;
	public static final int APPROVAL_COLUMN = 3;
	public static final int DESCRIPTION_COLUMN = 4;

	private Composite tableComposite;
	private TableViewer tableViewer;
	private DeleteGroupChooserTableContentProvider<G> contentProvider;
	/**
	 * One instance is installed on the viewer and read by every header listener, so whatever sort
	 * column and direction it holds carry over from one click to the next.
	 */
	private DeleteGroupChooserComparator<G> comparator = new DeleteGroupChooserComparator<>();
	/**
	 * Read once, in createTableViewer, to build the content provider's rows.
	 */
	private final List<G> groups;
	private final TableActions tableActions;
	/**
	 * Header text for the name column, supplied by the owning dialog.
	 */
	private final String groupColumnName;

	/**
	 * Only stores its arguments; no widgets or provider exist until createControl is called.
	 */
	public DeleteGroupChooserTable(TableActions tableActions, List<G> groups, String groupColumnName, ITableDataChangedEventListener tableDataChangedEventListener) {
		super(tableDataChangedEventListener);
		this.tableActions = tableActions;
		this.groups = groups;
		this.groupColumnName = groupColumnName;
	}

	public Composite getComposite() {
		return tableComposite;
	}

	public TableViewer getTableViewer() {
		return tableViewer;
	}

	public void createControl(Composite parent) {

		tableComposite = new Composite(parent, SWT.NONE);
		// Grabbing space with a zero size hint lets the composite take whatever room the parent
		// gives, instead of asking for enough height to show every row.
		tableComposite.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).hint(0, 0).create());
		tableComposite.setLayout(GridLayoutFactory.fillDefaults().spacing(0, 0).create());
		createTableViewer(tableComposite);
		addListeners();
	}

	private void createTableViewer(Composite parent) {
		// Create a table viewer on the specified parent
		final int viewerModifiers = SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.VIRTUAL;
		TableColumnLayout layout = new TableColumnLayout();
		// Replaces the grid layout that createControl set on this composite; column widths now
		// come from the ColumnPixelData given to each column in createColumn.
		parent.setLayout(layout);
		tableViewer = new TableViewer(parent, viewerModifiers);
		createColumns(layout, parent);
		Table table = tableViewer.getTable();
		table.setLayoutData(GridDataFactory.fillDefaults().create());
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// The provider builds one row per group here, so the set of rows is fixed from this point;
		// later selection changes alter these same row objects.
		contentProvider = new DeleteGroupChooserTableContentProvider<>(tableActions, groups);

		/* Bind the provider to the viewer */
		tableViewer.setContentProvider(new ArrayContentProvider());
		// The viewer gets the provider's row objects, so a row toggled through the provider is the
		// same object this table draws.
		tableViewer.setInput(contentProvider.getRows());
		tableViewer.setComparator(comparator);

		// Make cells focusable and spacebar toggle selection
		final CellNavigationStrategy nav = new CellNavigationStrategy() {

			@Override
			public boolean isNavigationEvent(final ColumnViewer viewer, final Event e) {
				// Only the space key is treated as a navigation event, which routes it to
				// findSelectedCell below.
				if (e.keyCode == SWT.SPACE) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public ViewerCell findSelectedCell(final ColumnViewer viewer, final ViewerCell currentSelectedCell, final Event event) {

				// The focused row is toggled whichever column holds focus. Passing true makes the
				// row notify the provider. Returning the same cell keeps focus where it was.
				if (event.type == SWT.KeyDown && event.keyCode == SWT.SPACE) {
					@SuppressWarnings("unchecked")
					DeleteGroupRow<G> row = (DeleteGroupRow<G>) currentSelectedCell.getElement();
					row.setSelected(!row.isSelected(), true);
				}

				return currentSelectedCell;
			}
		};

		// Constructed only for its effect of hooking into the viewer; the reference is not kept.
		new TableViewerFocusCellManager(tableViewer, new FocusCellOwnerDrawHighlighter(tableViewer), nav);
	}

	/*
	 * This creates the columns for the table viewer.
	 */
	private void createColumns(TableColumnLayout layout, Composite parent) {
		// Column to select items
		TableViewerColumn selectColumn = createColumn(layout, Messages.ColumnHeaderSelect, SELECTION_COLUMN, 50);
		// Cell label provider shows the selection state for each row
		selectColumn.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public Image getImage(Object element) {
				@SuppressWarnings("unchecked")
				DeleteGroupRow<G> row = (DeleteGroupRow<G>) element;
				boolean selected = row.isSelected();
				Image image = DialogUtil.getCheckboxImage(selected);
				return image;
			}

			@Override
			public String getText(Object element) {
				// Empty text, so the cell shows only the checkbox image.
				return ""; //$NON-NLS-1$
			}
		});

		// Editing support allows toggling of selection
		selectColumn.setEditingSupport(new DeleteGroupSelectionEditingSupport<G>(tableViewer));

		TableViewerColumn groupColumn = createColumn(layout, groupColumnName, NAME_COLUMN, 100);
		groupColumn.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public String getText(Object element) {
				@SuppressWarnings("unchecked")
				DeleteGroupRow<G> row = (DeleteGroupRow<G>) element;
				return row.getGroupDisplayName();
			}
		});

		TableViewerColumn nameStatusColumn = createColumn(layout, Messages.ColumnHeaderNameStatus, NAME_STATUS_COLUMN, 100);
		nameStatusColumn.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public String getText(Object element) {
				@SuppressWarnings("unchecked")
				DeleteGroupRow<G> row = (DeleteGroupRow<G>) element;
				String nameStateText;
				DeleteGroupRow.NameState nameState = row.getNameState();
				// All three NameState constants have cases, so the default branch, which logs and
				// shows blank text, is reached only if a constant is added without a case here.
				switch (nameState) {
				case imported:
					nameStateText = Messages.NameStateImported;
					break;

				case generated:
					nameStateText = Messages.NameStateGenerated;
					break;

				case renamed:
					nameStateText = Messages.NameStateRenamed;
					break;

				default:
					DEBUG.info("nameStatusColumn.getText", "Invalid state value" + nameState); //$NON-NLS-1$ //$NON-NLS-2$
					nameStateText = ""; //$NON-NLS-1$
					break;
				}
				return nameStateText;
			}
		});

		TableViewerColumn approvedColumn = createColumn(layout, Messages.ColumnHeaderApprovedState, APPROVAL_COLUMN, 100);
		approvedColumn.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public String getText(Object element) {
				@SuppressWarnings("unchecked")
				DeleteGroupRow<G> row = (DeleteGroupRow<G>) element;
				// Approved rows show the approved label; every other row is left blank.
				return row.isApproved() ? Messages.TablePermissionsApproved : ""; //$NON-NLS-1$
			}
		});

		TableViewerColumn descriptionColumn = createColumn(layout, Messages.ColumnHeaderDescription, DESCRIPTION_COLUMN, 200);
		descriptionColumn.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public String getText(Object element) {
				@SuppressWarnings("unchecked")
				DeleteGroupRow<G> row = (DeleteGroupRow<G>) element;
				return row.getDescription();
			}
		});
	}

	/**
	 * Create a generic TableViewerColumn
	 */
	private TableViewerColumn createColumn(TableColumnLayout tableColumnLayout, String columnHeader, final int columnIndex, int width) {
		// Each call appends a column, so the order of calls in createColumns fixes column
		// positions.
		TableViewerColumn tableViewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
		final TableColumn tableColumn = tableViewerColumn.getColumn();
		tableColumn.setText(columnHeader);
		tableColumn.setWidth(width);
		// TableColumnLayout sizes the columns from this pixel data whenever the composite is
		// resized.
		tableColumnLayout.setColumnData(tableColumn, new ColumnPixelData(width));
		tableColumn.setResizable(true);
		// Columns cannot be dragged into a new order, so their positions keep matching the index
		// constants.
		tableColumn.setMoveable(false);
		tableColumn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// columnIndex is captured for each header, so the comparator learns which column
				// was clicked. The direction is then read back from it, so the header's sort arrow
				// shows whatever the comparator chose.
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

	/*
	 * Allow specifying a list of previously-selected groups.
	 */
	public void preSelectgroups(List<G> preselectedGroups) {
		// contentProvider is only set in createControl, so this must not be called before it.
		contentProvider.selectGroups(preselectedGroups);
	}

	/*
	 * Select all items or none.
	 */
	public void selectAll(boolean select) {
		// Before createControl there is no provider, and the call does nothing.
		if (contentProvider != null) {
			contentProvider.selectAll(select);
		}
	}

	/*
	 * Select the imported groups
	 */
	public void selectImported(boolean select) {
		if (contentProvider != null) {
			contentProvider.selectImported(select);
		}
	}

	/*
	 * Select the renamed groups
	 */
	public void selectRenamed(boolean select) {
		if (contentProvider != null) {
			contentProvider.selectRenamed(select);
		}
	}

	/*
	 * Select the generated groups
	 */
	public void selectGenerated(boolean select) {
		if (contentProvider != null) {
			contentProvider.selectGenerated(select);
		}
	}

	/*
	 * Select all approved groups
	 */
	public void selectApproved(boolean select) {
		if (contentProvider != null) {
			contentProvider.selectApproved(select);
		}
	}

	/*
	 * Select all unapproved groups
	 */
	public void selectUnapproved(boolean select) {
		if (contentProvider != null) {
			contentProvider.selectUnapproved(select);
		}
	}

	/*
	 * Select all groups that have no access modifiers
	 */
	public void selectNoAccesses(boolean select) {
		if (contentProvider != null) {
			contentProvider.selectNoAccesses(select);
		}
	}

	/**
	 * Groups come back in the provider's row order, which is the order of the input list, not the
	 * order currently shown on screen.
	 */
	public List<AbstractGroupingObject> getSelections() {
		return contentProvider.getSelectedGroups();
	}

	/**
	 * Update the content of the table - used if other elements above the table
	 * need to enable/disable there content
	 */
	public void refreshTable() {
		// asyncExec queues the refresh on the display's UI thread, where it runs after the current
		// event handling, so callers on other threads can use it too.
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
