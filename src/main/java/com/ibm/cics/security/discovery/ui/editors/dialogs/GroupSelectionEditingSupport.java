/*
 * Makes the selection column of GroupChooserTable editable, both through a checkbox cell editor
 * and with the space key. Both paths end in setValue. In single-select mode, setValue first clears
 * every row through the table. It then sets the chosen row and fires a data-changed event. Finally
 * it repaints just that row, or the whole table asynchronously.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;
import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Editing support implementation for the group chooser table.
 *
 */
public class GroupSelectionEditingSupport<G extends AbstractGroupingObject, I extends AbstractModelObject>
	extends EditingSupport {

	static final String COPYRIGHT = "PID @PID###@ Copyright Example Vendor 2023, 2024.";

	private final GroupChooserTable<G, I> groupChooserTable;
	private final TableViewer viewer;
	private final CellEditor editor;
	private final boolean multiSelect;

	/**
	 * Constructor
	 * 
	 * @param groupChooserTable The table that the edit support will be used on.
	 */
	public GroupSelectionEditingSupport(GroupChooserTable<G, I> groupChooserTable) {
		// The table's viewer must already exist, which holds because the table creates this object
		// while building its columns.
		super(groupChooserTable.getTableViewer());
		this.groupChooserTable = groupChooserTable;
		viewer = groupChooserTable.getTableViewer();
		editor = new CheckboxCellEditor();
		multiSelect = groupChooserTable.isMultiSelect();
		addKeySelectionSupport();
	}

	/**
	 * Add key listener to support pressing space in order to select or deselect a check box cell
	 */
	private void addKeySelectionSupport() {
		viewer.getTable().addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent e) {
				
				// Space toggles only the first element of the viewer selection, even if several
				// rows are highlighted.
				if (e.character == ' ') {
					IStructuredSelection selection = viewer.getStructuredSelection();
					Object firstElement = selection.getFirstElement();
					if ((firstElement != null) && (firstElement instanceof GroupFitRow<?>)) {
						@SuppressWarnings("unchecked")
						GroupFitRow<G> row = (GroupFitRow<G>) firstElement;
						boolean currentSelection = row.isSelected();
						setValue(row, !currentSelection);
					}
				}
			}

		});
	}

	protected CellEditor getCellEditor(Object element) {
		return editor;
	}

	protected boolean canEdit(Object element) {
		return true;
	}

	protected Object getValue(Object element) {
		@SuppressWarnings("unchecked")
		GroupFitRow<G> row = (GroupFitRow<G>) element;
		return row.isSelected();
	}

	protected void setValue(Object element, Object value) {
		
		if (!multiSelect) {
			// Clearing every row first keeps at most one group selected.
			groupChooserTable.deselectAll();
		}

		@SuppressWarnings("unchecked")
		GroupFitRow<G> row = (GroupFitRow<G>) element;
		// Forcing the event lets listeners hear every edit, even when the value did not change.
		row.setSelected((Boolean)value, true);
		
		// Multi-select changes only this row, so only it is redrawn; in single-select another row
		// may have been cleared, so the whole table is refreshed.
		if (multiSelect) {
			viewer.update(element, null);
		}
		else {
			// Force the table to be re-painted
			groupChooserTable.refreshTable();
		}
		
	}
	
	
}
