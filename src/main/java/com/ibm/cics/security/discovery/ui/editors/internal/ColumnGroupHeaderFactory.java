package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.core.ui.UIPlugin;
import com.ibm.cics.security.discovery.ui.editors.internal.painters.ColumnGroupHeaderCheckBoxPainter;

import org.eclipse.nebula.widgets.nattable.group.painter.ColumnGroupExpandCollapseImagePainter;
import org.eclipse.nebula.widgets.nattable.group.painter.ColumnGroupHeaderTextPainter;
import org.eclipse.nebula.widgets.nattable.layer.DataLayer;
import org.eclipse.nebula.widgets.nattable.painter.cell.ICellPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.TextPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.decorator.CellPainterDecorator;
import org.eclipse.nebula.widgets.nattable.ui.util.CellEdgeEnum;
import org.eclipse.swt.graphics.Image;

/**
 * Creates the painter of a member list (column group) header and its parts: the approval checkbox
 * left of the member list name, and the expand/collapse image right of it. The table binds clicks
 * on the two parts, so it asks for each of them.
 */
public class ColumnGroupHeaderFactory {

	static final String COPYRIGHT = "Copyright IBM Corp. 2023, 2025."; //$NON-NLS-1$

	private final ColumnGroupHeaderCheckBoxPainter columnGroupHeaderCheckBoxPainter;
	private final ColumnGroupExpandCollapseImagePainter columnGroupExpandCollapseImagePainter;
	private final ColumnGroupHeaderTextPainter columnGroupHeaderTextPainter;

	/**
	 * @param useridRowTable the table, which gives the approval state of the member lists
	 * @param bodyDataLayer the body data layer, to which header column positions are converted
	 */
	public ColumnGroupHeaderFactory(UseridRowTable useridRowTable, DataLayer bodyDataLayer) {
		columnGroupHeaderCheckBoxPainter = new ColumnGroupHeaderCheckBoxPainter(useridRowTable, bodyDataLayer, ImageConstants.IMAGE_CHECKED_DISABLED,
				ImageConstants.IMAGE_SEMICHECKED_DISABLED, ImageConstants.IMAGE_UNCHECKED_DISABLED);

		columnGroupExpandCollapseImagePainter = new ColumnGroupExpandCollapseImagePainter(true);
		// The same twisties as the role groups: down when expanded, right when collapsed
		final Image expandedImage = UIPlugin.getImage(UIPlugin.IMGD_TWISTY_DOWN);
		final Image collapsedImage = UIPlugin.getImage(UIPlugin.IMGD_TWISTY_RIGHT);
		columnGroupExpandCollapseImagePainter.setExpandCollapseImages(expandedImage, collapsedImage);

		final ICellPainter interiorPainter = new CellPainterDecorator(new TextPainter(), CellEdgeEnum.LEFT, columnGroupHeaderCheckBoxPainter);
		columnGroupHeaderTextPainter = new ColumnGroupHeaderTextPainter(interiorPainter, CellEdgeEnum.RIGHT, columnGroupExpandCollapseImagePainter);
	}

	/**
	 * @return the painter of the whole member list header cell
	 */
	public ColumnGroupHeaderTextPainter getColumnGroupHeaderTextPainter() {
		return columnGroupHeaderTextPainter;
	}

	/**
	 * @return the painter of the member list's approval checkbox
	 */
	public ColumnGroupHeaderCheckBoxPainter getColumnGroupHeaderCheckBoxPainter() {
		return columnGroupHeaderCheckBoxPainter;
	}

	/**
	 * @return the painter of the expand/collapse image
	 */
	public ColumnGroupExpandCollapseImagePainter getColumnGroupExpandCollapseImagePainter() {
		return columnGroupExpandCollapseImagePainter;
	}
}
