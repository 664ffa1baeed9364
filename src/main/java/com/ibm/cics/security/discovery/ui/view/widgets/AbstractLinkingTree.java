/*
 * Builds a tree viewer inside its own composite for a panel, and leaves the columns and the
 * content provider to subclasses. The constructor stores the panel, then createTree makes the
 * composite and passes it to createTreeViewer. That method sets a TreeColumnLayout, creates the
 * viewer, calls createColumns, shows headers and lines, and calls createContentProvider last. Both
 * hooks therefore run inside the base constructor, before any subclass constructor body.
 * refreshTree can be called later to queue a viewer refresh on the display thread.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.security.discovery.ui.view.panels.AbstractPanel;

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
 * Base for linking trees: creates the tree composite, the tree viewer and its columns.
 */
public abstract class AbstractLinkingTree {
	
	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024"
			+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Assigned before createTree runs, so createColumns and createContentProvider overrides can
	 * already read it.
	 */
	protected final AbstractPanel parentPanel;

	private TreeViewer treeViewer;
	private Composite treeComposite;
	
	
	public AbstractLinkingTree(AbstractPanel parentPanel, Composite composite) {
		this.parentPanel = parentPanel;
		// Runs the abstract hooks before subclass field initializers. A subclass field that a hook
		// assigns but that is declared with an initializer, even = null, is reset once this
		// constructor returns.
		createTree(composite);
	}
	
	protected abstract void createColumns(TreeColumnLayout layout, Composite parent);
	protected abstract void createContentProvider();
	

	public void refreshTree() {
		Tree tree = treeViewer.getTree();
		if (tree.isDisposed()) {
			return;
		}
		// asyncExec queues the refresh on the display thread and returns at once, so the caller
		// never touches the widget directly.
		tree.getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				// the tree may have been disposed before this runs
				if ((treeViewer != null) && (!treeViewer.getTree().isDisposed())) {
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
		// Zero size hints keep the tree's preferred size from setting the composite's requested
		// size, so the composite fills only the space the grid gives it.
		treeComposite.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).hint(0,  0).create());
		treeComposite.setLayout(GridLayoutFactory.fillDefaults().spacing(0,  0).create());

		createTreeViewer(treeComposite);
	}
	
	
	protected TreeViewerColumn createColumn(TreeColumnLayout columnLayout, String columnHeader, int columnIndex, int width) {
		
		TreeViewerColumn viewerColumn = new TreeViewerColumn(treeViewer, SWT.NONE);

		TreeColumn treeColumn = viewerColumn.getColumn();
		treeColumn.setText(columnHeader);
		treeColumn.setWidth(width);
		// TreeColumnLayout sets column widths from this data when it lays out the tree, so the
		// pixel width is registered here as well as on the column.
		columnLayout.setColumnData(treeColumn, new ColumnPixelData(width));
		treeColumn.setResizable(true);
		treeColumn.setMoveable(false);
		
		return viewerColumn;
	}
		
	
	private void createTreeViewer(Composite parent) {

		int viewerModifiers = SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION | SWT.MULTI | SWT.VIRTUAL;
		
		TreeColumnLayout layout = new TreeColumnLayout();
		// Replaces the GridLayout set in createTree; TreeColumnLayout then sizes the columns from
		// the ColumnPixelData given in createColumn.
		parent.setLayout(layout);
		
		treeViewer = new TreeViewer(parent, viewerModifiers);
		
		// Must come after the viewer is created, because createColumn builds each TreeViewerColumn
		// on the treeViewer field.
		createColumns(layout, parent);

		Tree tree = treeViewer.getTree();
		int itemHeight = tree.getItemHeight();
		GridData gridData = GridDataFactory.fillDefaults().create();
		// Asks for six rows of height, for example 6 × 20 = 120 pixels when an item is 20 pixels
		// high.
		gridData.heightHint = itemHeight * 6;
		tree.setLayoutData(gridData);

		tree.setHeaderVisible(true);
		tree.setLinesVisible(true);
		
		// Last step, so the provider's input is set only after the columns and tree settings
		// exist.
		createContentProvider();
	}
	
}
