/*
 * Selection of a single role beside the base class's model and source. Its field is not final,
 * though nothing shown here reassigns it.
 */
package com.ibm.cics.security.discovery.ui.selection;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Role;

public class RoleSelection extends AbstractSelection {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private Role role;

	public RoleSelection(AbstractModel model, SourceType source, Role role) {
		super(model, source);
		this.role = role;
	}

	public Role getRole() {
		return this.role;
	}

}
