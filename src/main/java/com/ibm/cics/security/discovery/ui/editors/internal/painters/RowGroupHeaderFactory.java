/*
 * Builds the painter used for row group headers once, when the object is constructed. The result
 * is a RowGroupHeaderTextPainter whose label is blanked by CustomRowGroupHeaderTextPainter and
 * whose top edge carries an expand/collapse image painter. That image painter uses the twisty-down
 * and twisty-right images from UIPlugin. Both painters are kept in fields, and the getters hand
 * out those same instances to callers.
 */
package com.ibm.cics.security.discovery.ui.editors.internal.painters;

import com.ibm.cics.core.ui.UIPlugin;
import com.ibm.cics.security.discovery.ui.editors.internal.UseridRowTable;

import org.eclipse.nebula.widgets.nattable.group.painter.RowGroupExpandCollapseImagePainter;
import org.eclipse.nebula.widgets.nattable.group.painter.RowGroupHeaderTextPainter;
import org.eclipse.nebula.widgets.nattable.layer.DataLayer;
import org.eclipse.nebula.widgets.nattable.painter.cell.ICellPainter;
import org.eclipse.nebula.widgets.nattable.ui.util.CellEdgeEnum;
import org.eclipse.swt.graphics.Image;

/**
 * This class creates the parts of a {@link RowGroupHeaderTextPainter}.
 */

public class RowGroupHeaderFactory {

	final static String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023" //$NON-NLS-1$
			+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication" //$NON-NLS-1$
			+ " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private final RowGroupHeaderTextPainter rowGroupHeaderTextPainter;
	/**
	 * This field is not final because it is assigned inside createRowGroupHeaderTextPainter rather
	 * than directly in the constructor. The constructor always calls that method, so the field is
	 * non-null once construction finishes.
	 */
	private RowGroupExpandCollapseImagePainter rowGroupExpandCollapseImagePainter;

	public RowGroupHeaderFactory(UseridRowTable useridRowTable, DataLayer bodyDataLayer) {
		this.rowGroupHeaderTextPainter = createRowGroupHeaderTextPainter(useridRowTable, bodyDataLayer);
	}

	public RowGroupHeaderTextPainter getRowGroupHeaderTextPainter() {
		return this.rowGroupHeaderTextPainter;
	}

	public RowGroupExpandCollapseImagePainter getRowGroupExpandCollapseImagePainter() {
		return this.rowGroupExpandCollapseImagePainter;
	}

	/**
	 * @return A default configuration for a {@link RowGroupHeaderTextPainter}
	 *         painter.
	 */
	private RowGroupHeaderTextPainter createRowGroupHeaderTextPainter(UseridRowTable useridRowTable,
			DataLayer bodyDataLayer) {
		ICellPainter rowGroupHeaderInteriorPainter = new CustomRowGroupHeaderTextPainter();

		// We need to make a new image painter and set the images to use
		rowGroupExpandCollapseImagePainter = new RowGroupExpandCollapseImagePainter(true);

		// note we get the images from the UIPlugin
		Image expandedImage = UIPlugin.getImage(UIPlugin.IMGD_TWISTY_DOWN);
		Image collapsedImage = UIPlugin.getImage(UIPlugin.IMGD_TWISTY_RIGHT);
		// The images are set before this painter is wrapped below. The first image is shown for
		// expanded groups and the second for collapsed ones.
		rowGroupExpandCollapseImagePainter.setExpandCollapseImages(expandedImage, collapsedImage);
		
		// The blank interior painter is combined with the image painter placed at the top cell
		// edge. The remaining arguments are passed unchanged to NatTable's constructor.
		RowGroupHeaderTextPainter rowGroupHeaderTextPainter = new RowGroupHeaderTextPainter(
				rowGroupHeaderInteriorPainter, CellEdgeEnum.TOP, rowGroupExpandCollapseImagePainter, true, 5, true);
		return rowGroupHeaderTextPainter;
	}
}
