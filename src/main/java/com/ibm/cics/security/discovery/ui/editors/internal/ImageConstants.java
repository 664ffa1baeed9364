/*
 * Supplies three checkbox images as shared constants. Each one is fetched once from NatTable's
 * GUIHelper by key when the interface is first initialised, so every user reads the same Image
 * objects.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import org.eclipse.nebula.widgets.nattable.util.GUIHelper;
import org.eclipse.swt.graphics.Image;

@SuppressWarnings("restriction")
public interface ImageConstants {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Only this key has a _disabled suffix; the other two constants fetch GUIHelper's plain
	 * semichecked and unchecked images.
	 */
	public static final Image IMAGE_CHECKED_DISABLED = GUIHelper.getImage("checked_disabled"); //$NON-NLS-1$
	public static final Image IMAGE_SEMICHECKED_DISABLED = GUIHelper.getImage("semichecked"); //$NON-NLS-1$ 
	public static final Image IMAGE_UNCHECKED_DISABLED = GUIHelper.getImage("unchecked"); //$NON-NLS-1$

}
