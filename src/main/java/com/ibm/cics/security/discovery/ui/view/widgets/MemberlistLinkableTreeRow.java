/*
 * Leaf tree row for one memberlist Profile, with its Access level shown beside it. It registers
 * itself with its StringLinkableTreeRow parent when constructed, and when linked it yields a
 * ProfileSelection on the stored model.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.ProfileSelection;

import java.util.Collection;

class MemberlistLinkableTreeRow implements LinkableTreeRow {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024"
			+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private final AbstractModel model;
	
	private final Profile memberlist;
	private final StringLinkableTreeRow parent;
	private final Access access;
	
	
	public MemberlistLinkableTreeRow(AbstractModel model, StringLinkableTreeRow parent, Profile memberlist, Access access) {
		this.model = model;
		this.parent = parent;
		this.memberlist = memberlist;
		this.access = access;

		// Runs after all fields are set, so the parent receives a complete child; a null parent
		// throws NullPointerException here.
		parent.addChild(this);
	}
	
	@Override
	public String getDisplayName() {
		return UiUtil.getProfileDisplayName(memberlist, true);
	}
	
	@Override
	public boolean hasChildren() {
		// Always a leaf, and getChildren returns null, so callers check hasChildren first.
		return false;
	}
	
	@Override
	public Collection<MemberlistLinkableTreeRow> getChildren() {
		return null;
	}

	@Override
	public LinkableTreeRow getParent() {
		return parent;
	}
	
	public String getAccessString() {
		String result;
		// A null access shows as empty text in the access column.
		if (access != null) {
			result = access.toString();
		}
		else {
			result = "";
		}
		
		return result;
	}
	
	public Profile getMemberlist() {
		return memberlist;
	}
	
	protected AbstractSelection getSelection() {
		// Unlike the table row, builds the selection without checking for a null model or profile.
		return new ProfileSelection(model, memberlist);
	}

	public Object getModel() {
		return model;
	}
}
