/*
 * Fixed set of three row types, each pairing display text with an ordering number that compareTo
 * uses.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.ui.editors.internal.Messages;

/**
 * Represents the type of object displayed in each row in the grouping dialogue.
 * 
 *
 */
public class RoleOrUserType
implements Comparable<RoleOrUserType> {
			
		public static RoleOrUserType ROLE        = new RoleOrUserType(0, Messages.RoleOrUserRowTypeRole);
		public static RoleOrUserType INDIVIDUAL_USER       = new RoleOrUserType(1, Messages.RoleOrUserRowTypeIndividualUser);
		public static RoleOrUserType UNRESOLVED_USER = new RoleOrUserType(2, Messages.RoleOrUserRowTypeUnresolvedUser);
		

		private final String displayText;
		private final int ordinal;

		private RoleOrUserType(int ordinal, String displayText) {
			this.ordinal = ordinal;
			this.displayText = displayText;
		}

		public String getDisplayText() {
			return displayText;
		}
		
		@Override
		public int compareTo(RoleOrUserType other) {
			// Subtracting the small ordinals orders ROLE before INDIVIDUAL_USER before
			// UNRESOLVED_USER; for example ROLE against UNRESOLVED_USER gives 0 minus 2, so the
			// role sorts first.
			return ordinal - other.ordinal;
		}
}
