/*
 * Builds the three-column checkbox table for the memberlist chooser: a tick image that can be
 * edited in place, the memberlist's display name, and its fit shown as numerator/denominator. The
 * rows come from an OriginMemberlistChooserTableContentProvider created in createContentProvider,
 * and a comparator sorts them by whichever column the superclass asks it to.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.security.discovery.model.impl.Fit;
import com.ibm.cics.security.discovery.ui.editors.dialogs.DialogUtil;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class OriginMemberlistChooserTable extends AbstractChooserTable {

	/** {@value} */
	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Index of the column showing the fit of each memberlist
	 */
	public static final int FIT_COLUMN = 2;
	
	/**
	 * Null until createContentProvider runs, so getDataProvider returns null before then.
	 */
	private OriginMemberlistChooserTableContentProvider contentProvider;

	private OriginMemberlistChooserComparator comparator = new OriginMemberlistChooserComparator();

	/**
	 * The action listener argument is accepted but not kept.
	 */
	public OriginMemberlistChooserTable(ApplicationFilterEditor parentDialog, ApplicationFilterActionsListener actionListener) {
		super(parentDialog);
	}

	public OriginMemberlistChooserTableContentProvider getDataProvider() {
		return contentProvider;
	}

	@Override
	protected void createColumns(TableColumnLayout layout, Composite parent) {

		// Draws no text, only a checkbox image for the row's tick state, which the editing support
		// below can toggle.
		TableViewerColumn selectColumn = createColumn(layout, Messages.ColumnHeaderSelect, SELECTION_COLUMN, 50);
		selectColumn.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public Image getImage(Object element) {
				OriginMemberlistRow row = (OriginMemberlistRow) element;
				boolean selected = row.isSelected();
				Image image = DialogUtil.getCheckboxImage(selected);
				return image;
			}

			@Override
			public String getText(Object element) {
				return ""; //$NON-NLS-1$
			}

		});
		selectColumn.setEditingSupport(new OriginMemberlistSelectionEditingSupport(getTableViewer()));

		TableViewerColumn memberlistColumn = createColumn(layout, Messages.MemberlistColumnName, NAME_COLUMN, 100);
		memberlistColumn.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public String getText(Object element) {
				OriginMemberlistRow row = (OriginMemberlistRow) element;
				return row.getDisplayName();
			}

		});
		
		// Renders the fit as group numerator over group denominator, so a fit of 3 and 5 shows as
		// 3/5.
		TableViewerColumn fitColumn = createColumn(layout, Messages.FitColumnName, FIT_COLUMN, 100);
		fitColumn.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public String getText(Object element) {
				OriginMemberlistRow row = (OriginMemberlistRow) element;
				Fit fit = row.getFit();
				return new StringBuilder()
					.append(fit.getGroupNumerator())
					.append('/')
					.append(fit.getGroupDenominator())
					.toString();
			}

		});
		
	}
	
	@Override
	protected void createContentProvider() {
		// The viewer reads rows through ArrayContentProvider, so the custom provider here only
		// builds and tracks the rows; the input array is a snapshot of its rows at this moment.
		contentProvider = new OriginMemberlistChooserTableContentProvider(parentDialog, getTableViewer());
		getTableViewer().setContentProvider(new ArrayContentProvider());
		getTableViewer().setInput(contentProvider.getRows());
		getTableViewer().setComparator(comparator);
	}

	@Override
	protected int addComparatorToColumn(int columnIndex) {
		// Points the shared comparator at the clicked column and returns the sort direction the
		// comparator now holds.
		comparator.setColumn(columnIndex);
		int direction = comparator.getDirection();
		return direction;
	}

	public void selectAll(boolean select) {
		// The provider changes every row and fires one data-changed event; the refresh then
		// redraws every checkbox image.
		getDataProvider().selectAll(select);
		getTableViewer().refresh();
	}
	
	public boolean isAllSelected() {
		return getDataProvider().isAllSelected();
	}

}
