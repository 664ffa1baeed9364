package com.ibm.cics.security.discovery.model.todo;

import java.util.Collections;
import java.util.List;

import org.eclipse.osgi.util.NLS;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.ModelObject;
import com.ibm.cics.security.discovery.model.impl.Role;

/**
 * A role that has no users.
 */
public class EmptyRoleIssue extends AbstractIssue
{
	private static final long serialVersionUID = 1L;

	private final Role role;

	/**
	 * @param model the model that has the issue
	 * @param role the role
	 */
	public EmptyRoleIssue(AbstractModel model, Role role)
	{
		super(model);
		this.role = role;
	}

	/**
	 * @return the role that the issue is about
	 */
	public Role getRole()
	{
		return role;
	}

	@Override
	public IssueType getIssueType()
	{
		return IssueType.EMPTY_ROLE_ISSUE;
	}

	@Override
	public String getIssueName()
	{
		return NLS.bind(Messages.EmptyRoleIssueName, getRoleName(role));
	}

	@Override
	public String getIssueDescription()
	{
		return NLS.bind(Messages.EmptyRoleIssueDescription, getRoleName(role));
	}

	@Override
	protected List<ModelObject> getIssueObjects()
	{
		return Collections.singletonList(role);
	}
}
