package com.ibm.cics.security.discovery.model.impl;

/**
 * Thrown when a change is asked of the model that its present state does not allow, for example
 * deleting a role that is not in the model.
 */
public class InvalidModelStateException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param message what is wrong
	 */
	public InvalidModelStateException(String message)
	{
		super(message);
	}
}
