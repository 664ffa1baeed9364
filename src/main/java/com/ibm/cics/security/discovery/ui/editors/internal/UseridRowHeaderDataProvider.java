/*
 * Supplies the row header cells of the user view from the same row list as the body. Column 0
 * returns the tree node itself. When any user in the list has a non-empty ESM user name, a second
 * column holds that name, which is blank for role rows. The choice of one or two columns is made
 * once at construction, so rows added later do not change it. Row lookups and index queries are
 * forwarded to the body provider, and the header is read-only.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;
import com.ibm.cics.security.discovery.ui.internal.model.UserRow;

import java.util.List;

import org.eclipse.nebula.widgets.nattable.data.IRowDataProvider;
import org.eclipse.nebula.widgets.nattable.data.ListDataProvider;

/**
 * A dataprovider for the RowHeaderLayer (i.e the RoleUser column in the row-headers)
 *
 */
public class UseridRowHeaderDataProvider implements IRowDataProvider<TreeNode<AbstractUserRow>> {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected final ListDataProvider<TreeNode<AbstractUserRow>> bodyDataProvider;
	protected final boolean showUserNameColumn;

	public UseridRowHeaderDataProvider(ListDataProvider<TreeNode<AbstractUserRow>> bp) {
		this.bodyDataProvider = bp;
		// The list is scanned once here, and getColumnCount depends on the result.
		showUserNameColumn = isUserNameDefined(bodyDataProvider.getList());
	}

	@Override
	public int getColumnCount() {
		return showUserNameColumn ? 2 : 1;
	}

	@Override
	public int getRowCount() {
		return bodyDataProvider.getRowCount();
	}

	@Override
	public Object getDataValue(int columnIndex, int rowIndex) {
		if (columnIndex == 0) {
			// Column 0 hands the whole node to the renderer instead of text.
			return bodyDataProvider.getRowObject(rowIndex);
		}

		String userName = ""; //$NON-NLS-1$
		TreeNode<AbstractUserRow> rowObject = bodyDataProvider.getRowObject(rowIndex);
		// Role rows have no user, so they keep the empty name.
		if (!rowObject.isRoleRow()) {
			UserRow userRow = (UserRow) rowObject.getItem();
			userName = userRow.getUserNameFromESM();
		}
		return userName;
	}

	@Override
	public void setDataValue(int columnIndex, int rowIndex, Object newValue) {
		// Header cells cannot be edited; any write throws.
		throw new UnsupportedOperationException();
	}

	@Override
	public TreeNode<AbstractUserRow> getRowObject(int rowIndex) {
		return bodyDataProvider.getRowObject(rowIndex);
	}

	@Override
	public int indexOfRowObject(TreeNode<AbstractUserRow> rowObject) {
		return bodyDataProvider.indexOfRowObject(rowObject);
	}

	/**
	 * Returns true at the first user row with a non-null, non-empty name; a list of only role
	 * rows, or an empty list, gives false.
	 */
	private boolean isUserNameDefined(List<TreeNode<AbstractUserRow>> rows) {
		for (TreeNode<AbstractUserRow> node : rows) {
			if (!node.isRoleRow()) {
				User user = ((UserRow) node.getItem()).getUser();
				String userName = user.getUserNameFromESM();
				if (userName != null && userName.length() > 0) {
					return true;
				}
			}
		}
		return false;
	}

}
