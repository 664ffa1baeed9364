package com.ibm.cics.security.discovery.model.todo;

import org.eclipse.osgi.util.NLS;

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

	@Override
	public String getIssueName()
	{
		return NLS.bind(Messages.EmptyRoleIssueName, getRoleName(getRole()));
	}

	@Override
	public String getIssueDescription()
	{
		return NLS.bind(Messages.EmptyRoleIssueDescription, getRoleName(getRole()));
	}
}
