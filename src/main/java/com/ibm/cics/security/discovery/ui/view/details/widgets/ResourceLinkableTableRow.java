/*
 * Table row that pairs a Resource with the Profile it was listed under. It builds a
 * ResourceProfileSelection from both for navigation.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.ResourceProfileSelection;

/**
 * A row in the table of resources
 * 
 *
 */
public class ResourceLinkableTableRow extends AbstractLinkableTableRowTwoObject<Profile, Resource>{

	static final String COPYRIGHT = "Copyright Example Vendor 2024, 2025.";
	
	private static final Debug DEBUG = new Debug(ResourceLinkableTableRow.class);

	public ResourceLinkableTableRow(AbstractModel model, Resource resource, Profile memberlist) {
		// The resource becomes the row's model object and the profile its grouping object,
		// matching the generic order Profile, Resource.
		super(model, resource, memberlist);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkableTableRow#getSelection()
	 */
	@Override
	protected AbstractSelection getSelection() {
		final String METHOD_NAME = "getSelection"; //$NON-NLS-1$
		AbstractModel model = getModel();
		Resource modelObject = getModelObject();
		Profile groupingObject = getGroupingObject();
		// Model, resource and profile must all be set. If any is missing, the values are logged
		// and null is returned, so a click on the row's link is ignored.
		if (model != null && modelObject != null && groupingObject != null) {
			return new ResourceProfileSelection(model, AbstractSelection.SourceType.DETAILS, modelObject, groupingObject);
		} else {
			DEBUG.info(METHOD_NAME, new Object[] {model, modelObject, groupingObject});
			return null;
		}
	}


}
