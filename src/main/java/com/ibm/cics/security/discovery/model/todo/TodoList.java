package com.ibm.cics.security.discovery.model.todo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.cics.security.discovery.model.events.EventTypeTodoListUpdated;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.ModelObject;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue.IssueType;

/**
 * The issues of a model, kept by type. The model holds one to-do list, which each scan of the model
 * fills again; an issue found again keeps the hidden state that the user gave it.
 */
public class TodoList
{
	private final AbstractModel model;
	private Map<IssueType, List<AbstractIssue>> issuesByType = new EnumMap<>(IssueType.class);

	/**
	 * @param model the model whose issues the list holds, or null for a list of no model
	 */
	public TodoList(AbstractModel model)
	{
		this.model = model;
	}

	/**
	 * Add an issue after the others of its type.
	 * @param issue the issue
	 */
	public synchronized void addIssue(AbstractIssue issue)
	{
		issuesByType.computeIfAbsent(issue.getIssueType(), type -> new ArrayList<>()).add(issue);
	}

	/**
	 * Replace the issues by those of a new scan, then tell the model's listeners that the list was
	 * updated. A new issue that equals a hidden issue of the list stays hidden.
	 * @param issues the issues that the scan found
	 * @param monitor progress monitor of the event
	 */
	public void setIssues(List<AbstractIssue> issues, IProgressMonitor monitor)
	{
		replaceIssues(issues);
		if (model != null)
		{
			model.fireModelUpdate(new EventTypeTodoListUpdated(model), monitor);
		}
	}

	private synchronized void replaceIssues(List<AbstractIssue> issues)
	{
		List<AbstractIssue> hiddenIssues = new ArrayList<>();
		for (AbstractIssue issue : getAllIssues())
		{
			if (issue.isHidden())
			{
				hiddenIssues.add(issue);
			}
		}
		issuesByType = new EnumMap<>(IssueType.class);
		for (AbstractIssue issue : issues)
		{
			issue.keepHidden(hiddenIssues.contains(issue));
			addIssue(issue);
		}
	}

	/**
	 * @return a new list of all the issues, by type in the order of IssueType
	 */
	public synchronized List<AbstractIssue> getAllIssues()
	{
		List<AbstractIssue> allIssues = new ArrayList<>();
		for (List<AbstractIssue> issues : issuesByType.values())
		{
			allIssues.addAll(issues);
		}
		return allIssues;
	}

	/**
	 * @param type a kind of issue
	 * @return a new list of the issues of that type, empty if there are none
	 */
	public synchronized List<AbstractIssue> getIssuesForType(IssueType type)
	{
		List<AbstractIssue> issues = issuesByType.get(type);
		return issues == null ? new ArrayList<>() : new ArrayList<>(issues);
	}

	/**
	 * @param type a kind of issue
	 * @param object a role, user, profile or resource
	 * @return the issues of that type that are about the object
	 */
	public synchronized Collection<AbstractIssue> getIssues(IssueType type, ModelObject object)
	{
		List<AbstractIssue> issues = new ArrayList<>();
		for (AbstractIssue issue : getIssuesForType(type))
		{
			if (issue.isAbout(object))
			{
				issues.add(issue);
			}
		}
		return issues;
	}
}
