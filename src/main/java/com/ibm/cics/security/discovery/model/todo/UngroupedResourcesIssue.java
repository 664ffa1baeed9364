package com.ibm.cics.security.discovery.model.todo;

import java.util.Collections;
import java.util.List;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.ModelObject;

/**
 * The model has resources that are in no member list yet (the ungrouped resources).
 */
public class UngroupedResourcesIssue extends AbstractIssue
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param model the model that has the issue
	 */
	public UngroupedResourcesIssue(AbstractModel model)
	{
		super(model);
	}

	@Override
	public IssueType getIssueType()
	{
		return IssueType.UNGROUPED_RESOURCES_ISSUE;
	}

	@Override
	protected List<ModelObject> getIssueObjects()
	{
		return Collections.emptyList();
	}
}
