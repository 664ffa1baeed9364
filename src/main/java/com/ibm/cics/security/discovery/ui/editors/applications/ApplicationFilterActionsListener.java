/*
 * Reacts to selection changes in the filter name selector by making the chosen application filter
 * the model's current one. FilterNameSelector turns the event into an ApplicationWrapper, and a
 * show-all entry maps to a null filter. The editor's ApplicationFilterActions then receives the
 * new filter, but only when a model exists and the filter differs from the one the model already
 * holds.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.ui.editors.internal.ApplicationFilterActions;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class ApplicationFilterActionsListener implements ISelectionChangedListener {
    static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All "
        + "Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
        + "ADP Schedule Contract with IBM Corp.";

    private static final Debug DEBUG = new Debug(ApplicationFilterActionsListener.class);
    private final ApplicationFilterEditor applicationFilterEditor;

    ApplicationFilterActionsListener(ApplicationFilterEditor applicationFilter) {
        this.applicationFilterEditor = applicationFilter;
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        final String METHOD_NAME = "selectionChanged";
        ApplicationFilterActions actions = applicationFilterEditor.getApplicationFilterActions();

        // Stays null for the show-all entry, so choosing show all passes null to
        // setCurrentApplicationFilter.
        Application applicationFilter = null;
        ApplicationWrapper wrapper = FilterNameSelector.getApplicationWrapperForEvent(event);
        if (wrapper != null) {
            if (wrapper.isShowAll()) {
                DEBUG.info(METHOD_NAME, "Selected ApplicationWrapper is show all"); //$NON-NLS-1$
            } else {
                applicationFilter = wrapper.getApplication();
                DEBUG.info(METHOD_NAME, "Selected Application is " + applicationFilter); //$NON-NLS-1$
            }
            AbstractModel model = applicationFilterEditor.getTableActions().getModel();
            if (model != null) {
                Application currentApplicationFilter = model.getApplicationFilter();
                // A reference comparison: reselecting the same Application object, or choosing
                // show all while the model already has no filter, makes no call.
                if (applicationFilter != currentApplicationFilter) {
                    actions.setCurrentApplicationFilter(applicationFilter);
                }
            }
        }
    }

    public ApplicationFilterActions getApplicationFilterActions() {
        return applicationFilterEditor.getApplicationFilterActions();
    }
}
