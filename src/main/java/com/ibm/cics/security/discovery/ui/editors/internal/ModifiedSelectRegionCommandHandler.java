package com.ibm.cics.security.discovery.ui.editors.internal;

import org.eclipse.nebula.widgets.nattable.coordinate.Range;
import org.eclipse.nebula.widgets.nattable.selection.SelectRegionCommandHandler;
import org.eclipse.nebula.widgets.nattable.selection.SelectionLayer;
import org.eclipse.nebula.widgets.nattable.selection.SelectionUtils;
import org.eclipse.nebula.widgets.nattable.selection.event.RowSelectionEvent;
import org.eclipse.swt.graphics.Rectangle;

/**
 * A SelectRegionCommandHandler that fires a column group selection event instead of a
 * row selection event when the selected region covers whole columns.
 */

public class ModifiedSelectRegionCommandHandler extends SelectRegionCommandHandler {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public ModifiedSelectRegionCommandHandler(SelectionLayer selectionLayer) {
		super(selectionLayer);
	}

	/**
	 * This method implements the actual selection, depending on the current key
	 * combination.
	 *
	 * @param region           The region of the grid that the region selection
	 *                         applies to.
	 * @param withShiftMask    Flag to signal whether the SHIFT key is pressed or
	 *                         not.
	 * @param withControlMask  Flag to signal whether the CTRL key is pressed or
	 *                         not.
	 * @param startingColumn   Column position of the selection anchor, or a
	 *                         negative value to use the region's column.
	 * @param startingRow      Row position of the selection anchor, or a
	 *                         negative value to use the region's row.
	 */
	protected void selectRegion(Rectangle region, boolean withShiftMask, boolean withControlMask, int startingColumn,
			int startingRow) {

		Range changedRows = null;
		// With no modifier key, the new region replaces the whole existing selection.
		if (SelectionUtils.noShiftOrControl(withShiftMask, withControlMask)) {
			// perform no modifier selection
			this.selectionLayer.clear(false);
			// select the clicked cell as well, in case the region has no size
			this.selectionLayer.selectCell(region.x, region.y, false, false);
			this.selectionLayer.selectRegion(region.x, region.y, region.width, region.height);
			// A negative starting column or row means the anchor falls back to the region's
			// top-left corner.
			this.selectionLayer.moveSelectionAnchor(startingColumn < 0 ? region.x : startingColumn,
					startingRow < 0 ? region.y : startingRow);

			// A height of Integer.MAX_VALUE stands for a whole column. In that case region.y +
			// height would overflow an int, so the layer's row count is used to work out the end
			// instead. For example, region.y 2 with height 3 gives rows 2 to 5.
			changedRows = new Range(region.y,
					region.height < Integer.MAX_VALUE
							? region.y + region.height
							: this.selectionLayer.getRowCount() - region.y);

		} else if (SelectionUtils.bothShiftAndControl(withShiftMask, withControlMask)
				|| SelectionUtils.isShiftOnly(withShiftMask, withControlMask)) {
			// Shift alone and Shift with Ctrl both go through the shift path. The range they
			// return is used for the event below.
			changedRows = selectRegionWithShiftKey(region, startingColumn, startingRow);

		} else if (SelectionUtils.isControlOnly(withShiftMask, withControlMask)) {
			changedRows = selectRegionWithCtrlKey(region, startingColumn, startingRow);
		}

		// This is recorded before the event fires, so listeners already see the new last selected
		// cell.
		this.selectionLayer.setLastSelectedCell(region.x, region.y);

		// need to fire events!
		
		if (isColumnGroupSelection(changedRows)) {
			this.selectionLayer.fireLayerEvent(
					new ColumnGroupSelectionEvent(this.selectionLayer, region.x, region.width, withShiftMask, withControlMask));
		} else {
			this.selectionLayer.fireLayerEvent(
					new RowSelectionEvent(this.selectionLayer, changedRows, -1, withShiftMask, withControlMask));

		}

	}
	
	/**
	 * changedRows must not be null.
	 */
	private boolean isColumnGroupSelection(Range changedRows) {
		// A column group selection selects its columns whole, from row 0 to the last row (or
		// none, in an empty table)
		if (changedRows.start == 0 && (changedRows.end == 0 || changedRows.end == this.selectionLayer.getRowCount())) {
			return true;
		}
		return false;
	}
	
}
