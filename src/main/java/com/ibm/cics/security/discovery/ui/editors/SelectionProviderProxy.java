/*
 * Lets a workbench part site publish selection events that other code in this package pushes in.
 * The constructor registers the proxy as the site's selection provider. Listeners join or leave
 * through the add and remove methods. fireSelectionChanged sends one event to each listener
 * registered at that moment.
 */
package com.ibm.cics.security.discovery.ui.editors;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * Selection provider registered on a workbench part site that forwards
 * selection changes to its listeners
 * 
 */
public class SelectionProviderProxy implements ISelectionProvider {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * ListenerList ignores a listener that is already present, so adding the same one twice still
	 * gives one notification per fire.
	 */
	private final ListenerList<ISelectionChangedListener> selectionListeners = new ListenerList<ISelectionChangedListener>();

	public SelectionProviderProxy(IWorkbenchPartSite site) {
		// Registering here makes the proxy the site's provider as soon as it is constructed.
		site.setSelectionProvider(this);
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		// A null listener is skipped rather than stored.
		if (listener != null)
			selectionListeners.add(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		if (listener != null)
			selectionListeners.remove(listener);
	}

	public ISelection getSelection() {
		return null;
	}

	public void setSelection(ISelection selection) {
	}

	void fireSelectionChanged(ISelection selection) {
		// One event object, with this proxy as its source, is shared by every listener.
		SelectionChangedEvent event = new SelectionChangedEvent(this, selection);
		// Iterating a ListenerList walks a snapshot, so a listener may remove itself during
		// notification.
		for (ISelectionChangedListener listener : selectionListeners) {
			listener.selectionChanged(event);
		}
	}

}
