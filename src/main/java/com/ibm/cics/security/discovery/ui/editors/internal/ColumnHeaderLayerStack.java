package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.editors.internal.natTableOverrides.LimitedColumnGroupHeaderLayerConfiguration;
import com.ibm.cics.security.discovery.ui.internal.model.ResourceColumn;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.nebula.widgets.nattable.data.IDataProvider;
import org.eclipse.nebula.widgets.nattable.grid.layer.ColumnHeaderLayer;
import org.eclipse.nebula.widgets.nattable.group.ColumnGroupHeaderLayer;
import org.eclipse.nebula.widgets.nattable.group.ColumnGroupModel;
import org.eclipse.nebula.widgets.nattable.group.ColumnGroupModel.ColumnGroup;
import org.eclipse.nebula.widgets.nattable.group.command.ColumnGroupExpandCollapseCommand;
import org.eclipse.nebula.widgets.nattable.layer.AbstractLayerTransform;
import org.eclipse.nebula.widgets.nattable.layer.DataLayer;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;
import org.eclipse.nebula.widgets.nattable.layer.LayerUtil;
import org.eclipse.nebula.widgets.nattable.layer.cell.IConfigLabelAccumulator;
import org.eclipse.nebula.widgets.nattable.selection.SelectionLayer;

/**
 * The column header of the table, two rows high: the member list (column group) header above the
 * resource column header. Each run of neighbouring columns that show the same member list forms one
 * column group, named by the member list's display name.
 */
public class ColumnHeaderLayerStack extends AbstractLayerTransform {

	static final String COPYRIGHT = "Copyright IBM Corp. 2023, 2025."; //$NON-NLS-1$

	private final UseridRowTable useridRowTable;
	private final ColumnGroupModel columnGroupModel;
	private final DataLayer columnHeaderDataLayer;
	private final ColumnHeaderLayer columnHeaderLayer;
	private final ColumnGroupHeaderLayer columnGroupHeaderLayer;
	private final SelectionLayer selectionLayer;
	private final DataLayer bodyDataLayer;
	private final List<Integer> matrixColumnIndexes = new ArrayList<>();

	/**
	 * @param useridRowTable the table, which owns the columns
	 * @param dataProvider the provider of the resource column names
	 * @param columnGroupModel the member list groups, shared with the body
	 * @param bodyLayerStack the body that the header follows
	 */
	public ColumnHeaderLayerStack(UseridRowTable useridRowTable, IDataProvider dataProvider, ColumnGroupModel columnGroupModel,
			CollapsableBodyLayerStack bodyLayerStack) {
		this.useridRowTable = useridRowTable;
		this.columnGroupModel = columnGroupModel;
		this.selectionLayer = bodyLayerStack.getSelectionLayer();
		this.bodyDataLayer = bodyLayerStack.getBodyDataLayer();

		columnHeaderDataLayer = new DataLayer(dataProvider);
		columnHeaderLayer = new ColumnHeaderLayer(columnHeaderDataLayer, bodyLayerStack, selectionLayer);
		columnGroupHeaderLayer = new ColumnGroupHeaderLayer(columnHeaderLayer, selectionLayer, columnGroupModel, false);
		// Group headers select their columns but never reorder them
		columnGroupHeaderLayer.addConfiguration(new LimitedColumnGroupHeaderLayerConfiguration(columnGroupModel));

		setUnderlyingLayer(columnGroupHeaderLayer);

		recreateColumnHeaders();
	}

	/**
	 * Rebuilds the column groups, the table's list of member lists by column and the matrix column
	 * of each column from the table's current columns. Every group starts expanded.
	 */
	public void recreateColumnHeaders() {
		final List<Profile> columnGroupHeaderProfileList = useridRowTable.getColumnGroupHeaderProfileList();
		columnGroupHeaderProfileList.clear();
		columnGroupModel.clear();
		matrixColumnIndexes.clear();

		final int columnCount = useridRowTable.getResourceColumnCount();
		for (int i = 0; i < columnCount; i++) {
			final ResourceColumn column = useridRowTable.getColumnForIndex(i);
			final Profile profile = column.getProfileShownInTable();
			columnGroupHeaderProfileList.add(profile);
			matrixColumnIndexes.add(useridRowTable.findMatrixColumnIndexForResource(column.getResourceShownInTable(), profile));
			columnGroupModel.addColumnsIndexesToGroup(UiUtil.getProfileDisplayName(profile, false), i);
		}
		columnGroupModel.notifyListeners();
	}

	/**
	 * Sets the labels of the resource column header cells. The member list header cells keep their
	 * own labels, set on {@link #getColumnGroupHeaderLayer()}.
	 */
	@Override
	public void setConfigLabelAccumulator(IConfigLabelAccumulator accumulator) {
		columnHeaderLayer.setConfigLabelAccumulator(accumulator);
	}

	/**
	 * @return the resource column header
	 */
	public ILayer getColumnHeaderLayer() {
		return columnHeaderLayer;
	}

	/**
	 * @return the member list header
	 */
	public ColumnGroupHeaderLayer getColumnGroupHeaderLayer() {
		return columnGroupHeaderLayer;
	}

	/**
	 * Takes a table column index and finds the index of its member list and resource in the matrix,
	 * as it was when the columns and rows were last built, so the table paints its rows by the same
	 * columns while the model changes.
	 *
	 * @param tableColumnIndex the column index in the body
	 * @return the matrix column index
	 */
	public int getMatrixColumnIndex(int tableColumnIndex) {
		return matrixColumnIndexes.get(tableColumnIndex);
	}

	/**
	 * Collapses the member list of the given column, unless it is already collapsed.
	 *
	 * @param columnIndex the column index in the body
	 */
	public void collapse(int columnIndex) {
		final ColumnGroup columnGroup = columnGroupModel.getColumnGroupByIndex(columnIndex);
		if (columnGroup != null && !columnGroup.isCollapsed()) {
			final int columnPosition = LayerUtil.convertColumnPosition(bodyDataLayer, columnIndex, selectionLayer);
			if (columnPosition >= 0) {
				selectionLayer.doCommand(new ColumnGroupExpandCollapseCommand(selectionLayer, columnPosition));
			}
		}
	}

	/**
	 * Expands every member list
	 */
	public void expandAll() {
		expandOrCollapseAll(false);
	}

	/**
	 * Collapses every member list
	 */
	public void collapseAll() {
		expandOrCollapseAll(true);
	}

	private void expandOrCollapseAll(boolean collapse) {
		// Walk the columns right to left, so the positions still to come do not move as groups
		// change
		for (int columnPosition = selectionLayer.getColumnCount() - 1; columnPosition >= 0; columnPosition--) {
			final int columnIndex = selectionLayer.getColumnIndexByPosition(columnPosition);
			final ColumnGroup columnGroup = columnGroupModel.getColumnGroupByIndex(columnIndex);
			if (columnGroup != null && columnGroup.isCollapseable() && columnGroup.isCollapsed() != collapse) {
				selectionLayer.doCommand(new ColumnGroupExpandCollapseCommand(selectionLayer, columnPosition));
			}
		}
	}
}
