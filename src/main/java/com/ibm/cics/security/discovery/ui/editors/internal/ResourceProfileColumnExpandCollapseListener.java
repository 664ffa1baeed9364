/*
 * Keeps UseridRowTable's resource columns in step with column group collapse and expand. The
 * listener registers itself on the given expand/collapse layer. Each hide-columns or show-columns
 * event that layer fires is mapped from its position ranges to table column indexes. For each
 * mapped column the ResourceColumn is flagged collapsed or expanded, and its header checkbox
 * registration is switched off or on to match. All other event types pass through with only debug
 * tracing.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.ui.internal.model.ResourceColumn;

import java.util.Collection;

import org.eclipse.nebula.widgets.nattable.coordinate.Range;
import org.eclipse.nebula.widgets.nattable.group.ColumnGroupExpandCollapseLayer;
import org.eclipse.nebula.widgets.nattable.hideshow.event.HideColumnPositionsEvent;
import org.eclipse.nebula.widgets.nattable.hideshow.event.ShowColumnPositionsEvent;
import org.eclipse.nebula.widgets.nattable.layer.ILayerListener;
import org.eclipse.nebula.widgets.nattable.layer.event.ILayerEvent;

/**
 * A {@link ILayerListener} to notify {@link UseridRowTable} of the collapse or expand of resource profile columns from the {@link ColumnGroupExpandCollapseLayer}.
 */
public class ResourceProfileColumnExpandCollapseListener implements ILayerListener {

	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2023, 2024."; //$NON-NLS-1$

	private static final Debug DEBUG = new Debug(ResourceProfileColumnExpandCollapseListener.class);

	private final UseridRowTable useridRowTable;

	public ResourceProfileColumnExpandCollapseListener(ColumnGroupExpandCollapseLayer columnGroupExpandCollapseLayer, UseridRowTable useridRowTable) {
		final String METHOD_NAME = "ResourceProfileColumnExpandCollapseListener"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, columnGroupExpandCollapseLayer, useridRowTable);
		this.useridRowTable = useridRowTable;
		// Registering here means constructing the listener is enough to start receiving events.
		// The table reference is stored before this call.
		columnGroupExpandCollapseLayer.addLayerListener(this);
		DEBUG.exit(METHOD_NAME);
	}

	public void handleLayerEvent(ILayerEvent event) {
		final String METHOD_NAME = "handleLayerEvent"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, event);
		if (event instanceof HideColumnPositionsEvent) {
			HideColumnPositionsEvent hideEvent = (HideColumnPositionsEvent) event;
			Collection<Range> columnPositionRanges = hideEvent.getColumnPositionRanges();
			setColumnsCollapsed(columnPositionRanges, true);

		} else if (event instanceof ShowColumnPositionsEvent) {
			ShowColumnPositionsEvent showEvent = (ShowColumnPositionsEvent) event;
			Collection<Range> columnPositionRanges = showEvent.getColumnPositionRanges();
			setColumnsCollapsed(columnPositionRanges, false);
		}
		DEBUG.exit(METHOD_NAME);
	}

	private void setColumnsCollapsed(Collection<Range> columnPositionRanges, boolean collapsed) {
		for (Range range : columnPositionRanges) {
			// Only the lower end of each range is used, so each range updates one column. For
			// example, a range from 5 to 8 gives firstIndex 5 and column index 4.
			int firstIndex = range.start < range.end ? range.start : range.end;
			// compensate for collapser when looking up table column
			int columnIndex = firstIndex - 1;
			ResourceColumn column = useridRowTable.getColumnForIndex(columnIndex);
			column.setCollapsedProfileResource(collapsed);
			// The third argument is the inverse of collapsed, so it is true for shown columns and
			// false for hidden ones.
			useridRowTable.registerColumnHeaderForCheckbox(columnIndex, column, !collapsed);
		}
	}
}
