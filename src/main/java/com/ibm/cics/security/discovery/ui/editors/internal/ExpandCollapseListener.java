package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.common.util.Debug;

import org.eclipse.nebula.widgets.nattable.hideshow.event.HideColumnPositionsEvent;
import org.eclipse.nebula.widgets.nattable.hideshow.event.HideRowPositionsEvent;
import org.eclipse.nebula.widgets.nattable.hideshow.event.ShowColumnPositionsEvent;
import org.eclipse.nebula.widgets.nattable.hideshow.event.ShowRowPositionsEvent;
import org.eclipse.nebula.widgets.nattable.layer.ILayerListener;
import org.eclipse.nebula.widgets.nattable.layer.event.ILayerEvent;

/**
 * Listens to the whole table for the hide and show events that follow the expand or collapse of a
 * role (rows) or a member list (columns), and repaints the whole table once the expand or collapse
 * has taken place. NatTable itself repaints only from the first hidden or shown position onwards,
 * but the row or column that stays in view before it changes too: a collapsed member list's first
 * column takes the collapsed header and the member list's access, and the group's twisty turns.
 */
public class ExpandCollapseListener implements ILayerListener {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private static final Debug DEBUG = new Debug(ExpandCollapseListener.class);

	private final UseridRowTable useridRowTable;

	/**
	 * @param useridRowTable the table to repaint
	 */
	public ExpandCollapseListener(UseridRowTable useridRowTable) {
		this.useridRowTable = useridRowTable;
	}

	@Override
	public void handleLayerEvent(ILayerEvent event) {
		if (event instanceof HideRowPositionsEvent || event instanceof ShowRowPositionsEvent || event instanceof HideColumnPositionsEvent
				|| event instanceof ShowColumnPositionsEvent) {
			final String METHOD_NAME = "handleLayerEvent"; //$NON-NLS-1$
			DEBUG.enter(METHOD_NAME, event);
			useridRowTable.refreshTable(false);
			DEBUG.exit(METHOD_NAME);
		}
	}
}
