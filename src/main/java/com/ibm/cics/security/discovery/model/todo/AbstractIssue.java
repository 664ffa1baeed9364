package com.ibm.cics.security.discovery.model.todo;

import java.io.Serializable;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

import com.ibm.cics.security.discovery.model.events.EventTypeTodoListChanged;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.ModelObject;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Role;

/**
 * An issue of the to-do list: something in the model that the user should look at, with the model
 * objects that it is about. Two issues are equal when they are of the same class and about the same
 * objects, so an issue found again by a later scan equals the one found before and keeps its hidden
 * state.
 */
public abstract class AbstractIssue implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The kinds of issue, in the order in which the to-do list shows them.
	 */
	public enum IssueType
	{
		/** No model is loaded */
		LOAD_MODEL_ISSUE(Messages.LoadModelIssueType, Messages.LoadModelIssueName, Messages.LoadModelIssueDescription),
		/** Ungrouped transactions or unresolved users that an analysis can group */
		ANALYSE_TRANSACTIONS_ISSUE(Messages.AnalyseTransactionsIssueType, Messages.AnalyseTransactionsIssueName, Messages.AnalyseTransactionsIssueDescription),
		/** A user in no role */
		UNRESOLVED_USER_ISSUE(Messages.UnresolvedUserIssueType, Messages.UnresolvedUserIssueName, Messages.UnresolvedUserIssueDescription),
		/** Resources in no member list */
		UNGROUPED_RESOURCES_ISSUE(Messages.UngroupedResourcesIssueType, Messages.UngroupedResourcesIssueName, Messages.UngroupedResourcesIssueDescription),
		/** A role whose name is not a valid RACF group name */
		INVALID_ROLE_NAME_ISSUE(Messages.InvalidRoleNameIssueType, Messages.InvalidRoleNameIssueName, Messages.InvalidRoleNameIssueDescription),
		/** A role without users */
		EMPTY_ROLE_ISSUE(Messages.EmptyRoleIssueType, Messages.EmptyRoleIssueName, Messages.EmptyRoleIssueDescription),
		/** Two roles with the same accesses */
		DUPLICATE_ROLE_ISSUE(Messages.DuplicateRoleAccessesIssueType, Messages.DuplicateRoleAccessesIssueName, Messages.DuplicateRoleAccessesIssueDescription),
		/** Two roles with the same users; no issue of this type is made, so it has no name or description */
		DUPLICATE_ROLE_USERS_ISSUE(Messages.DuplicateRoleUsersIssueType, null, null),
		/** A member list without resources */
		EMPTY_MEMBERLIST_ISSUE(Messages.EmptyMemberListIssueType, Messages.EmptyMemberListIssueName, Messages.EmptyMemberListIssueDescription),
		/** Two member lists with the same resources */
		DUPLICATE_MEMBERLIST_RESOURCES_ISSUE(Messages.DuplicateMemberListResourcesIssueType, Messages.DuplicateMemberListResourcesIssueName, Messages.DuplicateMemberListResourcesIssueDescription),
		/** A member list whose UACC grants access */
		MEMBERLIST_UACC_ISSUE(Messages.MemberListUACCIssueType, Messages.MemberListUACCIssueName, Messages.MemberListUACCIssueDescription),
		/** A member list that denies access (NONE) to some roles or users */
		MEMBERLIST_DENY_LIST_ISSUE(Messages.MemberListDenyListIssueType, Messages.MemberListDenyListIssueName, Messages.MemberListDenyListIssueDescription),
		/** A member list that gives some roles or users the access of its UACC */
		MEMBERLIST_UACC_MATCHING_ACCESS_ISSUE(Messages.MemberListUaccMatchingAccessIssueType, Messages.MemberListUaccMatchingAccessIssueName, Messages.MemberListUaccMatchingAccessIssueDescription),
		/** A generic profile whose UACC grants access */
		PROFILE_UACC_ISSUE(Messages.ProfileUACCIssueType, Messages.ProfileUACCIssueName, Messages.ProfileUACCIssueDescription),
		/** A generic profile that denies access (NONE) to some roles or users */
		PROFILE_DENY_LIST_ISSUE(Messages.ProfileDenyListIssueType, Messages.ProfileDenyListIssueName, Messages.ProfileDenyListIssueDescription),
		/** A generic profile that gives some roles or users the access of its UACC */
		PROFILE_UACC_MATCHING_ACCESS_ISSUE(Messages.ProfileUaccMatchingAccessIssueType, Messages.ProfileUaccMatchingAccessIssueName, Messages.ProfileUaccMatchingAccessIssueDescription),
		/** A resource whose UACC grants access */
		RESOURCE_UACC_ISSUE(Messages.ResourceUACCIssueType, Messages.ResourceUACCIssueName, Messages.ResourceUACCIssueDescription),
		/** A resource that denies access (NONE) to some roles or users */
		RESOURCE_DENY_LIST_ISSUE(Messages.ResourceDenyListIssueType, Messages.ResourceDenyListIssueName, Messages.ResourceDenyListIssueDescription),
		/** A resource that gives some roles or users the access of its UACC */
		RESOURCE_UACC_MATCHING_ACCESS_ISSUE(Messages.ResourceUaccMatchingAccessIssueType, Messages.ResourceUaccMatchingAccessIssueName, Messages.ResourceUaccMatchingAccessIssueDescription);

		private final String typeName;
		private final String nameMessage;
		private final String descriptionMessage;

		private IssueType(String typeName, String nameMessage, String descriptionMessage)
		{
			this.typeName = typeName;
			this.nameMessage = nameMessage;
			this.descriptionMessage = descriptionMessage;
		}

		/**
		 * @return the heading of the issues of this type
		 */
		public String getTypeName()
		{
			return typeName;
		}
	}

	/** Not saved with the issue: a saved issue only carries its hidden state to the next scan */
	private final transient AbstractModel model;
	private boolean hidden;

	/**
	 * @param model the model that has the issue, or null for an issue of no model
	 */
	protected AbstractIssue(AbstractModel model)
	{
		this.model = model;
	}

	/**
	 * @return the kind of issue
	 */
	public abstract IssueType getIssueType();

	/**
	 * @return the one line text of the issue, naming the objects that it is about
	 */
	public String getIssueName()
	{
		return NLS.bind(getIssueType().nameMessage, getMessageBindings());
	}

	/**
	 * @return the text that explains the issue and how to resolve it
	 */
	public String getIssueDescription()
	{
		return NLS.bind(getIssueType().descriptionMessage, getMessageBindings());
	}

	/**
	 * @return the values of the placeholders {0}, {1}... of the issue's name and description;
	 *         none for an issue of the whole model
	 */
	protected Object[] getMessageBindings()
	{
		return new Object[0];
	}

	/**
	 * @return the model objects that the issue is about, in a fixed order; empty for an issue of the
	 *         whole model
	 */
	protected abstract List<ModelObject> getIssueObjects();

	/**
	 * @return the heading of the issues of this issue's type
	 */
	public String getIssueTypeName()
	{
		return getIssueType().getTypeName();
	}

	/**
	 * @return true if the user may hide the issue
	 */
	public boolean canBeHidden()
	{
		return true;
	}

	/**
	 * @return true if the user has hidden the issue
	 */
	public boolean isHidden()
	{
		return hidden;
	}

	/**
	 * Hide or show the issue. The hidden state is saved with the model, so the model's listeners
	 * are told that the to-do list changed.
	 * @param hidden true to hide the issue
	 */
	public void setHidden(boolean hidden)
	{
		this.hidden = hidden;
		if (model != null)
		{
			model.fireModelUpdate(new EventTypeTodoListChanged(model), new NullProgressMonitor());
		}
	}

	/**
	 * Take over the hidden state of the equal issue of an earlier scan, without telling anyone.
	 * @param hidden the hidden state of the earlier issue
	 */
	void keepHidden(boolean hidden)
	{
		this.hidden = hidden;
	}

	/**
	 * @param object a model object
	 * @return true if the issue is about the object
	 */
	boolean isAbout(ModelObject object)
	{
		return getIssueObjects().contains(object);
	}

	/**
	 * @param role a role
	 * @return the name under which the user knows the role: "Unresolved" for the role of
	 *         unresolved users
	 */
	public static String getRoleName(Role role)
	{
		return role.isDummy() ? Messages.UnresolvedRoleName : role.getName();
	}

	/**
	 * @param profile a profile
	 * @return the name under which the user knows the profile: "Ungrouped" for the profile of
	 *         ungrouped resources
	 */
	public static String getProfileName(Profile profile)
	{
		return profile.isDummy() ? Messages.UngroupedProfileName : profile.getName();
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj != null && obj.getClass() == getClass() && getIssueObjects().equals(((AbstractIssue) obj).getIssueObjects());
	}

	@Override
	public int hashCode()
	{
		return getClass().hashCode() * 31 + getIssueObjects().hashCode();
	}

	@Override
	public String toString()
	{
		return getIssueName();
	}
}
