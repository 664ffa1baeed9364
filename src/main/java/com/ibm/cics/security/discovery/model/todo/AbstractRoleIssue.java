package com.ibm.cics.security.discovery.model.todo;

import java.util.Collections;
import java.util.List;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.ModelObject;
import com.ibm.cics.security.discovery.model.impl.Role;

/**
 * An issue about one role.
 */
public abstract class AbstractRoleIssue extends AbstractIssue
{
	private static final long serialVersionUID = 1L;

	private final Role role;

	/**
	 * @param model the model that has the issue
	 * @param role the role
	 */
	protected AbstractRoleIssue(AbstractModel model, Role role)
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
	protected List<ModelObject> getIssueObjects()
	{
		return Collections.singletonList(role);
	}

	/**
	 * @return {0} the name of the role
	 */
	@Override
	protected Object[] getMessageBindings()
	{
		return new Object[] { getRoleName(role) };
	}
}
