package com.ibm.cics.security.discovery.ui.editors;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;

import org.eclipse.core.runtime.ListenerList;

/*
 * The Model Created Proxy notifies registered listeners when a model is created in a Security Discovery Editor.
 * 
 */
public class ModelCreatedProxy {
	/**
	 * ListenerList ignores a listener that is already registered.
	 */
	private final ListenerList  <IModelCreatedListener> modelListeners = new ListenerList<>();
		
	public void addModelCreatedListener(IModelCreatedListener listener) {
		// Null listeners are ignored, so the list never holds null.
		if (listener != null) {
			modelListeners.add(listener);
		}
	}

	public void removeModelCreatedListener(IModelCreatedListener listener) {
		if (listener != null) {
			modelListeners.remove(listener);
		}
	}
	
	/**
	 * Package-private, so only classes in this package can fire the event. Every listener is
	 * notified through modelCreated.
	 */
	void fireModelChanged(SDDEditor sddEditor, AbstractModel model) {
		ModelCreatedEvent ev = new ModelCreatedEvent(sddEditor, model);

		// Copy the listeners registered at this point.
		ListenerList  <IModelCreatedListener> copyOfListeners = new ListenerList<IModelCreatedListener>();
		// The snapshot is taken before notifying. Listeners added or removed during this round do
		// not change who is notified now.
		for (IModelCreatedListener listener : modelListeners) {
			copyOfListeners.add(listener);
		}
		// Fire on the copy so that listeners may be added or removed while firing.
		for (IModelCreatedListener m : copyOfListeners) {
			m.modelCreated(ev);
		}
	}

}
