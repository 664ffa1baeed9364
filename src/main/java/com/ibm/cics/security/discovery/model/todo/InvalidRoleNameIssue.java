package com.ibm.cics.security.discovery.model.todo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Role;

/**
 * A role whose name RACF does not accept as a group name.
 */
public class InvalidRoleNameIssue extends AbstractRoleIssue
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param model the model that has the issue
	 * @param role the role
	 */
	public InvalidRoleNameIssue(AbstractModel model, Role role)
	{
		super(model, role);
	}

	@Override
	public IssueType getIssueType()
	{
		return IssueType.INVALID_ROLE_NAME_ISSUE;
	}
}
