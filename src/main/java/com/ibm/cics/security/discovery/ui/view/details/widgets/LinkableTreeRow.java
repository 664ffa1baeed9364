package com.ibm.cics.security.discovery.ui.view.details.widgets;

import java.util.Collection;

/**
 * Interface for a row in the memberlist linking tree
 *
 */
interface LinkableTreeRow {

	/**
	 * Rows form two levels: StringLinkableTreeRow headings at the top, each holding
	 * MemberlistLinkableTreeRow leaves. Only leaves carry a profile and can be linked.
	 */
	static final String COPYRIGHT = "Copyright Example Vendor 2024, 2025.";
	
	
	/**
	 * What to display in the row
	 * @return display name for the row
	 */
	String getDisplayName();

	/**
	 * A StringLinkableTreeRow will return true for this if it has children
	 * A MemberlistLinkableTreeRow will return false  
	 * @return true if there are sub items
	 */
	boolean hasChildren();

	/**
	 * If this is a StringLinkableTreeRow, return the children
	 * if MemberlistLinkableTreeRow return null
	 * @return MemberlistLinkableTreeRow collection that are children of this object, null if this object has no children
	 */
	Collection<MemberlistLinkableTreeRow> getChildren();
	
	/**
	 * Get the parent of this object
	 * @return the parent row
	 */
	LinkableTreeRow getParent();
	
	
	
}
