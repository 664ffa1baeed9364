package com.ibm.cics.security.discovery.model.todo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;

/**
 * A resource that gives roles or users an access that its universal access already grants.
 */
public class ResourceUaccMatchingAccessIssue extends AbstractResourceIssue
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param model the model that has the issue
	 * @param profile the member list that holds the resource
	 * @param resource the resource
	 */
	public ResourceUaccMatchingAccessIssue(AbstractModel model, Profile profile, Resource resource)
	{
		super(model, profile, resource);
	}

	@Override
	public IssueType getIssueType()
	{
		return IssueType.RESOURCE_UACC_MATCHING_ACCESS_ISSUE;
	}
}
