/*
 * Builds a JFace tree viewer in its own composite with a tree column layout, sized to about six
 * rows, with headers and lines shown. The constructor creates the tree at once and calls the
 * subclass's createColumns and then createContentProvider during that construction, so those
 * overrides run before the subclass's own fields are initialised. Unlike the table base class,
 * there is no sorting or double-click linking here, and columns carry no selection listener.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.ui.view.details.panels.AbstractPanel;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Base for trees shown in detail panels; subclasses supply the columns and content provider.
 */
public abstract class AbstractLinkingTree {

    static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

    protected final AbstractPanel parentPanel;
    private TreeViewer treeViewer;
    private Composite treeComposite;

    public AbstractLinkingTree(AbstractPanel parentPanel, Composite composite) {
        this.parentPanel = parentPanel;
        createTree(composite);
    }

    protected abstract void createColumns(TreeColumnLayout layout, Composite parent);

    protected abstract void createContentProvider();

    /**
     * Uses the same thread hand-off as the table: the refresh is queued on the display thread, and
     * disposal is checked both before queuing, since getDisplay fails on a disposed widget, and
     * again when the runnable runs.
     */
    public void refreshTree() {
        if (treeViewer.getTree().isDisposed()) {
            return;
        }
        treeViewer.getTree().getDisplay().asyncExec(new Runnable() {
            @Override
            public void run() {
                if (treeViewer != null && !treeViewer.getTree().isDisposed()) {
                    treeViewer.refresh();
                }
            }
        });
    }

    public TreeViewer getTreeViewer() {
        return treeViewer;
    }

    public Composite getTreeComposite() {
        return treeComposite;
    }

    private void createTree(Composite parent) {
        treeComposite = new Composite(parent, SWT.NONE);
        // Default size hints let the composite ask for the tree's preferred size, while grab still
        // lets it take any extra space.
        treeComposite.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).hint(SWT.DEFAULT, SWT.DEFAULT).create());
        treeComposite.setLayout(GridLayoutFactory.fillDefaults().spacing(0, 0).create());
        createTreeViewer(treeComposite);
    }

    protected TreeViewerColumn createColumn(TreeColumnLayout treeColumnLayout, String columnHeader, final int columnIndex, int width) {
        final TreeViewerColumn treeViewerColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        final TreeColumn treeColumn = treeViewerColumn.getColumn();
        treeColumn.setText(columnHeader);
        treeColumn.setWidth(width);
        treeColumnLayout.setColumnData(treeColumn, new ColumnPixelData(width));
        treeColumn.setResizable(true);
        treeColumn.setMoveable(false);
        return treeViewerColumn;
    }

    private void createTreeViewer(Composite parent) {
        int viewerModifiers = SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.VIRTUAL;

        TreeColumnLayout layout = new TreeColumnLayout();
        // The column layout replaces the grid layout set in createTree and sizes columns by the
        // pixel data set in createColumn.
        parent.setLayout(layout);
        treeViewer = new TreeViewer(parent, viewerModifiers);
        createColumns(layout, parent);

        Tree tree = treeViewer.getTree();
        int itemHeight = tree.getItemHeight();
        GridData gridData = GridDataFactory.fillDefaults().create();
        gridData.heightHint = itemHeight * 6;
        tree.setLayoutData(gridData);
        tree.setHeaderVisible(true);
        tree.setLinesVisible(true);

        // Called last, after the columns exist and the tree is configured.
        createContentProvider();
    }

}
