/*
 * Table row for a resource listed under a member-list profile; selecting it yields a selection
 * that pairs the resource with that profile. The resource is the row's model object and the
 * profile its grouping object, matching the base class's generic order of Profile then Resource.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.ResourceProfileSelection;

public class ResourceLinkableTableRow extends AbstractLinkableTableRowTwoObject<Profile, Resource> {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final Debug DEBUG = new Debug(ResourceLinkableTableRow.class);

	/**
	 * The resource is passed before the profile here, even though the type parameters list Profile
	 * first.
	 */
	public ResourceLinkableTableRow(AbstractModel model, Resource resource, Profile memberlist) {
		super(model, resource, memberlist);
	}

	@Override
	protected AbstractSelection getSelection() {

		final String METHOD_NAME = "getSelection";

		AbstractModel model = getModel();
		Resource resource = getModelObject();
		Profile memberlist = getGroupingObject();

		// A selection is built only when model, resource and profile are all present. Otherwise
		// the three values are logged and null is returned, which callers must allow for.
		if (model != null && resource != null && memberlist != null) {
			return new ResourceProfileSelection(model, resource, memberlist);
		}

		DEBUG.info(METHOD_NAME, model, resource, memberlist);

		return null;
	}

}
