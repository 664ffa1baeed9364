package com.ibm.cics.security.discovery.model.todo;

import java.util.Collections;
import java.util.List;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.ModelObject;
import com.ibm.cics.security.discovery.model.impl.Profile;

/**
 * An issue about one profile: a member list or a generic profile.
 */
public abstract class AbstractProfileIssue extends AbstractIssue
{
	private static final long serialVersionUID = 1L;

	private final Profile profile;

	/**
	 * @param model the model that has the issue
	 * @param profile the profile
	 */
	protected AbstractProfileIssue(AbstractModel model, Profile profile)
	{
		super(model);
		this.profile = profile;
	}

	/**
	 * @return the profile that the issue is about
	 */
	public Profile getProfile()
	{
		return profile;
	}

	@Override
	protected List<ModelObject> getIssueObjects()
	{
		return Collections.singletonList(profile);
	}

	/**
	 * @return {0} the name of the profile, {1} its universal access
	 */
	@Override
	protected Object[] getMessageBindings()
	{
		return new Object[] { getProfileName(profile), profile.getUACC() };
	}
}
