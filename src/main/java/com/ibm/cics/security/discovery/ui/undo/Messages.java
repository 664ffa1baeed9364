/*
 * Holds the localized texts for the undoable model operations of this package as public static
 * String fields, which Eclipse NLS fills from a properties bundle when the class is initialized.
 * Each field name is the key looked up in the bundle, so a field and its key must be renamed
 * together. Most operations have a group of keys: a Begin or MonitorBegin text for doing the
 * change, an Undo...Begin text for reversing it, often an UndoFailed or Failed text, and a Label
 * pattern that callers fill with MessageFormat. A few keys, such as the Dialog, Error and ShowAll
 * texts, stand outside those groups.
 */
package com.ibm.cics.security.discovery.ui.undo;

import org.eclipse.osgi.util.NLS;

/**
 * Extends NLS and exposes only static fields, so callers read texts as Messages.SomeKey with no
 * instance.
 */
public class Messages extends NLS {
	static final String COPYRIGHT = "Copyright Example Vendor 2023, 2025.";
	
	/**
	 * Base name of the properties bundle passed to NLS.initializeMessages; NLS resolves it like a
	 * class-path resource and tries locale-specific variants of the same base name before the
	 * default file. The $NON-NLS-1$ marker tells the Eclipse externalization check that this
	 * literal is not user-facing text.
	 */
	private static final String BUNDLE_NAME = "com.ibm.cics.security.discovery.ui.undo.messages"; //$NON-NLS-1$

	public static String CreateRoleLabel;

	/**
	 * The Begin and Undo...Begin pair give the forward text and the reversal text for the same
	 * operation, so a new operation needs both keys in the bundle as well as both fields here.
	 */
	public static String CreateRoleMonitorBegin;

	public static String UndoCreateRoleMonitorBegin;

	public static String CreateRoleUndoFailed;

	public static String RenameRoleLabel;

	public static String RenameRoleMonitorBegin;

	public static String UndoRenameRoleMonitorBegin;

	public static String RenameRoleUndoFailed;

	public static String DeleteRoleLabel;

	public static String DeleteRoleMonitorBegin;

	public static String UndoDeleteRoleMonitorBegin;

	public static String DeleteRoleUndoFailed;

	/**
	 * Kept distinct from DeleteRoleUndoFailed, so the forward delete and its reversal can report
	 * failures with different texts.
	 */
	public static String DeleteRoleFailed;

	public static String CreateProfileLabel;

	public static String CreateProfileMonitorBegin;

	public static String UndoCreateProfileMonitorBegin;

	public static String CreateProfileUndoFailed;

	public static String RenameProfileLabel;

	public static String RenameProfileMonitorBegin;

	public static String UndoRenameProfileMonitorBegin;

	public static String RenameProfileUndoFailed;

	public static String DeleteProfileLabel;

	public static String DeleteProfileMonitorBegin;

	public static String UndoDeleteProfileMonitorBegin;

	public static String DeleteProfileUndoFailed;

	public static String DeleteProfileFailed;

	public static String ApproveUserLabel;

	public static String ApproveUserMonitorBegin;

	public static String UndoApproveUserMonitorBegin;

	public static String ApproveUserUndoFailed;

	public static String ApproveRoleLabel;

	public static String ApproveRoleMonitorBegin;

	public static String UndoApproveRoleMonitorBegin;

	public static String ApproveRoleUndoFailed;

	public static String ApproveResourceLabel;

	public static String ApproveResourceMonitorBegin;

	public static String UndoApproveResourceMonitorBegin;

	public static String ApproveResourceUndoFailed;

	public static String ApproveProfileLabel;

	public static String ApproveProfileMonitorBegin;

	public static String UndoApproveProfileMonitorBegin;

	public static String ApproveProfileUndoFailed;

	/**
	 * From here several groups name their start texts ...Begin without the Monitor part; each
	 * field must match the bundle key exactly, so renaming one side alone leaves the field
	 * unfilled.
	 */
	public static String MoveUserToIndividualBegin;

	public static String UndoMoveUserToIndividualBegin;

	public static String MoveUserToIndividualLabel;

	public static String MoveUserFromIndividualBegin;

	public static String UndoMoveUserFromIndividualBegin;

	public static String MoveUserFromIndividualLabel;

	/**
	 * This group and the next are the ones MoveResourceToDiscreteOperation and
	 * MoveResourceFromDiscreteOperation use for their start texts and labels, so searching for
	 * Discrete keys finds nothing.
	 */
	public static String MoveResourceToIndividualBegin;

	public static String UndoMoveResourceToIndividualBegin;

	public static String MoveResourceToIndividualLabel;

	public static String MoveResourceFromIndividualBegin;

	public static String UndoMoveResourceFromIndividualBegin;

	public static String MoveResourceFromIndividualLabel;

	public static String AnalyseSimilarityMonitorBegin;

	public static String UndoAnalyseSimilarityMonitorBegin;

	public static String AnalyseSimilarityUndoFailed;

	public static String AnalyseSimilarityLabel;

	public static String AnalyseExactMonitorBegin;

	public static String UndoAnalyseExactMonitorBegin;

	public static String AnalyseExactUndoFailed;

	public static String AnalyseExactLabel;

	public static String AnalyseBestFitMonitorBegin;

	public static String UndoAnalyseBestFitMonitorBegin;

	public static String AnalyseBestFitUndoFailed;

	public static String AnalyseBestFitLabel;

	public static String LoadSDDFileMonitorBegin;

	public static String UndoLoadSDDFileMonitorBegin;

	public static String LoadSDDFileUndoFailed;

	public static String LoadSDDFileLabel;

	public static String MergeRoleBegin;

	public static String UndoMergeRoleBegin;

	public static String MergeRoleUndoFailed;

	public static String MergeRoleLabel;

	public static String MergeRoleIntersectBegin;

	public static String UndoMergeRoleIntersectBegin;

	public static String MergeRoleIntersectUndoFailed;

	public static String MergeRoleIntersectLabel;

	public static String MergeProfileBegin;

	public static String UndoMergeProfileBegin;

	public static String MergeProfileUndoFailed;

	public static String MergeProfileLabel;

	public static String SelectProfilesBegin;

	public static String UndoSelectProfilesBegin;

	public static String SelectProfilesUndoFailed;

	public static String SelectProfilesLabel;

	public static String SelectRolesBegin;

	public static String UndoSelectRolesBegin;

	public static String SelectRolesUndoFailed;

	public static String SelectRolesLabel;

	public static String MoveUserToRoleBegin;

	public static String UndoMoveUserToRoleBegin;

	public static String MoveUserToRoleUndoFailed;

	public static String MoveUserToRoleLabel;

	public static String MoveUserToUnresolvedWithPermissionsBegin;

	public static String UndoMoveUserToUnresolvedWithPermissionsBegin;

	public static String MoveUserToUnresolvedWithPermissionsUndoFailed;

	public static String MoveUserToUnresolvedWithPermissionsLabel;

	public static String ClearRolesBegin;

	public static String UndoClearRolesBegin;

	public static String ClearRolesUndoFailed;

	public static String ClearRolesLabel;

	public static String SetActiveClassTypeBegin;

	public static String UndoSetActiveClassTypeBegin;

	public static String SetActiveClassTypeUndoFailed;

	public static String SetActiveClassTypeLabel;

	/**
	 * Unlike the groups around it, ShowAll has no Begin, Undo or Label companions.
	 */
	public static String ShowAll;

	public static String ClearProfilesBegin;

	public static String UndoClearProfilesBegin;

	public static String ClearProfilesUndoFailed;

	public static String ClearProfilesLabel;

	/**
	 * General dialog texts not tied to any one operation group.
	 */
	public static String DialogTextInformation;

	public static String DialogTextError;

	public static String DialogSDDFileLoadFailed;

	public static String ErrorMergeFailed;

	public static String ErrorSelectProfileFailed;

	/**
	 * The field name is the bundle key, so it must match the properties entry character for
	 * character, including case and spelling.
	 */
	public static String RunOperationExceptionOccured;

	/**
	 * The shown operations use their Label fields as MessageFormat patterns with one argument, the
	 * user or resource name, as {0}; quotes or braces in such a pattern follow MessageFormat
	 * quoting rules. MoveCellToIndividualOperation and MoveCellFromIndividualOperation use this
	 * group and the next.
	 */
	public static String MoveCellToIndividualBegin;

	public static String UndoMoveCellToIndividualBegin;

	public static String MoveCellToIndividualLabel;

	public static String MoveCellFromIndividualBegin;

	public static String UndoMoveCellFromIndividualBegin;

	public static String MoveCellFromIndividualLabel;

	public static String MoveResourceToProfileBegin;

	public static String UndoMoveResourceToProfileBegin;

	public static String MoveResourceToProfileUndoFailed;

	public static String MoveResourceToProfileLabel;

	public static String MoveResourceToUngroupedWithPermissionsBegin;

	public static String UndoMoveResourceToUngroupedWithPermissionsBegin;

	public static String MoveResourceToUngroupedWithPermissionsUndoFailed;

	public static String MoveResourceToUngroupedWithPermissionsLabel;

	public static String CreateApplicationFilterMonitorBegin;

	public static String UndoCreateApplicationFilterMonitorBegin;

	public static String CreateApplicationFilterUndoFailed;

	public static String CreateApplicationFilterLabel;

	/**
	 * No ...UndoFailed key is declared after CreateApplicationFilterUndoFailed; the groups from
	 * here on have only start, undo-start and label texts, plus Failed texts for two generic
	 * delete groups and one general error text.
	 */
	public static String UpdateApplicationFilterDescriptionMonitorBegin;

	public static String UndoUpdateApplicationFilterDescriptionMonitorBegin;

	public static String UpdateApplicationFilterDescriptionLabel;

	public static String UpdateApplicationFilterOwnerMonitorBegin;

	public static String UndoUpdateApplicationFilterOwnerMonitorBegin;

	public static String UpdateApplicationFilterOwnerLabel;

	public static String UpdateApplicationFilterOriginsMonitorBegin;

	public static String UndoUpdateApplicationFilterOriginsMonitorBegin;

	public static String UpdateApplicationFilterOriginsLabel;

	public static String UpdateApplicationFilterMemberlistsMonitorBegin;

	public static String UndoUpdateApplicationFilterMemberlistsMonitorBegin;

	public static String UpdateApplicationFilterMemberlistsLabel;

	public static String DeleteApplicationFilterMonitorBegin;

	public static String UndoDeleteApplicationFilterMonitorBegin;

	public static String DeleteApplicationFilterLabel;

	public static String SelectApplicationFilterMonitorBegin;

	public static String UndoSelectApplicationFilterMonitorBegin;

	public static String SelectApplicationFilterLabel;

	public static String DuplicateApplicationFilterMonitorBegin;

	public static String UndoDuplicateApplicationFilterMonitorBegin;

	public static String DuplicateApplicationFilterLabel;

	public static String RenameApplicationFilterMonitorBegin;

	public static String UndoRenameApplicationFilterMonitorBegin;

	public static String RenameApplicationFilterLabel;

	public static String ApplicationFilterExcludeMemberlistsMonitorBegin;

	public static String UndoApplicationFilterExcludeMemberlistsMonitorBegin;

	public static String ApplicationFilterExcludeMemberlistsLabel;

	public static String ApplicationFilterIncludeMemberlistsMonitorBegin;

	public static String UndoApplicationFilterIncludeMemberlistsMonitorBegin;

	public static String ApplicationFilterIncludeMemberlistsLabel;

	public static String DeleteGenericProfileResourceMonitorBegin;

	public static String UndoDeleteGenericProfileResourceMonitorBegin;

	public static String DeleteGenericProfileResourceFailed;

	public static String DeleteGenericProfileResourceLabel;

	public static String DeleteGenericProfileBegin;

	public static String UndoDeleteGenericProfileBegin;

	public static String DeleteGenericProfileLabel;

	public static String UpdateGenericProfileDescriptionMonitorBegin;

	public static String UndoUpdateGenericProfileDescriptionMonitorBegin;

	public static String UpdateGenericProfileDescriptionLabel;

	public static String ConvertGenericProfileBegin;

	public static String UndoConvertGenericProfileBegin;

	public static String ConvertGenericProfileLabel;

	public static String RevertGenericProfileMonitorBegin;

	public static String UndoRevertGenericProfileMonitorBegin;

	public static String RevertGenericProfileLabel;

	public static String ExpandGenericProfileMonitorBegin;

	public static String UndoExpandGenericProfileMonitorBegin;

	public static String ExpandGenericProfileLabel;

	public static String DeleteGenericResourceBegin;

	public static String UndoDeleteGenericResourceBegin;

	public static String DeleteGenericResourceLabel;

	public static String DeleteGenericResourceFailed;

	public static String ConvertGenericResourceBegin;

	public static String UndoConvertGenericResourceBegin;

	public static String ConvertGenericResourceLabel;

	public static String RevertGenericResourceMonitorBegin;

	public static String UndoRevertGenericResourceMonitorBegin;

	public static String RevertGenericResourceLabel;

	public static String ExpandGenericResourceMonitorBegin;

	public static String UndoExpandGenericResourceMonitorBegin;

	public static String ExpandGenericResourceLabel;

	public static String MoveUserMemberListToIndividualBegin;

	public static String UndoMoveUserMemberListToIndividualBegin;

	public static String MoveUserMemberListToIndividualLabel;

	/**
	 * This group and the GP group feed MoveProposedResourceGROperation and
	 * MoveProposedResourceGPOperation, whose Label patterns receive the proposed resource's name.
	 */
	public static String MoveProposedResourceGRMonitorBegin;

	public static String UndoMoveProposedResourceGRMonitorBegin;

	public static String MoveProposedResourceGRLabel;

	public static String MoveProposedResourceGPMonitorBegin;

	public static String UndoMoveProposedResourceGPMonitorBegin;

	public static String MoveProposedResourceGPLabel;

	public static String ConvertUACCProfileBegin;

	public static String UndoConvertUACCProfileBegin;

	public static String ConvertUACCProfileLabel;

	/**
	 * Sits between the UACC profile and UACC resource groups but belongs to neither; its position
	 * has no effect, since NLS matches fields by name.
	 */
	public static String AnErrorOccuredDuringAnUndoableOperation;

	public static String ConvertUACCResourceBegin;

	public static String UndoConvertUACCResourceBegin;

	public static String ConvertUACCResourceLabel;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class serves only as a holder of static texts; NLS assigns the fields through
	 * reflection without needing an instance.
	 */
	private Messages() {
	}
}
