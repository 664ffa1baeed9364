package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;
import com.ibm.cics.security.discovery.ui.internal.model.RoleRow;
import com.ibm.cics.security.discovery.ui.internal.model.UserRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.nebula.widgets.nattable.tree.ITreeData;

/**
 * Class used to provide a data source for the tree representing the contents of the table
 */
public class TreeNodeTreeData implements ITreeData<AbstractUserRow> {
  /** Copyright */
  static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
  /** The rows to show, in the order they should be shown */
  private final List<AbstractUserRow> rows = new ArrayList <AbstractUserRow> ();
  
  /** Maps a parent RoleRow to its child list */
  private final Map<RoleRow, List<AbstractUserRow>> parentChildMapping = new HashMap<RoleRow, List<AbstractUserRow>>();
  
  /**
   * Constructor
   * @param otherTreeNodes 
   */
  public TreeNodeTreeData(List<TreeNode<AbstractUserRow>> otherTreeNodes) {
    createTreeData(otherTreeNodes);   
  }
  
  /**
   * Rebuilds all the current data in this TreeNodeTreeData object with a fresh table state
   */
  public void refresh(List<TreeNode<AbstractUserRow>> otherTreeNodes) {
    // Both structures are cleared first, so no row or child list from the previous state survives
    // the rebuild.
    rows.clear();
    parentChildMapping.clear();
    createTreeData(otherTreeNodes);
  }

  /**
   * Builds and precomputes the parent-role data for the tree
   * @param otherTreeNodes List of tree nodes to process
   */
  private void createTreeData(List<TreeNode<AbstractUserRow>> otherTreeNodes) {
    // Process each node in the table body, and add the AbstractUserRow to the list of ordered rows
    for (TreeNode<AbstractUserRow> otherTreeNode : otherTreeNodes) {
      AbstractUserRow row = otherTreeNode.getItem();
      rows.add(row);
      if (otherTreeNode.isRoleRow()) {
        // RoleRows form a new entry in the map
        parentChildMapping.put((RoleRow) row, new ArrayList<AbstractUserRow>());
      } else {
        // Attach UserRows to their parent
        UserRow userRow = (UserRow) row;
        RoleRow parentRow = userRow.getParentRow();
        // The map is keyed by the RoleRow object, so the parent returned here must be found by
        // equals and hashCode as one of the roles already seen.
        List<AbstractUserRow> userList = parentChildMapping.get(parentRow);
        userList.add(userRow);
      }
    }
  }
 
  /** {@inheritDoc} */
  @Override
  public int getDepthOfData(AbstractUserRow row) {
    // The tree has exactly two levels: roles at depth 0, and every other row at depth 1.
    return row instanceof RoleRow ? 0 : 1;
  }

  /**
   * @return the depth of the row at the given index
   */
  public int getDepthOfData(int index) {
    return getDepthOfData(getDataAtIndex(index));
  }

  /** {@inheritDoc} */
  @Override
  public AbstractUserRow getDataAtIndex(int index) {
    // This throws for an index outside 0 to size minus 1; isValidIndex can check first.
    return rows.get(index);
  }

  /** {@inheritDoc} */
  @Override
  public int indexOf(AbstractUserRow row) {
    // This returns -1 when the row is not present.
    return rows.indexOf(row);
  }

  /** {@inheritDoc} */
  @Override
  public boolean hasChildren(AbstractUserRow row) {
    if (row instanceof UserRow) {
      return false;
    } else {
      // Any row that is not a UserRow is taken to be a RoleRow; another subtype would fail this
      // cast.
      RoleRow roleRow = (RoleRow) row;
      List<AbstractUserRow> list = parentChildMapping.get(roleRow);
      if (list == null || list.isEmpty()) {
        return false;
      } else {
        return true;
      }
    }
  }

  /**
   * @return true if the row at the given index has children
   */
  public boolean hasChildren(int index) {
    return hasChildren(getDataAtIndex(index));
  }

  /** {@inheritDoc} */
  @Override
  public List<AbstractUserRow> getChildren(AbstractUserRow row) {
    if (row instanceof UserRow) {
      // A user row has no child list, so null is returned, not an empty list.
      return null;
    } else {
      RoleRow roleRow = (RoleRow) row;
      // This returns the stored list itself, not a copy, so changes made by a caller alter the
      // tree. It is null for a role that was not in the last built list.
      return parentChildMapping.get(roleRow);
    }
  }

  /** {@inheritDoc} */
  @Override
  public List<AbstractUserRow> getChildren(AbstractUserRow row, boolean fullDepth) {
    // The depth flag is ignored: with only two levels, direct children are already all
    // descendants.
    return getChildren(row);
  }
  
  /**
   * @return the children of the row at the given index
   */
  public List<AbstractUserRow> getChildren(int index) {
    return getChildren(getDataAtIndex(index));
  }
  
  /**
   * @return the number of rows
   */
  public int getElementCount() {
    return rows.size();
  }
  
  /**
   * @return true if the index refers to an existing row
   */
  public boolean isValidIndex(int index) {
    return index >= 0 && index < rows.size();
  }
}
