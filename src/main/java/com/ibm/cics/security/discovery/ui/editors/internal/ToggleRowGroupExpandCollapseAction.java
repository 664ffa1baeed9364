package com.ibm.cics.security.discovery.ui.editors.internal;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.group.command.RowGroupExpandCollapseCommand;
import org.eclipse.nebula.widgets.nattable.layer.IUniqueIndexLayer;
import org.eclipse.nebula.widgets.nattable.layer.LayerUtil;
import org.eclipse.nebula.widgets.nattable.ui.action.IMouseAction;
import org.eclipse.swt.events.MouseEvent;

/**
 * ToggleRowGroupExpandCollapseAction is used to handle mouse clicks over expand and collapse icons on row groups
 */
public class ToggleRowGroupExpandCollapseAction implements IMouseAction {
  /** Copyright */
  static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
  /** Selection layer used to handle row positions from the y co-ordinate of the mouse click */
  private final IUniqueIndexLayer selectionLayer;
  
  /**
   * Constructor
   * @param selectionLayer
   */
  public ToggleRowGroupExpandCollapseAction (IUniqueIndexLayer selectionLayer) {
    this.selectionLayer = selectionLayer;
  }

  /** {@inheritDoc} */
  @Override
  public void run(NatTable natTable, MouseEvent event) {
    // Convert the mouse y co-ordinate to the row position on the selection layer
    int sourceRowPosition = natTable.getRowPositionByY(event.y);
    // The position under the mouse is relative to the whole NatTable, including headers. It is
    // converted so that the command receives a position in the selection layer's own coordinates.
    int rowPosition = LayerUtil.convertRowPosition(natTable, sourceRowPosition, selectionLayer);
    
    // Notify the row group expand/collapse manager
    selectionLayer.doCommand(new RowGroupExpandCollapseCommand(selectionLayer, rowPosition));
  }
}
