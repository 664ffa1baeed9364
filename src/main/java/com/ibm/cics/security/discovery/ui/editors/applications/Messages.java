/*
 * Holds the localized UI strings for this package. Eclipse NLS fills each public static String
 * field from the messages properties bundle, using the field name as the key. Adding a field
 * therefore needs a matching key in that bundle, or the field is left without its text. The
 * private constructor prevents instances, because the class is used only through its static
 * fields.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import org.eclipse.osgi.util.NLS;

/**
 * Message access.
 * 
 * 
 */
public class Messages extends NLS {
	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String BUNDLE_NAME = "com.ibm.cics.security.discovery.ui.editors.applications.messages"; //$NON-NLS-1$

	public static String NotTransactionSelectedLabel;
	public static String NoSDDLoadedSelectedLabel;
		
	public static String CreateOriginGroupingDialogTitle;
	public static String CreateOriginGroupingDialogPrompt;

	public static String ColumnHeaderSelect;
	
	public static String OriginColumnName;
	public static String OriginChooserPanelTitle;
	public static String OriginChooserPanelFilterLabel;

	public static String MemberlistColumnName;
	public static String OriginMemberlistChooserPanelTitle;
	public static String OriginMemberlistChooserPanelFilterLabel;
	
	public static String FilterNamePanelTitle;
	public static String FilterNamePanelFilterNameLabel;
	public static String FilterNamePanelDescriptionLabel;
	public static String FilterNamePanelOwnerLabel;
	
	public static String ApplicationShowAll;
	public static String ApplicationNewApplication;
	public static String ButtonCreateNew;
	public static String ButtonDuplicate;
	public static String ButtonRename;
	public static String ButtonDelete;

	public static String TypedMemberlistChooserPanelTitle;
	public static String IncludeButtonText;
	public static String ExcludeButtonText;
	public static String TypedMemberlistIncludeColumnName;
	public static String TypedMemberlistExcludeColumnName;

	public static String TransactionListIncludeColumnName;
	public static String TransactionListExcludeColumnName;
	public static String FitColumnName;
	public static String SelectAllCheckboxLabel;
	public static String TransactionListPanelTitle;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
