/*
 * Linkable label whose row also carries a grouping object. The grouping object is updated together
 * with the model object before the link text is refreshed.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.ui.view.SecurityDiscoveryDetails;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class LinkableLabelTwoObject <G extends AbstractGroupingObject,T extends AbstractModelObject> extends LinkableLabel <T> {

	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2024.";
	
	public LinkableLabelTwoObject(SecurityDiscoveryDetails detailsView, AbstractLinkableTableRowTwoObject<G,T> tableRow, Label label, Composite composite) {
		super(detailsView, tableRow, label, composite);
	}
	
	public void setModelObject(AbstractModel model, T object, G groupingObject) {
		// The cast holds because the constructor accepts only a two-object row, and the base class
		// keeps it in a final field.
		AbstractLinkableTableRowTwoObject<G,T> tableRow = (AbstractLinkableTableRowTwoObject<G,T>) super.getTableRow();
		tableRow.setModelObject(model, object, groupingObject);
		super.refreshLabel();
	}

}
