/*
 * Two-column tree of memberlist rows, showing name and access, that opens a profile in the details
 * view on double-click. The base constructor calls createColumns and createContentProvider while
 * it builds the viewer. Only after that does this constructor attach the double-click listener,
 * because the viewer exists only then. The content provider is built from the panel and the
 * viewer, and its row collection becomes the viewer's input.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.panels.AbstractPanel;

import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.widgets.Composite;

public class MemberlistLinkableTree extends AbstractLinkingTree {
	
	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024"
			+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Has no initializer, so the value assigned during the base constructor survives; an
	 * initializer would run afterwards and reset it.
	 */
	private MemberlistTreeContentProvider contentProvider;

	public final static int NAME_COLUMN = 0;
	public final static int ACCESS_COLUMN = 1;
	
	public MemberlistLinkableTree(SecurityDiscoveryDetails detailsView, AbstractPanel parentPanel, Composite composite) {
		super(parentPanel, composite);
		// Must come after super, because the viewer is created inside the base constructor.
		addLinkingListener(detailsView);
	}

	public MemberlistTreeContentProvider getDataProvider() {
		return contentProvider;
	}
	

	@Override
	protected void createColumns(TreeColumnLayout layout, Composite parent) {

		// Each column starts at 100 pixels, registered through ColumnPixelData in createColumn.
		TreeViewerColumn nameColumn = createColumn(layout, Messages.LinkableTreeNameHeader, NAME_COLUMN, 100);
		nameColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				// Every element is cast to LinkableTreeRow, so the content provider must supply
				// only such rows at every level.
				LinkableTreeRow row = (LinkableTreeRow) element;
				return row.getDisplayName();
			}
		});
		
		TreeViewerColumn accessColumn = createColumn(layout, Messages.LinkableTreeAccessHeader, ACCESS_COLUMN, 100);		
		accessColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				String displayString;
				// Rows that are not memberlist rows, such as the StringLinkableTreeRow parents,
				// get a blank access cell.
				if (element instanceof MemberlistLinkableTreeRow) {
					MemberlistLinkableTreeRow row = (MemberlistLinkableTreeRow) element;
					displayString = row.getAccessString();
				}
				else {
					displayString = "";
				}
				return  displayString;
			}
		});
		
	
	}
	
	@Override
	protected void createContentProvider() {

		contentProvider = new MemberlistTreeContentProvider(parentPanel, getTreeViewer());
		getTreeViewer().setContentProvider(contentProvider);
		// The provider's row collection becomes the viewer's input. parentPanel is already set,
		// because the base constructor assigns it before building the tree.
		getTreeViewer().setInput(contentProvider.getRows());
	}
	
	private void addLinkingListener(SecurityDiscoveryDetails detailsView) {
		
		TreeViewer treeViewer = MemberlistLinkableTree.this.getTreeViewer();
		treeViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection structuredSselection = treeViewer.getStructuredSelection();
				// When several rows are selected, only the first is used; double-clicking a row
				// that is not a memberlist row does nothing.
				Object firstElement = structuredSselection.getFirstElement();
				if ((firstElement instanceof MemberlistLinkableTreeRow)) {
					MemberlistLinkableTreeRow row = (MemberlistLinkableTreeRow) firstElement;
					AbstractSelection abstractSelection = row.getSelection();							
					detailsView.linkToSelection(abstractSelection);
				}
			}
		});
		
	}
	
}
