package com.ibm.cics.security.discovery.model.impl;

import java.util.List;

/**
 * Helpers that compare rows of accesses.
 */
public final class ModelUtil
{
	private ModelUtil()
	{
	}

	/**
	 * Count the cells that two access rows of the same columns have in common: the cells where
	 * both grant access, so that the lower of the two levels is the part they share.
	 * @param accesses1 one row, cells may be null
	 * @param accesses2 the other row, cells may be null
	 * @return the number of shared cells, 0 if either row is null
	 */
	public static int getSubsetCount(List<Access> accesses1, List<Access> accesses2)
	{
		if (accesses1 == null || accesses2 == null)
		{
			return 0;
		}
		int count = 0;
		int size = Math.min(accesses1.size(), accesses2.size());
		for (int i = 0; i < size; i++)
		{
			if (!Access.noAccess(accesses1.get(i)) && !Access.noAccess(accesses2.get(i)))
			{
				count++;
			}
		}
		return count;
	}
}
