package com.ibm.cics.security.discovery.model.impl;

import java.io.Serializable;
import java.util.List;

/**
 * A row or column of the matrix: the accesses of one role or user across the columns, or of all
 * rows to one column. Cells without access may be null.
 */
public class AccessVector implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final List<Access> accessList;

	/**
	 * @param accessList the cells, which the vector keeps (not a copy)
	 */
	public AccessVector(List<Access> accessList)
	{
		this.accessList = accessList;
	}

	/**
	 * @return the cells
	 */
	public List<Access> getAccessList()
	{
		return accessList;
	}

	/**
	 * @return the number of cells that grant access
	 */
	public int getAccessCount()
	{
		int count = 0;
		for (Access access : accessList)
		{
			if (!Access.noAccess(access))
			{
				count++;
			}
		}
		return count;
	}
}
