package com.ibm.cics.security.discovery.model.todo;

import java.util.Collections;
import java.util.List;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.ModelObject;

/**
 * The model has transactions that are in no member list, or users of transactions that are in no
 * role, which an analysis can group.
 */
public class AnalyseTransactionsIssue extends AbstractIssue
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param model the model that has the issue
	 */
	public AnalyseTransactionsIssue(AbstractModel model)
	{
		super(model);
	}

	@Override
	public IssueType getIssueType()
	{
		return IssueType.ANALYSE_TRANSACTIONS_ISSUE;
	}

	@Override
	protected List<ModelObject> getIssueObjects()
	{
		return Collections.emptyList();
	}
}
