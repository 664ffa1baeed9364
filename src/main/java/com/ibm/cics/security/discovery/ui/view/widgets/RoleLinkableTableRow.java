/*
 * Table row for a single role. It supplies the role's display name and, when selected, a selection
 * for that role within the model.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.RoleSelection;

public class RoleLinkableTableRow extends AbstractLinkableTableRow<Role> {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final Debug DEBUG = new Debug(RoleLinkableTableRow.class);

	public RoleLinkableTableRow(AbstractModel model, Role role) {
		super(model, role);
	}

	@Override
	public String getDisplayName() {
		Role role = getModelObject();
		// The label text comes from UiUtil. A row with no role yields a null label instead of
		// failing.
		return role != null ? UiUtil.getRoleDisplayName(role) : null;
	}

	@Override
	protected AbstractSelection getSelection() {

		final String METHOD_NAME = "getSelection";

		AbstractModel model = getModel();
		Role role = getModelObject();

		// Both the model and the role must be present to build a selection. Otherwise both are
		// logged and null is returned, so callers must handle a row that yields no selection.
		if (model != null && role != null) {
			return new RoleSelection(model, role);
		}

		DEBUG.info(METHOD_NAME, model, role);

		return null;
	}

}
