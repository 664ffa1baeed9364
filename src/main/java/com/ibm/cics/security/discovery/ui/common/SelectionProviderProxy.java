package com.ibm.cics.security.discovery.ui.common;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * Selection Provider Proxy
 * 
 */
public class SelectionProviderProxy implements
		ISelectionProvider {

    static final String COPYRIGHT = "Copyright Sample Vendor Inc. 2024, 2025."; //$NON-NLS-1$

	/**
	 * Initialised before the constructor registers this with the site. ListenerList ignores a
	 * listener already registered and iterates over a snapshot, so listeners may add or remove
	 * themselves while being notified.
	 */
	private final ListenerList<ISelectionChangedListener> selectionListeners = new ListenerList<>();

	/**
	 * Constructor
	 * @param site The parent part site
	 */
	public SelectionProviderProxy(IWorkbenchPartSite site) {
		// Register as the selection provider
		site.setSelectionProvider(this);
	}

	/**
	 * Add a selection changed listener
	 * 
	 * @see org.eclipse.jface.viewers.ISelectionProvider#addSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)
	 */
	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		if (listener != null) {
			selectionListeners.add(listener);
		}
	}

	/**
	 * Remove a selection changed listener
	 * 
	 * @see org.eclipse.jface.viewers.ISelectionProvider#removeSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)
	 */
	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		if (listener != null) {
			selectionListeners.remove(listener);
		}
	}

	/**
	 * Always returns null
	 * @see org.eclipse.jface.viewers.ISelectionProvider#getSelection()
	 */
	@Override
	public ISelection getSelection() {
		// No selection is kept here; listeners learn of selections only through
		// fireSelectionChanged, and callers of getSelection must handle null.
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionProvider#setSelection(org.eclipse.jface.viewers.ISelection)
	 */
	@Override
	public void setSelection(ISelection selection) {
		// Not supported
	}

	/**
	 * Notifies the registered listeners that the selection has changed.
	 * 
	 * @param selection
	 *            typically a StructuredSelection
	 */
	public void fireSelectionChanged(ISelection selection) {
		// Listeners are called synchronously on the caller's thread, in registration order.
		SelectionChangedEvent event = new SelectionChangedEvent(this, selection);

		for (ISelectionChangedListener listener : selectionListeners) {
			listener.selectionChanged(event);
		}
	}
}
