/*
 * Bridges model events to the ApplicationFilterEditor on the UI thread. The constructor registers
 * the listener with the editor's model, so the editor's TableActions must already be set.
 * modelChanged may be called from any thread: it queues the dispatch with asyncExec on the given
 * Display and returns at once, so the exit trace is written before the handler runs. The queued
 * code maps each recognised event class to editor methods, and events of other classes are
 * ignored.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.events.EventType;
import com.ibm.cics.security.discovery.model.events.EventTypeActiveApplicationFilterChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterMemberlistsChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterOriginsChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterRenamed;
import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterTextDetailsChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterTransactionMemberlistsChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeMatrixChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeResourceFilterScopeChanged;
import com.ibm.cics.security.discovery.model.events.IModelListener;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;

import org.eclipse.swt.widgets.Display;

public class ApplicationFilterModelListener implements IModelListener {
    static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All " +
        "Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
        + "ADP Schedule Contract with IBM Corp.";

    private static final Debug DEBUG = new Debug(ApplicationFilterModelListener.class);
    private final ApplicationFilterEditor applicationFilterEditor;
    private final Display display;

    public ApplicationFilterModelListener(ApplicationFilterEditor applicationFilterEditor, Display display) {
        this.applicationFilterEditor = applicationFilterEditor;
        this.display = display;

        // getTableActions returns null until createPartControl has stored it, which is why the
        // editor creates this listener only at the end of that method.
        AbstractModel model = applicationFilterEditor.getTableActions().getModel();
        model.addModelListener(this);
    }

    public void modelChanged(final EventType event) {
        final String METHOD_NAME = "modelChanged";
        DEBUG.enter(METHOD_NAME, event);
        // asyncExec runs the block later on the Display's UI thread, where the editor's widgets
        // may be touched; queued events are handled in the order they were queued.
        display.asyncExec(new Runnable() {
            @Override
            public void run() {
                // The specific filter events are recognised only when the event is also an
                // EventTypeApplicationFilterChanged; one that matches none of the inner checks
                // does nothing.
                if (event instanceof EventTypeApplicationFilterChanged) {
                    if (event instanceof EventTypeApplicationFilterRenamed) {
                        applicationFilterEditor.applicationFilterRenamed();
                    } else if (event instanceof EventTypeApplicationFilterTextDetailsChanged) {
                        EventTypeApplicationFilterTextDetailsChanged applicationFilterChanged =
                            (EventTypeApplicationFilterTextDetailsChanged) event;
                        applicationFilterEditor.applicationFilterDetailsChanged(
                            applicationFilterChanged.getApplicationFilter());
                    } else if (event instanceof EventTypeActiveApplicationFilterChanged) {
                        applicationFilterEditor.activeApplicationFilterChanged();
                    } else if (event instanceof EventTypeApplicationFilterOriginsChanged) {
                        EventTypeApplicationFilterOriginsChanged applicationFilterChanged =
                            (EventTypeApplicationFilterOriginsChanged) event;
                        // Origin changes refresh the origin, memberlist and transaction panels and
                        // then call the memberlist handler again; that second call returns at once
                        // when the first has set the completed flag, so it can act only when the
                        // first returned early because the origin panel was missing.
                        applicationFilterEditor.applicationFilterOriginsChanged(
                            applicationFilterChanged.getApplicationFilter());
                        applicationFilterEditor.applicationFilterMemberlistsChanged(
                            applicationFilterChanged.getApplicationFilter());
                    } else if (event instanceof EventTypeApplicationFilterMemberlistsChanged) {
                        EventTypeApplicationFilterMemberlistsChanged applicationFilterChanged =
                            (EventTypeApplicationFilterMemberlistsChanged) event;
                        applicationFilterEditor.applicationFilterMemberlistsChanged(
                            applicationFilterChanged.getApplicationFilter());
                    } else if (event instanceof EventTypeApplicationFilterTransactionMemberlistsChanged) {
                        EventTypeApplicationFilterTransactionMemberlistsChanged applicationFilterChanged =
                            (EventTypeApplicationFilterTransactionMemberlistsChanged) event;
                        applicationFilterEditor.applicationFilterTransactionMemberlistsChanged(
                            applicationFilterChanged.getApplicationFilter());
                    }
                } else if (event instanceof EventTypeResourceFilterScopeChanged) {
                    // Scope and matrix changes both go to modelResourceFilterChanged, which
                    // re-chooses the editor's panel set unless the update is already marked
                    // completed.
                    applicationFilterEditor.modelResourceFilterChanged();
                } else if (event instanceof EventTypeMatrixChanged) {
                    applicationFilterEditor.modelResourceFilterChanged();
                }
            }
        });
        DEBUG.exit(METHOD_NAME, event);
    }

}
