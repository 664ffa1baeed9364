package com.ibm.cics.security.discovery.model.todo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;

/**
 * A resource with a deny list: roles or users given an access of NONE, which takes away what its
 * universal access or another group grants.
 */
public class ResourceDenyListIssue extends AbstractResourceIssue
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param model the model that has the issue
	 * @param profile the member list that holds the resource
	 * @param resource the resource
	 */
	public ResourceDenyListIssue(AbstractModel model, Profile profile, Resource resource)
	{
		super(model, profile, resource);
	}

	@Override
	public IssueType getIssueType()
	{
		return IssueType.RESOURCE_DENY_LIST_ISSUE;
	}
}
