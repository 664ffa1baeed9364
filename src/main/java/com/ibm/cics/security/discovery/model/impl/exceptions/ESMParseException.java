package com.ibm.cics.security.discovery.model.impl.exceptions;

import java.io.IOException;

/**
 * Thrown when an ESM file cannot be parsed. It is an IOException, because reading an ESM file
 * fails with it. Its error type names the message that the user sees.
 */
public class ESMParseException extends IOException
{
	private static final long serialVersionUID = 1L;

	/**
	 * What is wrong with the file; each type names the message key InvalidEsmFileLoad_ + its key
	 */
	public enum ErrorType
	{
		/** An access entry has no access level */
		NO_ACCESS_IN_LINE("NoAccessInLine"), //$NON-NLS-1$
		/** A profile has no access list */
		NO_ACCESS_IN_PROFILE("NoAccessInProfile"), //$NON-NLS-1$
		/** The version is not supported */
		INCORRECT_ESM_VERSION("IncorrectESMVersion"), //$NON-NLS-1$
		/** The file is not laid out as an ESM file */
		INCORRECT_ESM_FORMAT("IncorrectESMFormat"), //$NON-NLS-1$
		/** A resource class is not a CICS resource class */
		INCORRECT_ESM_CLASS_TYPE("IncorrectESMClassType"), //$NON-NLS-1$
		/** A line is neither a key and value nor a list item */
		INVALID_TOKEN("InvalidToken"), //$NON-NLS-1$
		/** A line has a non-printable character */
		HAS_NON_PRINTABLE_CHAR("HasNonPrintableChar"), //$NON-NLS-1$
		/** No profile of the file grants any access */
		NO_ACCESS_IN_ESM("NoAccessInESM"), //$NON-NLS-1$
		/** A member of a member list has a generic name */
		GENERIC_WITH_MEMBERS("GenericWithMembers"), //$NON-NLS-1$
		/** The file failed in a way that the other types do not name */
		PARSE_PROCESS("ParseProcess"), //$NON-NLS-1$
		/** A key is not one that its place allows */
		BAD_KEY("BadKey"), //$NON-NLS-1$
		/** A value is empty or not valid for its key */
		BAD_DATA("BadData"), //$NON-NLS-1$
		/** The version is not a number */
		INVALID_VERSION("InvalidVersion"), //$NON-NLS-1$
		/** A user id is not a valid user id */
		BAD_USER_ID("BadUserId"), //$NON-NLS-1$
		/** A user or access entry has no user id */
		MISSING_USER_ID("MissingUserId"), //$NON-NLS-1$
		/** A resource class name is not a valid class name */
		BAD_CLASS_TYPE("BadClassType"), //$NON-NLS-1$
		/** A class has no profiles */
		NO_PROFILE_IN_CLASS("NoProfileInClass"), //$NON-NLS-1$
		/** The file is empty or could not be read */
		PRE_PROCESS("PreProcess"), //$NON-NLS-1$
		/** A profile has an access list without entries */
		PROFILE_NO_ACCESS("ProfileNoAccess"), //$NON-NLS-1$
		/** The security prefix is not given */
		NO_SEC_PREFIX_IN_ESM("NoSecPrefixInESM"), //$NON-NLS-1$
		/** An access level is not a RACF access level */
		BAD_ACCESS_TYPE("BadAccessType"), //$NON-NLS-1$
		/** A generic profile has members */
		GENERIC_PROFILE_WITH_MEMBERS("GenericProfileWithMembers"); //$NON-NLS-1$

		private final String key;

		private ErrorType(String key)
		{
			this.key = key;
		}

		/**
		 * @return the name of the message in editors/Messages, for example
		 *         InvalidEsmFileLoad_BadAccessType
		 */
		public String getMessageKey()
		{
			return "InvalidEsmFileLoad_" + key; //$NON-NLS-1$
		}
	}

	private final ErrorType errorType;

	/**
	 * @param errorType what is wrong
	 * @param lineNumber the line of the file, from 1, or 0 if the error is not on one line
	 * @param message the details, for the trace
	 * @param cause the underlying failure, may be null
	 */
	public ESMParseException(ErrorType errorType, int lineNumber, String message, Throwable cause)
	{
		super(errorType.getMessageKey() + (lineNumber > 0 ? " line " + lineNumber : "") + ": " + message, cause); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		this.errorType = errorType;
	}

	/**
	 * @return what is wrong
	 */
	public ErrorType getErrorType()
	{
		return errorType;
	}

	/**
	 * @return the name of the message in editors/Messages that tells the user what is wrong
	 */
	public String getMessageKey()
	{
		return errorType.getMessageKey();
	}
}
