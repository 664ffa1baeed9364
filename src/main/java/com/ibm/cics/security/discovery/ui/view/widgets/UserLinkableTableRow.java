/*
 * Table row for a user listed under a role; selecting it yields a selection that pairs the user
 * with that role. The user is the row's model object and the role its grouping object, matching
 * the base class's generic order of Role then User.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.UserRoleSelection;

public class UserLinkableTableRow extends AbstractLinkableTableRowTwoObject<Role, User> {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final Debug DEBUG = new Debug(UserLinkableTableRow.class);

	/**
	 * The user is passed before the role here, although the type parameters list Role first.
	 */
	public UserLinkableTableRow(AbstractModel model, User user, Role role) {
		super(model, user, role);
	}

	@Override
	protected AbstractSelection getSelection() {

		final String METHOD_NAME = "getSelection";

		AbstractModel model = getModel();
		User user = getModelObject();
		Role role = getGroupingObject();

		// A selection needs model, user and role together. If any one is missing the three values
		// are logged and null is returned instead.
		if (model != null && user != null && role != null) {
			return new UserRoleSelection(model, user, role);
		}

		DEBUG.info(METHOD_NAME, model, user, role);

		return null;
	}

}
