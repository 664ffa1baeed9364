package com.ibm.cics.security.discovery.model.impl.exceptions;

import java.util.Arrays;

/**
 * Thrown when an SDD file parses but its data does not match the model. Its parameters fill the
 * placeholders of the message that the user sees.
 */
public class SDDDataException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * The kinds of mismatch
	 */
	public enum ErrorType
	{
		/** The security prefix differs; parameters: SDD prefix, model prefix */
		SECPRFX_NOT_MATCH,
		/** A resource class name differs; parameters: resource, SDD class, model class */
		RESOURCE_CLASS_NAME_NOT_MATCH
	}

	private final ErrorType errorType;
	private final String[] parms;

	/**
	 * @param errorType kind of mismatch
	 * @param parms the message parameters
	 */
	public SDDDataException(ErrorType errorType, String... parms)
	{
		super(errorType + " " + Arrays.toString(parms)); //$NON-NLS-1$
		this.errorType = errorType;
		this.parms = parms;
	}

	/**
	 * @return the kind of mismatch
	 */
	public ErrorType getErrorType()
	{
		return errorType;
	}

	/**
	 * @param index index of a parameter
	 * @return the parameter, or null if there is none at that index
	 */
	public String getParm(int index)
	{
		return index < parms.length ? parms[index] : null;
	}
}
