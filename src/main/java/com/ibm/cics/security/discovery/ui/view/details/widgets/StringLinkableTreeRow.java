package com.ibm.cics.security.discovery.ui.view.details.widgets;

import java.util.Collection;
import java.util.HashSet;

/**
 * Class represents a {@link LinkableTreeRow} that contains a {@link String} representing a type
 * of resource. Its children are {@link MemberlistLinkableTreeRow}s which represent resources.
 */
class StringLinkableTreeRow implements LinkableTreeRow {

	static final String COPYRIGHT = "Copyright Sample Software Ltd. 2024, 2025."; 
	
	private String resourceType;

	private final Collection<MemberlistLinkableTreeRow> children = new HashSet<>();

	/**
	 * Constructor.
	 * @param resourceType the resource type displayed by this row
	 */
	public StringLinkableTreeRow(String resourceType) {
		this.resourceType = resourceType;
	}

	@Override
	public String getDisplayName() {
		return resourceType;
	}

	@Override
	public boolean hasChildren() {
		return !children.isEmpty();
	}

	@Override
	public Collection<MemberlistLinkableTreeRow> getChildren() {
		return children;
	}
	
	@Override
	public LinkableTreeRow getParent() {
		return null;
	}

	/**
	 * @param child the row to add as a child of this row
	 */
	public void addChild(MemberlistLinkableTreeRow child) {
		children.add(child);
	}
}
