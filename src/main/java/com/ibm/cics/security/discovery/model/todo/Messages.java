/*
 * Holds the texts of the to-do list issues as public static string fields, which the Eclipse NLS
 * class fills from a properties bundle when the class is first loaded. Each field gets the text
 * under the key of the same name, and most issue kinds have a Type, Name and Description text.
 */
package com.ibm.cics.security.discovery.model.todo;

import org.eclipse.osgi.util.NLS;

/**
 * The texts of the to-do list issues, read from messages.properties in this package.
 */
public class Messages extends NLS
{
	/**
	 * Base name of the bundle, with no locale or .properties suffix; NLS looks for locale variants
	 * of it first and falls back to this file.
	 */
	private static final String BUNDLE_NAME = "com.ibm.cics.security.discovery.model.todo.messages"; //$NON-NLS-1$

	/**
	 * These fields must stay public, static, non-final Strings, because NLS sets them by
	 * reflection, matching each field name to a key in the bundle; renaming a field without
	 * renaming its key leaves it without its text.
	 */
	public static String UnresolvedRoleName;
	public static String UngroupedProfileName;

	public static String LoadModelIssueType;
	public static String LoadModelIssueName;
	public static String LoadModelIssueDescription;
	public static String AnalyseTransactionsIssueType;
	public static String AnalyseTransactionsIssueName;
	public static String AnalyseTransactionsIssueDescription;
	public static String UnresolvedUserIssueType;
	public static String UnresolvedUserIssueName;
	public static String UnresolvedUserIssueDescription;
	public static String UngroupedResourcesIssueType;
	public static String UngroupedResourcesIssueName;
	public static String UngroupedResourcesIssueDescription;
	public static String InvalidRoleNameIssueType;
	public static String InvalidRoleNameIssueName;
	public static String InvalidRoleNameIssueDescription;
	public static String EmptyRoleIssueType;
	public static String EmptyRoleIssueName;
	public static String EmptyRoleIssueDescription;
	public static String DuplicateRoleAccessesIssueType;
	public static String DuplicateRoleAccessesIssueName;
	public static String DuplicateRoleAccessesIssueDescription;
	/**
	 * This issue kind has only a type text here, with no name or description.
	 */
	public static String DuplicateRoleUsersIssueType;
	public static String EmptyMemberListIssueType;
	public static String EmptyMemberListIssueName;
	public static String EmptyMemberListIssueDescription;
	public static String DuplicateMemberListResourcesIssueType;
	public static String DuplicateMemberListResourcesIssueName;
	public static String DuplicateMemberListResourcesIssueDescription;
	public static String MemberListUACCIssueType;
	public static String MemberListUACCIssueName;
	public static String MemberListUACCIssueDescription;
	public static String MemberListDenyListIssueType;
	public static String MemberListDenyListIssueName;
	public static String MemberListDenyListIssueDescription;
	public static String MemberListUaccMatchingAccessIssueType;
	public static String MemberListUaccMatchingAccessIssueName;
	public static String MemberListUaccMatchingAccessIssueDescription;
	public static String ProfileUACCIssueType;
	public static String ProfileUACCIssueName;
	public static String ProfileUACCIssueDescription;
	public static String ProfileDenyListIssueType;
	public static String ProfileDenyListIssueName;
	public static String ProfileDenyListIssueDescription;
	public static String ProfileUaccMatchingAccessIssueType;
	public static String ProfileUaccMatchingAccessIssueName;
	public static String ProfileUaccMatchingAccessIssueDescription;
	public static String ResourceUACCIssueType;
	public static String ResourceUACCIssueName;
	public static String ResourceUACCIssueDescription;
	public static String ResourceDenyListIssueType;
	public static String ResourceDenyListIssueName;
	public static String ResourceDenyListIssueDescription;
	public static String ResourceUaccMatchingAccessIssueType;
	public static String ResourceUaccMatchingAccessIssueName;
	public static String ResourceUaccMatchingAccessIssueDescription;

	/**
	 * Runs once, when the class loads, so every field is filled before code can read it.
	 */
	static
	{
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, because the class is used only through its static fields.
	 */
	private Messages()
	{
	}
}
