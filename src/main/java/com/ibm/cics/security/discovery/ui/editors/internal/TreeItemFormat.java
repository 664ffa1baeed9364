package com.ibm.cics.security.discovery.ui.editors.internal;

import ca.odell.glazedlists.TreeList;

import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;
import com.ibm.cics.security.discovery.ui.internal.model.RoleRow;

import java.util.Comparator;
import java.util.List;

/**
 * Format used to work with TreeList on the Table.
 */
public class TreeItemFormat implements TreeList.Format<TreeNode<AbstractUserRow>> {
  /** Copyright */
  static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
  /** The table to which we are attached */
  private final UseridRowTable useridRowTable;
  
  /**
   * Constructor
   * @param useridRowTable The table to which we are attached
   */
  public TreeItemFormat(UseridRowTable useridRowTable) {
    this.useridRowTable = useridRowTable;
  }
  
  /** {@inheritDoc} */
  @Override
  public void getPath(List<TreeNode<AbstractUserRow>> path, TreeNode<AbstractUserRow> element) {
    // Only the direct parent is added, so every path has one or two entries. This matches a tree
    // of roles with users beneath them.
    TreeNode<AbstractUserRow> parent = element.getParent();
    if (parent != null) {
      path.add(parent);
    }
    path.add(element);
  }

  /** {@inheritDoc} */
  @Override
  public boolean allowsChildren(TreeNode<AbstractUserRow> element) {
    // Only nodes holding a RoleRow may have children; user nodes are always leaves.
    return element.getItem() instanceof RoleRow;
  }
  
  /** No comparator is used at any depth. */
  public Comparator<? super TreeNode<AbstractUserRow>>getComparator(int depth) {
    // With null, no ordering is enforced at any depth.
    return null;
  }
}
