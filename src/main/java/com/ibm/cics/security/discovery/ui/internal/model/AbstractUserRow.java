package com.ibm.cics.security.discovery.ui.internal.model;

import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.model.impl.Access;

import java.util.List;

/**
 * Class to represent a user or role in a table
 */
public abstract class AbstractUserRow {

	/**
	 * Indexed by 0-based column. May be null, in which case every cell reads as "" and the column
	 * count is -1.
	 */
	protected final List<Access> accessRow;
	private boolean collapsedRoleUser;
	private boolean showUACC;


	/**
	 * Construct a new user or role row
	 * @param accessRow accesses
	 * @param showUACC whether to show UACC
	 */
	public AbstractUserRow(List<Access> accessRow, boolean showUACC) {
		this.accessRow = accessRow;
		this.showUACC = showUACC;
	}

	/**
	 * Returns the name of	the user or role to display
	 * @return the name of	the user or role to display
	 */
	public abstract String getDisplayName();

	/**
	 * @return Returns the showUACC.
	 */
	public boolean getShowUACC() {
		return showUACC;
	}

	/**
	 * @param showUACC The showUACC to set.
	 */
	void setShowUACC(boolean showUACC) {
		this.showUACC = showUACC;
	}

	/**
	 * Retrieve the row value for a given column
	 * @param column the column to access, 0 based
	 * @param annotateCellAccessAsProposed whether to annotate the access to show a proposed member list
	 * @return column value
	 */
	@SuppressWarnings("static-method")
	public String getValue (int column, boolean annotateCellAccessAsProposed) {
		String retValue = ""; //$NON-NLS-1$
		if(accessRow==null) {
			retValue = ""; //$NON-NLS-1$
		} else {
			// A column at or beyond the row size, or a null cell, yields "". A negative column is
			// not guarded and fails in List.get.
			if (column < accessRow.size()) {
				Access access = accessRow.get(column-0);
				if(access != null) {
					retValue = access.getDisplayText(this.showUACC);
					
					if(annotateCellAccessAsProposed) {
						// The "+" goes after the first character, and only when the text starts
						// with an upper-case letter, e.g. "Read" becomes "R+ead". Empty text is
						// skipped by the length check.
						if ( retValue.length() > 0 && 
								Character.isUpperCase(retValue.charAt(0))) {
							retValue = new StringBuilder(retValue).insert(1, "+").toString(); //$NON-NLS-1$
						}
					}
				}
			}
		}
		return retValue;
	};

	/**
	 * Gets the underlying model object
	 * @return model object
	 */
	public abstract AbstractModelObject getModelObject();
	
	/**
	 * Returns true if this row is a dummy row
	 * @return true if this row is a dummy row
	 */
	public abstract boolean isDummy();

	/**
	 * Set if this is the last role/user at the end of the collapsed list
	 * @param collapsed true if collapsed
	 */
	public void setCollapsedRoleUser(boolean collapsed) {
		collapsedRoleUser = collapsed;
	}
	
	/**
	 * Returns true if this is the last role/user at the end of the collapsed list
	 * @return true if collapsed
	 */
	public boolean isCollapsedRoleUser() {
		return collapsedRoleUser;
	}

	/*
	 * How many columns has this row, or -1 for unknown.
	 */
	public int getGetColumnCount() {
		// -1 tells a missing access row apart from a row with zero columns.
		int getColumnCount;
		if ( accessRow != null ) {
			getColumnCount = accessRow.size();
		} else {
			getColumnCount = -1;
		}
		return getColumnCount;
	}

}
