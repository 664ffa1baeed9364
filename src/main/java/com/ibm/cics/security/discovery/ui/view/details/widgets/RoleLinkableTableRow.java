package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.RoleSelection;

/**
 * Class representing a linkable table row that extends {@link AbstractLinkableTableRow} and
 * contains a single {@link Role} object.
 */
public class RoleLinkableTableRow extends AbstractLinkableTableRow<Role> {

	static final String COPYRIGHT = "Copyright Sample Software Ltd. 2024, 2025."; 
	
	private static final Debug DEBUG = new Debug(RoleLinkableTableRow.class);

	/**
	 * Constructor:
	 * 
	 * @param model
	 *            The model providing the displayed data :: must not be NULL
	 * @param modelObject
	 *            The displayed data :: must not be NULL
	 */
	public RoleLinkableTableRow(AbstractModel model, Role modelObject) {
		super(model, modelObject);
	}

	/**
	 * @see com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkableTableRow#getDisplayName()
	 */
	@Override
	public String getDisplayName() {
		Role modelObject = getModelObject();
		return modelObject != null ? UiUtil.getRoleDisplayName(modelObject) : null;
	}

	/**
	 * @see com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkableTableRow#getSelection()
	 */
	@Override
	protected AbstractSelection getSelection() {
		final String METHOD_NAME = "getSelection"; //$NON-NLS-1$

		AbstractModel model = getModel();
		Role modelObject = getModelObject();
		
		if (model == null || modelObject == null) {
			DEBUG.info(METHOD_NAME, new Object[] { model, modelObject });
			return null;
		}

		return new RoleSelection(model, AbstractSelection.SourceType.DETAILS, modelObject);
	}
}
