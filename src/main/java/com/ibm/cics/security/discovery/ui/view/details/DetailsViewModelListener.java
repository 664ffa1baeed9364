package com.ibm.cics.security.discovery.ui.view.details;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.events.EventType;
import com.ibm.cics.security.discovery.model.events.IModelListener;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;

import org.eclipse.swt.widgets.Display;

/**
 * Utility class that monitors the model passed to the update method.
 * If the model changes then it detaches this as a listener and attaches it to
 * the new model.  If the model changes the view is refreshed to show the new information. 
 */
public class DetailsViewModelListener implements IModelListener {
    static final String COPYRIGHT = "Copyright Example Org 2024, 2025."; // $NON-NLS-1$

	private static final Debug DEBUG = new Debug(DetailsViewModelListener.class); 

	/**
	 * The Security Discovery details view
	 */
	private final SecurityDiscoveryDetails detailsView;
	
	/**
	 * This must be set through setDisplay before the first model event arrives, because
	 * modelChanged uses it without a null check.
	 */
	private Display display;
	
	/**
	 * The current model this is listening to
	 */
	private AbstractModel model; 
	
	/**
	 * @param view
	 */
	public DetailsViewModelListener(final SecurityDiscoveryDetails view) {
		this.detailsView = view;
	}
	
	void setDisplay(Display display) {
		this.display = display;
	}

	/**
	 * Sets the model that the update listener is listening on.
	 * 
	 * If the new model is different to the current one then
	 * the existing model is updated to remove this as a listener and
	 * then the model is updated to point at the new model.
	 * 
	 * If the model has changed then returns true, otherwise if
	 * the new model is the same as the old one then returns
	 * false
	 * 
	 * @param newModel
	 * 
	 * @return true if the view should be refreshed to reflect the
	 * new model.  False otherwise.
	 */
	boolean setModel(final AbstractModel newModel) {
		boolean updated = false; 
		
		// The models are compared by identity. Passing the model already held changes nothing and
		// returns false, so this listener is never added twice to one model. Passing null detaches
		// from the current model and returns true if one was attached.
		if (newModel != model) {
			updated = true;
			if (model  != null) {
				/**
				 * Remove this as a listener from the old model
				 */
				model.removeModelListener(this);
			}
			model = newModel;
			if (newModel != null) {
				/**
				 * Add this as a listener to the new model
				 */		
				newModel.addModelListener(this);
			}
			
		}
		return updated; 
	}
	
	
	/**
	 * eventType.getModel will get a pointer to the model.
	 * @param event
	 */
	@Override
	public void modelChanged(EventType event) {
		final String METHOD_NAME = "modelChanged"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, event);
		
		// Extract the new model from the event
		final AbstractModel model = event.getModel();
		
		// Refresh the view with the new model on the UI thread
		display.asyncExec(new Runnable() {
			@Override
			public void run() {
				detailsView.handleModelUpdate(model); 
			}
		});
		
		DEBUG.exit(METHOD_NAME, event);
	}
}
