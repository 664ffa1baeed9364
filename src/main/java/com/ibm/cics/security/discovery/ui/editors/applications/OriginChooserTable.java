/*
 * Defines the origin table with a checkbox-image column, ticked through
 * OriginSelectionEditingSupport, and a name column. Rows come from
 * OriginChooserTableContentProvider and are handed to the viewer as a plain array via
 * ArrayContentProvider, then sorted by OriginChooserComparator on the chosen column. Select-all
 * changes the provider's rows and then redraws the viewer.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.security.discovery.ui.editors.dialogs.DialogUtil;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class OriginChooserTable extends AbstractChooserTable {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Set only in createContentProvider, so getDataProvider returns null until that has run.
	 */
	private OriginChooserTableContentProvider contentProvider;
	private OriginChooserComparator comparator = new OriginChooserComparator();

	public OriginChooserTable(ApplicationFilterEditor parentDialog, ApplicationFilterActionsListener actionListener) {
		super(parentDialog);
	}
	
	public OriginChooserTableContentProvider getDataProvider() {
		return contentProvider;
	}
	
	@Override
	protected void createColumns(TableColumnLayout layout, Composite parent) {
		TableViewerColumn column = createColumn(layout, Messages.ColumnHeaderSelect, SELECTION_COLUMN, 50);
		column.setLabelProvider(new ColumnLabelProvider() {			
			@Override
			public Image getImage(Object element) {
				// Assumes every element is an OriginRow; the empty text below leaves only the
				// checkbox image in the cell.
				OriginRow row = (OriginRow)element;
				boolean selected = row.isSelected();
				Image image = DialogUtil.getCheckboxImage(selected);
				return image;
			}

			@Override
			public String getText(Object element) {
				return "";
			}		
		});
		column.setEditingSupport(new OriginSelectionEditingSupport(getTableViewer()));
		column = createColumn(layout, Messages.OriginColumnName, NAME_COLUMN, 100);
		column.setLabelProvider(new ColumnLabelProvider() {		
			@Override
			public String getText(Object element) {
				OriginRow row = (OriginRow) element;
				return row.getDisplayName();
			}
		});
	}

	@Override
	protected void createContentProvider() {	
		contentProvider = new OriginChooserTableContentProvider(parentDialog);
		// The viewer holds the array snapshot from getRows, so rebuilt rows appear only after
		// setInput is called again, as OriginChooserPanel.setCurrentFilter does.
		getTableViewer().setContentProvider(new ArrayContentProvider());
		getTableViewer().setInput(contentProvider.getRows());
		getTableViewer().setComparator(comparator);
	}
	
	@Override
	protected int addComparatorToColumn(int columnIndex) {
		// The comparator is shared across columns: it records the clicked column and its direction
		// is returned to the caller.
		comparator.setColumn(columnIndex);
		int direction = comparator.getDirection();
		return direction;		
	}

	public void selectAll(boolean select) {
		getDataProvider().selectAll(select);
		// Rows were changed in place, so the viewer must redraw to show the new checkbox images.
		getTableViewer().refresh();
	}

	public boolean isAllSelected() {
		return getDataProvider().isAllSelected();
	}
}
