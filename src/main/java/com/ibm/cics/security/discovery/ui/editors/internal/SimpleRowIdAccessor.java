/*
 * Builds a string id for each tree node in the table, so a row is identified by its names instead
 * of its position. A user row's id combines its parent role's display name with its own name. Any
 * other row gets a role-prefixed id from its display name alone.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;
import com.ibm.cics.security.discovery.ui.internal.model.UserRow;

import java.io.Serializable;

import org.eclipse.nebula.widgets.nattable.data.IRowIdAccessor;

public class SimpleRowIdAccessor implements IRowIdAccessor<TreeNode<AbstractUserRow>> {

	static final String COPYRIGHT = //
	"Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023 All Rights Reserved. " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	@Override
	public Serializable getRowId(TreeNode<AbstractUserRow> rowObject) {
		AbstractUserRow abstractRow = rowObject.getItem();
		String displayName = abstractRow.getDisplayName();
		if (abstractRow instanceof UserRow) {
			// include the parent role name so the same user under different roles gets distinct ids
			String roleName = ((UserRow) abstractRow).getParentRow().getDisplayName();
			// A user U1 under role R1 gets the id *ROLE:USER*R1:U1. The different prefixes keep
			// user ids apart from role ids.
			return new StringBuilder("*ROLE:USER*").append(roleName).append(":").append(displayName).toString(); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// A non-user row named R1 gets the id *ROLE*R1.
		return new StringBuilder("*ROLE*").append(displayName).toString(); //$NON-NLS-1$
	}
}
