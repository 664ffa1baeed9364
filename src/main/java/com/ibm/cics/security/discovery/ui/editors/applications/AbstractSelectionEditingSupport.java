/*
 * Base editing support for a checkbox column in a table viewer: one CheckboxCellEditor is created
 * in the constructor and returned for every row, and every row is editable. Subclasses supply the
 * reading and writing of the value, and may use the protected viewer to refresh after a change.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;

public abstract class AbstractSelectionEditingSupport extends EditingSupport {
    static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All "
        + "Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
        + "ADP Schedule Contract with IBM Corp.";

    protected final TableViewer viewer;
    protected final CellEditor editor;

    public AbstractSelectionEditingSupport(TableViewer tableViewer) {
        super(tableViewer);
        viewer = tableViewer;
        editor = new CheckboxCellEditor();
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        return editor;
    }

    @Override
    protected boolean canEdit(Object element) {
        return true;
    }

}
