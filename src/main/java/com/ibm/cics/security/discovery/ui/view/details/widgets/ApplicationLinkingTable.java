/*
 * A linking table whose rows are applications. It plugs an applications content provider into the
 * base table and exposes it typed, so panels such as the user panel can replace its rows.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.details.panels.AbstractPanel;

import org.eclipse.swt.widgets.Composite;

public class ApplicationLinkingTable extends AbstractLinkingTable<Application> {

    static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

    public ApplicationLinkingTable(SecurityDiscoveryDetails detailsView, AbstractPanel parentPanel, Composite composite) {
        super(detailsView, parentPanel, composite);
    }

    @Override
    protected AbstractLinkingListTableContentProvider<Application> createContentProvider() {
        return new ApplicationsListTableContentProvider(getTableViewer());
    }

    /**
     * The cast holds because setContentProvider fills contentProvider from createContentProvider,
     * which returns this type.
     */
    public ApplicationsListTableContentProvider getDataProvider() {
        return (ApplicationsListTableContentProvider) contentProvider;
    }

}
