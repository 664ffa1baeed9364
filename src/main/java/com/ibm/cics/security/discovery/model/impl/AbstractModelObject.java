package com.ibm.cics.security.discovery.model.impl;

import java.io.Serializable;

/**
 * The state shared by all model objects: a name, a description and whether the object is a dummy
 * (placeholder) object. The string form of an object is its name.
 */
public abstract class AbstractModelObject implements ModelObject, Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private final boolean dummy;

	/**
	 * @param name the name of the object
	 * @param description the description, may be null
	 * @param dummy true for a placeholder object
	 */
	protected AbstractModelObject(String name, String description, boolean dummy)
	{
		this.name = name;
		this.description = description;
		this.dummy = dummy;
	}

	@Override
	public String getName()
	{
		return name;
	}

	/**
	 * Give the object a new name. Objects that are equal by name must be taken out of hashed
	 * collections before they are renamed.
	 * @param newName the new name
	 */
	public void rename(String newName)
	{
		this.name = newName;
	}

	@Override
	public String getDescription()
	{
		return description;
	}

	/**
	 * @param description the new description, may be null
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	@Override
	public boolean isDummy()
	{
		return dummy;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
