package com.ibm.cics.security.discovery.model.impl;

import java.io.Serializable;

/**
 * The access held in one cell of the matrix: by a role or user, to a resource or member list.
 * A cell records up to three levels:
 * <ul>
 * <li>the ESM access, read from the ESM file; NONE here means an explicit deny;</li>
 * <li>the group access, inferred from the role or member list that the cell belongs to. When it
 * is above the ESM access, the cell is group inferred (proposed) and waits for approval;</li>
 * <li>the SDD access, the level that the SDD file shows was actually used.</li>
 * </ul>
 * It also holds the UACC of the cell's profile or resource, and whether the access comes from a
 * generic profile.
 */
public class Access implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The RACF access levels, lowest first: each level includes the ones before it.
	 */
	public enum AccessType
	{
		/** No access */
		NONE('N'),
		/** Run a program without reading it */
		EXECUTE('E'),
		/** Read */
		READ('R'),
		/** Read and write */
		UPDATE('U'),
		/** Read, write and control (VSAM control interval access) */
		CONTROL('C'),
		/** Full control, including deleting and changing the profile */
		ALTER('A');

		private final char letter;

		private AccessType(char letter)
		{
			this.letter = letter;
		}

		/**
		 * @return the upper case letter that stands for the level in the matrix
		 */
		public char getLetter()
		{
			return letter;
		}

		/**
		 * @param other another level, may be null (no access)
		 * @return true if this level grants more than the other
		 */
		public boolean isHigherThan(AccessType other)
		{
			return other == null || compareTo(other) > 0;
		}
	}

	private static final String DENY_TEXT = "NONE!"; //$NON-NLS-1$

	private AccessType esmAccess;
	private AccessType groupAccess;
	private AccessType sddAccess;
	private AccessType uacc;
	private boolean genericAccess;

	/**
	 * Create a cell access
	 * @param esmAccess access from the ESM file, or null
	 * @param groupAccess access inferred from the group, or null
	 * @param sddAccess access used according to the SDD file, or null
	 */
	public Access(AccessType esmAccess, AccessType groupAccess, AccessType sddAccess)
	{
		this.esmAccess = esmAccess;
		this.groupAccess = groupAccess;
		this.sddAccess = sddAccess;
	}

	/**
	 * @param access an access, may be null
	 * @return true if the access is null or grants nothing
	 */
	public static boolean noAccess(Access access)
	{
		return access == null || noAccess(access.getAccessType());
	}

	/**
	 * @param accessType an access level, may be null
	 * @return true if the level is null or NONE
	 */
	public static boolean noAccess(AccessType accessType)
	{
		return accessType == null || accessType == AccessType.NONE;
	}

	/**
	 * @param accessType an access level, may be null
	 * @return its letter, for example "R" for READ, or "" for null
	 */
	public static String getSingleLetterForAccessType(AccessType accessType)
	{
		return accessType == null ? "" : String.valueOf(accessType.getLetter()); //$NON-NLS-1$
	}

	/**
	 * @return the access that the cell grants: the higher of the ESM and the group access, or null
	 */
	public AccessType getAccessType()
	{
		if (groupAccess != null && groupAccess.isHigherThan(esmAccess))
		{
			return groupAccess;
		}
		return esmAccess;
	}

	/**
	 * @return the access from the ESM file, or null
	 */
	public AccessType getESMAccess()
	{
		return esmAccess;
	}

	/**
	 * @param esmAccess the access from the ESM file, or null
	 */
	public void setESMAccess(AccessType esmAccess)
	{
		this.esmAccess = esmAccess;
	}

	/**
	 * @return the access inferred from the group, or null
	 */
	public AccessType getGroupAccess()
	{
		return groupAccess;
	}

	/**
	 * @param groupAccess the access inferred from the group, or null
	 */
	public void setGroupAccess(AccessType groupAccess)
	{
		this.groupAccess = groupAccess;
	}

	/**
	 * @return the access used according to the SDD file, or null
	 */
	public AccessType getSDDAccess()
	{
		return sddAccess;
	}

	/**
	 * @param sddAccess the access used according to the SDD file, or null
	 */
	public void setSDDAccess(AccessType sddAccess)
	{
		this.sddAccess = sddAccess;
	}

	/**
	 * @return the UACC of the cell's profile or resource, or null
	 */
	public AccessType getUACC()
	{
		return uacc;
	}

	/**
	 * @param uacc the UACC of the cell's profile or resource, or null
	 */
	public void setUACC(AccessType uacc)
	{
		this.uacc = uacc;
	}

	/**
	 * @return true if the ESM file grants access (an explicit NONE does not count)
	 */
	public boolean hasESMAccess()
	{
		return !noAccess(esmAccess);
	}

	/**
	 * @return true if the group grants more than the ESM file, so the access is only proposed
	 */
	public boolean isGroupInferred()
	{
		return !noAccess(groupAccess) && groupAccess.isHigherThan(esmAccess);
	}

	/**
	 * @return true if the access comes from a generic profile
	 */
	public boolean isGenericAccess()
	{
		return genericAccess;
	}

	/**
	 * @param genericAccess true if the access comes from a generic profile
	 */
	public void setGenericAccess(boolean genericAccess)
	{
		this.genericAccess = genericAccess;
	}

	/**
	 * The text of the cell in the matrix: "NONE!" for an explicit deny; otherwise the letter of
	 * the ESM access, then the letter of an inferred access followed by "+", then the letter of the
	 * used SDD access in lower case, then " UACC(x)" when asked for and the UACC grants access.
	 * For example "R", "U+", "Rr" or "R UACC(R)".
	 * @param showUACC true to add the UACC
	 * @return the text, empty if the cell shows nothing
	 */
	public String getDisplayText(boolean showUACC)
	{
		if (esmAccess == AccessType.NONE)
		{
			return DENY_TEXT;
		}
		StringBuilder text = new StringBuilder();
		if (hasESMAccess())
		{
			text.append(esmAccess.getLetter());
		}
		if (isGroupInferred())
		{
			text.append(groupAccess.getLetter()).append('+');
		}
		if (!noAccess(sddAccess))
		{
			text.append(Character.toLowerCase(sddAccess.getLetter()));
		}
		if (showUACC && !noAccess(uacc))
		{
			text.append(" UACC(").append(uacc.getLetter()).append(')'); //$NON-NLS-1$
		}
		return text.toString();
	}

	@Override
	public String toString()
	{
		return getDisplayText(true);
	}
}
