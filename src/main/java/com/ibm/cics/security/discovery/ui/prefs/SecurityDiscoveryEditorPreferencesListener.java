/*
 * Connects the editor's shared preference store to one UseridRowTable. The constructor registers
 * an anonymous listener that pushes changes to the tooltip flag and the undo stack size straight
 * into that table's tooltip helper and undo support. initializeDefaultPreferences uses the same
 * store reference and sets defaults only while that reference is non-null. dispose removes the
 * listener and nulls both fields, so later calls only log.
 */
package com.ibm.cics.security.discovery.ui.prefs;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.ui.editors.internal.UseridRowTable;
import com.ibm.cics.security.discovery.ui.editors.internal.natTableOverrides.UseridTableContentTooltip;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class SecurityDiscoveryEditorPreferencesListener extends AbstractPreferenceInitializer {

	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2024."; //$NON-NLS-1$

	private static final Debug DEBUG = new Debug(SecurityDiscoveryEditorPreferencesListener.class);
	/**
	 * Comes from the page's shared store. dispose sets it to null, and both other methods treat
	 * null as meaning disposed.
	 */
	private ScopedPreferenceStore scopedPreferenceStore;
	// keep the reference so that we can deregister when disposing
	IPropertyChangeListener listener;

	/**
	 * The table is captured by the listener rather than kept in a field, and it receives changes
	 * from construction until dispose.
	 */
	public SecurityDiscoveryEditorPreferencesListener(UseridRowTable useridRowTable) {
		String METHOD_NAME = "SecurityDiscoveryEditorPreferencesListener";
		DEBUG.enter(METHOD_NAME, useridRowTable);

		this.scopedPreferenceStore = SecurityDiscoveryEditorPreferencesPage.getPreferencesStore();
		this.listener = new IPropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				String property = event.getProperty();
				Object newValue = event.getNewValue();
				DEBUG.info("IPropertyChangeListener.propertyChange", property, newValue);
				// Only these two keys are handled. Any other key, such as the name length, is
				// logged and ignored.
				if (SecurityDiscoveryEditorPreferencesPage.PREFERENCE_BOOLEAN_SHOW_TABLE_TOOLTIPS.equals(property)) {
					// A null value becomes parseBoolean(null), which is false. Any text other than
					// a case-insensitive "true" also gives false.
					boolean showTooltips = Boolean.parseBoolean(newValue != null ? newValue.toString() : null);
					UseridTableContentTooltip useridTableContentTooltip = useridRowTable.getUseridTableContentTooltip();
					useridTableContentTooltip.setShowTooltips(showTooltips);
				} else
					// jump in if the undo stack size has changed
					if (SecurityDiscoveryEditorPreferencesPage.PREFERENCE_INT_UNDO_STACK_SIZE
							.equals(property)) {
						// The page's field editor saves only 1..100, so a value such as "10" sets
						// a stack of 10.
						int stackSize = Integer.parseInt(newValue != null ? newValue.toString() : null);
						useridRowTable.getUndoSupport().setStackSize(stackSize);
					}
			}
		};
		this.scopedPreferenceStore.addPropertyChangeListener(listener);
		DEBUG.exit(METHOD_NAME);
	}

	@Override
	public void initializeDefaultPreferences() {
		// it is possible for scopedPreferenceStore to be null once disposed
		String METHOD_NAME = "initializeDefaultPreferences";
		if (scopedPreferenceStore != null) {
			DEBUG.info(METHOD_NAME, "initializing preferences");
			// This repeats two of the defaults that getPreferencesStore sets when it creates the
			// store. The name length default is set only there.
			scopedPreferenceStore.setDefault(SecurityDiscoveryEditorPreferencesPage.PREFERENCE_BOOLEAN_SHOW_TABLE_TOOLTIPS,
					true);
			scopedPreferenceStore.setDefault(SecurityDiscoveryEditorPreferencesPage.PREFERENCE_INT_UNDO_STACK_SIZE,
					SecurityDiscoveryEditorPreferencesPage.DEFAULT_UNDO_STACK_SIZE);
		} else {
			DEBUG.info(METHOD_NAME, "not initializing preferences - store reference is null");
		}
	}

	/**
	 * dispose of the listener
	 */
	public void dispose() {
		String METHOD_NAME = "dispose";
		// if scopedPreferenceStore is null (which it is once disposed) then we know
		// not to attempt to de-register the listener
		if (scopedPreferenceStore != null && listener != null) {
			DEBUG.info(METHOD_NAME, "disposing");
			// The listener is removed before the fields are cleared, so the store stops calling
			// back into the table. A second dispose then finds null and only logs.
			scopedPreferenceStore.removePropertyChangeListener(listener);
			scopedPreferenceStore = null;
			listener = null;
		} else {
			DEBUG.info(METHOD_NAME, "already disposed");
		}
	}

}
