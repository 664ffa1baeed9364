/*
 * Table row wrapping an Application; when it is linked, it yields an ApplicationFilterSelection
 * built from the row's model and object.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.ApplicationFilterSelection;

public class ApplicationLinkableTableRow extends AbstractLinkableTableRow<Application> {
	
	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024"
			+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final Debug DEBUG = new Debug(ApplicationLinkableTableRow.class);
	
	
	public ApplicationLinkableTableRow(AbstractModel model, Application modelObject) {
		super(model, modelObject);
	}
	
	@Override
	protected AbstractSelection getSelection() {
		
		final String METHOD_NAME = "getSelection"; //$NON-NLS-1$
		
		AbstractSelection selection;
		
		AbstractModel model = this.getModel();
		Application modelObject = this.getModelObject();
		// A selection needs both a model and an object. If either is missing, null is returned and
		// both values are logged, and callers such as LinkableLabel then skip navigation.
		if (model == null || modelObject == null) {
			selection = null;
			DEBUG.info(METHOD_NAME, model, modelObject);
		}
		else {
			selection = new ApplicationFilterSelection(model, modelObject);
		}
		
		return selection;
	}

}
