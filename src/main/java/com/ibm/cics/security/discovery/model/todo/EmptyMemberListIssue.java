package com.ibm.cics.security.discovery.model.todo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;

/**
 * A member list that holds no resources.
 */
public class EmptyMemberListIssue extends AbstractProfileIssue
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param model the model that has the issue
	 * @param profile the member list
	 */
	public EmptyMemberListIssue(AbstractModel model, Profile profile)
	{
		super(model, profile);
	}

	@Override
	public IssueType getIssueType()
	{
		return IssueType.EMPTY_MEMBERLIST_ISSUE;
	}
}
