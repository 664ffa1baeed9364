/*
 * Tests the access levels of Access.AccessType and how a cell built from an ESM level, a group
 * level and a discovered SDD level, in that constructor order, reports having access, group
 * inference, its effective level and its display text.
 */
package com.ibm.cics.security.discovery.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.ibm.cics.security.discovery.model.impl.Access.AccessType;

/**
 * The access levels, how they compare and how a cell shows them.
 */
class AccessTest
{
	@Test
	void levelsCompareInRacfOrder()
	{
		assertTrue(AccessType.ALTER.isHigherThan(AccessType.CONTROL));
		assertTrue(AccessType.CONTROL.isHigherThan(AccessType.UPDATE));
		assertTrue(AccessType.UPDATE.isHigherThan(AccessType.READ));
		assertTrue(AccessType.READ.isHigherThan(AccessType.NONE));
		// Any level, NONE included, ranks above null, and no level ranks above itself.
		assertTrue(AccessType.NONE.isHigherThan(null));
		assertFalse(AccessType.READ.isHigherThan(AccessType.READ));
		assertFalse(AccessType.READ.isHigherThan(AccessType.UPDATE));
	}

	@Test
	void noAccessMeansNullOrNone()
	{
		assertTrue(Access.noAccess((AccessType) null));
		assertTrue(Access.noAccess(AccessType.NONE));
		assertFalse(Access.noAccess(AccessType.READ));
		assertTrue(Access.noAccess((Access) null));
		assertTrue(Access.noAccess(new Access(AccessType.NONE, null, null)));
		// A cell whose only level is the discovered SDD level counts as no access, while a group
		// level counts as access.
		assertTrue(Access.noAccess(new Access(null, null, AccessType.READ)));
		assertFalse(Access.noAccess(new Access(null, AccessType.READ, null)));
		assertEquals("U", Access.getSingleLetterForAccessType(AccessType.UPDATE));
		assertEquals("", Access.getSingleLetterForAccessType(null));
	}

	@Test
	void groupAccessAboveEsmAccessIsInferred()
	{
		Access inferred = new Access(AccessType.READ, AccessType.UPDATE, null);
		assertTrue(inferred.isGroupInferred());
		assertTrue(inferred.hasESMAccess());
		// The effective level is the higher of ESM and group: READ with group UPDATE gives UPDATE,
		// and the group access is inferred because it exceeds the ESM level.
		assertEquals(AccessType.UPDATE, inferred.getAccessType());

		Access covered = new Access(AccessType.UPDATE, AccessType.READ, null);
		assertFalse(covered.isGroupInferred());
		assertEquals(AccessType.UPDATE, covered.getAccessType());

		Access onlyGroup = new Access(null, AccessType.READ, null);
		assertTrue(onlyGroup.isGroupInferred());
		assertFalse(onlyGroup.hasESMAccess());
		// An explicit NONE is not an ESM access.
		assertFalse(new Access(AccessType.NONE, null, null).hasESMAccess());
	}

	@Test
	void displayTextShowsLevelsProposalsUseAndUacc()
	{
		Access access = new Access(AccessType.READ, AccessType.UPDATE, AccessType.READ);
		access.setUACC(AccessType.READ);
		// "RU+r" reads as ESM R, group proposal U+ and lower-case SDD r; passing true appends the
		// cell's UACC.
		assertEquals("RU+r", access.getDisplayText(false));
		assertEquals("RU+r UACC(R)", access.getDisplayText(true));
		assertEquals("A", new Access(AccessType.ALTER, null, null).getDisplayText(true));
		assertEquals("C+", new Access(null, AccessType.CONTROL, null).getDisplayText(false));
		// An ESM NONE shows as "NONE!", and a cell with no levels shows as empty text.
		assertEquals("NONE!", new Access(AccessType.NONE, null, null).getDisplayText(true));
		assertEquals("", new Access(null, null, null).getDisplayText(true));
	}
}
