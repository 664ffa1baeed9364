/*
 * A NatTable text painter that never draws any text, so each row group header cell it paints shows
 * no label whatever value the cell holds.
 */
package com.ibm.cics.security.discovery.ui.editors.internal.painters;

import org.eclipse.nebula.widgets.nattable.layer.cell.ILayerCell;
import org.eclipse.nebula.widgets.nattable.painter.cell.TextPainter;
import org.eclipse.swt.graphics.GC;

public class CustomRowGroupHeaderTextPainter extends TextPainter {
	
	final static String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023" //$NON-NLS-1$
			+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication" //$NON-NLS-1$
			+ " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	@Override
	protected String getTextToDisplay(ILayerCell cell, GC gc, int availableLength, String text) {
        // Returning an empty string for every cell, whatever the GC and available length, hides
        // the label while TextPainter still runs the rest of its painting.
        return "";
    }
}
