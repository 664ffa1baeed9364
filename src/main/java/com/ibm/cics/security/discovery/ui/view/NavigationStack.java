/*
 * Keeps a browser-style history of selections as a list plus a cursor, mostRecentLocation, that
 * points at the entry now shown; -1 means empty. Adding a selection while the cursor is behind the
 * end first drops every later entry, so going back and then choosing something new discards the
 * forward history. getNext and getPrevious move the cursor one step and return null at either end,
 * and peekMostRecent reads the entry without moving.
 */
package com.ibm.cics.security.discovery.ui.view;

import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;

import java.util.ArrayList;
import java.util.List;

public class NavigationStack {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private final List<AbstractSelection> stack = new ArrayList<AbstractSelection>();
	
	/**
	 * Stays -1 until the first non-null add, and returns to -1 after removeAll(null).
	 */
	private int mostRecentLocation = -1;
	
	public NavigationStack() {
		
	}
	
	public void addSelection(AbstractSelection selection) {
		if (selection != null) {
			// Example: entries A,B,C with the cursor moved back to 0 (A); adding D removes C then
			// B, leaving A,D with the cursor at 1.
			if (mostRecentLocation < (stack.size() - 1)) {
				removeElements(mostRecentLocation);
			}
			stack.add(selection);
			mostRecentLocation = stack.size() - 1;
		}
	}
	
	private void removeElements(int start) {
		// Walks down from the end so removing an entry never shifts an index still to be visited.
		for (int i = stack.size() - 1; i >= (start + 1); i--) {
			stack.remove(i);
		}
	}

	/**
	 * Clears the history and the cursor, then seeds them with the given selection; with null the
	 * stack stays empty because addSelection ignores null.
	 */
	public void removeAll(AbstractSelection selection) {
		stack.clear();
		mostRecentLocation = -1;
		addSelection(selection);
	}
	
	public boolean hasNext() {
		if ((mostRecentLocation >= 0) && (mostRecentLocation < (stack.size() - 1))) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean hasPrevious() {
		if ((mostRecentLocation >= 0) && (mostRecentLocation > 0)) {
			return true;
		} else {
			return false;
		}
	}
	
	public AbstractSelection getNext() {
		AbstractSelection selection = null;
		if (hasNext()) {
			selection = stack.get(++mostRecentLocation);
		}
		return selection;
	}
	
	public AbstractSelection getPrevious() {
		AbstractSelection selection = null;
		if (hasPrevious()) {
			selection = stack.get(--mostRecentLocation);
		}
		return selection;
	}
	
	public AbstractSelection peekMostRecent() {
		AbstractSelection selection = null;
		if ((mostRecentLocation >= 0) && (mostRecentLocation < stack.size())) {
			selection = stack.get(mostRecentLocation);
		}
		return selection;
	}

	public int getSize() {
		return stack.size();
	}
}
