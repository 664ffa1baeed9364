package com.ibm.cics.security.discovery.model.todo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Role;

/**
 * Two roles that give the same access to the same member lists and resources.
 */
public class DuplicateRoleAccessesIssue extends AbstractDuplicateRoleIssue
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param model the model that has the issue
	 * @param role1 one role
	 * @param role2 the other role, with the same accesses
	 */
	public DuplicateRoleAccessesIssue(AbstractModel model, Role role1, Role role2)
	{
		super(model, role1, role2);
	}

	@Override
	public IssueType getIssueType()
	{
		return IssueType.DUPLICATE_ROLE_ISSUE;
	}
}
