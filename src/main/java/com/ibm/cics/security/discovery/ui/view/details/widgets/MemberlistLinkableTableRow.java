/*
 * Table row that wraps one Profile and shows its display name. When the link is followed, it
 * produces a ProfileSelection tagged with the DETAILS source type.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.ProfileSelection;

public class MemberlistLinkableTableRow extends AbstractLinkableTableRow<Profile> {

	static final String COPYRIGHT = "Copyright Example Vendor 2024, 2025.";
		
	private static final Debug DEBUG = new Debug(MemberlistLinkableTableRow.class);


	public MemberlistLinkableTableRow(AbstractModel model, Profile modelObject) {
		super(model, modelObject);
	}

	/* (non-Javadoc)
	 * @see com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkableTableRow#getDisplayName()
	 */
	@Override
	public String getDisplayName() {
		Profile modelObject = getModelObject();
		// Returns null when no profile is set; LinkableLabel turns that into empty, unlinked text.
		return modelObject != null ? UiUtil.getProfileDisplayName(modelObject, false) : null;
	}
		
	/* (non-Javadoc)
	 * @see com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkableTableRow#getSelection()
	 */
	@Override
	protected AbstractSelection getSelection() {
		final String METHOD_NAME = "getSelection"; //$NON-NLS-1$
		AbstractModel model = getModel();
		Profile modelObject = getModelObject();
		// Both model and profile are needed to build the selection. Otherwise the pair is logged
		// and null is returned, which LinkableLabel treats as nothing to navigate to.
		if (model != null && modelObject != null) {
			return new ProfileSelection(model, AbstractSelection.SourceType.DETAILS, modelObject);
		} else {
			DEBUG.info(METHOD_NAME, new Object[] {model, modelObject});
			return null;
		}
	}

}
