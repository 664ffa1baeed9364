/*
 * Holds one table row's model object together with the model it belongs to. Tables show the row
 * through getDisplayName, and on a double-click they ask the subclass's getSelection for the
 * selection that the details view links to. setModelObject lets an existing row be pointed at a
 * new object and model.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.ModelObject;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;

public abstract class  AbstractLinkableTableRow<T extends ModelObject> {

    static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$
    private T modelObject;
    private AbstractModel model;

    public AbstractLinkableTableRow(AbstractModel model, T modelObject) {
        this.model = model;
        this.modelObject = modelObject;
    }

    protected abstract AbstractSelection getSelection();

    /**
     * Returns null when the row has no object, so callers must allow for a missing name.
     */
    public String getDisplayName() {
        if (modelObject != null) {
            return UiUtil.getModelObjectDisplayName(modelObject);
        }
        return null;
    }

    /**
     * Package-private so the tables, comparators and content providers in this package can read
     * the object.
     */
    T getModelObject() {
        return modelObject;
    }

    protected AbstractModel getModel() {
        return model;
    }

    protected void setModelObject(AbstractModel model, T object) {
        this.model = model;
        modelObject = object;
    }

}
