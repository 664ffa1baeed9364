/*
 * Selection holding a resource and a profile together with the base class's model and source. Both
 * are final, set once in the constructor, and returned exactly as stored.
 */
package com.ibm.cics.security.discovery.ui.selection;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;

public class ResourceProfileSelection extends AbstractSelection {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private final Resource resource;
	private final Profile profile;

	public ResourceProfileSelection(AbstractModel model, SourceType source, Resource resource, Profile profile) {
		super(model, source);
		this.resource = resource;
		this.profile = profile;
	}

	public Profile getProfile() {
		return this.profile;
	}

	public Resource getResource() {
		return this.resource;
	}

}
