/*
 * Selection carrying an application used as a filter, beside the base class's model and source.
 * The application is final and returned exactly as passed.
 */
package com.ibm.cics.security.discovery.ui.selection;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;

public class ApplicationFilterSelection extends AbstractSelection {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private final Application applicationFilter;

	public ApplicationFilterSelection(AbstractModel model, SourceType source, Application application) {
		super(model, source);
		this.applicationFilter = application;
	}

	public Application getApplicationFilter() {
		return this.applicationFilter;
	}

}
