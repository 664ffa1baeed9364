package com.ibm.cics.security.discovery.model.todo;

import org.eclipse.osgi.util.NLS;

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

	@Override
	public String getIssueName()
	{
		return NLS.bind(Messages.EmptyMemberListIssueName, getProfileName(getProfile()));
	}

	@Override
	public String getIssueDescription()
	{
		return NLS.bind(Messages.EmptyMemberListIssueDescription, getProfileName(getProfile()));
	}
}
