package com.ibm.cics.security.discovery.model.todo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;

/**
 * A generic profile whose universal access (UACC) grants access to every user.
 */
public class ProfileUACCIssue extends AbstractProfileIssue
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param model the model that has the issue
	 * @param profile the generic profile
	 */
	public ProfileUACCIssue(AbstractModel model, Profile profile)
	{
		super(model, profile);
	}

	@Override
	public IssueType getIssueType()
	{
		return IssueType.PROFILE_UACC_ISSUE;
	}
}
