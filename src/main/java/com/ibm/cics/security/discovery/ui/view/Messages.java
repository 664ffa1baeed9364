/*
 * Holds the user-visible text for the view and its panels as public static String fields that
 * Eclipse's NLS class fills in once, when this class is first initialised. The static initialiser
 * passes BUNDLE_NAME and this class to NLS.initializeMessages. That call reads the messages
 * properties bundle, including locale variants chosen by the usual resource bundle naming, and
 * assigns each field the value stored under the key with the same name. Callers read the fields
 * directly and there are no methods to call. The only order needed is that the class loads before
 * a field is read, which the JVM ensures on first access.
 */
package com.ibm.cics.security.discovery.ui.view;

import org.eclipse.osgi.util.NLS;

/**
 * Set up the NLS messages
 */
public class Messages extends NLS {
    /**
     * NLS fills only fields that are public, static and not final, so this package-private
     * constant is never touched by the bundle load and keeps its literal value.
     */
    static final String COPYRIGHT = "Copyright Example Org 2024, 2025."; // $NON-NLS-1$

	/**
	 * Base name of the properties bundle, written in dotted form like a class name; it resolves to
	 * a messages properties file in this same package, so moving this class and that file apart
	 * breaks the lookup. The trailing marker tells Eclipse's string externalisation check to skip
	 * this literal.
	 */
	private static final String BUNDLE_NAME = "com.ibm.cics.security.discovery.ui.view.messages"; //$NON-NLS-1$

	/**
	 * Every public static String from here on is bound by exact name: the bundle key must match
	 * the field's spelling and case, so renaming a field without renaming its key leaves that text
	 * unresolved.
	 */
	public static String SecurityDiscoveryDetails_help_tooltip;

	/**
	 * Only the field names group these values into sections; the bundle assigns them by name, not
	 * by the order they are declared in.
	 */
	public static String TodolistTopPanelHeader;
	public static String TodolistTopPanelDesc;
	public static String TodolistBottomPanelHeader;
	public static String TodolistBottomPanelActions;

	public static String TodolistHideIssueLabel;
	public static String TodolistUnhideIssueLabel;
	public static String TodolistRefreshIssuesLabel;
	public static String TodolistMergeRolesActionLabel;
	public static String TodolistFocusIssueLabel;

	public static String TodolistHiddenCategoryText;

	/**
	 * Loading copies each value as stored and does no substitution, so any placeholder in these
	 * prompts must be filled in by the code that reads the field.
	 */
	public static String TodolistConfirmRoleMergeMessage;
	public static String TodolistConfirmPerformSimilarityMessage;
	public static String TodolistConfirmPerformExactMessage;
	public static String TodolistConfirmPerformBestFitMessage;
	public static String TodolistConfirmTitle;


	public static String TodolistActionHideIssue;
	public static String TodolistActionUnhideIssue;

	public static String TodolistActionMergeRoles;
	public static String TodolistActionRenameRole;

	public static String TodolistActionPerformSimilarityAnalysis;
	public static String TodolistActionPerformExactAnalysis;
	public static String TodolistActionPerformBestFitAnalysis;
	public static String TodolistActionMergeMemberLists;
	public static String TodolistConfirmMemberListMergeMessage;
	public static String TodolistActionConvertUACCMemberList;
	public static String TodolistActionConvertUACCProfile;
	public static String TodolistActionConvertUACCResource;

	public static String TodolistActionLoadESM;
	public static String TodolistActionLoadSDM;

	public static String TodolistActionDeleteMemberList;
	public static String TodolistActionDeleteRole;

	public static String TodoListConfirmMemberListDelete;
	public static String TodoListConfirmRoleDelete;


	public static String TodolistActionShowMe;
	public static String TodolistActionShowMeRole;
	public static String TodolistActionShowMeUser;
	public static String TodolistActionShowMeProfile;
	public static String TodolistActionShowMeMemberList;
	public static String TodolistActionShowMeResource;
	public static String TodolistActionShowMeUngrouped;
	public static String TodolistActionShowMeUnresolved;

	public static String NavBackTooltip;
	public static String NavForwardTooltip;

	public static String UserPropertiesUseridDetails;
	public static String UserPropertiesUseridLabel;
	public static String UserPropertiesRoleLabel;
	public static String UserPropertiesDescriptionLabel;
	public static String UserPropertiesTagsLabel;
	public static String UserPropertiesOwnerLabel;
	public static String UserPropertiesCompleteLabel;
	public static String UserPropertiesUserPermissionsLabel;
	public static String UserPropertiesUserProfileRowLabel;

	public static String NoSelectionHeader;
	public static String NoSelectionViewOutOfSyncWithEditor;

	public static String RolePanelHeader;
	public static String RolePanelRoleLabel;
	public static String RolePanelDescriptionLabel;
	public static String RolePanelMemberlistsLabel;
	public static String RolePanelGenericProfilesLabel;

	public static String RolePanelDuplicateRoleUsers;
	public static String RolePanelDuplicateRoleAccesses;


	public static String ProfilePanelHeader;

	public static String ProfilePanelProfileLabel;
	public static String ProfilePanelResourceTypeLabel;
	public static String ProfilePanelDescriptionLabel;
	public static String ProfilePanelResourcesLabel;
	public static String ProfilePanelRolesLabel;
	public static String ProfilePanelUACCLabel;

	public static String ProfilePanelDuplicateMemberListResources;
	public static String ProfilePanelDenyListRolesOrUsers;
	public static String ProfilePanelUACCMatchingRolesOrUsers;


	public static String GenericProfilePanelHeader;

	public static String GenericProfilePanelProfileLabel;
	public static String GenericProfilePanelResourceTypeLabel;
	public static String GenericProfilePanelDescriptionLabel;
	public static String GenericProfilePanelResourcesLabel;
	public static String GenericProfilePanelRolesLabel;
	public static String GenericProfilePanelUACCLabel;

	public static String GenericProfilePanelDenyListRolesOrUsers;
	public static String GenericProfilePanelUACCMatchingRolesOrUsers;


	public static String UserPanelHeader;

	public static String UserPanelUseridLabel;
	public static String UserPanelUserNameLabel;
	public static String UserPanelSelectedRoleLabel;
	public static String UserPanelDescriptionLabel;
	public static String UserPanelOtherRolesLabel;
	public static String UserPanelUngroupedLabel;
	public static String UserPanelIndividualLabel;

	/**
	 * Three separate fields cover zero, one and several ungrouped items; nothing in this class
	 * picks one by count, so that choice is left to the code that reads them.
	 */
	public static String UserPanelUngroupedValueZeroItems;
	public static String UserPanelUngroupedValue1Item;
	public static String UserPanelUngroupedValueMultipleItems;

	public static String ResourcePanelHeader;

	public static String ResourcePanelResourceNameLabel;
	public static String ResourcePanelResourceTypeLabel;
	public static String ResourcePanelDescriptionLabel;
	public static String ResourcePanelProfileLabel;
	public static String ResourcePanelOtherMemberlistsLabel;
	public static String ResourcePanelOrginsLabel;
	public static String ResourcePanelUACCLabel;

	public static String ResourcePanelDenyListRolesOrUsers;
	public static String ResourcePanelUACCMatchingRolesOrUsers;


	public static String CellPanelHeader;

	public static String CellPanelUseridLabel;
	public static String CellPanelUserNameLabel;
	public static String CellPanelRoleLabel;
	public static String CellPanelResouceLabel;
	public static String CellPanelResourceTypeLabel;
	public static String CellPanelMemberlistLabel;
	public static String CellPanelGenericProfileLabel;
	public static String CellPanelUACCLabel;
	public static String CellPanelEsmAccessLabel;
	public static String CellPanelGroupAccessLabel;
	public static String CellPanelSddAccessLabel;



	public static String ApplicationPanelHeader;
	public static String ApplicationPanelApplicationNameLabel;
	public static String ApplicationPanelOwnerLabel;
	public static String ApplicationPanelDescriptionLabel;
	public static String ApplicationPanelOriginTransactionsLabel;
	public static String ApplicationPanelRolesLabel;
	public static String ApplicationPanelMemberlistLabel;

	public static String PanelLabelApplicationFilter;

	public static String LinkableTableNameHeader;
	public static String LinkableTreeNameHeader;

	public static String LinkableTreeAccessHeader;

	public static String GenericResourcePanelHeader;
	public static String GenericResourcePanelGenericResourceNameLabel;
	public static String GenericResourcePanelResourceTypeLabel;
	public static String GenericResourcePanelDescriptionLabel;
	public static String GenericResourcePanelProfileLabel;
	public static String GenericResourcePanelOtherMemberlistsLabel;
	public static String GenericResourcePanelProposedResourcesLabel;
	public static String GenericResourcePanelUACCLabel;

	public static String GenericResourcePanelDenyListRolesOrUsers;
	public static String GenericResourcePanelUACCMatchingRolesOrUsers;


	public static String ProposedResourceForGenericResourcePanelHeader;
	public static String ProposedResourceForGenericProfilePanelHeader;
	public static String ProposedResourcePanelProposedResourceNameLabel;
	public static String ProposedResourcePanelResourceTypeLabel;
	public static String ProposedResourcePanelDescriptionLabel;
	public static String ProposedResourcePanelProfileLabel;
	public static String ProposedResourcePanelOtherMemberlistsLabel;
	public static String ProposedResourcePanelProposedResourcesLabel;
	public static String ProposedResourcePanelGenericResourceLabel;
	public static String ProposedResourcePanelGenericProfileLabel;
	public static String ProposedResourcePanelOrginsLabel;


	/**
	 * The access-level words and UACC source names are plain strings here; any mapping from an
	 * access level or a source to one of these fields happens where they are read, not in this
	 * class.
	 */
	public static String AbstractPanelUACCSourceResource;
	public static String AbstractPanelUACCSourceGenericProfile;
	public static String AbstractPanelUACCSourceMemberList;
	public static String AbstractPanelAccessStringNone;
	public static String AbstractPanelAccessStringRead;
	public static String AbstractPanelAccessStringUpdate;
	public static String AbstractPanelAccessStringControl;
	public static String AbstractPanelAccessStringAlter;


	public static String OverviewPanelHeader;
	public static String OverviewPanelModelNameLabel;
	public static String OverviewPanelRoleCountLabel;
	public static String OverviewPanelUserCountLabel;
	public static String OverviewPanelProfileCountLabel;
	public static String OverviewPanelResourceCountLabel;

	public static String OverviewPanelUnresolvedUsersCountLabel;
	public static String OverviewPanelUngroupedResourcesCountLabel;
	public static String OverviewPanelIndividualUsersCountLabel;
	public static String OverviewPaneDiscreteResourcesCountLabel;

	public static String OverviewPanelSddLoadedLabel;

	/**
	 * The yes and no values are separate keys, so each one is translated on its own rather than
	 * built from a shared string.
	 */
	public static String OverviewPanelSDDLoadedYES;
	public static String OverviewPanelSDDLoadedNO;
	public static String OverviewPanelSDDNameLabel;
	public static String OverviewPanelSDDNotLoaded;

	public static String RoleOrUserTypeHeader;
	public static String RoleOrUserAccessTypeHeader;

	public static String ErrorTitle;
	public static String ErrorFailedToOpenEditor;
	public static String ErrorCannotLoadFileNotAFile;
	/**
	 * Any field added to this list must be public, static and not final, and must have a key of
	 * the same name in the bundle, or the static initialiser has nothing to assign to it.
	 */
	public static String ErrorLoadFileIncorrectFileType;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor means no instance can be made from outside; all access goes through
	 * the static fields filled by the static initialiser above.
	 */
	private Messages() {
	}
}
