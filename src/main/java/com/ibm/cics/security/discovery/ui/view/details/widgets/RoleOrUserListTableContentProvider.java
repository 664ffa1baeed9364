package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.RoleOrUser;

import java.util.Map;

import org.eclipse.jface.viewers.TableViewer;

/**
 * {@link AbstractLinkingListTableContentProvider} implementation to provide data to a linkable table about
 * {@link RoleOrUser} objects.
 * 
 * <p>
 * This class is responsible for creating a list of {@link RoleOrUserLinkableTableRow} objects,
 * each combining a {@link RoleOrUser} object with its access type.
 */
public class RoleOrUserListTableContentProvider extends AbstractLinkingListTableContentProvider<RoleOrUser> {

	static final String COPYRIGHT = "Copyright Sample Software Ltd. 2024, 2025."; 
	
	RoleOrUserListTableContentProvider(TableViewer tableViewer) {
		super(tableViewer);
	} 

	/**
	 * Method to replace all data in the table with data provided.
	 * 
	 * <p>
	 * NOTE: if the provided map is empty or NULL, the table will be cleared.
	 * 
	 * @param model The model providing the displayed data :: must not be NULL
	 * @param modelObjects The map of {@link RoleOrUser} objects to their access types to display ::
	 *            may be NULL or empty
	 * @param refreshTable		pass TRUE to refresh the table after updating the data in the model ::
	 * 	                        FALSE will prevent the table from being refreshed.
	 */
	public void replaceAll(AbstractModel model, Map<RoleOrUser, Access.AccessType> modelObjects, boolean refreshTable) {
		
		rows.clear();
		
		if (modelObjects != null) {

			for (RoleOrUser roleOrUser : modelObjects.keySet()) {
				Access.AccessType accessType = modelObjects.get(roleOrUser);
				AbstractLinkableTableRow<RoleOrUser> row = new RoleOrUserLinkableTableRow(model, roleOrUser, accessType);
				rows.add(row);
			}

		}
		
		if (refreshTable) {
			super.refreshTable();
		}
	}

}
