package com.ibm.cics.security.discovery.model.todo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Role;

/**
 * A role that has no users.
 */
public class EmptyRoleIssue extends AbstractRoleIssue
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param model the model that has the issue
	 * @param role the role
	 */
	public EmptyRoleIssue(AbstractModel model, Role role)
	{
		super(model, role);
	}

	@Override
	public IssueType getIssueType()
	{
		return IssueType.EMPTY_ROLE_ISSUE;
	}
}
