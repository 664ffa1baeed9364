/*
 * Exposes the editor's user-visible texts as public static String fields that Eclipse's NLS fills
 * from a properties bundle when the class is first initialised. The static block passes
 * BUNDLE_NAME and this class to NLS.initializeMessages, which reads the bundle for the current
 * locale and gives each field the value of the key with exactly the same name. Callers read the
 * fields directly and do any formatting themselves.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import org.eclipse.osgi.util.NLS;

/**
 * Subclassing NLS lets callers reach NLS.bind as Messages.bind; the first read of any field here
 * runs the static block, so the bundle is loaded on first use.
 */
public class Messages extends NLS {

	/**
	 * NLS only fills fields that are public, static and non-final, so this package-private final
	 * constant is left alone and needs no bundle key.
	 */
	static final String COPYRIGHT = "Copyright IBM Corp. 2023, 2025."; //$NON-NLS-1$

	/**
	 * Names the messages.properties resource in this package, with locale-suffixed variants such
	 * as messages_de.properties tried first; if no resource matches this name, every field below
	 * gets NLS's missing-message text instead of null.
	 */
	private static final String BUNDLE_NAME = "com.ibm.cics.security.discovery.ui.editors.internal.messages"; //$NON-NLS-1$

	/**
	 * Field names are matched against keys case-sensitively, so these upper-case constant-style
	 * names need keys spelled exactly in upper case; NLS treats them like every other field.
	 */
	public static String EMPTY_PROFILE_RESOURCE;
	public static String NO_PROFILE_GROUP_DISPLAY_NAME;
	public static String DISCRETE_PROFILE_GROUP_DISPLAY_NAME;
	public static String INDIVIDUAL_ROLE_GROUP_DISPLAY_NAME;
	public static String NO_ROLE_GROUP_DISPLAY_NAME;

	/**
	 * The fields are written by the class initialiser, which the JVM completes before any thread
	 * can read them, so readers on any thread see the loaded text without extra synchronisation;
	 * nothing in this class writes them again.
	 */
	public static String ColumnHeaderUserid;
	public static String AnalyseMenuItem;
	public static String MoveUserWithPermissions;
	public static String MoveUserWithoutPermissions;
	public static String MoveUserToUnresolvedWithPermissions;
	public static String MoveUserToRole;
	public static String MoveUserToUngrouped;
	public static String MoveUserToIndividual;
	public static String MoveUserFromIndividual;
	public static String MoveResourceToIndividual;
	public static String MoveResourceFromIndividual;
	public static String DeleteGenericProfile;
	public static String ConvertGenericProfile;
	public static String MoveCellToIndividual;
	public static String MoveCellToIndividualAndDiscrete;
	public static String MoveMemberListPermissionsForUserToIndividual;
	public static String MoveCellFromIndividual;

	/**
	 * Declaration order and the blank-line groups have no effect on loading, because NLS looks
	 * each field up by name. Fields can be moved freely, but renaming one means renaming its key
	 * in every locale file.
	 */
	public static String CreateRole;
	public static String RenameRole;
	public static String DeleteRole;
	public static String MergeRole;
	public static String MergeWithParentRole;
	public static String MergeRoleIntersect;
	public static String MergeRoleIntersectClass;
	public static String MergeProfile;

	/**
	 * A bundle key with no matching field here is simply not loaded, so deleting a field leaves
	 * its text unused in the properties files rather than causing an error.
	 */
	public static String ApproveChangeCell;
	public static String ApproveChangeUser;
	public static String ApproveChangeRole;
	public static String ApproveChangeResource;
	public static String ApproveChangeMemberList;

	public static String DeleteMemberlist;
	public static String CreateMemberlist;
	public static String RenameMemberlist;

	public static String EditGenericProfile;
	public static String MoveResourceWithoutPermissions;
	public static String MoveResourceWithPermissions;
	public static String MoveResourceToUngroupedWithPermissions;

	public static String DeleteMultipleRoles;
	public static String DeleteMultipleMemberLists;

	/**
	 * A missing key does not fail at compile time or at load. The field holds a missing-message
	 * string naming the field and bundle, and that string is shown verbatim wherever the text is
	 * displayed.
	 */
	public static String DialogLoadSDDTitle;
	public static String DialogTextInformation;
	public static String DialogTextWarning;
	public static String DialogTextError;
	public static String DialogNotAUserRow;
	public static String DialogNotARoleRow;
	public static String DialogRejectUnresolvedRole;
	public static String DialogRoleContainsUsers;
	public static String DialogApprovalNotNeeded;
	public static String DialogApprovalNotAllowedUnresolved;
	public static String DialogApprovalNotAllowedIndividual;
	public static String DialogSDDFileAlreadyLoaded;
	public static String DialogLoadFileNotExistTitle;
	public static String DialogLoadFileNotExistMessage;
	public static String DialogSDDFileLoadFailed;
	public static String DialogMovePermissionsToNewGroup;
	public static String DialogMemberlistContainsResources;
	public static String DialogNotAResourceColumn;
	public static String DialogNotAMListColumn;
	public static String DialogRejectUngroupedProfile;
	public static String DialogRejectNotUngroupedRole;
	public static String DialogRejectNotUngroupedProfile;
	public static String DialogRejectNotIndividualUser;
	public static String DialogRejectIndividualUser;
	public static String DialogRejectIndividualResource;
	public static String DialogRejectDummyResource;
	public static String DialogRejectNotDiscreteProfile;
	public static String DialogMoveUserToIndividualFailed;
	public static String DialogMoveUserFromIndividualFailed;
	public static String DialogMoveResourceToIndividualFailed;
	public static String DialogMoveResourceFromIndividualFailed;
	public static String DialogRejectUnresolvedUser;
	public static String DialogRejectNoAccess;
	public static String DialogMoveCellToIndividualFailed;
	public static String DialogMoveCellFromIndividualFailed;
	public static String DialogRejectResourceAccessedByRoleUser;
	public static String DialogRejectUngroupedResource;
	public static String DialogRejectUngroupedResources;
	public static String DialogRejectScopeAll;
	public static String DialogRejectGenericProfile;
	public static String DialogRejectNotGenericProfile;
	public static String DialogRejectUACCProfile;
	public static String DialogRejectUACCResource;
	public static String DialogRejectNotGenericProfileWithoutProposed;
	/**
	 * Title and message texts are held as separate keys for each dialog pair here, so each string
	 * is translated and looked up on its own.
	 */
	public static String UserRoleSelectionDialogTitle;
	public static String UserRoleSelectionDialogMessage;
	public static String MergeRoleSelectionDialogTitle;
	public static String MergeRoleSelectionDialogMessage;
	public static String NewRoleNameDialogTitle;
	public static String NewRoleNameDialogMessage;
	public static String MergeProfileSelectionDialogTitle;
	public static String MergeProfileSelectionDialogMessage;
	public static String MergeProfileName;
	/**
	 * MemberListNameInputValidator returns this and ErrorNameTooLong as they stand, without
	 * formatting, so any {0}-style placeholder in their values would be shown literally.
	 */
	public static String ErrorEnterAName;
	public static String ErrorNameTooLong;
	/**
	 * MemberListNameInputValidator formats this with MessageFormat, passing the rejected name as
	 * argument {0}. MessageFormat treats a single apostrophe as a quote, so literal apostrophes in
	 * this value must be doubled in every locale file.
	 */
	public static String ErrorNameExists;
	public static String ErrorInvalidRACFCharacters;
	public static String ErrorInvalidPermissiveRACFCharacters;
	/**
	 * Returned by MemberListNameInputValidator when Util.containsInvalidTransactionRACFCharacters
	 * flags the typed name; the two RACF-character error fields above are separate keys with their
	 * own text.
	 */
	public static String ErrorInvalidMemberListRACFCharacters;
	public static String PromptToEnterRoleName;
	public static String PromptToEnterProfileName;
	/**
	 * Distinct from NO_ROLE_GROUP_DISPLAY_NAME and NO_PROFILE_GROUP_DISPLAY_NAME at the top. These
	 * are separate fields with separate keys, so changing one value in the bundle leaves the
	 * others unchanged.
	 */
	public static String NoRoleGroupDisplayName;
	public static String NoProfileDisplayName;
	public static String MoveUserWithPermissionsTitle;
	public static String MoveUserWithoutPermissionsTitle;
	public static String MoveResourceWithPermissionsTitle;
	public static String MoveResourceWithoutPermissionsTitle;
	public static String MoveCellToIndividualOperationErrorTitle;
	public static String MoveCellFromIndividualOperationErrorTitle;
	public static String SelectedUseridPromptWithoutPermissions;
	public static String SelectedUseridPromptWithPermissions;
	public static String SelectedRolePromptMerge;
	public static String CreateRoleAction;
	public static String MergeRoleName;
	public static String FilterLabel;
	public static String MoveUserWithPermissionsDialogHelp;
	public static String MoveUserWithoutPermissionsDialogHelp;
	public static String MoveUserToUnresolvedWithPermissionsOperationErrorTitle;
	public static String MoveResourceWithPermissionsDialogHelp;
	public static String MoveResourceWithoutPermissionsDialogHelp;
	public static String MoveUserToRoleTitle;
	public static String SelectProfilesTitle;
	public static String SelectedResourcePromptWithoutPermissions;
	public static String SelectedResourcePromptWithPermissions;
	public static String CreateProfileAction;
	public static String ColumnHeaderSelect;
	public static String ColumnHeaderRole;
	public static String ColumnHeaderProfile;
	public static String ColumnHeaderMatchUser;
	public static String ColumnHeaderMatchRole;
	public static String ColumnHeaderDescription;
	public static String RoleDialogDetailsGroup;
	public static String RoleDialogRoleNameLabel;
	public static String RoleDialogRoleDescriptionLabel;
	public static String RoleDialogRoleDescriptionTooLongError;
	public static String NewProfileNameDialogTitle;
	public static String ProfileDialogDetailsGroup;
	public static String ProfileDialogProfileNameLabel;
	public static String ProfileDialogProfileDescriptionLabel;
	public static String ProfileDialogProfileDescriptionTooLongError;
	public static String NewProfileNameDialogMessage;
	public static String UndoableOperationExceptionMessage;
	public static String CreateRoleOperationErrorTitle;
	public static String RenameRoleOperationErrorTitle;
	public static String SetClassTypeOperationErrorTitle;
	public static String DeleteRoleOperationErrorTitle;
	public static String CreateProfilesOperationErrorTitle;
	public static String RenameProfileOperationErrorTitle;
	public static String DeleteProfileOperationErrorTitle;
	public static String ApproveUserOperationErrorTitle;
	public static String ApproveRoleOperationErrorTitle;
	public static String ApproveResourceOperationErrorTitle;
	public static String ApproveProfileOperationErrorTitle;
	public static String MoveUserToIndividualOperationErrorTitle;
	public static String MoveUserFromIndividualOperationErrorTitle;
	public static String MoveResourceToIndividualOperationErrorTitle;
	public static String MoveResourceFromIndividualOperationErrorTitle;
	public static String AnalyseSimilarityOperationErrorTitle;
	public static String AnalyseExactOperationErrorTitle;
	public static String AnalyseBestFitOperationErrorTitle;
	public static String LoadSDDFileOperationErrorTitle;
	public static String MergeRoleOperationErrorTitle;
	public static String MergeRoleIntersectOperationErrorTitle;
	public static String MergeProfileOperationErrorTitle;
	public static String SelectProfilesOperationErrorTitle;
	public static String SelectRolesOperationErrorTitle;
	public static String MoveUserToRoleOperationErrorTitle;
	public static String MoveResourceToProfileOperationErrorTitle;
	public static String MoveResourceToUngroupedWithPermissionsOperationErrorTitle;
	public static String ClearRolesOperationErrorTitle;
	public static String ClearProfilesOperationErrorTitle;
	public static String DeleteRolesTitle;
	public static String DeleteRolesDialogHelp;
	public static String DeleteRolesCheckboxLabel;
	public static String DeleteProfilesTitle;
	public static String DeleteProfilesDialogHelp;
	public static String DeleteProfilesCheckboxLabel;
	public static String DeleteRoleChooserInstructions;
	public static String DeleteProfileChooserInstructions;
	/**
	 * NameState and Combo values are separate keys even where their wording may coincide, for
	 * example NameStateRenamed and ComboRenamed, so a translation change must be made to each.
	 */
	public static String ColumnHeaderNameStatus;
	public static String ColumnHeaderApprovedState;
	public static String NameStateGenerated;
	public static String NameStateRenamed;
	public static String NameStateImported;
	public static String LabelSelect;
	public static String LabelDeselect;
	public static String ComboAll;
	public static String ComboImported;
	public static String ComboGenerated;
	public static String ComboRenamed;
	public static String ComboApproved;
	public static String ComboUnapproved;
	public static String ComboNoAccesses;
	public static String TablePermissionsApproved;
	/**
	 * NLS has no plural rules, so the no-permission, single-permission and multiple-permission
	 * texts for users and resources are six separate keys. Choosing among them is left to the code
	 * that reads them.
	 */
	public static String UserNameNoPermissions;
	public static String UserNameAndPermission;
	public static String UserNameAndPermissions;
	public static String ResourceNameNoPermissions;
	public static String ResourceNameAndPermission;
	public static String ResourceNameAndPermissions;
	public static String ColumnHeaderMatchingPermissions;
	public static String ColumnHeaderRolePermissions;
	public static String ColumnHeaderProfilePermissions;
	public static String UndoableOperationSDDParseExceptionMessage;
	public static String UndoableOperationSDDIOExceptionMessage;
	public static String UndoableOperationSDDSECPRFXNotMatchExceptionMessage;
	public static String UndoableOperationResourceClassNotMatchExceptionMessage;
	public static String UndoableOperationESMMissingNameWarningMessage;
	public static String UndoableOperationSDDMissingNameWarningMessage;
	/**
	 * These tooltip texts are plain strings like the rest; line breaks must be written into the
	 * properties values as escapes such as \n, which properties loading turns into real newlines.
	 */
	public static String TooltipColumnGroupHeader;
	public static String TooltipColumnGroupHeaderDiscrete;
	public static String TooltipColumnGroupHeaderUnresolved;
	public static String TooltipResourceHeader;
	public static String TooltipResourceWarningHeader;
	public static String TooltipResourceHeaderEmpty;
	public static String TooltipResourceHeaderCollapsed;
	public static String TooltipRoleRowNoDescriptionHeader;
	public static String TooltipRoleRowWithDescriptionHeader;
	public static String TooltipRoleRowHeaderIndividual;
	public static String TooltipRoleRowHeaderUnresolved;
	public static String TooltipUserRowHeader;
	public static String TooltipResourceHeaderGenericResource;
	public static String TooltipResourceHeaderGenericProfileResource;
	public static String TooltipColumnGroupHeaderRawGenericProfile;
	public static String TooltipColumnGroupHeaderExpandedGenericProfile;
	public static String TooltipResourceHeaderProposedResourceGP;
	public static String TooltipResourceHeaderProposedResourceGR;
	public static String CreateApplicationFilterOperationErrorTitle;
	public static String NewApplicationFilterDialogTitle;
	public static String ApplicationFilterDialogApplicationNameLabel;
	public static String NewApplicationFilterDialogMessage;
	public static String PromptToEnterApplicationFilterName;
	public static String UpdateApplicationFilterDescriptionOperationErrorTitle;
	public static String UpdateApplicationFilterOwnerOperationErrorTitle;
	public static String UpdateApplicationFilterOriginsOperationErrorTitle;
	public static String UpdateApplicationFilterMemberlistsOperationErrorTitle;
	public static String DeleteApplicationFilterOperationErrorTitle;
	public static String SelectApplicationFilterOperationErrorTitle;
	public static String RenameApplicationFilterOperationErrorTitle;
	public static String RenameApplicationFilterDialogTitle;
	public static String RenameApplicationFilterDialogApplicationNameLabel;
	public static String RenameApplicationFilterDialogMessage;
	public static String RenamePromptToEnterApplicationFilterName;
	public static String DuplicateApplicationFilterOperationErrorTitle;
	public static String DuplicateApplicationFilterDialogTitle;
	public static String DuplicateApplicationFilterDialogApplicationNameLabel;
	public static String DuplicateApplicationFilterDialogMessage;
	public static String DuplicatePromptToEnterApplicationFilterName;
	public static String ApplicationFilterExcludeMemberlistsOperationErrorTitle;
	public static String ApplicationFilterIncludeMemberlistsOperationErrorTitle;
	public static String DialogNoIntersectingRolePermissions;
	public static String MergeRoleIntersectSelectionDialogTitle;
	public static String MergeRoleIntersectSelectionDialogMessage;
	public static String MergeRoleIntersectName;
	public static String DenyListAccessNone;
	/**
	 * Each of the four access levels has its own Access, Used and Proposed key, and the UACC
	 * fields further down add one per level. NLS composes nothing, so each level-and-variant
	 * combination needs its own entry in every locale file.
	 */
	public static String ReadAccess;
	public static String ReadUsed;
	public static String ReadProposed;
	public static String UpdateAccess;
	public static String UpdateUsed;
	public static String UpdateProposed;
	public static String AlterAccess;
	public static String AlterUsed;
	public static String AlterProposed;
	public static String ControlAccess;
	public static String ControlUsed;
	public static String ControlProposed;
	/**
	 * A value left empty in the bundle loads as an empty string, unlike an absent key, which loads
	 * as the missing-message text.
	 */
	public static String Blank;
	public static String ReadUACC;
	public static String UpdateUACC;
	public static String AlterUACC;
	public static String ControlUACC;
	public static String DialogNotAGenericResourceColumn;
	public static String DialogNotGenericProfileColumn;
	public static String DialogRejectNotGenericProfileResourceColumn;
	public static String DeleteGenericProfileResourceOperationErrorTitle;
	public static String DialogFailedToDeleteGenericProfile;
	public static String UpdateGenericProfileDescriptionPrompt;
	public static String PromptForDescription;
	public static String UpdateGenericProfileDescriptionOperationErrorTitle;
	public static String ConvertProfileOperationErrorTitle;
	public static String DialogFailedToConvertGenericProfile;
	public static String RevertGenericProfile;
	public static String DialogRejectNotExpandedGenericProfile;
	public static String RevertProfileOperationErrorTitle;
	public static String DialogFailedToRevertGenericProfile;
	public static String ExpandGenericProfile;
	public static String DialogRejectNotCollapsedGenericProfile;
	public static String ExpandProfileOperationErrorTitle;
	public static String DialogFailedToExpandGenericProfile;
	public static String DeleteGenericResource;
	public static String ConvertGenericResource;
	public static String RevertGenericResource;
	public static String ExpandGenericResource;
	public static String DialogNotResourceColumn;
	public static String DialogRejectNotGenericResource;
	public static String DialogRejectGenericResourceNoMembers;
	public static String DialogRejectNotProposedForGenericResource;
	public static String DialogRejectNotProposedForGenericProfile;
	public static String DialogFailedToConvertGenericResource;
	public static String ConvertResourceOperationErrorTitle;
	public static String DeleteResourceOperationErrorTitle;
	public static String DialogFailedToDeleteGenericResource;
	public static String ExpandResourceOperationErrorTitle;
	public static String DialogFailedToExpandGenericResource;
	public static String RevertResourceOperationErrorTitle;
	public static String DialogFailedToRevertGenericResource;
	public static String MoveProposedResourceWithPermissions;
	public static String MoveProposedResourceWithoutPermissions;
	public static String DialogNotAResourceInAMListColumn;
	public static String DialogMoveUserMemberListToIndividualFailed;
	public static String DialogApplicationFilterUngroupedResources;
	public static String DialogApplicationFilterUngroupedResourceSingle;
	public static String MoveProposedResourceGR;
	public static String MoveProposedResourceGPOperationErrorTitle;
	public static String MoveProposedResourceGP;
	public static String MoveProposedResourceGROperationErrorTitle;
	public static String MoveResourceFromGenericProfileDialogTitle;
	public static String MoveResourceFromGenericProfileDialogHelp;
	public static String MoveResourceFromGenericProfileDialogItemTitle;
	public static String ConvertUACCAccessToSpecificAccessTitle;
	public static String ConvertUACCAccessToSpecificAccessHelp;
	public static String SelectedResourceOrProfilePromptForUACCConversion;
	public static String RoleOrUserTableColumnName;
	public static String RoleOrUserTableColumnType;
	public static String RoleOrUserRowTypeUnresolvedUser;
	public static String RoleOrUserRowTypeIndividualUser;
	public static String RoleOrUserRowTypeRole;
	public static String DialogRejectNoSDD;
	public static String DialogRejectNotUACCProfile;
	public static String DialogRejectNotUACCResource;
	public static String DialogFailedToConvertUACCMemberlist;
	public static String DialogFailedToConvertUACCResource;
	public static String ConvertUACCResourceOperationErrorTitle;
	public static String ConvertUACCProfileOperationErrorTitle;
	/**
	 * Adding a message means adding a public static String field here and a same-named key to the
	 * base messages.properties. A locale file that lacks the key falls back to the base file's
	 * value.
	 */
	public static String ConvertUniversalAccess;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor stops instantiation; everything is reached through the static fields
	 * and inherited static methods.
	 */
	private Messages() {
	}
}
