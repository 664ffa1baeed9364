/*
 * Configures row header cells to show the row's display name, left aligned, with a tree checkbox
 * drawn at the cell's left edge over a painted background. The checkbox state is not stored in the
 * cell. Instead it is computed from the row through UseridRowTable.getCheckBoxStatus each time the
 * cell is painted. The text painter handles non-row values by falling back to toString, while the
 * checkbox painter requires a row value.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;

import org.eclipse.nebula.widgets.nattable.config.IConfigRegistry;
import org.eclipse.nebula.widgets.nattable.edit.CheckBoxStateEnum;
import org.eclipse.nebula.widgets.nattable.layer.cell.ILayerCell;
import org.eclipse.nebula.widgets.nattable.layer.config.DefaultRowHeaderStyleConfiguration;
import org.eclipse.nebula.widgets.nattable.painter.cell.BackgroundPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.ICellPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.TextPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.TreeCheckBoxPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.decorator.CellPainterDecorator;
import org.eclipse.nebula.widgets.nattable.style.HorizontalAlignmentEnum;
import org.eclipse.nebula.widgets.nattable.ui.util.CellEdgeEnum;

/**
 * Extension of {@link DefaultRowHeaderStyleConfiguration} that paints a tree checkbox, with its state taken from the row, next to the row's display name.
 */
public class RowHeaderStyleConfiguration extends DefaultRowHeaderStyleConfiguration {

	static final String COPYRIGHT = //
	"Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023 All Rights Reserved. " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public RowHeaderStyleConfiguration() {
		super();
		// These assignments replace field values the superclass set during its own construction,
		// so they must come after super().
		this.hAlign = HorizontalAlignmentEnum.LEFT;
		ICellPainter rowHeaderCheckBoxPainter = new TreeCheckBoxPainter() {
			@Override
			protected CheckBoxStateEnum getCheckBoxState(ILayerCell cell) {
				Object dataValue = cell.getDataValue();
				// The value is cast without a check, so header cells given to this painter must
				// hold AbstractUserRow values.
				AbstractUserRow row = (AbstractUserRow) dataValue;
				CheckBoxStateEnum checkBoxStateEnum = UseridRowTable.getCheckBoxStatus(row);
				return checkBoxStateEnum;
			}
		};
		// The decorator draws the checkbox painter on the LEFT edge of the text painter.
		// BackgroundPainter fills the cell before both are drawn.
		this.cellPainter = new BackgroundPainter(new CellPainterDecorator(new TextPainter() {

			@Override
			protected String convertDataType(ILayerCell cell, IConfigRegistry configRegistry) {
				Object dataValue = cell.getDataValue();
				if (dataValue instanceof AbstractUserRow) {
					return ((AbstractUserRow) dataValue).getDisplayName();
				} else {
					// Any non-row value is shown by its toString() text, so this branch requires a
					// non-null value.
					return cell.getDataValue().toString();
				}
			}

		}, CellEdgeEnum.LEFT, rowHeaderCheckBoxPainter));
	}

}
