/*
 * Contract for tree rows: a display name, a parent link, and children typed as memberlist rows.
 * Implementations may return null children when hasChildren is false, as the memberlist row does.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import java.util.Collection;

interface LinkableTreeRow {
	
	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	String getDisplayName();
	
	boolean hasChildren();
	
	Collection<MemberlistLinkableTreeRow> getChildren();

	LinkableTreeRow getParent();
	

}
