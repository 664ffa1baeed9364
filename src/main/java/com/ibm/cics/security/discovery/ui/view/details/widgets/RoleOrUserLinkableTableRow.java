package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.RoleOrUser;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.editors.Messages;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.RoleSelection;
import com.ibm.cics.security.discovery.ui.selection.UserRoleSelection;

public class RoleOrUserLinkableTableRow extends AbstractLinkableTableRow<RoleOrUser> {

	private static final Debug DEBUG = new Debug(RoleOrUserLinkableTableRow.class);

	private Access.AccessType accessType;

	/**
	 * Constructor:
	 * 
	 * @param model
	 *            The model providing the displayed data :: must not be NULL
	 * @param modelObject
	 *            The displayed data :: must not be NULL
	 * @param accessType
	 *            The type of access in the rule displayed :: must not be NULL
	 */
	public RoleOrUserLinkableTableRow(AbstractModel model, RoleOrUser modelObject, Access.AccessType accessType) {
		super(model, modelObject);
		if (accessType == null) {
			throw new NullPointerException();
		}
		this.accessType = accessType;
	}

	/**
	 * @see com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkableTableRow#getDisplayName()
	 */
	@Override
	public String getDisplayName() {
		RoleOrUser modelObject = getModelObject();
		if (modelObject instanceof Role) {
			return modelObject != null ? UiUtil.getRoleDisplayName((Role)modelObject) : null;			
		} else {
			return modelObject.getName();
		}
	}

	/**
	 * Return a string corresponding to the model object type.
	 * 
	 * @return "Individual", "User" or "Role"
	 */
	public String getDisplayType() {
		final RoleOrUser roleOrUser = getModelObject();
		if (roleOrUser instanceof Role) {
			Role role = (Role) roleOrUser;
			if (role.isIndividual()) {
				return Messages.RoleOrUserTypeIndividual;
			} else {
				return Messages.RoleOrUserTypeRole;
			}
		} else {
			return Messages.RoleOrUserTypeUser;
		}
	}

	/**
	 * Return a string corresponding to string name of access type.
	 * 
	 * @return from {@link Access.AccessType#toString()}
	 */
	public String getDisplayAccessType() {
		return accessType.toString();
	}

	/**
	 * @see com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkableTableRow#getSelection()
	 */
	@Override
	protected AbstractSelection getSelection() {
		final String METHOD_NAME = "getSelection"; //$NON-NLS-1$

		AbstractModel model = getModel();
		RoleOrUser modelObject = getModelObject();
		
		if (model == null || modelObject == null) {
			DEBUG.info(METHOD_NAME, new Object[] { model, modelObject });
			return null;
		}

		if (modelObject instanceof Role) {
			return new RoleSelection(model, AbstractSelection.SourceType.DETAILS, (Role)modelObject);
		} else {
			return new UserRoleSelection(model, AbstractSelection.SourceType.DETAILS, (User)modelObject, Role.DUMMY_ROLE);
		}
	}
}
