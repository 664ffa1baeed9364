package com.ibm.cics.security.discovery.ui.editors.internal.painters;

import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.editors.internal.UseridRowTable;
import com.ibm.cics.security.discovery.ui.internal.model.ResourceColumn;

import java.util.List;

import org.eclipse.nebula.widgets.nattable.config.IConfigRegistry;
import org.eclipse.nebula.widgets.nattable.layer.IUniqueIndexLayer;
import org.eclipse.nebula.widgets.nattable.layer.LayerUtil;
import org.eclipse.nebula.widgets.nattable.layer.cell.ILayerCell;
import org.eclipse.nebula.widgets.nattable.painter.cell.ColumnHeaderCheckBoxPainter;
import org.eclipse.swt.graphics.Image;

/**
 * Shows one header checkbox for a whole profile; its image sums up the checked state of every
 * column that shares the profile of the header's column.
 */
public class ColumnGroupHeaderCheckBoxPainter extends ColumnHeaderCheckBoxPainter{

	
  final static String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2023, 2024."; //$NON-NLS-1$

  private final UseridRowTable useridRowTable;
	private final IUniqueIndexLayer columnDataLayer;
  // The images are duplicated here as they are held as private fields in 
	// the super class. We need to know the images to display
	private final Image checkedImg;
	private final Image semicheckedImg;
	private final Image uncheckedImg;

	public ColumnGroupHeaderCheckBoxPainter(UseridRowTable useridRowTable, IUniqueIndexLayer columnLayer, Image checkedImg, Image semicheckedImage,
			Image uncheckedImg) {
		
	  super(columnLayer, checkedImg, semicheckedImage, uncheckedImg);
		this.useridRowTable = useridRowTable;
		this.checkedImg = checkedImg;
		this.semicheckedImg = semicheckedImage;
		this.uncheckedImg = uncheckedImg;
		this.columnDataLayer = columnLayer;
	
	}

	@Override
	protected Image getImage(ILayerCell cell, IConfigRegistry configRegistry) {
		// The task here is to display the right image in the header checkbox.  We need to 
		// examine the relevant cells in column, or part thereof, to see what the cell's value is
		// and then determine what the right 'master' value should be.  
		
		// First work out what column we are in.
		int columnPosition = LayerUtil.convertColumnPosition(cell.getLayer(), cell.getColumnPosition(), columnDataLayer);
		
		// Now get the relevant profile for this column
		ResourceColumn column = useridRowTable.getColumnForIndex(columnPosition);
		Profile profile = column.getProfileToQueryModel();
		// Returning null paints no image, so generic profiles get an empty header.
		if (profile.isRawGeneric() || profile.isExpandedGeneric()) {
			// We don't put any checkboxes in header for raw or expanded generic
			return null;
		}
		// Now find all the columns for that profile
		List<ResourceColumn> profileResourceColumns = useridRowTable.getResourceColumnsForProfile(profile);

		// Now work out what images they have set
		boolean checkedFound = false;
		boolean uncheckedFound = false;
		for (ResourceColumn resourceColumn : profileResourceColumns) {
			// A null result means the column has no checked state; it counts as neither checked
			// nor unchecked.
			Boolean checked = useridRowTable.isColumnChecked(profile, resourceColumn);
			if (checked == null)
				continue;
			if (checked)
				checkedFound = true;
			else
				uncheckedFound = true;
		}
		// Checked plus unchecked gives semichecked, and checked alone gives checked. Anything else
		// gives unchecked, including an empty column list or one where every column returned null.
		Image result = null;
		if (checkedFound) {
			if (uncheckedFound) {
				result = semicheckedImg;
			} else {
				result = checkedImg;
			}
		} else {
			result = uncheckedImg;
		}
		return result;
	}

}
