/*
 * Stand-in for the CICS Explorer UI plug-in class com.ibm.cics.core.ui.UIPlugin, which no registry
 * serves. It keeps only the image keys that this plug-in names and getImage, which hands the check
 * box and twisty keys on to NatTable's images and the warning key on to JFace's dialog image, and
 * answers any other key with a blank 16x16 placeholder icon held in JFace's image registry.
 */
package com.ibm.cics.core.ui;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.nebula.widgets.nattable.util.GUIHelper;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

public class UIPlugin
{
	public static final String CHECKED = "com.ibm.cics.core.ui.CHECKED"; //$NON-NLS-1$
	public static final String UNCHECKED = "com.ibm.cics.core.ui.UNCHECKED"; //$NON-NLS-1$
	public static final String IMGD_WARNING = "com.ibm.cics.core.ui.IMGD_WARNING"; //$NON-NLS-1$
	public static final String IMGD_TWISTY_DOWN = "com.ibm.cics.core.ui.IMGD_TWISTY_DOWN"; //$NON-NLS-1$
	public static final String IMGD_TWISTY_RIGHT = "com.ibm.cics.core.ui.IMGD_TWISTY_RIGHT"; //$NON-NLS-1$
	public static final String IMGD_REFRESH = "com.ibm.cics.core.ui.IMGD_REFRESH"; //$NON-NLS-1$
	public static final String IMGD_COLLAPSE_ALL = "com.ibm.cics.core.ui.IMGD_COLLAPSE_ALL"; //$NON-NLS-1$

	/**
	 * @param key one of the image keys of this class
	 * @return the image for the key, owned by its registry
	 */
	public static Image getImage(String key)
	{
		switch (key)
		{
		case CHECKED:
			return GUIHelper.getImage("checked"); //$NON-NLS-1$
		case UNCHECKED:
			return GUIHelper.getImage("unchecked"); //$NON-NLS-1$
		case IMGD_TWISTY_DOWN:
			return GUIHelper.getImage("right_down"); //$NON-NLS-1$
		case IMGD_TWISTY_RIGHT:
			return GUIHelper.getImage("right"); //$NON-NLS-1$
		case IMGD_WARNING:
			return Dialog.getImage(Dialog.DLG_IMG_MESSAGE_WARNING);
		}
		ImageRegistry registry = JFaceResources.getImageRegistry();
		if (registry.getDescriptor(key) == null)
		{
			ImageData blank = new ImageData(16, 16, 1, new PaletteData(new RGB(255, 255, 255), new RGB(0, 0, 0)));
			blank.transparentPixel = 0;
			registry.put(key, ImageDescriptor.createFromImageDataProvider(zoom -> blank));
		}
		return registry.get(key);
	}
}
