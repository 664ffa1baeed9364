package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;

import java.util.Collection;

import org.eclipse.jface.viewers.TableViewer;

/**
 * There is one of these per LinkingTable
 */
public class UserListTableContentProvider extends AbstractLinkingListTableContentProvider<User> {

	static final String COPYRIGHT = "PID @PID###@ Copyright Example Corp. 2024.";

	/**
	 * @param tableViewer
	 */
	UserListTableContentProvider(TableViewer tableViewer) {
		super(tableViewer);
	}

	/**
	 * Replace all data rows for this table.
	 * 
	 * @param model
	 * @param pairs
	 *            each entry is a pair of two objects <User,Role>
	 * @param refreshTable
	 *            true if caller wants to also refresh table after rows are set
	 */
	public void replaceAll(AbstractModel model, Collection<Pair<User, Role>> pairs, boolean refreshTable) {
		// Old rows are always dropped. A null pairs collection leaves the table empty.
		rows.clear();

		if (pairs != null) {
			for (Pair<User, Role> pair : pairs) {
				User user = pair.getFirst();
				Role role = pair.getSecond();
				// The user is the row's model object and the role its grouping object, in that
				// argument order.
				AbstractLinkableTableRow<User> row = new UserLinkableTableRow(model, user, role);
				rows.add(row);
			}
		}

		// With refreshTable false, the viewer keeps showing old rows until the caller refreshes
		// it.
		if (refreshTable) {
			super.refreshTable();
		}
	}

}
