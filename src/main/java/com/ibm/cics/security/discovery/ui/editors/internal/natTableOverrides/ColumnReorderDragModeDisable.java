package com.ibm.cics.security.discovery.ui.editors.internal.natTableOverrides;

import com.ibm.cics.common.util.Debug;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.reorder.action.ColumnReorderDragMode;
import org.eclipse.swt.events.MouseEvent;

/**
 * A drag mode that does not allow columns to be reordered.
 */
public class ColumnReorderDragModeDisable extends ColumnReorderDragMode {

	private static final Debug DEBUG = new Debug(ColumnReorderDragModeDisable.class);

	/**
	 * All three callbacks are overridden without calling the superclass, so a drag started on a
	 * column header never records a source column and never reorders.
	 */
	public void mouseDown(NatTable natTable, MouseEvent event) {
		DEBUG.info("mouseDown", "Blocking column drag and drop"); //$NON-NLS-1$ //$NON-NLS-2$
		// Because this method does nothing else, there is no column reordering
	}

	public void mouseUp(NatTable natTable, MouseEvent event) {
	}

	public void mouseMove(NatTable natTable, MouseEvent event) {
	}

}
