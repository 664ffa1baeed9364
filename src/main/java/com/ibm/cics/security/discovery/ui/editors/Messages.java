/*
 * Holds the editors' localized texts as public static strings. Eclipse NLS fills each field from
 * the messages bundle named by BUNDLE_NAME when the class is first initialized. NLS matches each
 * field name to a key of the same name, so the field name is the key: renaming a field needs the
 * same change in the properties file, and field order has no effect. Callers only read these
 * static fields; the private constructor blocks instances.
 */
package com.ibm.cics.security.discovery.ui.editors;

import org.eclipse.osgi.util.NLS;

/**
 * Extending NLS provides initializeMessages, which sets these fields by reflection, so they must
 * stay public, static and non-final. A field with no matching key gets a placeholder text from NLS
 * rather than causing a failure.
 */
public class Messages extends NLS {

	static final String COPYRIGHT = "Copyright IBM Corp. 2022, 2025.";

	// Name of the Message properties file
	private static final String BUNDLE_NAME = "com.ibm.cics.security.discovery.ui.editors.messages"; //$NON-NLS-1$

	/**
	 * Used as the tooltip of the help action that AbstractSDDEditorPage.addHelp adds to a page's
	 * toolbar.
	 */
	public static String SecurityDiscoveryEditor_help_tooltip;

	// ///////////////////////////////////////////
	//
	// Userid and Resource row pages
	//
	// ///////////////////////////////////////////
	public static String SDDEditorUseridRowPage_title;
	/**
	 * Paired title and text values for the userid and resource row pages. Several groups here use
	 * the same ClassName_purpose key pattern.
	 */
	public static String SDDEditorUseridRowPage_text;
	public static String SDDEditorResourceRowPage_title;
	public static String SDDEditorResourceRowPage_text;

	// ***********************
	// EDITOR LOADING
	// **********************
	public static String EditorLoadingDataMessage;

	// ***********************
	// IMPORT ESM
	// ***********************
	public static String ImportESMModel;
	/**
	 * Texts for rejected imports, one per kind of problem in the loaded file. The shared
	 * InvalidEsmFileLoad_ prefix keeps them together in the properties file.
	 */
	public static String InvalidEsmFileLoad_NoAccessInLine;
	public static String InvalidEsmFileLoad_NoAccessInProfile;
	public static String InvalidEsmFileLoad_IncorrectESMVersion;
	public static String InvalidEsmFileLoad_IncorrectESMFormat;
	public static String InvalidEsmFileLoad_IncorrectESMClassType;
	public static String InvalidEsmFileLoad_InvalidToken;
	public static String InvalidEsmFileLoad_HasNonPrintableChar;
	public static String InvalidEsmFileLoad_NoAccessInESM;
	public static String InvalidEsmFileLoad_GenericWithMembers;

	/**
	 * The blank line only groups the source; NLS loads these exactly like the fields above.
	 */
	public static String InvalidEsmFileLoad_ParseProcess;
	public static String InvalidEsmFileLoad_BadKey;
	public static String InvalidEsmFileLoad_BadData;
	public static String InvalidEsmFileLoad_InvalidVersion;
	public static String InvalidEsmFileLoad_BadUserId;
	public static String InvalidEsmFileLoad_MissingUserId;
	public static String InvalidEsmFileLoad_BadClassType;
	public static String InvalidEsmFileLoad_NoProfileInClass;
	public static String InvalidEsmFileLoad_PreProcess;
	public static String InvalidEsmFileLoad_ProfileNoAccess;
	public static String InvalidEsmFileLoad_NoSecPrefixInESM;

	public static String InvalidEsmFileLoad_BadAccessType;
	public static String InvalidEsmFileLoad_GenericProfileWithMembers;

	/**
	 * Texts for loading, exporting, and the save-as overwrite and failure dialogs.
	 */
	public static String LoadModel;
	public static String InvalidSavedModelLoad;
	public static String Export;
	public static String SaveAsFileExistsTitle;
	public static String SaveAsFileExistsConfirmOverwrite;
	public static String SaveFileFailedTitle;
	public static String SaveFileFailedMessage;

	/**
	 * Labels for the analyse combo and its three choices.
	 */
	public static String ComboAnalyse;
	public static String ComboAnalyseSimilarity;
	public static String ComboAnalyseExact;
	public static String ComboAnalyseBestFit;

	/**
	 * Toolbar action labels. Most expand, collapse and show or hide entries have a matching
	 * Tooltip field, and each tooltip needs its own key.
	 */
	public static String GroupRows;
	public static String GroupColumns;
	public static String LoadSDDFile;
	/**
	 * Keys are case-sensitive, so these keys must start with a lowercase letter in the properties
	 * file, exactly as spelled here.
	 */
	public static String createMemberList;
	public static String createRole;
	public static String ExpandAllRows;
	public static String ExpandAllRowsTooltip;
	public static String CollapseAllRows;
	public static String CollapseAllRowsTooltip;
	public static String ExpandAllColumns;
	public static String ExpandAllColumnsTooltip;
	public static String ToolbarMemberlistsTooltip;
	public static String ToolbarRolesAndUsersTooltip;
	public static String CollapseAllColumns;
	public static String CollapseAllColumnsTooltip;
	public static String HideRolesNoAccess;
	public static String HideRolesNoAccessTooltip;
	public static String ShowRolesNoAccess;
	public static String ShowRolesNoAccessTooltip;
	public static String resourceFilterLabel;

	// SIT parameter descriptions
	public static String SIT_PARM_ALL_DESCRIPTION;
	/**
	 * One description per SIT parameter, named SIT_PARM_ plus the parameter plus _DESCRIPTION.
	 * Adding a parameter means adding both a field and a key.
	 */
	public static String SIT_PARM_XTRAN_DESCRIPTION;
	public static String SIT_PARM_XCMD_DESCRIPTION;
	public static String SIT_PARM_XDB2_DESCRIPTION;
	public static String SIT_PARM_XDCT_DESCRIPTION;
	public static String SIT_PARM_XFCT_DESCRIPTION;
	public static String SIT_PARM_XHFS_DESCRIPTION;
	public static String SIT_PARM_XJCT_DESCRIPTION;
	public static String SIT_PARM_XPCT_DESCRIPTION;
	public static String SIT_PARM_XPPT_DESCRIPTION;
	public static String SIT_PARM_XPSB_DESCRIPTION;
	public static String SIT_PARM_XRES_DESCRIPTION;
	public static String SIT_PARM_XTST_DESCRIPTION;
	public static String SIT_PARM_XUSER_DESCRIPTION;

	public static String DialogTextError;

	/*****************************
	 * IMPORT ESM FILE
	 **************************************/

	public static String ImportESMFileDialogTitle;
	/**
	 * Error texts for the import file choice: a path that does not exist, a path that is not a
	 * file, and a load failure.
	 */
	public static String ImportESMFileNotExist;
	public static String ImportESMNotAFile;
	public static String ImportESMFailedToLoad;

	/******************** EXPORT ESM ************************/
	public static String ExportEsmNoSDDEditorTitle;
	/**
	 * Messages for export attempts that cannot go ahead, kept next to the export file dialog and
	 * overwrite prompt texts.
	 */
	public static String ExportEsmNoEsmFileImported;
	public static String ExportEsmNoSDDEditorMessage;
	public static String ExportEsmNoDataMessage;
	public static String ExportESMFileExistsTitle;
	public static String ExportESMFileExistsConfirmOverwrite;
	public static String ExportESMFileDialogTitle;

	// Export ESM Files Wizard Elements
	public static String ExportESMFileWizardWindowHeading;
	/**
	 * Texts for the export wizard's pages, buttons, tables and browse dialogs. Field names carry
	 * the page or control they label, so each new control needs a field here and a key in the
	 * properties file.
	 */
	public static String ExportESMFileWizardTitle;
	public static String ExportESMFileWizardDesc;
	public static String ExportESMFileWizardSummaryDesc;
	public static String ExportESMFileWizardIntroPageDesc;
	public static String ExportESMFileWizardDescAppFilter;
	public static String ExportESMFileWizardDescFilter;
	public static String ExportESMFileWizardFileLoc;
	public static String ExportESMFileWizardFilterClass;
	public static String ExportESMFileWizardResourceTypeLabel;
	public static String ExportESMFileWizardResourceTypeTable;
	public static String ExportESMFileWizardResourceTypeTableDesc;
	public static String ExportESMFileWizardFileNameLabel;
	public static String ExportESMFileWizardFilterType;
	public static String ExportESMFileWizardExportAllBttn;
	public static String ExportESMFileWizardFilterRMBttn;
	public static String ExportESMFileWizardFilterMRBttn;
	public static String ExportESMFileWizardFilterAFBttn;
	public static String ExportESMFileWizardFileBrowseBttn;
	public static String ExportESMFileWizardBrowseDialogTitle;
	public static String ExportESMFileWizardBrowseDialogOverwriteTitle;
	public static String ExportESMFileWizardBrowseDialogOverwriteMsg;
	public static String ExportESMFileWizardAppFilterTitle;
	public static String ExportESMFileWizardAppFilterComboDefault;
	public static String ExportESMFileWizardFilterTitle;
	/**
	 * Spelled with a lowercase f. The properties key must use that same spelling, because NLS
	 * compares names exactly.
	 */
	public static String ExportESMfileWizardSummaryPageTitle;
	public static String ExportESMFileWizardRoleTableTitle;
	public static String ExportESMFileWizardColumnDescription;
	public static String ExportESMFileWizardMlistTableTitle;
	public static String ExportESMFileWizardFilterBoxText;
	public static String ExportESMFileWizardSelectAllBttn;
	public static String ExportESMFileWizardExportTitle;
	public static String ExportESMFileWizardIncludeUnresUserLbl;
	public static String ExportESMFileWizardWindowTitle;
	public static String ExportESMFileWizardIntroPageTitle;
	public static String ExportESMFileWizardFilterPageTitle;
	public static String ExportESMFileWizardRoleFilterTitle;
	public static String ExportESMFileWizardMemberlistFilterTitle;
	public static String ExportESMFileWizardMetadataPageTitle;
	public static String ExportESMFileWizardGenericsPageTitle;

	/**
	 * Texts for defining and choosing an application filter.
	 */
	public static String DefineNewFilter;
	public static String SelectApplicationFilter;
	public static String ApplicationFilterSelectionLabel;

	// Status Label Elements
	public static String StatusSeparator;
	/**
	 * Status line labels for the resource type, model name, application filter, and the role and
	 * memberlist counts.
	 */
	public static String StatusResourceTypeLabel;
	public static String StatusNoApplication;
	public static String StatusModelNameLabel;
	public static String StatusApplicationFilterLabel;
	public static String StatusRoleCountLabel;
	public static String StatusMemberlistCountLabel;
	public static String StatusHiddenUngroupedResourceslabel;

	// Message Dialog Elements
	public static String DialogTextInformation;

	// Generic Profiles Message Dialog
	public static String GenericProfilesFound;

	// Preferences elements
	public static String PreferencesShowTooltipsInTable;
	/**
	 * Labels for the preference settings; these values are display text only, not the settings
	 * themselves.
	 */
	public static String PreferencesUndoStackSize;
	public static String PreferencesMListNameLength;

	// Export ESM Column dialog elements
	public static String ExportESMFileWizardColumnType;
	/**
	 * Labels for the column types shown in the export column dialog.
	 */
	public static String ExportESMFileWizardColumnTypeRole;
	public static String ExportESMFileWizardColumnTypeIndividual;
	public static String ExportESMFileWizardColumnTypeUser;
	public static String ExportESMFileWizardColumnTypeMemberList;
	public static String ExportESMFileWizardColumnTypeDiscrete;
	public static String ExportESMFileWizardColumnTypeGeneric;
	public static String ExportESMFileWizardColumnTypeResource;

	/**
	 * Also starts with a lowercase letter, so its key needs the same exact spelling.
	 */
	public static String showUACC;

	/**
	 * Labels for the three kinds a role-or-user entry can have.
	 */
	public static String RoleOrUserTypeIndividual;
	public static String RoleOrUserTypeRole;
	public static String RoleOrUserTypeUser;
	static {
		// initialize resource bundle from the properties file
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);

	}
	/*
	 * Prevent instance instantiation
	 */
	private Messages() {

	}
}
