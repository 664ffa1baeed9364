package com.ibm.cics.security.discovery.ui.view.details.widgets;

/**
 * The listener interface for receiving tree data change events.
 * 
 *
 */
public interface ITreeDataChangedEventListener {

	/**
	 * Called once for each tree replaceAll. Each listener runs in its own SafeRunnable.
	 */
	static final String COPYRIGHT = "Copyright Example Vendor 2024, 2025.";

	/**
	 * Data changed.
	 *
	 * @param event the event (not null)
	 */
	public void dataChanged(final TreeDataChangedEvent event);

}
