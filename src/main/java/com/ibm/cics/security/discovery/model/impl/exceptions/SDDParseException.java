package com.ibm.cics.security.discovery.model.impl.exceptions;

/**
 * Thrown when an SDD file cannot be parsed.
 */
public class SDDParseException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param message what could not be parsed
	 */
	public SDDParseException(String message)
	{
		super(message);
	}

	/**
	 * @param message what could not be parsed
	 * @param cause the underlying failure
	 */
	public SDDParseException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
