package com.ibm.cics.security.discovery.ui.common;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class takes 2 lists of the same type, and can return the 
 * objects in them that are in one, and only in one, of them,
 * and the intersection of the two.
 */
public class ListComparison<T> {
	static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor 5655-Y04 (c) Copyright Sample Vendor Inc. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc."; //$NON-NLS-1$

	/** First list to compare */
	private final List<T> first;
	/** Second list to compare */
	private final List<T> second;

	/**
	 * Create a comparison class for a pair of lists. Either or both can be null
	 * @param f first list
	 * @param s second list
	 */
	public ListComparison(List<T> f, List<T> s) {
		// The lists are held, not copied, so later changes to them show in every result.
		first = f;
		second = s;
	}

	/**
	 * Return a list of the elements that exist in the first list but not in the second
	 * @return list of elements
	 */
	public List<T> firstOnly() {
		
		// Keeps the order and duplicates of first, matching by equals. Example: first [a, a, b]
		// and second [b] give [a, a]. Each lookup is linear, so cost grows with the product of the
		// sizes.
		List<T> firstOnly = new ArrayList<T>(); 
		
		if (first != null) {
			if (second != null) {
				for (T element : first) {
					if (!second.contains(element)) {
						firstOnly.add(element);
					}
				}
			} else {
				// A null second list counts as empty.
				firstOnly.addAll(first);
			}
		} 

		return firstOnly;
	}
	
	/**
	 * Return a list of the elements that exist in the second list but not in the first
	 * @return list of elements
	 */
	public List<T> secondOnly() {
		
		List<T> secondOnly = new ArrayList<T>(); 
		
		if (second != null) {
			if (first != null) {
				for (T element : second) {
					if (!first.contains(element)) {
						secondOnly.add(element);
					}
				}
			} else {
				secondOnly.addAll(second);
			}
		} 

		return secondOnly;
	}
	
	/**
	 * Returns a list of elements that are in both lists.
	 * @return list of elements
	 */
	public List<T> intersection() {
		
		List<T> common = new ArrayList<T>(); 
		
		if (second != null && first != null) {
			// Iterates second, so order and duplicates follow second, not first.
			for (T element : second) {
				if (first.contains(element)) {
					common.add(element);
				}
			}
		} 

		return common;
	}
	
	/**
	 * Return a list of the union of the two, i.e. elements that appear in either one or both
	 * @return list of elements
	 */
	public List<T> union() {
		// Going through a HashSet drops duplicates and the list order; [a, a, b] and [b, c] give
		// a, b, c in no fixed order.
		Set<T> union = new HashSet<T>();
		if (first != null) {
			union.addAll(first);
		}
		if (second != null) {
			union.addAll(second);
		}
		return new ArrayList<T>(union);
	}
}
