package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.common.Util;
import com.ibm.cics.security.discovery.ui.editors.SDDEditor;
import com.ibm.cics.security.discovery.ui.editors.internal.natTableOverrides.UseridTableContentTooltip;
import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;
import com.ibm.cics.security.discovery.ui.internal.model.ResourceColumn;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.CellSelection;
import com.ibm.cics.security.discovery.ui.selection.NoSelection;
import com.ibm.cics.security.discovery.ui.selection.ProfileSelection;
import com.ibm.cics.security.discovery.ui.selection.ResourceProfileSelection;
import com.ibm.cics.security.discovery.ui.selection.RoleSelection;
import com.ibm.cics.security.discovery.ui.selection.UserRoleSelection;

import java.text.MessageFormat;
import java.util.Collection;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.widgets.nattable.coordinate.Range;
import org.eclipse.nebula.widgets.nattable.data.ListDataProvider;
import org.eclipse.nebula.widgets.nattable.layer.ILayerListener;
import org.eclipse.nebula.widgets.nattable.layer.LayerUtil;
import org.eclipse.nebula.widgets.nattable.layer.event.ILayerEvent;
import org.eclipse.nebula.widgets.nattable.selection.SelectionLayer;
import org.eclipse.nebula.widgets.nattable.selection.event.CellSelectionEvent;
import org.eclipse.nebula.widgets.nattable.selection.event.ColumnSelectionEvent;
import org.eclipse.nebula.widgets.nattable.selection.event.RowSelectionEvent;

/**
 * TableSelectionListener listens to selection layer events and passes out the appropriate selection, and provides
 * the editor with the most recent selection event.
 */
public class TableSelectionListener implements ILayerListener {
  /** Copyright */
  static final String COPYRIGHT = "Copyright Example Corp. 2024, 2025.";
  
  /** Debug */
  private static final Debug DEBUG = new Debug(TableSelectionListener.class);
  
  /** The editor to which we are attached */
  private final SDDEditor editor;
  
  /** The main UseridRowTable */
  private final UseridRowTable useridRowTable;

  /** The body layer stack of the main NatTable - we listen to selection events from the selection layer within it */
  private final CollapsableBodyLayerStack bodyLayerStack;
  
  /** The most recent cell selection */
  private NatTableSelection mostRecentSelection;
  
  /**
   * Constructor. It also registers itself as a listener on the selection layer.
   * @param useridRowTable The table on the view
   * @param bodyLayerStack The layer stack for that table's body
   * @param editor The editor to which we are attached
   */
  TableSelectionListener(UseridRowTable useridRowTable, CollapsableBodyLayerStack bodyLayerStack, SDDEditor editor) {
    // The fields are assigned before the listener is registered, so that every field is set before
    // handleLayerEvent can be reached.
    final String METHOD_NAME = "TableSelectionListener"; //$NON-NLS-1$
    DEBUG.enter(METHOD_NAME);
    this.useridRowTable = useridRowTable;
    this.bodyLayerStack = bodyLayerStack;
    this.editor = editor;
    // Registering here ties this instance to the selection layer for as long as that layer lives;
    // the caller does not need to add it.
    bodyLayerStack.getSelectionLayer().addLayerListener(this);
    DEBUG.exit(METHOD_NAME);
  }
  
  /**
   * @return Returns the most recent cell selection.
   */
  public NatTableSelection getMostRecentSelection() {
    // This is null until the first handled event, and again after a click outside the table. It is
    // left unchanged by ignored events and by row events with no selected rows.
    return mostRecentSelection;
  }
  
  /** {@inheritDoc} */
  @Override
  @SuppressWarnings("unchecked")
  public void handleLayerEvent(ILayerEvent event) {
    final String METHOD_NAME = "handleLayerEvent"; //$NON-NLS-1$
    DEBUG.enter(METHOD_NAME, event);
    
    // This method handles events generated within the SelectionLayer's layer stack.
    AbstractModel model = useridRowTable.getModel();
    // The first matching type wins, so a ColumnGroupSelectionEvent never reaches the column
    // handler. Any other event type is ignored and leaves the most recent selection unchanged.
    if (event instanceof ColumnGroupSelectionEvent) {
      ColumnGroupSelectionEvent columnGroupEvent = (ColumnGroupSelectionEvent)event;
      handleColumnGroupSelectionEvent(model, columnGroupEvent);
    } else if (event instanceof CellSelectionEvent) {
      CellSelectionEvent cellEvent = (CellSelectionEvent)event;
      handleCellEvent(model, cellEvent);
    } else if (event instanceof ColumnSelectionEvent) {
      ColumnSelectionEvent columnEvent = (ColumnSelectionEvent)event;
      handleColumnSelectionEvent(model, columnEvent);
    } else if (event instanceof RowSelectionEvent) {
      handleRowSelectionEvent(model, event);
    }
    
    DEBUG.exit(METHOD_NAME);
  }
  
  /**
   * Handles a column group selection event. We select the group (profile).
   */
  private void handleColumnGroupSelectionEvent(AbstractModel model, ColumnGroupSelectionEvent columnGroupEvent) {
    final String METHOD_NAME = "handleColumnGroupSelectionEvent"; //$NON-NLS-1$
    DEBUG.enter(METHOD_NAME, columnGroupEvent);

    // Get the column of interest as well as the profiles to which it relates
    Range columnRangeFirst = columnGroupEvent.getColumnPositionRanges().iterator().next();
    int firstColumnPosition = columnRangeFirst.getMembersArray()[0];
    // The column index is taken from the event as is, unlike the cell handler, which converts the
    // selection layer position itself.
    int firstColumnIndex = columnGroupEvent.getColumnIndexes()[0];
    ResourceColumn resourceColumn = useridRowTable.getColumnForIndex(firstColumnIndex);
    Profile displayProfile = resourceColumn.getProfileShownInTable();
    Profile modelProfile = resourceColumn.getProfileToQueryModel();
    
    // Remember the selection
    mostRecentSelection = new NatTableSelection(NatTableSelection.Type.COLUMN_GROUP, 0, firstColumnPosition, 0, firstColumnIndex);
    mostRecentSelection.setProfileShownInTable(displayProfile);
    mostRecentSelection.setProfileToQueryModel(modelProfile);
    
    // Also expose it to other tools eg: screen reader
    String value = UseridTableContentTooltip.getGroupTooltip(displayProfile);
    useridRowTable.sendAccessibleSelectionEvent(value);
    
    // Fire the event as a structured selection
    ProfileSelection resourceProfileSelection = new ProfileSelection(model, AbstractSelection.SourceType.TABLE, displayProfile);
    StructuredSelection selection = new StructuredSelection(resourceProfileSelection);
    editor.fireSelectionChanged(selection);
    
    DEBUG.exit(METHOD_NAME, selection);
  }
  
  /**
   * Handles a cell event. We select the cell.
   */
  private void handleCellEvent(AbstractModel model, CellSelectionEvent cellEvent) {
    final String METHOD_NAME = "handleCellEvent"; //$NON-NLS-1$
    DEBUG.enter(METHOD_NAME, cellEvent);

    // Ignore events outside the table - these have a negative columnPosition or rowPosition
    int columnPosition = cellEvent.getColumnPosition();
    int rowPosition = cellEvent.getRowPosition();

    // A negative position marks a click outside the table body. In that case the editor is told
    // about an empty selection rather than being left with the old one.
    if (columnPosition < 0 || rowPosition < 0) {
      // Clear the selection on the model as the selection in the NatTable is not valid.
      mostRecentSelection = null; 
      StructuredSelection selection = new StructuredSelection(new NoSelection(model, AbstractSelection.SourceType.TABLE));
      editor.fireSelectionChanged(selection);
    } else {
      // Get the column (and therefore resource) for the selection
      int convertedColumnIndex = LayerUtil.convertColumnPosition(bodyLayerStack.getSelectionLayer(), columnPosition, bodyLayerStack.getBodyDataLayer());
      ResourceColumn resourceColumn = useridRowTable.getColumnForIndex(convertedColumnIndex);
      Resource modelResource = resourceColumn.getResourceToQueryModel();
      Resource displayResource = resourceColumn.getResourceShownInTable();
      Profile modelProfile = resourceColumn.getProfileToQueryModel();
      Profile displayProfile = resourceColumn.getProfileShownInTable();
      boolean annotateCellAccessAsProposed = resourceColumn.isProposedMemberListToAnnotate();
      
      // Get the row (and therefore Role and/or User) for the selection
      int convertedRowIndex = LayerUtil.convertRowPosition(bodyLayerStack.getSelectionLayer(), rowPosition, bodyLayerStack.getBodyDataLayer());
      // The row index has already been converted against the body data layer, so the table must
      // not convert it again.
      TreeNode<AbstractUserRow> rowObject = useridRowTable.getRowObjectWithoutIndexConversion(convertedRowIndex);
      Pair<Role,User> pair = Util.getRoleAndUserFromNode(rowObject);
      Role role = pair.getFirst();
      User user = pair.getSecond();
      
      // Remember the selection 
      mostRecentSelection = new NatTableSelection(NatTableSelection.Type.CELL, rowPosition, columnPosition, convertedRowIndex, convertedColumnIndex);
      mostRecentSelection.setProfileToQueryModel(modelProfile);
      mostRecentSelection.setProfileShownInTable(displayProfile);
      mostRecentSelection.setResourceShownInTable(displayResource);
      mostRecentSelection.setResourceToQueryModel(modelResource);
      mostRecentSelection.setRole(role);
      mostRecentSelection.setUser(user);
      
      // Also expose it to other tools eg: screen reader
      String value = useridRowTable.getCellValue(rowObject, displayProfile, modelResource, annotateCellAccessAsProposed);
      String updatedValue = UseridTableContentTooltip.annotateCellValue(value);
      useridRowTable.sendAccessibleSelectionEvent(updatedValue);
      
      // Fire the event as a structured selection
      CellSelection cellSelection = new CellSelection(model, AbstractSelection.SourceType.TABLE, user, role, displayResource, displayProfile);
      StructuredSelection selection = new StructuredSelection(cellSelection);
      editor.fireSelectionChanged(selection);

      DEBUG.exit(METHOD_NAME, selection);
    }
  }
  
  /**
   * Handles a column selection event. We always select the resource.
   */
  private void handleColumnSelectionEvent(AbstractModel model, ColumnSelectionEvent columnEvent) {
    final String METHOD_NAME = "handleColumnSelectionEvent"; //$NON-NLS-1$
    DEBUG.enter(METHOD_NAME, columnEvent);

    // Get the column selected
    Range columnRangeFirst = columnEvent.getColumnPositionRanges().iterator().next();
    int firstColumnPosition = columnRangeFirst.getMembersArray()[0];
    int columnIndex = columnEvent.getColumnIndexes()[0];
    
    // Get the corresponding resource and profile from that column
    ResourceColumn resourceColumn = useridRowTable.getColumnForIndex(columnIndex);
    Resource displayResource = resourceColumn.getResourceShownInTable();
    Resource modelResource = resourceColumn.getResourceToQueryModel();
    Profile displayProfile = resourceColumn.getProfileShownInTable();
    Profile modelProfile = resourceColumn.getProfileToQueryModel();
    
    // Remember the selection
    mostRecentSelection = new NatTableSelection(NatTableSelection.Type.COLUMN, 0, firstColumnPosition, 0, columnIndex);
    mostRecentSelection.setProfileShownInTable(displayProfile);
    mostRecentSelection.setProfileToQueryModel(modelProfile);
    mostRecentSelection.setResourceShownInTable(displayResource);
    mostRecentSelection.setResourceToQueryModel(modelResource);
    
    // Also expose it to other tools eg: screen reader
    String value = UseridTableContentTooltip.getResourceTooltip(resourceColumn);
    useridRowTable.sendAccessibleSelectionEvent(value);
    
    // Fire the event as a structured selection
    ResourceProfileSelection resourceProfileSelection = new ResourceProfileSelection(model, AbstractSelection.SourceType.TABLE, displayResource, displayProfile);
    StructuredSelection selection = new StructuredSelection(resourceProfileSelection);
    editor.fireSelectionChanged(selection);
    
    DEBUG.exit(METHOD_NAME, selection);
  }
  
  /**
   * Handles a row selection event.
   */
  @SuppressWarnings({"unchecked","deprecation"})
  private void handleRowSelectionEvent(AbstractModel model, ILayerEvent event) {
    final String METHOD_NAME = "handleRowSelectionEvent"; //$NON-NLS-1$
    DEBUG.enter(METHOD_NAME, event);

    StructuredSelection selection = null;
    
    // Set up data and look for the selection
    SelectionLayer selectionLayer = bodyLayerStack.getSelectionLayer();
    ListDataProvider<TreeNode<AbstractUserRow>> bodyDataProvider = bodyLayerStack.getBodyDataProvider();
    // Only the first range is read below, so with several rows selected only the start of that
    // range becomes the selection.
    Collection<Range> selections = selectionLayer.getSelectedRowPositions();

    // We only want to handle the case when we actually selected a row
    if (!selections.isEmpty()) {
      Range first = selections.iterator().next();
      if (first != null) {
        int start = first.start;
        // The position is converted to an index with the selection layer itself, and that index is
        // then used against the body data provider.
        int rowIndex = selectionLayer.getRowIndexByPosition(start);
        TreeNode<AbstractUserRow> row = bodyDataProvider.getRowObject(rowIndex);
        
        // The Role and/or User is stored in the TreeNode - so if existing (and the user is selected) we will remember
        // this and send it as a User and Role selection to the model. Otherwise it is just a role selected.
        Pair<Role,User> pair = Util.getRoleAndUserFromNode(row);
        Role role = pair.getFirst();
        User user = pair.getSecond();
        // A node without a user is a role row, and it is fired as a plain role selection.
        if (user != null) {
          UserRoleSelection userRoleSelection = new UserRoleSelection(model, AbstractSelection.SourceType.TABLE, user, role);
          selection = new StructuredSelection(userRoleSelection);
        } else {
          RoleSelection roleSelection = new RoleSelection(model, AbstractSelection.SourceType.TABLE, role);
          selection = new StructuredSelection(roleSelection);
        }
               
        // Remember the selection
        mostRecentSelection = new NatTableSelection(NatTableSelection.Type.ROW, start, 0, rowIndex, 0);
        mostRecentSelection.setRole(role);
        mostRecentSelection.setUser(user);
        
        // Also expose it to other tools eg: screen reader
        String value;
        if (user != null) {
          // If we have a user the value will be the user.
          value = MessageFormat.format(Messages.TooltipUserRowHeader, user.getName());
        } else {
          value = UseridTableContentTooltip.getRoleTooltip(role);
        }
        useridRowTable.sendAccessibleSelectionEvent(value);
        
        // Fire the structured selection of the right kind to the model. If we had a User, fire that as a role-user
        // selection, otherwise send a role selection.
        editor.fireSelectionChanged(selection);
      }
    }
    
    DEBUG.exit(METHOD_NAME, selection);
  }
}
