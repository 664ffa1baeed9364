package com.ibm.cics.security.discovery.model.todo;

import java.util.Arrays;
import java.util.List;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.ModelObject;
import com.ibm.cics.security.discovery.model.impl.Profile;

/**
 * Two member lists that hold the same resources.
 */
public class DuplicateMemberListResourcesIssue extends AbstractIssue
{
	private static final long serialVersionUID = 1L;

	private final Profile profile1;
	private final Profile profile2;

	/**
	 * @param model the model that has the issue
	 * @param profile1 one member list
	 * @param profile2 the other member list, with the same resources
	 */
	public DuplicateMemberListResourcesIssue(AbstractModel model, Profile profile1, Profile profile2)
	{
		super(model);
		this.profile1 = profile1;
		this.profile2 = profile2;
	}

	/**
	 * @return one member list
	 */
	public Profile getProfile1()
	{
		return profile1;
	}

	/**
	 * @return the other member list
	 */
	public Profile getProfile2()
	{
		return profile2;
	}

	@Override
	public IssueType getIssueType()
	{
		return IssueType.DUPLICATE_MEMBERLIST_RESOURCES_ISSUE;
	}

	@Override
	protected List<ModelObject> getIssueObjects()
	{
		return Arrays.asList(profile1, profile2);
	}

	/**
	 * @return {0} and {1} the names of the two member lists
	 */
	@Override
	protected Object[] getMessageBindings()
	{
		return new Object[] { getProfileName(profile1), getProfileName(profile2) };
	}
}
