package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;

import org.eclipse.nebula.widgets.nattable.data.IRowDataProvider;
import org.eclipse.nebula.widgets.nattable.grid.layer.RowHeaderLayer;
import org.eclipse.nebula.widgets.nattable.group.RowGroupExpandCollapseLayer;
import org.eclipse.nebula.widgets.nattable.group.RowGroupHeaderLayer;
import org.eclipse.nebula.widgets.nattable.group.RowGroupUtils;
import org.eclipse.nebula.widgets.nattable.group.command.RowGroupExpandCollapseCommand;
import org.eclipse.nebula.widgets.nattable.group.model.IRowGroup;
import org.eclipse.nebula.widgets.nattable.group.model.RowGroupModel;
import org.eclipse.nebula.widgets.nattable.layer.AbstractLayerTransform;
import org.eclipse.nebula.widgets.nattable.layer.DataLayer;
import org.eclipse.nebula.widgets.nattable.layer.config.DefaultRowHeaderLayerConfiguration;
import org.eclipse.nebula.widgets.nattable.selection.SelectionLayer;

/**
 * Combining layer for the first 3 layers of the NatTable: {@link DataLayer}, {@link RowHeaderLayer} and {@link RowGroupHeaderLayer}.
 */
public class RowHeaderLayerStack extends AbstractLayerTransform {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private final UseridRowTable useridRowTable;
	private final IRowDataProvider<TreeNode<AbstractUserRow>> dataProvider;
	private final DataLayer dataLayer;
	private final RowHeaderLayer rowHeaderLayer;
	private final RowGroupModel<TreeNode<AbstractUserRow>> rowGroupModel;
	private final RowGroupHeaderLayer<TreeNode<AbstractUserRow>> rowGroupHeaderLayer;
	private final RowGroupExpandCollapseLayer<TreeNode<AbstractUserRow>> rowGroupExpandCollapseLayer;
	private final SelectionLayer selectionLayer;

	public RowHeaderLayerStack(UseridRowTable useridRowTable, IRowDataProvider<TreeNode<AbstractUserRow>> dataProvider,
			CollapsableBodyLayerStack bodyLayerStack) {
		this.useridRowTable = useridRowTable;
		this.dataProvider = dataProvider;
		// add expand/collapse tree icon logic
		// The expand/collapse layer needs to be after the selection layer in the layer stack, so it is instantiated by the body layer stack
		rowGroupExpandCollapseLayer = bodyLayerStack.getRowGroupExpandCollapseLayer();
		rowGroupModel = bodyLayerStack.getRowGroupModel();
		// add table constraints
		int defaultColumnWidth = 150;
		int defaultRowHeight = 20;
		dataLayer = new DataLayer(dataProvider, defaultColumnWidth, defaultRowHeight);
		// add Row header
		rowHeaderLayer = new RowHeaderLayer(dataLayer, bodyLayerStack.getViewportLayer(), bodyLayerStack.getSelectionLayer(), false);
		rowHeaderLayer.addConfiguration(new DefaultRowHeaderLayerConfiguration());
		// add tree expansion capabilities to row header
		selectionLayer = bodyLayerStack.getSelectionLayer();
		rowGroupHeaderLayer = new RowGroupHeaderLayer<TreeNode<AbstractUserRow>>(rowHeaderLayer, selectionLayer, rowGroupModel);
		rowGroupHeaderLayer.setColumnWidth(20);
		// hook it in
		setUnderlyingLayer(rowGroupHeaderLayer);
	}

	/**
	 * @return the dataProvider
	 */
	public IRowDataProvider<TreeNode<AbstractUserRow>> getDataProvider() {
		return dataProvider;
	}

	/**
	 * @return the dataLayer
	 */
	public DataLayer getDataLayer() {
		return dataLayer;
	}

	/**
	 * @return the rowHeaderLayer
	 */
	public RowHeaderLayer getRowHeaderLayer() {
		return rowHeaderLayer;
	}

	/**
	 * @return the rowGroupHeaderLayer
	 */
	public RowGroupHeaderLayer<TreeNode<AbstractUserRow>> getRowGroupHeaderLayer() {
		return rowGroupHeaderLayer;
	}

	/**
	 * Expands all nodes in the NatTable
	 */
	public void expandAll() {
		expandOrCollapseAll(false);
	}

	/**
	 * Collapses all nodes in the NatTable
	 */
	public void collapseAll() {
		expandOrCollapseAll(true);
	}

	/**
	 * Expands or collapses all the nodes in the NatTable
	 * 
	 * @param collapse
	 *            if set to true, all the nodes will be collapsed
	 */
	private void expandOrCollapseAll(boolean collapse) {
		// walk the rows bottom up so the rows don't move as we collapse
		for (int rowIndex = useridRowTable.getRows().size() - 1; rowIndex >= 0; rowIndex--) {
			// rowGroupExpandCollapseLayer is after position transformation, so rowIndex is position
			int mappedIndex = rowGroupExpandCollapseLayer.getRowIndexByPosition(rowIndex);
			// there is no index for collapsed
			if (mappedIndex >= 0) {
				IRowGroup<TreeNode<AbstractUserRow>> rowGroup = RowGroupUtils.getTopMostParentGroup(RowGroupUtils.getRowGroupForRowIndex(rowGroupModel, mappedIndex));
				boolean collapsed = rowGroup.isCollapsed();
				// toggle expand and collapse if necessary
				if (collapsed != collapse) {
					rowGroupHeaderLayer.doCommand(new RowGroupExpandCollapseCommand(selectionLayer, rowIndex));
				}
			}
		}
	}

	/**
	 * Toggles the expand/collapse state of the node at the given row
	 * 
	 * @param rowIndex
	 *            the row of the node
	 */
	public void collapse(int rowIndex) {
		rowGroupHeaderLayer.doCommand(new RowGroupExpandCollapseCommand(selectionLayer, rowIndex));
	}

	/**
	 * Checks if the node identified by the given row index is collapsed or expanded
	 * 
	 * @return true if the given row index is collapsed
	 */
	public boolean isCollapsed(int rowIndex) {
		IRowGroup<TreeNode<AbstractUserRow>> rowGroup = RowGroupUtils.getTopMostParentGroup(RowGroupUtils.getRowGroupForRowIndex(rowGroupModel, rowIndex));
		return rowGroup.isCollapsed();
	}
}
