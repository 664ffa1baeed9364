package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Role;

import java.util.Collection;

import org.eclipse.jface.viewers.TableViewer;

/**
 * {@link AbstractLinkingListTableContentProvider} implementation to provide data to a linkable table about
 * {@link Role} objects.
 * 
 * <p>
 * This class is responsible for creating a list of {@link RoleLinkableTableRow} objects, each
 * containing a single {@link Role} object.
 */
public class RoleListTableContentProvider extends AbstractLinkingListTableContentProvider<Role> {

	static final String COPYRIGHT = "Copyright Sample Software Ltd. 2024, 2025."; 
	
	RoleListTableContentProvider(TableViewer tableViewer) {
		super(tableViewer);
	} 

	/**
	 * Method to replace all data in the table with data provided.
	 * 
	 * <p>
	 * NOTE: if the provided collection is empty or NULL, the table will be cleared.
	 * 
	 * @param model The model providing the displayed data :: must not be NULL
	 * @param modelObjects The collection of {@link Role} objects to display ::
	 *            may be NULL or empty
	 * @param refreshTable		pass TRUE to refresh the table after updating the data in the model ::
	 * 	                        FALSE will prevent the table from being refreshed.
	 */
	public void replaceAll(AbstractModel model, Collection<Role> modelObjects, boolean refreshTable) {
		
		rows.clear();
		
		if (modelObjects != null) {

			for (Role role : modelObjects) {
				
				AbstractLinkableTableRow<Role> row = new RoleLinkableTableRow(model, role);
				rows.add(row);
			}

		}
		
		if (refreshTable) {
			super.refreshTable();
		}
	}

}
