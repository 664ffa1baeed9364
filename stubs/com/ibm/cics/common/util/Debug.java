/*
 * Stand-in for the CICS Explorer trace class com.ibm.cics.common.util.Debug, which no registry
 * serves. It keeps only the calls that this plug-in makes and writes them to java.util.logging,
 * under a logger named after the traced class.
 */
package com.ibm.cics.common.util;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Debug
{
	private final Logger logger;

	/**
	 * @param clazz the class whose calls are traced
	 */
	public Debug(Class<?> clazz)
	{
		logger = Logger.getLogger(clazz.getName());
	}

	/** Traces entry to a method, with its arguments. */
	public void enter(String methodName, Object... args)
	{
		log(Level.FINER, "ENTRY " + methodName, args);
	}

	/** Traces exit from a method, with what it returns. */
	public void exit(String methodName, Object... results)
	{
		log(Level.FINER, "RETURN " + methodName, results);
	}

	/** Traces an event within a method. */
	public void event(String methodName, Object... data)
	{
		log(Level.FINE, "EVENT " + methodName, data);
	}

	/** Traces information within a method. */
	public void info(String methodName, Object... data)
	{
		log(Level.FINE, methodName, data);
	}

	/** Logs a warning from a method. */
	public void warning(String methodName, Object... data)
	{
		log(Level.WARNING, methodName, data);
	}

	/** Logs an error from a method; a Throwable among the data is logged with its stack. */
	public void error(String methodName, Object... data)
	{
		log(Level.SEVERE, methodName, data);
	}

	private void log(Level level, String message, Object[] data)
	{
		if (logger.isLoggable(level))
		{
			Throwable thrown = null;
			for (Object item : data)
			{
				if (item instanceof Throwable)
				{
					thrown = (Throwable) item;
				}
			}
			logger.log(level, message + (data.length == 0 ? "" : " " + Arrays.deepToString(data)), thrown);
		}
	}
}
