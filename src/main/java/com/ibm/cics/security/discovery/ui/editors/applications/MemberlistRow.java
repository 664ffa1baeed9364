/*
 * Table row that shows a memberlist profile, with its display text built by UiUtil from the
 * profile. The package-private getter returns the wrapped profile.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.common.UiUtil;

/**
 * Row wrapper for a memberlist profile displayed in a table.
 * 
 * 
 */
public class MemberlistRow extends AbstractRow {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private final Profile memberlist;

	public MemberlistRow(Profile memberlist) {
		this.memberlist = memberlist;
	}

	@Override
	public String getDisplayName() {
		return UiUtil.getProfileDisplayName(memberlist, true);
	}

	Profile getMemberlist() {
		return memberlist;
	}
	
}
