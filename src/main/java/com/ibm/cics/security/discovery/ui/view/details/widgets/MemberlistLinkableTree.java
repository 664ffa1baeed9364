/*
 * Builds a two-column JFace tree in which resource-type header rows group Profile rows, each with
 * the access it carries. MemberlistTreeContentProvider owns the rows and feeds them to the viewer.
 * The name column asks every row for its display name, while the access column is filled only for
 * profile rows. A double-click on a profile row sends its ProfileSelection to the details view;
 * header rows are plain text and ignore double-clicks.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.details.panels.AbstractPanel;

import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.widgets.Composite;

/**
 * A tree which displays plain text, except if it contains a profile in which
 * case it is linkified.
 * 
 */
public class MemberlistLinkableTree extends AbstractLinkingTree {

	static final String COPYRIGHT = "Copyright Example Vendor 2024, 2025.";

	private MemberlistTreeContentProvider contentProvider;

	public static final int NAME_COLUMN = 0;
	public static final int ACCESS_COLUMN = 1;
	
	/**
	 * Create the composite.
	 * 
	 * @param detailsView
	 * @param parentPanel
	 * @param composite
	 */
	public MemberlistLinkableTree(SecurityDiscoveryDetails detailsView, AbstractPanel parentPanel, Composite composite) {
		super(parentPanel, composite);
		addLinkingListener(detailsView);
	}
	
	/**
	 * @return the dataProvider
	 */
	public MemberlistTreeContentProvider getDataProvider() {
		// Null until createContentProvider has run, since that is the only place the field is
		// assigned.
		return contentProvider;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkingTree#createColumns(org.eclipse.jface.layout.TreeColumnLayout, org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createColumns(TreeColumnLayout layout, Composite parent) {
				
		TreeViewerColumn nameColumn = createColumn(layout, Messages.LinkableTreeNameHeader, NAME_COLUMN, 100);
		nameColumn.setLabelProvider(new ColumnLabelProvider() {

			/* (non-Javadoc)
			 * @see org.eclipse.jface.viewers.ColumnLabelProvider#getText(java.lang.Object)
			 */
			@Override
			public String getText(Object element) {
				// Every element the content provider creates is a LinkableTreeRow, either a header
				// or a profile row, so the cast holds for both.
				LinkableTreeRow row = (LinkableTreeRow) element;
				return row.getDisplayName();
			}
			
		});
		
		TreeViewerColumn accessColumn = createColumn(layout, Messages.LinkableTreeAccessHeader, ACCESS_COLUMN, 100);
		accessColumn.setLabelProvider(new ColumnLabelProvider() {

			/* (non-Javadoc)
			 * @see org.eclipse.jface.viewers.ColumnLabelProvider#getText(java.lang.Object)
			 */
			@Override
			public String getText(Object element) {
				String displayString;
				// Header rows carry no access and get an empty cell. A profile row with null
				// access also shows empty text, through getAccessString.
				if (element instanceof MemberlistLinkableTreeRow) {
					MemberlistLinkableTreeRow row = (MemberlistLinkableTreeRow) element;
					displayString = row.getAccessString(); 
				} else {
					displayString = ""; //$NON-NLS-1$
				}
				return displayString;
			}
			
		});
		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkingTree#createContentProvider()
	 */
	@Override
	protected void createContentProvider() {
		// The provider is registered before setInput because the viewer asks its content provider
		// for elements when input is set.
		contentProvider = new MemberlistTreeContentProvider(parentPanel, getTreeViewer());
		getTreeViewer().setContentProvider(contentProvider);
		// At this point the provider has no rows, so getRows returns null as the initial input;
		// replaceAll later replaces it with the real row list.
		getTreeViewer().setInput(contentProvider.getRows());
	}

	private void addLinkingListener(SecurityDiscoveryDetails detailsView) {
		TreeViewer treeViewer = getTreeViewer();
		treeViewer.addDoubleClickListener(new IDoubleClickListener() {
			
			/* (non-Javadoc)
			 * @see org.eclipse.jface.viewers.IDoubleClickListener#doubleClick(org.eclipse.jface.viewers.DoubleClickEvent)
			 */
			@Override
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection structuredSselection = treeViewer.getStructuredSelection();
				Object firstElement = structuredSselection.getFirstElement();
				// Only profile rows link. A double-click on a header row, or on empty space where
				// getFirstElement returns null, does nothing.
				if (firstElement instanceof MemberlistLinkableTreeRow) {
					MemberlistLinkableTreeRow row = (MemberlistLinkableTreeRow) firstElement;
					AbstractSelection abstractSelection = row.getSelection();
					detailsView.linkToSelection(abstractSelection);
				}
			}
		});
	}


}
