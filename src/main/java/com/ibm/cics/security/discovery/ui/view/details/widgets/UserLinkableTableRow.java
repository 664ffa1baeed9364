package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.UserRoleSelection;

/**
 * Class representing a linkable table row that extends {@link AbstractLinkableTableRowTwoObject} and
 * contains a single {@link User} object grouped by the {@link Role} object granting access to it.
 */
public class UserLinkableTableRow extends AbstractLinkableTableRowTwoObject<Role, User> {

	static final String COPYRIGHT = "Copyright Sample Software Ltd. 2024, 2025."; 
	
	private static final Debug DEBUG = new Debug(UserLinkableTableRow.class);

	/**
	 * Constructor:
	 * 
	 * @param model
	 *            The model providing the displayed data :: must not be NULL
	 * @param modelObject
	 *            The displayed User :: must not be NULL
	 * @param groupingObject
	 *            A Role granting access to the User :: must not be NULL
	 */
	public UserLinkableTableRow(AbstractModel model, User modelObject, Role groupingObject) {
		super(model, modelObject, groupingObject);
	}

	/**
	 * @see com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkableTableRow#getSelection()
	 */
	@Override
	protected AbstractSelection getSelection() {
		final String METHOD_NAME = "getSelection"; //$NON-NLS-1$

		AbstractModel model = getModel();
		User modelObject = getModelObject();
		Role groupingObject = getGroupingObject();
		
		if (model == null || modelObject == null || groupingObject == null) {
			DEBUG.info(METHOD_NAME, new Object[] { model, modelObject, groupingObject });
			return null;
		}

		return new UserRoleSelection(model, AbstractSelection.SourceType.DETAILS, modelObject, groupingObject);
	}
}
