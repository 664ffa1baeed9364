package com.ibm.cics.security.discovery.ui.editors.internal.painters;

import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;
import com.ibm.cics.security.discovery.ui.internal.model.RoleRow;
import com.ibm.cics.security.discovery.ui.internal.model.UserRow;

import java.util.Set;

import org.eclipse.nebula.widgets.nattable.edit.CheckBoxStateEnum;
import org.eclipse.nebula.widgets.nattable.layer.cell.ILayerCell;
import org.eclipse.nebula.widgets.nattable.painter.cell.TreeCheckBoxPainter;

/**
 * A painter that uses a checkbox to show the state of a row,
 * including tristates for role rows.
 */
public class UseridTreeCheckboxPainter  extends TreeCheckBoxPainter {

	final static String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023" //$NON-NLS-1$
			+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication" //$NON-NLS-1$
			+ " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	@Override 
	protected CheckBoxStateEnum getCheckBoxState(ILayerCell cell) { 
		Object dataValue = cell.getDataValue(); 
		// Assumes every cell holds an AbstractUserRow; any other type throws ClassCastException
		// here.
		AbstractUserRow row = (AbstractUserRow) dataValue;
		CheckBoxStateEnum checkBoxStateEnum = getCheckBoxStatus(row);
		return checkBoxStateEnum;
	}

	/**
	 * A user row is unchecked when its access is inferred, otherwise checked.
	 */
	protected static CheckBoxStateEnum getCheckBoxStatus(AbstractUserRow row) {
		if (row instanceof UserRow) {
			if (((UserRow) row).rowHasInferredAccess()) {
				return CheckBoxStateEnum.UNCHECKED;
			} else {
				return CheckBoxStateEnum.CHECKED;
			}
		}
		// Any row that is not a UserRow is taken to be a RoleRow.
		RoleRow roleRow = (RoleRow) row;

		if (roleRow.isDummy())
			// We always leave the dummy group checked
			return CheckBoxStateEnum.CHECKED;

		Set<UserRow> childRows = roleRow.getChildRows();

		if (childRows.isEmpty()) {
			// We're on a row that has no children. 
			// we *could* argue it should be semi-checked or unchecked instead,
			// since there are no children.
			return CheckBoxStateEnum.CHECKED;					
		}

		// Children with inferred access count as provisional. A mix gives semichecked, all
		// provisional gives unchecked, and none provisional gives checked.
		boolean provisionalRowFound = false;
		boolean nonProvisionalRowFound = false;
		for (UserRow userRow : childRows ) {
			if (userRow.rowHasInferredAccess()) {
				provisionalRowFound = true;
			} else {
				nonProvisionalRowFound = true;
			}
		}
		if (provisionalRowFound && nonProvisionalRowFound) {
			return CheckBoxStateEnum.SEMICHECKED;
		} else if (provisionalRowFound) {
			return CheckBoxStateEnum.UNCHECKED;
		}
		return CheckBoxStateEnum.CHECKED;
	}
}
