/*
 * Selection of a single profile. The profile is final, kept beside the base class's model and
 * source, and returned unchanged.
 */
package com.ibm.cics.security.discovery.ui.selection;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;

public class ProfileSelection extends AbstractSelection {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private final Profile profile;

	public ProfileSelection(AbstractModel model, SourceType source, Profile profile) {
		super(model, source);
		this.profile = profile;
	}

	public Profile getProfile() {
		return this.profile;
	}

}
