/*
 * Extends a linkable row with a grouping object kept alongside the model object. The grouping
 * object is set in the constructor and is replaced together with the model and object by the
 * three-argument setModelObject.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.ModelObject;

public abstract class  AbstractLinkableTableRowTwoObject<G extends AbstractGroupingObject, T extends ModelObject> extends AbstractLinkableTableRow<T> {

    static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$
    private G groupingObject;

    public AbstractLinkableTableRowTwoObject(AbstractModel model, T modelObject, G groupingObject) {
        super(model, modelObject);
        this.groupingObject = groupingObject;
    }

    public G getGroupingObject() {
        return groupingObject;
    }

    /**
     * Overloads the two-argument version rather than overriding it; calling that version leaves
     * the grouping object unchanged.
     */
    protected void setModelObject(AbstractModel model, T object, G groupingObject) {
        super.setModelObject(model, object);
        this.groupingObject = groupingObject;
    }
}
