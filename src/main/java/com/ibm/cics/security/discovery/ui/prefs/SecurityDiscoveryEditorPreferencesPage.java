/*
 * Defines the editor's preference keys, defaults and limits, and shows them as three field editors
 * on a grid-laid workbench preference page. getPreferencesStore lazily creates one instance-scoped
 * store, held statically. The page, the listener and the static getters all share it. Defaults are
 * registered on first creation, so reads return them before anything is saved. init binds the page
 * to that store, so saving the page fires the change events that registered listeners react to.
 */
package com.ibm.cics.security.discovery.ui.prefs;

import com.ibm.cics.security.discovery.ui.editors.Messages;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class SecurityDiscoveryEditorPreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2024."; //$NON-NLS-1$

	/* preference keys */
	public static final String PREFERENCE_BOOLEAN_SHOW_TABLE_TOOLTIPS = "BOOLEAN_SHOW_TABLE_TOOLTIPS"; //$NON-NLS-1$
	public static final String PREFERENCE_INT_UNDO_STACK_SIZE = "INT_UNDO_STACL_SIZE"; //$NON-NLS-1$
	/**
	 * The default of 5 lies inside the page's allowed range of 1 to 100.
	 */
	public static final int DEFAULT_UNDO_STACK_SIZE = 5;
	public static final int MAX_ALLOWED_UNDO_STACK_SIZE = 100;
	public static final String PREFERENCE_INT_MLIST_NAME_LENGTH = "INT_MLIST_NAME_LENGTH"; //$NON-NLS-1$
	/**
	 * The default of 8 lies inside the page's allowed range of 1 to 246.
	 */
	public static final int DEFAULT_MLIST_NAME_LENGTH = 8;
	public static final int MAX_ALLOWED_MLIST_NAME_LENGTH = 246;
	private static final String PREFERENCE_STORE_NAME = "com.ibm.cics.security.discovery.ui.editor"; //$NON-NLS-1$

	/**
	 * Stays null until the first getPreferencesStore call. After that, every caller gets this same
	 * instance.
	 */
	private static ScopedPreferenceStore scopedPreferenceStore;

	public SecurityDiscoveryEditorPreferencesPage() {
		super(GRID);
	}

	@Override
	public void init(IWorkbench workbench) {
		ScopedPreferenceStore scopedPreferenceStore = getPreferencesStore();
		setPreferenceStore(scopedPreferenceStore);
	}

	@Override
	protected void createFieldEditors() {
		// The final argument caps the text at 4 characters, which is enough for the largest
		// allowed values 100 and 246.
		IntegerFieldEditor undoStackSizeField = new IntegerFieldEditor(PREFERENCE_INT_UNDO_STACK_SIZE, Messages.PreferencesUndoStackSize,
				getFieldEditorParent(), 4);
		// Values outside 1..100, or non-numbers, are reported as invalid by the editor.
		undoStackSizeField.setValidRange(1, MAX_ALLOWED_UNDO_STACK_SIZE);
		addField(undoStackSizeField);

		IntegerFieldEditor mListNameLengthField = new IntegerFieldEditor(PREFERENCE_INT_MLIST_NAME_LENGTH, Messages.PreferencesMListNameLength,
				getFieldEditorParent(), 4);
		mListNameLengthField.setValidRange(1, MAX_ALLOWED_MLIST_NAME_LENGTH);
		addField(mListNameLengthField);

		addField(new BooleanFieldEditor(PREFERENCE_BOOLEAN_SHOW_TABLE_TOOLTIPS, Messages.PreferencesShowTooltipsInTable,
				getFieldEditorParent()));
	}


	public static ScopedPreferenceStore getPreferencesStore() {
		if (scopedPreferenceStore == null) {
			// Defaults are set only here, on first creation, so later calls return the store
			// without touching them.
			scopedPreferenceStore = new ScopedPreferenceStore(InstanceScope.INSTANCE, PREFERENCE_STORE_NAME);
			scopedPreferenceStore.setDefault(PREFERENCE_BOOLEAN_SHOW_TABLE_TOOLTIPS, true);
			// undo stack size
			scopedPreferenceStore.setDefault(PREFERENCE_INT_UNDO_STACK_SIZE, DEFAULT_UNDO_STACK_SIZE);
			// max memlist name length
			scopedPreferenceStore.setDefault(PREFERENCE_INT_MLIST_NAME_LENGTH, DEFAULT_MLIST_NAME_LENGTH);

		}
		return scopedPreferenceStore;
	}

	public static boolean getBooleanPreference(String name) {
		return getPreferencesStore().getBoolean(name);
	}

	public static int getIntPreference(String name) {
		// The value is read as a long and narrowed. The allowed ranges, at most 246, fit in an int
		// without change.
		return (int) getPreferencesStore().getLong(name);
	}
}
