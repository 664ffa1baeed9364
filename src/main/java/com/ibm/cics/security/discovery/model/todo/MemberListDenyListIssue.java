package com.ibm.cics.security.discovery.model.todo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;

/**
 * A member list with a deny list: roles or users given an access of NONE, which takes away what its
 * universal access or another group grants.
 */
public class MemberListDenyListIssue extends AbstractProfileIssue
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param model the model that has the issue
	 * @param profile the member list
	 */
	public MemberListDenyListIssue(AbstractModel model, Profile profile)
	{
		super(model, profile);
	}

	@Override
	public IssueType getIssueType()
	{
		return IssueType.MEMBERLIST_DENY_LIST_ISSUE;
	}
}
