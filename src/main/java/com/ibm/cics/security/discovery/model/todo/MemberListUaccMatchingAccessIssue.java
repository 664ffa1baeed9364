package com.ibm.cics.security.discovery.model.todo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;

/**
 * A member list that gives roles or users an access that its universal access already grants.
 */
public class MemberListUaccMatchingAccessIssue extends AbstractProfileIssue
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param model the model that has the issue
	 * @param profile the member list
	 */
	public MemberListUaccMatchingAccessIssue(AbstractModel model, Profile profile)
	{
		super(model, profile);
	}

	@Override
	public IssueType getIssueType()
	{
		return IssueType.MEMBERLIST_UACC_MATCHING_ACCESS_ISSUE;
	}
}
