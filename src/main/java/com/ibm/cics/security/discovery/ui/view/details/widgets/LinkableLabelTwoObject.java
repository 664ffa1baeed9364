/*
 * Variant of the linkable label whose row also carries a grouping object, so the link target can
 * depend on both the object and the group it is shown under.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class LinkableLabelTwoObject<G extends AbstractGroupingObject, T extends AbstractModelObject> extends LinkableLabel<T> {

	static final String COPYRIGHT = "Copyright Example Vendor 2024, 2025.";

	public LinkableLabelTwoObject(SecurityDiscoveryDetails detailsView, AbstractLinkableTableRowTwoObject<G, T> tableRow, Label label, Composite composite) {
		super(detailsView, tableRow, label, composite);
	}
	
	public void setModelObject(AbstractModel model, T object, G groupingObject) {
		@SuppressWarnings("unchecked")
		AbstractLinkableTableRowTwoObject<G, T> tableRow = (AbstractLinkableTableRowTwoObject<G, T>) super.getTableRow();
		tableRow.setModelObject(model, object, groupingObject);
		super.refreshLabel();
	}
	
}
