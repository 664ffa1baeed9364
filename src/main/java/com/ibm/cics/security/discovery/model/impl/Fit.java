package com.ibm.cics.security.discovery.model.impl;

/**
 * How well an item (a user or a resource) fits a group (a role or a member list), as two
 * fractions over the accesses that the item and the group share:
 * <ul>
 * <li>the item fit: shared accesses over the item's accesses;</li>
 * <li>the group fit: shared accesses over the group's accesses.</li>
 * </ul>
 * A chooser also records whether the group starts selected.
 */
public class Fit
{
	private int itemNumerator;
	private int itemDenominator;
	private int groupNumerator;
	private int groupDenominator;
	private boolean selected;

	/**
	 * @param numerator accesses the item shares with the group
	 * @param denominator accesses of the item
	 */
	public void setItemFit(int numerator, int denominator)
	{
		this.itemNumerator = numerator;
		this.itemDenominator = denominator;
	}

	/**
	 * @param numerator accesses the group shares with the item
	 * @param denominator accesses of the group
	 */
	public void setGroupFit(int numerator, int denominator)
	{
		this.groupNumerator = numerator;
		this.groupDenominator = denominator;
	}

	/**
	 * @return accesses the item shares with the group
	 */
	public int getItemNumerator()
	{
		return itemNumerator;
	}

	/**
	 * @return accesses of the item
	 */
	public int getItemDenominator()
	{
		return itemDenominator;
	}

	/**
	 * @return accesses the group shares with the item
	 */
	public int getGroupNumerator()
	{
		return groupNumerator;
	}

	/**
	 * @return accesses of the group
	 */
	public int getGroupDenominator()
	{
		return groupDenominator;
	}

	/**
	 * @return true if the item shares no access with the group
	 */
	public boolean isFitZero()
	{
		return itemNumerator == 0;
	}

	/**
	 * @return true if the group starts selected in a chooser
	 */
	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * @param selected true if the group starts selected in a chooser
	 */
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
}
