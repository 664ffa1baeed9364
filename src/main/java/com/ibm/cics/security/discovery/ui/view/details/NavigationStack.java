package com.ibm.cics.security.discovery.ui.view.details;

import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the back and forward history of selections, like a browser's. mostRecentLocation is -1
 * only while the stack is empty; otherwise it indexes the current entry.
 */
public class NavigationStack {
    static final String COPYRIGHT = "Copyright Example Org 2024, 2025."; // $NON-NLS-1$

	private final List<AbstractSelection> stack = new ArrayList<>(); 
	private int mostRecentLocation = -1; 
	
	/**
	 *  Adds a new selection to the stack.  Any forward navigation
	 *  elements are removed.
	 * @param selection
	 */
	public void addSelection(AbstractSelection selection) {
		if (selection != null) {
			// Rebase the stack
			if (mostRecentLocation < (stack.size()- 1)) {
				removeElements(mostRecentLocation);
			}
			stack.add(selection); 
			mostRecentLocation = stack.size() - 1; 
		}

	}
	
	/**
	 * Removes elements from the stack that are forwards
	 * of the current selection.  This will remove all the elements
	 * in stack entries of index+1 or higher.  
	 * @param index
	 */
	private void removeElements(int index) {
		// Elements are removed from the end so that the indexes still to be removed stay valid
		// while deleting.
		for (int i = (stack.size() - 1); i >= (index + 1) ; i--) {
			stack.remove(i); 
		}
		
	}

	/**
	 * Removes all the elements from the stack and then adds the selection 
	 * provided as this will be the starting point of the stack 
	 * 
	 * @param selection
	 */
	public void removeAll(AbstractSelection selection) {
		stack.clear();
		mostRecentLocation = -1; 
		// A null selection leaves the stack empty, with mostRecentLocation at -1.
		addSelection(selection);
	}
	
	/**
	 * Returns true if there are elements in the stack after the mostRecentLocation.
	 * @return
	 */
	public boolean hasNext() {
		if (mostRecentLocation >= 0 && mostRecentLocation < stack.size() -1 ) {
			return true; 
		} 
		return false;
	}
	
	/**
	 * Returns true if there are elements in the stack before the mostRecentLocation.
	 * @return
	 */
	public boolean hasPrevious() {
		if (mostRecentLocation >= 0 && mostRecentLocation > 0) {
			return true; 
		} 
		return false;
	}
	
	
	/**
	 * Returns the element at mostRecentLocation plus 1 and increments mostRecentLocation.
	 * or null if there isn't one. 
	 * @return
	 */
	public AbstractSelection getNext() {
		AbstractSelection selection = null; 
		
		if (hasNext()) {
			// The index moves before the read, so the returned element is the new current entry.
			mostRecentLocation++;
			selection = stack.get(mostRecentLocation); 
		}
		
		return selection;
	}
	
	/**
	 * Returns the element at mostRecentLocation minus 1 and decrements mostRecentLocation.
	 * or null if there isn't one. 
	 * @return
	 */
	public AbstractSelection getPrevious() {
		AbstractSelection selection = null; 
		
		if (hasPrevious()) {
			mostRecentLocation--; 
			selection = stack.get(mostRecentLocation); 
		}
		
		return selection;
	}
	
	/**
	 * Returns the element at mostRecentLocation 
	 * or null if there isn't one. 
	 * @return
	 */
	public AbstractSelection peekMostRecent() {
		AbstractSelection selection = null; 
		
		if ((mostRecentLocation >= 0) && (mostRecentLocation < stack.size())) {
			selection = stack.get(mostRecentLocation); 
		}
		
		return selection;
	}
	
	
	/**
	 * Returns the number of stack entries in the stack.
	 * @return
	 */
	public int getSize() {
		return stack.size();
	}
}
