package com.ibm.cics.security.discovery.model.todo;

import java.util.Collections;
import java.util.List;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.ModelObject;
import com.ibm.cics.security.discovery.model.impl.User;

/**
 * A user that is in no role yet: one of the users of the unresolved role.
 */
public class UnresolvedUserIssue extends AbstractIssue
{
	private static final long serialVersionUID = 1L;

	private final User user;

	/**
	 * @param model the model that has the issue
	 * @param user the unresolved user
	 */
	public UnresolvedUserIssue(AbstractModel model, User user)
	{
		super(model);
		this.user = user;
	}

	/**
	 * @return the unresolved user
	 */
	public User getUser()
	{
		return user;
	}

	@Override
	public IssueType getIssueType()
	{
		return IssueType.UNRESOLVED_USER_ISSUE;
	}

	@Override
	protected List<ModelObject> getIssueObjects()
	{
		return Collections.singletonList(user);
	}

	/**
	 * @return {0} the user id
	 */
	@Override
	protected Object[] getMessageBindings()
	{
		return new Object[] { user.getName() };
	}
}
