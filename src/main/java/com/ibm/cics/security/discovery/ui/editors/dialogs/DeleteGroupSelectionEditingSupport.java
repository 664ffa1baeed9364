/*
 * Makes the selection column editable through a single shared checkbox cell editor. getValue gives
 * the editor the row's selected flag. setValue writes the editor's Boolean back with notification
 * turned on, then redraws that row.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;

/**
 * Allows editing to set selection state
 */
@SuppressWarnings("nls")
public class DeleteGroupSelectionEditingSupport<G extends AbstractGroupingObject> extends EditingSupport {
	private final TableViewer viewer;
	private final CellEditor editor;

	public DeleteGroupSelectionEditingSupport(TableViewer tableViewer) {
		super(tableViewer);
		this.viewer = tableViewer;
		this.editor = new CheckboxCellEditor();
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		return editor;
	}

	@Override
	protected boolean canEdit(Object element) {
		// Every row can be toggled.
		return true;
	}

	@Override
	protected Object getValue(Object element) {
		@SuppressWarnings("unchecked")
		DeleteGroupRow<G> selectableRow = (DeleteGroupRow<G>) element;
		return selectableRow.isSelected();
	}

	@Override
	protected void setValue(Object element, Object value) {
		@SuppressWarnings("unchecked")
		DeleteGroupRow<G> selectableRow = (DeleteGroupRow<G>) element;
		selectableRow.setSelected((Boolean) value, true);
		// Passing null properties makes the viewer redraw every column of this one row.
		viewer.update(element, null);
	}
}
