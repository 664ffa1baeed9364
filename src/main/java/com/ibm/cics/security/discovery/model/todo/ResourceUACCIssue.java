package com.ibm.cics.security.discovery.model.todo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;

/**
 * A resource whose own universal access (UACC) grants access to every user.
 */
public class ResourceUACCIssue extends AbstractResourceIssue
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param model the model that has the issue
	 * @param profile the member list that holds the resource
	 * @param resource the resource
	 */
	public ResourceUACCIssue(AbstractModel model, Profile profile, Resource resource)
	{
		super(model, profile, resource);
	}

	@Override
	public IssueType getIssueType()
	{
		return IssueType.RESOURCE_UACC_ISSUE;
	}
}
