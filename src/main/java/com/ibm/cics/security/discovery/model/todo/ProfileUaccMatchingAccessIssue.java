package com.ibm.cics.security.discovery.model.todo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;

/**
 * A generic profile that gives roles or users an access that its universal access already grants.
 */
public class ProfileUaccMatchingAccessIssue extends AbstractProfileIssue
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param model the model that has the issue
	 * @param profile the generic profile
	 */
	public ProfileUaccMatchingAccessIssue(AbstractModel model, Profile profile)
	{
		super(model, profile);
	}

	@Override
	public IssueType getIssueType()
	{
		return IssueType.PROFILE_UACC_MATCHING_ACCESS_ISSUE;
	}
}
