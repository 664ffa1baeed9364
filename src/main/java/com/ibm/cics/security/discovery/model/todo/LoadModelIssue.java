package com.ibm.cics.security.discovery.model.todo;

import java.util.Collections;
import java.util.List;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.ModelObject;

/**
 * No model is loaded yet: the issue that the to-do list shows until an editor opens a model. It
 * cannot be hidden.
 */
public class LoadModelIssue extends AbstractIssue
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param model the model, null when no model is loaded
	 */
	public LoadModelIssue(AbstractModel model)
	{
		super(model);
	}

	@Override
	public boolean canBeHidden()
	{
		return false;
	}

	@Override
	public IssueType getIssueType()
	{
		return IssueType.LOAD_MODEL_ISSUE;
	}

	@Override
	protected List<ModelObject> getIssueObjects()
	{
		return Collections.emptyList();
	}
}
