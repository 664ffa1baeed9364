package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.ui.editors.internal.natTableOverrides.LimitedColumnGroupHeaderLayerConfiguration;

import java.util.Collections;

import org.eclipse.nebula.widgets.nattable.coordinate.Range;
import org.eclipse.nebula.widgets.nattable.layer.event.ColumnVisualChangeEvent;
import org.eclipse.nebula.widgets.nattable.selection.SelectionLayer;
import org.eclipse.nebula.widgets.nattable.selection.event.ISelectionEvent;

/**
 * Fired by {@link ModifiedSelectRegionCommandHandler} in place of a row selection event when the
 * selected region is a whole column group, as a click on a member list header selects it (see
 * {@link LimitedColumnGroupHeaderLayerConfiguration}). It covers the columns of the group, so
 * {@link TableSelectionListener} can tell the member list from its first column.
 */
public class ColumnGroupSelectionEvent extends ColumnVisualChangeEvent implements ISelectionEvent {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private final SelectionLayer selectionLayer;

	/**
	 * @param selectionLayer the selection layer that fires the event
	 * @param columnPosition the first selected column position in the selection layer
	 * @param width the number of columns selected
	 * @param withShiftMask whether Shift was held; not kept, as no listener reads it
	 * @param withControlMask whether Ctrl was held; not kept, as no listener reads it
	 */
	public ColumnGroupSelectionEvent(SelectionLayer selectionLayer, int columnPosition, int width, boolean withShiftMask, boolean withControlMask) {
		super(selectionLayer, Collections.singletonList(new Range(columnPosition, columnPosition + width)));
		this.selectionLayer = selectionLayer;
	}

	/**
	 * Copy constructor used when the event is passed up the layer stack.
	 */
	protected ColumnGroupSelectionEvent(ColumnGroupSelectionEvent event) {
		super(event);
		this.selectionLayer = event.selectionLayer;
	}

	@Override
	public SelectionLayer getSelectionLayer() {
		return selectionLayer;
	}

	@Override
	public ColumnGroupSelectionEvent cloneEvent() {
		return new ColumnGroupSelectionEvent(this);
	}
}
