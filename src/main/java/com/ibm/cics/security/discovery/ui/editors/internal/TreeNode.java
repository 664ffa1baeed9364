package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;
import com.ibm.cics.security.discovery.ui.internal.model.RoleRow;

import java.util.ArrayList;
import java.util.List;

/**
 * TreeNode represents a role or a user/role combination. It is used in the table
 */
public class TreeNode<T extends AbstractUserRow> {
  /** Copyright */
  static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
  /** The item */
  private T item;

  /** The children */
  private List<TreeNode<T>> children;

  /** Its parent - may be null for top level nodes */
  private TreeNode<T> parent;

  /**
   * Constructor
   */
  public TreeNode(T item) {
    // The child list always exists, so hasChildren and add never meet null.
    this.children = new ArrayList<TreeNode<T>>();
    this.item = item;
  }
  
  /**
   * @return the item
   */
  public T getItem() {
    return item;
  }
  
  /**
   * @return the parent
   */
  public TreeNode<T> getParent() {
    return parent;
  }

  /**
   * @param parent the parent to set
   */
  public void setParent(TreeNode<T> parent) {
    this.parent = parent;
  }
  
  /**
   * Adds a child
   * @param child
   */
  public void add(TreeNode<T> child) {
    // The parent link is set before the child is stored, so a child in the list always points back
    // here.
    child.setParent(this);
    children.add(child);
  }
  
  /**
   * @return true if there are any child nodes.
   */
  public boolean hasChildren() {
    return !children.isEmpty();
  }
  
  /**
   * Removes a child node.
   * @param child
   */
  public void remove(TreeNode<T> child) {
    // The parent link is cleared even when the child is not in this node's list.
    child.setParent(null);
    children.remove(child);
  }
  
  /**
   * @return true if this TreeNode represents a RoleRow.
   */
  @SuppressWarnings("unchecked")
  public boolean isRoleRow() {
    return item instanceof RoleRow; 
  }
}
