package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.ui.editors.internal.natTableOverrides.ExtendedRowGroupExpandCollapseLayer;
import com.ibm.cics.security.discovery.ui.editors.internal.natTableOverrides.UseridRowTableSelectionBindings;
import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.nebula.widgets.nattable.data.ListDataProvider;
import org.eclipse.nebula.widgets.nattable.group.ColumnGroupExpandCollapseLayer;
import org.eclipse.nebula.widgets.nattable.group.ColumnGroupModel;
import org.eclipse.nebula.widgets.nattable.group.RowGroupExpandCollapseLayer;
import org.eclipse.nebula.widgets.nattable.group.model.RowGroup;
import org.eclipse.nebula.widgets.nattable.group.model.RowGroupModel;
import org.eclipse.nebula.widgets.nattable.layer.AbstractLayerTransform;
import org.eclipse.nebula.widgets.nattable.layer.DataLayer;
import org.eclipse.nebula.widgets.nattable.layer.event.RowStructuralRefreshEvent;
import org.eclipse.nebula.widgets.nattable.selection.SelectionLayer;
import org.eclipse.nebula.widgets.nattable.selection.config.DefaultSelectionLayerConfiguration;
import org.eclipse.nebula.widgets.nattable.viewport.ViewportLayer;

/**
 * The body of the table: {@link DataLayer}, row group expand/collapse (roles), column group
 * expand/collapse (member lists), {@link SelectionLayer} and {@link ViewportLayer}, from the bottom
 * up. The two expand/collapse layers sit below the selection layer, so expand and collapse
 * commands sent to the selection layer reach them.
 * <p>
 * Each role row and the user rows beneath it form one row group, in which the role row is a static
 * member: collapsing the group hides the users and leaves the role row showing.
 */
public class CollapsableBodyLayerStack extends AbstractLayerTransform {

	static final String COPYRIGHT = "Copyright IBM Corp. 2023, 2025."; //$NON-NLS-1$

	private final ListDataProvider<TreeNode<AbstractUserRow>> bodyDataProvider;
	private final DataLayer bodyDataLayer;
	private final RowGroupModel<TreeNode<AbstractUserRow>> rowGroupModel;
	private final ExtendedRowGroupExpandCollapseLayer<TreeNode<AbstractUserRow>> rowGroupExpandCollapseLayer;
	private final ColumnGroupExpandCollapseLayer columnGroupExpandCollapseLayer;
	private final SelectionLayer selectionLayer;
	private final ViewportLayer viewportLayer;

	/**
	 * @param useridRowTable the table, which owns the columns that the body reads
	 * @param rows the rows of the table in display order; the body shows this list itself, so
	 *            refilling it in place changes what the body shows
	 * @param columnGroupModel the member list groups, shared with the column header
	 */
	public CollapsableBodyLayerStack(final UseridRowTable useridRowTable, List<TreeNode<AbstractUserRow>> rows, ColumnGroupModel columnGroupModel) {
		bodyDataProvider = new ListDataProvider<TreeNode<AbstractUserRow>>(rows, new UseridRowTableColumnPropertyAccessor(useridRowTable));
		bodyDataLayer = new DataLayer(bodyDataProvider);

		rowGroupModel = new RowGroupModel<TreeNode<AbstractUserRow>>();
		rowGroupModel.setDataProvider(bodyDataProvider);
		createRowGroups(rows);
		rowGroupExpandCollapseLayer = new ExtendedRowGroupExpandCollapseLayer<TreeNode<AbstractUserRow>>(bodyDataLayer, rowGroupModel);
		columnGroupExpandCollapseLayer = new ColumnGroupExpandCollapseLayer(rowGroupExpandCollapseLayer, columnGroupModel);

		selectionLayer = new SelectionLayer(columnGroupExpandCollapseLayer, false);
		// The default selection configuration, with the table's own key bindings in place of the
		// default ones.
		selectionLayer.addConfiguration(new DefaultSelectionLayerConfiguration() {
			@Override
			protected void addSelectionUIBindings() {
				addConfiguration(new UseridRowTableSelectionBindings(useridRowTable));
			}
		});
		// Replaces the default handler, so a selected member list fires a ColumnGroupSelectionEvent
		selectionLayer.registerCommandHandler(new ModifiedSelectRegionCommandHandler(selectionLayer));

		viewportLayer = new ViewportLayer(selectionLayer);

		// Both listeners register themselves on their layer
		new UserRoleRowExpandCollapseListener(rowGroupExpandCollapseLayer, useridRowTable);
		new ResourceProfileColumnExpandCollapseListener(columnGroupExpandCollapseLayer, useridRowTable);

		setUnderlyingLayer(viewportLayer);
	}

	/**
	 * Rebuilds the row groups from the given rows, which must be the rows that the body now shows.
	 * Every group starts expanded.
	 *
	 * @param rows the rows in display order
	 */
	public void refreshRows(List<TreeNode<AbstractUserRow>> rows) {
		createRowGroups(rows);
		// The hide/show and selection layers cache row positions, so they are told that the rows
		// changed before anyone converts positions again.
		bodyDataLayer.fireLayerEvent(new RowStructuralRefreshEvent(bodyDataLayer));
	}

	/**
	 * One group for each role row, holding the role row as a static member and the user rows whose
	 * parent it is as members. Every row of the table is thus in a group.
	 */
	private void createRowGroups(List<TreeNode<AbstractUserRow>> rows) {
		final SimpleRowIdAccessor rowIdAccessor = new SimpleRowIdAccessor();
		final Map<TreeNode<AbstractUserRow>, RowGroup<TreeNode<AbstractUserRow>>> groupsByRoleNode = new HashMap<>();

		rowGroupModel.setSuppressNoficiations(true);
		try {
			rowGroupModel.clear();
			for (TreeNode<AbstractUserRow> node : rows) {
				if (node.isRoleRow()) {
					// The row id is unique to the role, so it serves as the group name
					final String groupName = rowIdAccessor.getRowId(node).toString();
					final RowGroup<TreeNode<AbstractUserRow>> rowGroup = new RowGroup<TreeNode<AbstractUserRow>>(rowGroupModel, groupName, false);
					rowGroup.addStaticMemberRow(node);
					rowGroupModel.addRowGroup(rowGroup);
					groupsByRoleNode.put(node, rowGroup);
				} else {
					final RowGroup<TreeNode<AbstractUserRow>> rowGroup = groupsByRoleNode.get(node.getParent());
					if (rowGroup != null) {
						rowGroup.addMemberRow(node);
					}
				}
			}
		} finally {
			rowGroupModel.setSuppressNoficiations(false);
		}
		rowGroupModel.notifyListeners();
	}

	/**
	 * @return the rows that the body shows, in display order (the list given to the constructor)
	 */
	public List<TreeNode<AbstractUserRow>> getRows() {
		return bodyDataProvider.getList();
	}

	/**
	 * @return the data provider of the body
	 */
	public ListDataProvider<TreeNode<AbstractUserRow>> getBodyDataProvider() {
		return bodyDataProvider;
	}

	/**
	 * @return the data layer of the body
	 */
	public DataLayer getBodyDataLayer() {
		return bodyDataLayer;
	}

	/**
	 * @return the role groups
	 */
	public RowGroupModel<TreeNode<AbstractUserRow>> getRowGroupModel() {
		return rowGroupModel;
	}

	/**
	 * @return the layer that hides the users of a collapsed role
	 */
	public RowGroupExpandCollapseLayer<TreeNode<AbstractUserRow>> getRowGroupExpandCollapseLayer() {
		return rowGroupExpandCollapseLayer;
	}

	/**
	 * @return the selection layer of the body
	 */
	public SelectionLayer getSelectionLayer() {
		return selectionLayer;
	}

	/**
	 * @return the viewport layer of the body
	 */
	public ViewportLayer getViewportLayer() {
		return viewportLayer;
	}
}
