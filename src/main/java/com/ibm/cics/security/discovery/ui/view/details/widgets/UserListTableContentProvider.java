package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;

import java.util.Collection;

import org.eclipse.jface.viewers.TableViewer;

/**
 * {@link AbstractLinkingListTableContentProvider} implementation to provide data to a linkable table about
 * {@link User} objects.
 * 
 * <p>
 * This class is responsible for creating a list of {@link UserLinkableTableRow} objects containing 
 * a {@link User} object which is associated with a {@link Role} object that grants access
 */
public class UserListTableContentProvider extends AbstractLinkingListTableContentProvider<User> {

	static final String COPYRIGHT = "Copyright Sample Software Ltd. 2024, 2025."; 
	
	UserListTableContentProvider(TableViewer tableViewer) {
		super(tableViewer);
	} 

	/**
	 * Method to replace all data in the table with data provided.
	 * 
	 * <p>
	 * NOTE: if the provided collection is empty or NULL, the table will be cleared.
	 * 
	 * @param model The model providing the displayed data :: must not be NULL
	 * @param modelObjects The collection of {@link User} and {@link Role} pairs to display ::
	 *            may be NULL or empty
	 * @param refreshTable		pass TRUE to refresh the table after updating the data in the model ::
	 * 	                        FALSE will prevent the table from being refreshed.
	 */
	public void replaceAll(AbstractModel model, Collection<Pair<User,Role>> modelObjects, boolean refreshTable) {
		
		rows.clear();
		
		if (modelObjects != null) {

			for (Pair<User,Role> pair : modelObjects) {
				User user = pair.getFirst();
				Role role = pair.getSecond();
				AbstractLinkableTableRow<User> row = new UserLinkableTableRow(model, user, role);
				rows.add(row);
			}

		}
		
		if (refreshTable) {
			super.refreshTable();
		}
	}

}
