/*
 * Base value type for editor selections. It pairs the model a selection belongs to with which UI
 * part produced it. Both are final; subclasses add the selected items.
 */
package com.ibm.cics.security.discovery.ui.selection;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;

public class AbstractSelection {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	public enum SourceType { TABLE, TODO, DETAILS }

	private final AbstractModel model;
	private final SourceType source;

	public AbstractSelection(AbstractModel model, SourceType source) {
		this.model = model;
		this.source = source;
	}

	public AbstractModel getModel() {
		return this.model;
	}

	public SourceType getSourceType() {
		return this.source;
	}
}
