package com.ibm.cics.security.discovery.model.impl;

import java.io.Serializable;

/**
 * A problem in the data read into the model that did not stop the load. Its parameters fill the
 * placeholders of the message that the user sees.
 */
public class ModelDataWarning implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The kinds of warning
	 */
	public enum WarningType
	{
		/** The ESM data has no class name for a resource that the SDD file names; parameters: resource, the SDD file's class name that is used */
		ESM_MISSING_RESOURCE_CLASS_NAME,
		/** The SDD file has a resource with no class name; parameters: resource, the model's class name that is used */
		SDD_MISSING_RESOURCE_CLASS_NAME
	}

	private final WarningType warningType;
	private final String[] parms;

	/**
	 * @param warningType kind of warning
	 * @param parms the message parameters
	 */
	public ModelDataWarning(WarningType warningType, String... parms)
	{
		this.warningType = warningType;
		this.parms = parms;
	}

	/**
	 * @return the kind of warning
	 */
	public WarningType getWarningType()
	{
		return warningType;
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
