/*
 * Tests the counting of granting cells in rows: AccessVector.getAccessCount over one row,
 * ModelUtil.getSubsetCount over two rows taken position by position, and Fit.isFitZero.
 */
package com.ibm.cics.security.discovery.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.ibm.cics.security.discovery.model.impl.Access.AccessType;

/**
 * Counting accesses in rows: access vectors, shared cells of two rows and fits.
 */
class AccessCountsTest
{
	private static Access access(AccessType esm)
	{
		return new Access(esm, null, null);
	}

	@Test
	void vectorCountsOnlyCellsThatGrantAccess()
	{
		// Only the ESM READ and the group UPDATE grant access; the null cell, the ESM NONE and the
		// cell with only a discovered READ do not, so the count is 2.
		AccessVector vector = new AccessVector(Arrays.asList(access(AccessType.READ), null,
				access(AccessType.NONE), new Access(null, AccessType.UPDATE, null), new Access(null, null, AccessType.READ)));
		assertEquals(2, vector.getAccessCount());
		assertEquals(0, new AccessVector(Arrays.asList((Access) null)).getAccessCount());
	}

	@Test
	void subsetCountCountsCellsWhereBothRowsGrantAccess()
	{
		List<Access> row1 = Arrays.asList(access(AccessType.READ), access(AccessType.UPDATE), null, access(AccessType.NONE), access(AccessType.ALTER));
		List<Access> row2 = Arrays.asList(access(AccessType.ALTER), null, access(AccessType.READ), access(AccessType.READ), access(AccessType.READ));
		// Both rows grant at positions 0 and 4 only; position 1 and 2 have a null, position 3 has
		// NONE, so the count is 2 either way round.
		assertEquals(2, ModelUtil.getSubsetCount(row1, row2));
		assertEquals(2, ModelUtil.getSubsetCount(row2, row1));
		// A row against itself counts its own granting cells, positions 0, 1 and 4, so 3; a null
		// row gives 0.
		assertEquals(3, ModelUtil.getSubsetCount(row1, row1));
		assertEquals(0, ModelUtil.getSubsetCount(row1, null));
	}

	@Test
	void fitIsZeroWhenTheItemSharesNothing()
	{
		Fit fit = new Fit();
		fit.setItemFit(0, 4);
		fit.setGroupFit(0, 3);
		// Zero numerators make the fit zero whatever the denominators are.
		assertTrue(fit.isFitZero());
		fit.setItemFit(2, 4);
		fit.setGroupFit(2, 3);
		assertFalse(fit.isFitZero());
	}
}
