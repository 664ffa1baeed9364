package com.ibm.cics.security.discovery.model.todo;

import java.util.Arrays;
import java.util.List;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.ModelObject;
import com.ibm.cics.security.discovery.model.impl.Role;

/**
 * An issue about two roles that duplicate each other, so that one can be merged into the other.
 */
public abstract class AbstractDuplicateRoleIssue extends AbstractIssue
{
	private static final long serialVersionUID = 1L;

	private final Role role1;
	private final Role role2;

	/**
	 * @param model the model that has the issue
	 * @param role1 one role
	 * @param role2 the other role
	 */
	protected AbstractDuplicateRoleIssue(AbstractModel model, Role role1, Role role2)
	{
		super(model);
		this.role1 = role1;
		this.role2 = role2;
	}

	/**
	 * @return one role
	 */
	public Role getRole1()
	{
		return role1;
	}

	/**
	 * @return the other role
	 */
	public Role getRole2()
	{
		return role2;
	}

	@Override
	protected List<ModelObject> getIssueObjects()
	{
		return Arrays.asList(role1, role2);
	}

	/**
	 * @return {0} and {1} the names of the two roles
	 */
	@Override
	protected Object[] getMessageBindings()
	{
		return new Object[] { getRoleName(role1), getRoleName(role2) };
	}
}
