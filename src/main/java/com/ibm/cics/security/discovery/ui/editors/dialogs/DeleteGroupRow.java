/*
 * Wraps one group for the deletion table. The name state, approval flag, no-access flag and
 * placeholder name are worked out once in the constructor, from the group and the approval checks
 * in TableActions, and are not recomputed later. Only the selected flag changes afterwards.
 * setSelected can notify the owning provider; single-row toggles pass true, while the provider's
 * bulk methods pass false and fire once at the end.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.editors.internal.ApprovalActions;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

/**
 * A selectable row in a table.
 */
public class DeleteGroupRow<G extends AbstractGroupingObject> implements IGrouping {

	/**
	 * Declaration order matters: compareNameStatus compares ordinals, so reordering these
	 * constants changes the result.
	 */
	public enum NameState {
		imported, generated, renamed
	}

	private final DeleteGroupChooserTableContentProvider<G> contentProvider;

	private final G group;

	/**
	 * Shown in place of the name when the group is a dummy; it is the role placeholder or the
	 * profile placeholder, depending on the group's type.
	 */
	private final String dummyExternalName;

	private boolean selected;

	private final NameState nameState;

	private final boolean approved;
	private final boolean hasNoAccess;

	public DeleteGroupRow(TableActions tableActions, G group, DeleteGroupChooserTableContentProvider<G> contentProvider) {
		this.group = group;
		this.contentProvider = contentProvider;
		// Generated is tested first, so a group that reports both generated and imported counts as
		// generated; a group that reports neither is treated as renamed.
		if (group.isGeneratedName()) {
			nameState = NameState.generated;
		} else if (group.isImportedName()) {
			nameState = NameState.imported;
		} else {
			nameState = NameState.renamed;
		}
		ApprovalActions approvalActions = tableActions.getApprovalActions();
		// Any group that is not a Role is cast to Profile, so G has to be one of these two types.
		if (group instanceof Role) {
			dummyExternalName = Messages.NoRoleGroupDisplayName;
			// A row counts as approved when the role does not require approval.
			approved = !approvalActions.isRoleThatRequiresApproval((Role) group);
			hasNoAccess = approvalActions.roleHasNoAccess((Role) group);
		} else {
			dummyExternalName = Messages.NoProfileDisplayName;
			approved = !approvalActions.isProfileThatRequiresApproval((Profile) group);
			hasNoAccess = approvalActions.profileHasNoAccess((Profile) group);
		}
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected, boolean fireUpdateEvent) {
		boolean oldValue = this.selected;
		this.selected = selected;
		// Fires only when asked to and the value actually changed: setting true on a row that is
		// already selected sends nothing.
		if (fireUpdateEvent && selected != oldValue) {
			contentProvider.fireDataChangedEvemt();
		}
	}

	/**
	 * Name shown in the group column
	 */
	@Override
	public String getGroupDisplayName() {
		if (group.isDummy()) {
			return dummyExternalName;
		} else {
			return group.getName();
		}
	}

	/**
	 * Group description
	 */
	@Override
	public String getDescription() {
		String description = group.getDescription();
		// A null description becomes empty text, so the description column never gets null.
		if (description == null) {
			description = ""; //$NON-NLS-1$
		}
		return description;
	}

	/**
	 * Get the wrapped group instance
	 */
	G getGroup() {
		return group;
	}

	public NameState getNameState() {
		return nameState;
	}

	public boolean isApproved() {
		return approved;
	}

	public boolean hasNoAccess() {
		return hasNoAccess;
	}

	public int compareNameStatus(DeleteGroupRow<G> otherRow) {
		// Only the sign of the result matters. For example, generated (1) minus imported (0) gives
		// 1, so generated sorts after imported; renamed (2) minus imported (0) gives 2.
		return nameState.ordinal() - otherRow.nameState.ordinal();
	}

}
