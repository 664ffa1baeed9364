package com.ibm.cics.security.discovery.model.impl;

/**
 * An object that groups other objects: a role groups users and a profile (member list) groups
 * resources. A grouping object records where its name came from.
 */
public abstract class AbstractGroupingObject extends AbstractModelObject
{
	private static final long serialVersionUID = 1L;

	/** Name state of a group whose name was read from the ESM file */
	public static final byte NAME_STATE_IMPORTED = 1;
	/** Name state of a group whose name was made up by an analysis */
	public static final byte NAME_STATE_GENERATED = 2;
	/** Name state of a group that the user created or renamed */
	public static final byte NAME_STATE_USER = 3;
	/** Name state of an individual role, which is named after its one user */
	public static final byte NAME_STATE_INDIVIDUAL = 4;

	private final byte nameState;

	/**
	 * @param name the name of the group
	 * @param description the description, may be null
	 * @param nameState one of the NAME_STATE constants
	 * @param dummy true for a placeholder group
	 */
	protected AbstractGroupingObject(String name, String description, byte nameState, boolean dummy)
	{
		super(name, description, dummy);
		this.nameState = nameState;
	}

	/**
	 * @return where the name came from, one of the NAME_STATE constants
	 */
	public byte getNameState()
	{
		return nameState;
	}

	/**
	 * @return true if the name was read from the ESM file
	 */
	public boolean isImportedName()
	{
		return nameState == NAME_STATE_IMPORTED;
	}

	/**
	 * @return true if the name was made up by an analysis
	 */
	public boolean isGeneratedName()
	{
		return nameState == NAME_STATE_GENERATED;
	}
}
