/*
 * Checks the equality rules that model objects rely on when they sit in hash sets and lists.
 * Profiles and resources match on name plus class type, and roles and users match on name alone.
 * An object of one kind never equals one of another kind with the same name. Each check builds a
 * fresh instance, so only equals and hashCode decide the outcome.
 */
package com.ibm.cics.security.discovery.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Model objects are found in lists and maps by name, and by class type for profiles and
 * resources.
 */
class ModelObjectIdentityTest
{
	@Test
	void profilesAndResourcesAreTheSameByNameAndClassType()
	{
		Set<Object> set = new HashSet<>();
		set.add(new Profile("PAYROLL", "XTRAN", AbstractGroupingObject.NAME_STATE_IMPORTED, "first"));
		set.add(new Resource("PAY1", "XTRAN"));
		// The name state and description differ from the stored profile, yet it is still found, so
		// neither takes part in equality.
		assertTrue(set.contains(new Profile("PAYROLL", "XTRAN", AbstractGroupingObject.NAME_STATE_USER, "other")));
		assertFalse(set.contains(new Profile("PAYROLL", "XFCT", AbstractGroupingObject.NAME_STATE_IMPORTED, null)));
		assertTrue(set.contains(new Resource("PAY1", "XTRAN")));
		assertFalse(set.contains(new Resource("PAY1", "XFCT")));
		assertNotEquals(new Profile("PAY1", "XTRAN", AbstractGroupingObject.NAME_STATE_IMPORTED, null), new Resource("PAY1", "XTRAN"));

		// Two calls for XTRAN give equal dummy profiles while XFCT does not, so the ungrouped
		// profile depends on its class type.
		Profile ungrouped = Profile.getUngroupedProfile("XTRAN");
		assertTrue(ungrouped.isDummy());
		assertEquals(ungrouped, Profile.getUngroupedProfile("XTRAN"));
		assertNotEquals(ungrouped, Profile.getUngroupedProfile("XFCT"));
	}

	@Test
	void rolesAndUsersAreTheSameByName()
	{
		Role individual = new Role("USER1", AbstractGroupingObject.NAME_STATE_INDIVIDUAL);
		assertTrue(individual.isIndividual());
		assertFalse(new Role("CLERKS", AbstractGroupingObject.NAME_STATE_IMPORTED).isIndividual());
		// The description and name state differ from the individual role, and the two are still
		// equal.
		assertEquals(new Role("USER1", "from the ESM file", AbstractGroupingObject.NAME_STATE_IMPORTED), individual);
		assertNotEquals(new User("USER1", null), individual);
		assertEquals(new User("USER1", "A User"), new User("USER1", null));
		assertTrue(Role.DUMMY_ROLE.isDummy());
		assertNotEquals(Role.DUMMY_ROLE, new Role("CLERKS", AbstractGroupingObject.NAME_STATE_IMPORTED));
	}
}
