package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.core.ui.UIPlugin;
import com.ibm.cics.security.discovery.ui.common.UiUtil;

import org.eclipse.swt.graphics.Image;

/**
 * Utilities that are shared by multiple chooser dialogs
 *
 */
@SuppressWarnings("nls")
public class DialogUtil {

	/**
	 * Radio images are created once when the class loads and shared by every caller. The checkbox
	 * images come from the plugin instead.
	 */
	private static final Image RADIO_BUTTON_UNSELECTED = UiUtil
			.loadImageDescriptorDefaultLocation("radioUnselected.png").createImage();
	private static final Image RADIO_BUTTON_SELECTED = UiUtil
			.loadImageDescriptorDefaultLocation("radioSelected.png").createImage();

	/**
	 * Return a checkbox image based on the state
	 */
	public static Image getCheckboxImage(boolean selected) {
		// Checkbox form is the default, for tables that allow several rows to be selected.
		return getCheckboxImage(selected, true);
	}

	/**
	 * Return a checkbox or radio button image
	 */
	public static Image getCheckboxImage(boolean selected, boolean multiselect) {
		// Multi-select tables get checkboxes and single-select tables get radio buttons.
		if (multiselect) {
			if (selected) {
				return UIPlugin.getImage(UIPlugin.CHECKED);
			} else {
				return UIPlugin.getImage(UIPlugin.UNCHECKED);
			}
		} else {
			if (selected) {
				return RADIO_BUTTON_SELECTED;
			} else {
				return RADIO_BUTTON_UNSELECTED;
			}
		}
	}

}
