/*
 * Sets up the mouse bindings for a NatTable column group header. A left-button drag on a column
 * header runs a cell drag together with a drag mode whose handlers only log, so columns are never
 * dragged into a new order. Left clicks on a group header select the whole group. Columns can also
 * be resized from the row header and corner regions. The inherited configureUiBindings is not
 * called, so this configuration registers only these bindings.
 */
package com.ibm.cics.security.discovery.ui.editors.internal.natTableOverrides;

import org.eclipse.nebula.widgets.nattable.grid.GridRegion;
import org.eclipse.nebula.widgets.nattable.group.ColumnGroupModel;
import org.eclipse.nebula.widgets.nattable.group.action.ViewportSelectColumnGroupAction;
import org.eclipse.nebula.widgets.nattable.group.config.DefaultColumnGroupHeaderLayerConfiguration;
import org.eclipse.nebula.widgets.nattable.resize.action.ColumnResizeCursorAction;
import org.eclipse.nebula.widgets.nattable.resize.event.ColumnResizeEventMatcher;
import org.eclipse.nebula.widgets.nattable.resize.mode.ColumnResizeDragMode;
import org.eclipse.nebula.widgets.nattable.ui.action.AggregateDragMode;
import org.eclipse.nebula.widgets.nattable.ui.action.CellDragMode;
import org.eclipse.nebula.widgets.nattable.ui.action.IDragMode;
import org.eclipse.nebula.widgets.nattable.ui.binding.UiBindingRegistry;
import org.eclipse.nebula.widgets.nattable.ui.matcher.MouseEventMatcher;
import org.eclipse.swt.SWT;

public class LimitedColumnGroupHeaderLayerConfiguration extends DefaultColumnGroupHeaderLayerConfiguration {
	
	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public LimitedColumnGroupHeaderLayerConfiguration(ColumnGroupModel columnGroupModel) {
		super(columnGroupModel, true);
	}

	@Override
	public void configureUiBindings(UiBindingRegistry uiBindingRegistry) {

		// AggregateDragMode hands each mouse event to both modes in turn. The cell image still
		// follows the pointer, but the reorder half ignores the drop.
		uiBindingRegistry.registerMouseDragMode(MouseEventMatcher.columnHeaderLeftClick(SWT.NONE), new AggregateDragMode(new IDragMode[] { new CellDragMode(), new ColumnReorderDragModeDisable() }));
		
		// Bind action that occurs when clicking on a column group header, that will select
		// all columns within that group.
		uiBindingRegistry.registerFirstSingleClickBinding(
				MouseEventMatcher.columnGroupHeaderLeftClick(SWT.NONE), 
				new ViewportSelectColumnGroupAction(false, false));

		// MOD1 sets only the second flag, MOD2 only the first, and both keys set both, so each
		// modifier combination gets its own selection behaviour.
		uiBindingRegistry.registerFirstSingleClickBinding(
				MouseEventMatcher.columnGroupHeaderLeftClick(SWT.MOD1), 
				new ViewportSelectColumnGroupAction(false, true));

		uiBindingRegistry.registerFirstSingleClickBinding(
				MouseEventMatcher.columnGroupHeaderLeftClick(SWT.MOD2), 
				new ViewportSelectColumnGroupAction(true, false));

		uiBindingRegistry.registerFirstSingleClickBinding(
				MouseEventMatcher.columnGroupHeaderLeftClick(SWT.MOD1 | SWT.MOD2), 
				new ViewportSelectColumnGroupAction(true, true));
		
		// Column resize on row header
		uiBindingRegistry.registerFirstMouseMoveBinding(
			new ColumnResizeEventMatcher(SWT.NONE, GridRegion.ROW_HEADER, 0),
			new ColumnResizeCursorAction());
		
		// The move binding, with button 0, only changes the cursor near a column edge, while this
		// button-1 drag does the resizing. Both are registered first, so they are tried before
		// other bindings on the row header.
		uiBindingRegistry.registerFirstMouseDragMode(
			new ColumnResizeEventMatcher(SWT.NONE, GridRegion.ROW_HEADER, 1),
			new ColumnResizeDragMode());

		// Column resize on corner region
		uiBindingRegistry.registerFirstMouseMoveBinding(
			new ColumnResizeEventMatcher(SWT.NONE, GridRegion.CORNER, 0),
			new ColumnResizeCursorAction());
		
		// This repeats the row-header pair for the corner, so the columns above the row header can
		// be resized from there too.
		uiBindingRegistry.registerFirstMouseDragMode(
			new ColumnResizeEventMatcher(SWT.NONE, GridRegion.CORNER, 1),
			new ColumnResizeDragMode());
	}

}
