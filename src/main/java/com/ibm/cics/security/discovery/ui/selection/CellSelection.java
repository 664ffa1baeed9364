/*
 * Selection for one table cell. It holds the user, role, resource and profile that identify the
 * cell, together with the base class's model and source. All four are final and stored as passed,
 * so any may be null if the caller passes null. The getters return them unchanged.
 */
package com.ibm.cics.security.discovery.ui.selection;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;

public class CellSelection extends AbstractSelection {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private final User user;
	private final Role role;
	private final Resource resource;
	private final Profile profile;

	public CellSelection(AbstractModel model, SourceType sourceType, User user, Role role, Resource resource, Profile profile) {
		super(model, sourceType);
		this.user = user;
		this.role = role;
		this.resource = resource;
		this.profile = profile;
	}

	public Role getRole() {
		return role;
	}

	public User getUser() {
		return user;
	}

	public Profile getProfile() {
		return profile;
	}

	public Resource getResource() {
		return resource;
	}

}
