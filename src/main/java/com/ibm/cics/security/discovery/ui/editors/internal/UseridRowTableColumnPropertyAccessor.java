/*
 * Maps the user view's body columns to access values. Each body column index is resolved through
 * the userid table to a ResourceColumn and a matrix column index, and the row's item returns the
 * value at that matrix column. Column count, property names and index lookup all read the table's
 * current column list by internal name. Values are read-only.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;
import com.ibm.cics.security.discovery.ui.internal.model.ResourceColumn;

import org.eclipse.nebula.widgets.nattable.data.IColumnPropertyAccessor;

/**
 * A column property accessor for the body (ie the AccessColumns) of the table
 * in the user view.
 *
 */
class UseridRowTableColumnPropertyAccessor implements IColumnPropertyAccessor<TreeNode<AbstractUserRow>> {

	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2023, 2024."; //$NON-NLS-1$

	private final UseridRowTable useridRowTable;

	public UseridRowTableColumnPropertyAccessor(UseridRowTable bt) {
		this.useridRowTable = bt;
	}

	@Override
	public Object getDataValue(TreeNode<AbstractUserRow> rowObj, int bodyColumnIndex) {
		ResourceColumn resourceColumn = useridRowTable.getColumnForIndex(bodyColumnIndex);
		// The column decides whether the returned access is marked as proposed.
		boolean annotateCellAccessAsProposed = resourceColumn.isProposedMemberListToAnnotate();
		// Body and matrix column indexes are kept apart, and the table does the mapping between
		// them.
		int matrixColumnIndex = useridRowTable.getMatrixColumnIndex(bodyColumnIndex);
		return rowObj.getItem().getValue(matrixColumnIndex, annotateCellAccessAsProposed);
	}

	@Override
	public void setDataValue(TreeNode<AbstractUserRow> rowObject, int columnIndex, Object newValue) {
		throw new java.lang.UnsupportedOperationException();
	}

	@Override
	public int getColumnCount() {
		return useridRowTable.getColumns().size();
	}

	@Override
	public String getColumnProperty(int i) {
		return useridRowTable.getColumns().get(i).getInternalName();
	}

	@Override
	public int getColumnIndex(String propertyName) {
		for (int i = 0; i < useridRowTable.getColumns().size(); i++) {
			ResourceColumn column = useridRowTable.getColumns().get(i);
			if (column.getInternalName().equals(propertyName)) {
				return i;
			}
		}
		// A result of -1 means no column has that internal name; if names repeat, the first match
		// wins.
		return -1;
	}
}
