package com.ibm.cics.security.discovery.model.impl.exceptions;

/**
 * Thrown when an ESM file cannot be parsed.
 */
public class ESMParseException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param message what could not be parsed
	 */
	public ESMParseException(String message)
	{
		super(message);
	}

	/**
	 * @param message what could not be parsed
	 * @param cause the underlying failure
	 */
	public ESMParseException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
