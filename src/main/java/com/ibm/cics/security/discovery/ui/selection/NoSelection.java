/*
 * Marks that nothing is selected, while still recording the model and UI source involved.
 */
package com.ibm.cics.security.discovery.ui.selection;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;

public class NoSelection extends AbstractSelection {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	public NoSelection(AbstractModel model, SourceType source) {
		super(model, source);
	}
}
