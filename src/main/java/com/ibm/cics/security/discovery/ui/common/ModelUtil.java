package com.ibm.cics.security.discovery.ui.common;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;

import java.util.List;

/**
 * Utility methods for model elements
 *
 */
public class ModelUtil {
	static final String COPYRIGHT = "PID @PID###@ Copyright Acme Software 2023, 2024.";

	/**
	 * Fetch the memberlist for a particular transaction
	 * 
	 * @param model the model whose ESM matrix is searched
	 * @param transaction the transaction resource
	 * @return The memberlist profile for this transaction, or null if there is none
	 */
	public static Profile getMemberlistForTransaction(AbstractModel model, Resource transaction) {
		List<Profile> resourceProfiles = model.getEsmMatrix().getResourceProfiles(transaction);
		Profile memberlist = null;
		// A null or empty profile list both leave the result null, so callers cannot tell the two
		// cases apart.
		if (resourceProfiles != null && !resourceProfiles.isEmpty()) {
			// Only the first profile is returned; any further profiles for the transaction are
			// ignored.
			memberlist = resourceProfiles.get(0);
		}
		return memberlist;
	}
	
}
