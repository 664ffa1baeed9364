/*
 * Root tree row labelled by a resource-type string that collects member-list rows as children. It
 * always reports a null parent, and has children once addChild has been called.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import java.util.Collection;
import java.util.HashSet;

/**
 * A LinkableTreeRow which uses a string as the model object. Used for root nodes.
 */
class StringLinkableTreeRow implements LinkableTreeRow {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private String resourceType;
	/**
	 * A HashSet, so children equal to one another are kept once and their order in the tree is not
	 * fixed.
	 */
	private final Collection<MemberlistLinkableTreeRow> children;
		
	public StringLinkableTreeRow(String resourceType) {
		this.children = new HashSet<MemberlistLinkableTreeRow>();
		this.resourceType = resourceType;
	}

	@Override
	public String getDisplayName() {
		return resourceType;
	}
	
	@Override
	public boolean hasChildren() {
		// An empty root is shown without an expand control.
		return (!children.isEmpty());
	}

	@Override
	public Collection<MemberlistLinkableTreeRow> getChildren() {
		// Returns the live set, so changes made through it alter this row's children.
		return children;
	}

	@Override
	public LinkableTreeRow getParent() {
		// Always null, because these rows sit at the top of the tree.
		return null;
	}
	
	public void addChild(MemberlistLinkableTreeRow child) {
		children.add(child);
	}
}
