package com.ibm.cics.security.discovery.model.todo;

import java.util.Arrays;
import java.util.List;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.ModelObject;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;

/**
 * An issue about one resource in the member list (profile) that holds it.
 */
public abstract class AbstractResourceIssue extends AbstractIssue
{
	private static final long serialVersionUID = 1L;

	private final Profile profile;
	private final Resource resource;

	/**
	 * @param model the model that has the issue
	 * @param profile the member list that holds the resource
	 * @param resource the resource
	 */
	protected AbstractResourceIssue(AbstractModel model, Profile profile, Resource resource)
	{
		super(model);
		this.profile = profile;
		this.resource = resource;
	}

	/**
	 * @return the member list that holds the resource
	 */
	public Profile getProfile()
	{
		return profile;
	}

	/**
	 * @return the resource that the issue is about
	 */
	public Resource getResource()
	{
		return resource;
	}

	@Override
	protected List<ModelObject> getIssueObjects()
	{
		return Arrays.asList(profile, resource);
	}

	/**
	 * @return {0} the name of the resource, {1} the name of its member list, {2} the universal access of the resource
	 */
	@Override
	protected Object[] getMessageBindings()
	{
		return new Object[] { resource.getName(), getProfileName(profile), resource.getUACC() };
	}
}
