/*
 * Wraps an AbstractModel supplied at construction and keeps it in a final field; the
 * package-private constructor limits creation to classes in this package.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;

public class ModelCommands {
	
	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private final AbstractModel model;

	ModelCommands(AbstractModel model) {
		this.model = model;
	}
	
	
}
