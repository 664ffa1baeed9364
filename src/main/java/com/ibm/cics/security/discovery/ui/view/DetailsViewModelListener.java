/*
 * Relays model change events to the details view. setModel moves this listener's registration from
 * the old model to the new one. modelChanged may be called off the UI thread, so it queues the
 * event's model for the view's handleModelUpdate on the SWT display thread. setDisplay must be
 * called before any event arrives, because modelChanged uses the display field directly.
 */
package com.ibm.cics.security.discovery.ui.view;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.events.EventType;
import com.ibm.cics.security.discovery.model.events.IModelListener;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;

import org.eclipse.swt.widgets.Display;

public class DetailsViewModelListener implements IModelListener {
	
	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static final Debug DEBUG = new Debug(DetailsViewModelListener.class);
	
	private final SecurityDiscoveryDetails detailsView;
	
	private Display display;
	
	private AbstractModel model;
	
	public DetailsViewModelListener(SecurityDiscoveryDetails detailsView) {
		this.detailsView = detailsView;
	}

	void setDisplay(Display display) {
		this.display = display;
	}

	/**
	 * Returns true only when the model really changes; passing the current model again, including
	 * null twice, leaves every registration as it is. Detaching from the old model before
	 * attaching to the new one keeps this listener on at most one model through this method.
	 */
	boolean setModel(AbstractModel newModel) {
		boolean updated = false;
		if (newModel != model) {
			updated = true;
			if (model != null) {
				model.removeModelListener(this);
			}
			
			model = newModel;
			
			if (newModel != null) {
				newModel.addModelListener(this);
			}
		}
		return updated;
	}

	@Override
	public void modelChanged(EventType event) {
		final String METHOD_NAME = "modelChanged"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, event);
		
		// The model comes from the event rather than the field, so the view compares the model
		// that actually fired against its latest selection.
		final AbstractModel model = event.getModel();
		
		// asyncExec queues the update for the UI thread and returns at once, so the exit trace
		// below can be logged before the view has been updated.
		display.asyncExec(new Runnable() {
			@Override
			public void run() {
				detailsView.handleModelUpdate(model);
			}
		});
		DEBUG.exit(METHOD_NAME, event);
	}

	
}
