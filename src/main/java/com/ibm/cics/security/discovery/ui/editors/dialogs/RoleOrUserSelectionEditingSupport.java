/*
 * Lets the selection column toggle a row's selected flag with one shared checkbox cell editor, and
 * every row is editable.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;

public class RoleOrUserSelectionEditingSupport 
extends EditingSupport {

	private final TableViewer viewer;

	private final CellEditor editor;

	public RoleOrUserSelectionEditingSupport(TableViewer tableViewer) {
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
		return true;
	}
	
	@Override
	protected Object getValue(Object element) {	
		return ((RoleOrUserRow) element).isSelected();
	}
	
	@Override
	protected void setValue(Object element, Object value) {
		((RoleOrUserRow) element).setSelected((Boolean) value, true);
		// setSelected with force true fires a change event even when the value is unchanged, and
		// update then redraws only this row's labels.
		viewer.update(element, null);
	}
}
