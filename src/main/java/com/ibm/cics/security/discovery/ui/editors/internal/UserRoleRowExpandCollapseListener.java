/*
 * Keeps the collapsed flag of each user-view row in step with row-group expand and collapse in the
 * NatTable. The constructor registers the listener on the expand/collapse layer, so every layer
 * event passes through handleLayerEvent. Hide events mark rows collapsed and show events mark them
 * expanded. For each affected range, the first row position is translated from selection-layer
 * coordinates to a body data index and looked up in the userid table, and the role-user collapsed
 * flag on that row's item is updated.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;

import java.util.Collection;

import org.eclipse.nebula.widgets.nattable.coordinate.Range;
import org.eclipse.nebula.widgets.nattable.group.RowGroupExpandCollapseLayer;
import org.eclipse.nebula.widgets.nattable.hideshow.event.HideRowPositionsEvent;
import org.eclipse.nebula.widgets.nattable.hideshow.event.ShowRowPositionsEvent;
import org.eclipse.nebula.widgets.nattable.layer.ILayerListener;
import org.eclipse.nebula.widgets.nattable.layer.LayerUtil;
import org.eclipse.nebula.widgets.nattable.layer.event.ILayerEvent;

public class UserRoleRowExpandCollapseListener implements ILayerListener {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	private static final Debug DEBUG = new Debug(UserRoleRowExpandCollapseListener.class);

	private final UseridRowTable useridRowTable;
	
	public UserRoleRowExpandCollapseListener(RowGroupExpandCollapseLayer<TreeNode<AbstractUserRow>> rowGroupExpandCollapseLayer, UseridRowTable useridRowTable) {
		final String METHOD_NAME = "UserRoleRowExpandCollapseListener"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, rowGroupExpandCollapseLayer, useridRowTable);

		this.useridRowTable = useridRowTable;
		// Registering in the constructor means the instance receives layer events as soon as it is
		// built, with no separate add call.
		rowGroupExpandCollapseLayer.addLayerListener(this);
		DEBUG.exit(METHOD_NAME);
	}

	@Override
	public void handleLayerEvent(ILayerEvent event) {
		final String METHOD_NAME = "handleLayerEvent"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, event);
		
		// Event types other than hide and show pass through untouched, apart from the debug trace.
		if (event instanceof HideRowPositionsEvent) {
			HideRowPositionsEvent hideEvent = (HideRowPositionsEvent)  event;
			Collection<Range> rowPositionRanges = hideEvent.getRowPositionRanges();
			setRowsCollapsed(rowPositionRanges, true);
		} else if (event instanceof ShowRowPositionsEvent) {
			ShowRowPositionsEvent showEvent = (ShowRowPositionsEvent) event;
			Collection<Range> rowPositionRanges = showEvent.getRowPositionRanges();
			setRowsCollapsed(rowPositionRanges, false);
		}
		
		DEBUG.exit(METHOD_NAME);
	}

	private void setRowsCollapsed(Collection<Range> rowPositionRanges, boolean collapsed) {
		//Range is exclusive, so end is one more than the number of rows affected
		for (Range range : rowPositionRanges) {
			// The smaller bound is taken, so a range given with start after end still yields its
			// first row; for a range from 3 to 5, position 3 is used, and only that one row per
			// range is updated.
			int firstIndex = range.start < range.end ? range.start : range.end;
			// The selection layer's position is converted to the body data layer's index because
			// the table looks rows up by data index, and positions in the two layers can differ
			// when rows above are hidden.
			int convertedRowPosition = LayerUtil.convertRowPosition(
					useridRowTable.getSelectionLayer(), firstIndex, useridRowTable.getBodyDataLayer());
			
			TreeNode<AbstractUserRow> rowNode = useridRowTable.getRowForIndex(convertedRowPosition);
			AbstractUserRow row = rowNode.getItem();
			row.setCollapsedRoleUser(collapsed);
		}
	}

}
