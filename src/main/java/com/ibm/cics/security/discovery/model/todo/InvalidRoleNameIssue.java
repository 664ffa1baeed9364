package com.ibm.cics.security.discovery.model.todo;

import java.util.Collections;
import java.util.List;

import org.eclipse.osgi.util.NLS;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.ModelObject;
import com.ibm.cics.security.discovery.model.impl.Role;

/**
 * A role whose name RACF does not accept as a group name.
 */
public class InvalidRoleNameIssue extends AbstractIssue
{
	private static final long serialVersionUID = 1L;

	private final Role role;

	/**
	 * @param model the model that has the issue
	 * @param role the role
	 */
	public InvalidRoleNameIssue(AbstractModel model, Role role)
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
		return IssueType.INVALID_ROLE_NAME_ISSUE;
	}

	@Override
	public String getIssueName()
	{
		return NLS.bind(Messages.InvalidRoleNameIssueName, getRoleName(role));
	}

	@Override
	public String getIssueDescription()
	{
		return NLS.bind(Messages.InvalidRoleNameIssueDescription, getRoleName(role));
	}

	@Override
	protected List<ModelObject> getIssueObjects()
	{
		return Collections.singletonList(role);
	}
}
