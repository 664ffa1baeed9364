/*
 * Keeps the rows of a linking table in a list that subclasses fill, and pushes them into the given
 * table viewer. refreshTable hands the live list to the viewer as input and then fires the
 * data-changed event, so subclasses call it after editing rows. Emptiness comes from the list, and
 * selection state comes from the viewer.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.impl.ModelObject;
import com.ibm.cics.security.discovery.ui.editors.dialogs.AbstractTableContentProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;

public abstract class AbstractLinkingListTableContentProvider<T extends ModelObject> extends AbstractTableContentProvider {

    static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

    protected final List<AbstractLinkableTableRow<T>> rows;
    private final TableViewer tableViewer;

    AbstractLinkingListTableContentProvider(TableViewer tableViewer) {
        rows = new ArrayList<>();
        this.tableViewer = tableViewer;
    }

    /**
     * Returns an array copy, so later edits to the list don't reach the caller.
     */
    public Object[] getRows() {
        return rows.toArray();
    }

    /**
     * Produces one entry per row in row order, including null for a row that has no object.
     */
    public List<T> getAllModelObjects() {
        List<T> selected = new ArrayList<T>();
        for (AbstractLinkableTableRow<T> row : rows) {
            T modelObject = row.getModelObject();
            selected.add(modelObject);
        }
        return selected;
    }

    protected void refreshTable() {
        tableViewer.setInput(rows);
        fireDataChangedEvemt();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEmpty() {
        return rows.isEmpty();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSomethingSelected() {
        return !tableViewer.getStructuredSelection().isEmpty();
    }

}
