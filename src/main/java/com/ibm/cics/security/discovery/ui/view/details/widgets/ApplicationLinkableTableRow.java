/*
 * Represents one application as a table row. When the row is double-clicked, it turns its model
 * and application into an application filter selection from the details source, which the details
 * view links to.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.ApplicationFilterSelection;

public class ApplicationLinkableTableRow extends AbstractLinkableTableRow<Application> {

    static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

    private static final Debug DEBUG = new Debug(ApplicationLinkableTableRow.class);

    public ApplicationLinkableTableRow(AbstractModel model, Application modelObject) {
        super(model, modelObject);
    }

    @Override
    protected AbstractSelection getSelection() {
        final String METHOD_NAME = "getSelection"; //$NON-NLS-1$
        AbstractModel model = getModel();
        Application modelObject = getModelObject();
        // Both parts are needed to build a selection; if either is missing, both values are logged
        // and null is returned, so the double-click passes null on to linkToSelection.
        if (model != null && modelObject != null) {
            return new ApplicationFilterSelection(model, AbstractSelection.SourceType.DETAILS, modelObject);
        }
        DEBUG.info(METHOD_NAME, new Object[] { model, modelObject });
        return null;
    }

}
