/*
 * Table row wrapping a memberlist Profile; its display name comes from UiUtil, and its link target
 * is a ProfileSelection.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.ProfileSelection;

public class MemberlistLinkableTableRow extends AbstractLinkableTableRow<Profile> {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024"
			+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final Debug DEBUG = new Debug(MemberlistLinkableTableRow.class);
	
	public MemberlistLinkableTableRow(AbstractModel model, Profile modelObject) {
		super(model, modelObject);
	}

	@Override
	public String getDisplayName() {
		Profile memberlist = getModelObject();
		// A missing profile yields a null name, which LinkableLabel shows as empty text. The flag
		// passed here is false, whereas the tree row passes true.
		return memberlist != null ? UiUtil.getProfileDisplayName(memberlist, false) : null;
	}
	
	@Override
	protected AbstractSelection getSelection() {
		
		final String METHOD_NAME = "getSelection"; //$NON-NLS-1$
		
		AbstractSelection selection;
		
		AbstractModel model = this.getModel();
		Profile memberlist = this.getModelObject();
		
		// Returns null and logs the model and profile when either is missing, so no half-built
		// ProfileSelection reaches the details view.
		if (model == null || memberlist == null) {
			selection = null;
			DEBUG.info(METHOD_NAME, model, memberlist);
		}
		else {
			selection = new ProfileSelection(model, memberlist);
		}
		
		return selection;
	}
	
	

}
