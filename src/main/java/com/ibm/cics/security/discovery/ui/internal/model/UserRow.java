package com.ibm.cics.security.discovery.ui.internal.model;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.AccessMatrix;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;

import java.util.Iterator;
import java.util.List;

/**
 * Class to represent a user in a table
 * 
 *
 */
public class UserRow extends AbstractUserRow {
	private static final Debug DEBUG = new Debug(UserRow.class);
	private final User user;
	private RoleRow parentRow;
	
	// User name as held by the ESM
	private final String userNamefromESM;
	
	// Whether any access in the row is inferred from a group
	private final boolean hasInferredAccess;
	
	private boolean individualUser;


	public UserRow(User user, RoleRow parent, List<Access> matrixValues, AccessMatrix allAccesses, boolean showUACC) {
		super(matrixValues, showUACC);

		this.user = user;
		this.userNamefromESM = user.getUserNameFromESM();
		// Must run after super() has set accessRow. The result is computed once, so later changes
		// to the accesses are not reflected.
		this.hasInferredAccess = checkInferredAccess();
		
		// parent must be non-null: setParentRow calls parent.addChildRow, and the trace below
		// calls parent.getDisplayName.
		setParentRow(parent);
		setIndividualState();
		if(accessRow==null) {
			DEBUG.event("UserRow", "null accessRow(matrixValues for user "+user+" under role "+parent.getDisplayName());//$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * @return user name to display
	 */
	public String getDisplayName() {
		return user.getName();
	}

	/**
	 * @return Returns the userNamefromESM.
	 */
	public String getUserNameFromESM() {
		return userNamefromESM;
	}

	/**
	 * Detaching from the old parent first keeps each UserRow in at most one RoleRow's child set.
	 * The individual flag is then recomputed from the new parent's role.
	 */
	public void setParentRow(RoleRow parent) {
		if(parentRow!=null) {
			parentRow.removeChildRow(this);
		}
		this.parentRow = parent;
		parent.addChildRow(this);		
		setIndividualState();
	}

	@Override
	public boolean isDummy() {
		return user.isDummy();
	}

	/**
	 * @return whether the parent role is an individual role
	 */
	public boolean isIndividual() {
		return individualUser;
	}
	
	/**
	 * @return the parent row
	 */
	public RoleRow getParentRow() {
		return parentRow;
	}
	/**
	 * @return the user
	 */
	public User getUser() {
		return user;
	}
	
	/**
	 * Whether this row has any inferred access.
	 * @return <code>true</code> if there is an inferred access for the row.
	 */
	public boolean rowHasInferredAccess() {
		return hasInferredAccess;
	}

	/**
	 * Method to work out if there is an inferred access in this user row.
	 * @return true if there is an inferred access in the row, false otherwise.
	 */
	private boolean checkInferredAccess() {
		boolean inferred = false;
		if (accessRow != null) {
			for (Access access : accessRow) {
				// Generic accesses never count as inferred, even when they are group-inferred. The
				// loop stops at the first match.
				if (access != null && access.isGroupInferred() && !access.isGenericAccess()) {
					inferred = true;
					break;
				}
			}
		}
		return inferred;
	}

	@Override
	public AbstractModelObject getModelObject() {
		return user;
	}
	
	/**
	 * Caches the parent role's individual state at the time it is called. Replacing the parent's
	 * role later does not update this value.
	 */
	private void setIndividualState() {
		if(parentRow!=null) {
			Role role = parentRow.getRole();
			this.individualUser = role.isIndividual();
		} else {
			individualUser = false;
		}
	}
}
