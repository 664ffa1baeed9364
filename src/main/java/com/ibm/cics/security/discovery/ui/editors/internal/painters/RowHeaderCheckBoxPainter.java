/*
 * Paints the row header checkbox for tree rows, taking its state from the row model rather than
 * from a boolean cell value. It also reports a width that indents every row except role rows.
 * getCheckBoxState unwraps the TreeNode in the cell and asks UseridRowTable for the row's state.
 * getPreferredWidth adds extraIndent to the width of the chosen image unless isRoleRow finds a
 * role row.
 */
package com.ibm.cics.security.discovery.ui.editors.internal.painters;

import com.ibm.cics.security.discovery.ui.editors.internal.ImageConstants;
import com.ibm.cics.security.discovery.ui.editors.internal.TreeNode;
import com.ibm.cics.security.discovery.ui.editors.internal.UseridRowTable;
import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;

import org.eclipse.nebula.widgets.nattable.config.IConfigRegistry;
import org.eclipse.nebula.widgets.nattable.edit.CheckBoxStateEnum;
import org.eclipse.nebula.widgets.nattable.layer.cell.ILayerCell;
import org.eclipse.nebula.widgets.nattable.painter.cell.TreeCheckBoxPainter;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

/**
 * A painter that uses a checkbox to show the state of a row
 * and returns an appropriate width that depends on whether the row is a role 
 * row or not.
 */
public class RowHeaderCheckBoxPainter  extends TreeCheckBoxPainter {

	final static String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023" //$NON-NLS-1$
			+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication" //$NON-NLS-1$
			+ " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private final int extraIndent;

	public RowHeaderCheckBoxPainter(int extraIndent) {
		// The disabled variants of the checked, semichecked and unchecked images are used for all
		// three states.
		super(ImageConstants.IMAGE_CHECKED_DISABLED, ImageConstants.IMAGE_SEMICHECKED_DISABLED, ImageConstants.IMAGE_UNCHECKED_DISABLED);
		this.extraIndent = extraIndent;		
	}
	
	
	@Override 
	protected CheckBoxStateEnum getCheckBoxState(ILayerCell cell) { 
		Object dataValue = cell.getDataValue(); 
		if (dataValue instanceof TreeNode) { 
			@SuppressWarnings("unchecked")
			TreeNode<AbstractUserRow> node = (TreeNode<AbstractUserRow>) dataValue;
			AbstractUserRow row = node.getItem();
			CheckBoxStateEnum checkBoxStateEnum = UseridRowTable.getCheckBoxStatus(row);
			return checkBoxStateEnum;
		} 
		// Any cell whose value is not a TreeNode, including a null value, is drawn as unchecked.
		return CheckBoxStateEnum.UNCHECKED; 
	}
	
	@Override 
	public int getPreferredWidth(ILayerCell cell, GC gc, IConfigRegistry configRegistry) {
		int extraWidth = 0;
		if(!isRoleRow(cell)) {
			extraWidth = extraIndent;
		}
		
		// Worked example: a 16-pixel-wide image with extraIndent 10 gives 26 for a non-role row
		// and 16 for a role row. When there is no image the width is 0, and the indent is dropped
		// as well.
		Image img = getImage(cell, configRegistry);
		if (img != null) {
			return img.getBounds().width + extraWidth;
		} else {
			return 0;
		}

	}
	
	private boolean isRoleRow(ILayerCell cell) {
		Object dataValue = cell.getDataValue(); 
		if (dataValue instanceof TreeNode) { 
			@SuppressWarnings("unchecked")
			TreeNode<AbstractUserRow> node = (TreeNode<AbstractUserRow>) dataValue;
			return node.isRoleRow();
		} 
		// A cell that does not hold a TreeNode counts as a non-role row, so it receives the extra
		// indent.
		return false; 
	}
	
}
