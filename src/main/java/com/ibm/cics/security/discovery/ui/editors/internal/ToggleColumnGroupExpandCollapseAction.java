package com.ibm.cics.security.discovery.ui.editors.internal;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.group.command.ColumnGroupExpandCollapseCommand;
import org.eclipse.nebula.widgets.nattable.layer.IUniqueIndexLayer;
import org.eclipse.nebula.widgets.nattable.layer.LayerUtil;
import org.eclipse.nebula.widgets.nattable.ui.action.IMouseAction;
import org.eclipse.swt.events.MouseEvent;

/**
 * ToggleColumnGroupExpandCollapseAction is used to handle mouse clicks over expand and collapse icons on column group headers
 */
public class ToggleColumnGroupExpandCollapseAction implements IMouseAction {
  /** Copyright */
  static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
  /** Selection layer the column positions are converted to */
  private final IUniqueIndexLayer selectionLayer;
  
  /**
   * Constructor
   * @param selectionLayer
   */
  public ToggleColumnGroupExpandCollapseAction (IUniqueIndexLayer selectionLayer) {
    this.selectionLayer = selectionLayer;
  }

  /** {@inheritDoc} */
  @Override
  public void run(NatTable natTable, MouseEvent event) {
    // Convert the mouse x co-ordinate to the column position on the selection layer
    int sourceColumnPosition = natTable.getColumnPositionByX(event.x);
    // The position under the mouse is relative to the whole NatTable, including headers. It is
    // converted so that the command receives a position in the selection layer's own coordinates.
    int columnPosition = LayerUtil.convertColumnPosition(natTable, sourceColumnPosition, selectionLayer);
    
    // Notify the column group expand/collapse manager
    selectionLayer.doCommand(new ColumnGroupExpandCollapseCommand(selectionLayer, columnPosition));
  }
}
