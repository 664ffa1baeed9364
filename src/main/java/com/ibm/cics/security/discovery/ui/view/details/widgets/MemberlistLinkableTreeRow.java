package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.ProfileSelection;

import java.util.Collection;

/**
 * Leaf row for one memberlist profile and its access, shown under a resource-type heading.
 */
class MemberlistLinkableTreeRow implements LinkableTreeRow {

	static final String COPYRIGHT = "Copyright Example Vendor 2024, 2025.";

	private final AbstractModel model;
	private final Profile memberlist;
	private final StringLinkableTreeRow parent;
	private final Access access;

	/**
	 * Create a row in the typedMemberlist linking tree
	 * @param model
	 * @param parent
	 * @param memberlist
	 * @param access
	 */
	public MemberlistLinkableTreeRow(AbstractModel model, StringLinkableTreeRow parent, Profile memberlist, Access access) {
		this.model = model;
		this.parent = parent;
		this.memberlist = memberlist;
		this.access = access;
		// The row adds itself to its parent, so constructing it is enough to place it in the tree.
		// The parent must not be null.
		parent.addChild(this);
	}

	/* (non-Javadoc)
	 * @see com.ibm.cics.security.discovery.ui.view.details.widgets.LinkableTreeRow#getDisplayName()
	 */
	@Override
	public String getDisplayName() {
		return UiUtil.getProfileDisplayName(memberlist, true);
	}

	/* (non-Javadoc)
	 * @see com.ibm.cics.security.discovery.ui.view.details.widgets.LinkableTreeRow#hasChildren()
	 */
	@Override
	public boolean hasChildren() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.ibm.cics.security.discovery.ui.view.details.widgets.LinkableTreeRow#getChildren()
	 */
	@Override
	public Collection<MemberlistLinkableTreeRow> getChildren() {
		// Leaves return null here, not an empty collection.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.cics.security.discovery.ui.view.details.widgets.LinkableTreeRow#getParent()
	 */
	@Override
	public LinkableTreeRow getParent() {
		return parent;
	}
	/**
	 * Get the access type as a String
	 * @return access as a string
	 */
	public String getAccessString() {
		// A null access shows as an empty access column.
		if (access != null) {
			return access.toString();
		} else {
			return ""; //$NON-NLS-1$
		}
	}

	/**
	 * @return the memberlist
	 */
	public Profile getMemberlist() {
		return memberlist;
	}
	
	/**
	 * Returns the selection represented by this row
	 */
	protected AbstractSelection getSelection() {
		// A new selection is built on each call, with no null checks on model or profile.
		return new ProfileSelection(model, AbstractSelection.SourceType.DETAILS, memberlist);
	}

	/**
	 * @return the model
	 */
	public Object getModel() {
		return model;
	}


}
