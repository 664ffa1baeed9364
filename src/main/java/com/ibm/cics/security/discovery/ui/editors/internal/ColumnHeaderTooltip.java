/*
 * Supplies hover text for the column header area of a NatTable. getText turns the mouse position
 * into a column index and header row. For the top row it asks the UseridRowTable for the profile
 * behind that column; for any other row it asks for the resource column. It then picks a message
 * from that object's flags.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.internal.model.ResourceColumn;

import java.text.MessageFormat;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.painter.cell.ICellPainter;
import org.eclipse.nebula.widgets.nattable.tooltip.NatTableContentTooltip;
import org.eclipse.swt.widgets.Event;

public class ColumnHeaderTooltip extends NatTableContentTooltip {

	static final String COPYRIGHT = "Licensed Materials - Property of Northwind 5655-Y04 (c) Copyright Northwind Ltd. 2023 " + 
            "All Rights Reserved. US Government Users Restricted Rights - Use, duplication " + 
            "or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd."; 

	private final UseridRowTable useridRowTable;

	/**
	 * Constructor.
	 * 
	 * @param natTable The Nat table instance.
	 * @param useridRowTable The table supplying the column and profile for each header.
	 */
	public ColumnHeaderTooltip(NatTable natTable, UseridRowTable useridRowTable) {
		// Limits this tooltip to cells labelled "COLUMN_HEADER"; other regions get no text from
		// this class.
		super(natTable, new String[] { "COLUMN_HEADER" });
		this.useridRowTable = useridRowTable;
	}

	@Override
	protected String getText(Event event) {
		int columnPosition = natTable.getColumnPositionByX(event.x);
		// Position and index differ once columns are reordered or hidden, and the table lookups
		// expect the index.
		int colIndex = natTable.getColumnIndexByPosition(columnPosition);
		// Any row other than 0 falls to the resource branch.
		int row = natTable.getRowPositionByY(event.y);
		// The first header row holds the profile groups, the next one the resources
		if (row == 0) {
			return getGroupTooltip(colIndex, row);
		} else {
			return getResourceTooltip(colIndex, row);
		}
	}

	private String getResourceTooltip(int col, int row) {
		ResourceColumn resourceColumn = useridRowTable.getColumnForIndex(col);
		// Branch order decides overlaps: a warning column shows its warning even if it is also
		// dummy or collapsed, and dummy beats collapsed.
		if (resourceColumn.isFlagWarning()){
			return MessageFormat.format(Messages.TooltipResourceWarningHeader, resourceColumn.getDisplayName());
		} else if (resourceColumn.isDummy()){
			return Messages.TooltipResourceHeaderEmpty; //Empty column
		} else if (resourceColumn.isCollapsedProfileResource()){
			return Messages.TooltipResourceHeaderCollapsed;
		} else {
			return MessageFormat.format(Messages.TooltipResourceHeader, resourceColumn.getDisplayName());
		}
	}

	private String getGroupTooltip(int col, int row) {
		Profile profile = useridRowTable.getProfileForResourceColumnIndex(col);
		// Discrete is tested before dummy, so a discrete profile never gets the unresolved text;
		// only the final branch shows the profile name.
		if (profile.isDiscrete()){
			return Messages.TooltipColumnGroupHeaderDiscrete;
		} else if (profile.isDummy()){
			return Messages.TooltipColumnGroupHeaderUnresolved;
		} else {
			return MessageFormat.format(Messages.TooltipColumnGroupHeader, profile.getName());
		}
	}

	@Override
	protected boolean isVisibleContentPainter(ICellPainter painter) {
		// Reports no painter as a visible-content painter, so the base class's painter check never
		// matches.
		return false;
	}

}
