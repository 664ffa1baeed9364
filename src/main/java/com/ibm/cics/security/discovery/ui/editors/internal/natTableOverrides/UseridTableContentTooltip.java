package com.ibm.cics.security.discovery.ui.editors.internal.natTableOverrides;

import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TreeNode;
import com.ibm.cics.security.discovery.ui.editors.internal.UseridRowTable;
import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;
import com.ibm.cics.security.discovery.ui.internal.model.ResourceColumn;
import com.ibm.cics.security.discovery.ui.internal.model.RoleRow;
import com.ibm.cics.security.discovery.ui.internal.model.UserRow;
import com.ibm.cics.security.discovery.ui.prefs.SecurityDiscoveryEditorPreferencesPage;

import java.text.MessageFormat;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.grid.GridRegion;
import org.eclipse.nebula.widgets.nattable.layer.cell.ILayerCell;
import org.eclipse.nebula.widgets.nattable.painter.cell.ICellPainter;
import org.eclipse.nebula.widgets.nattable.tooltip.NatTableContentTooltip;
import org.eclipse.swt.widgets.Event;

/**
 * Tooltip for the userid table. The text depends on where the mouse is: the row header, the column
 * group row, the resource row or a body cell. Nothing is shown while tooltips are disabled.
 */
public class UseridTableContentTooltip extends NatTableContentTooltip {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private final UseridRowTable useridRowTable;
	private boolean tooltipsEnabled;

	public UseridTableContentTooltip(NatTable natTable, UseridRowTable useridRowTable) {
		// Tooltips are requested only for these four regions, so the corner region is not listed.
		super(natTable, new String[] { GridRegion.BODY, GridRegion.COLUMN_GROUP_HEADER, GridRegion.COLUMN_HEADER, GridRegion.ROW_HEADER });
		this.useridRowTable = useridRowTable;
		// Tooltips are shown only if enabled in the preferences
		tooltipsEnabled = SecurityDiscoveryEditorPreferencesPage.getBooleanPreference("BOOLEAN_SHOW_TABLE_TOOLTIPS"); //$NON-NLS-1$
	}

	@Override
	protected boolean isVisibleContentPainter(ICellPainter cellPainter) {
		// This means that cell painters are not considered for display of a tooltip - only
		// the string content.
		return false;
	}

	@Override
	protected boolean shouldCreateToolTip(Event event) {

		// Check if the tooltip preference is enabled			
		if (!tooltipsEnabled)
			return false;

		// Otherwise let the underlying superclass decide.
		return super.shouldCreateToolTip(event);
	}

	/**
	 * Takes effect on the next hover. A null Boolean throws NullPointerException when unboxed.
	 */
	public void setShowTooltips(Boolean showTooltips)
	{
		tooltipsEnabled = showTooltips;
	}

	@Override
	protected String getText(Event event) {

		String tooltip = null;

		// Find the position of the column, and get the column ID and number from that point
		int columnPosition = natTable.getColumnPositionByX(event.x);
		// Find the equivalent row position
		int rowPosition = natTable.getRowPositionByY(event.y);
		
		// Get the row index
		int rowIndex = natTable.getRowIndexByPosition(rowPosition);

		// get column index
		int columnIndex = natTable.getColumnIndexByPosition(columnPosition);

		ILayerCell cell = natTable.getCellByPosition(columnPosition, rowPosition);
		if (cell != null) {
			// Debug tooltip
			tooltip = "TT (rp, cp, ri, ci)" + rowPosition + ", " + columnPosition + ", " + rowIndex + ", " + columnIndex; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		// check whether the cursor is in the row header columns
		int rowHeaderColumnCount = useridRowTable.getRowHeaderColumnCount();
		// This test comes before the row checks, so the header rows above the row header columns
		// also get a row tooltip. Position rowHeaderColumnCount itself is the first resource
		// column, so it is excluded by <.
		if (columnPosition < rowHeaderColumnCount) {
			tooltip = getRowTooltip(rowIndex);
		} else if (rowPosition == 0) {
			// Top row of headers, containing the column groups
			tooltip = getColumnGroupTooltip(columnIndex);
		} else if (rowPosition == 1) {
			// The 2nd row of headers, containing the resource names
			tooltip = getResourceTooltip(columnIndex);
		} else {
			// Otherwise, this is the content of one of the table cells
			tooltip = getCellTooltip(rowIndex, columnIndex);
		}

		return tooltip;
	}

	/**
	 * Method for working out the tooltip when the mouse is over the row header
	 * 
	 * @param rowIndex
	 *            index of the row (including collapsed rows)
	 * @return tooltip
	 */
	private String getRowTooltip(int rowIndex) {
		// An index with no tree node gives null, so no tooltip is shown.
		TreeNode<AbstractUserRow> node = useridRowTable.getRowForIndex(rowIndex);
		if (node != null) {
			return getRowTooltip(node.getItem());
		}
		return null;
	}

	/**
	 * Get a tooltip for a row.
	 * 
	 * @param row
	 *            a UserRow or RoleRow object
	 * @return String tooltip
	 */
	public static String getRowTooltip(AbstractUserRow row) {
		//get from the abstract table item, then figure out what type of table item we have
		if (row == null)
			return null;
		else if (row instanceof RoleRow) {
			RoleRow roleRow = (RoleRow) row;
			return getRoleTooltip(roleRow.getRole());
		} else {
			// Every row that is not a RoleRow is cast to UserRow, so any other AbstractUserRow
			// subtype would throw ClassCastException.
			UserRow userRow = (UserRow) row;
			return MessageFormat.format(Messages.TooltipUserRowHeader, userRow.getDisplayName(), userRow.getUserNameFromESM());
		}
	}

	/**
	 * Calculate the tooltip for a role row header.
	 * 
	 * @param role
	 * @return the tooltip
	 */
	public static String getRoleTooltip(Role role) {
		// Set the tooltip text according to the name of the role stored in the item (or other factors) 
		if (role.isIndividual()) {
			// Individual is tested before dummy, so a role that is both gets the individual text.
			return Messages.TooltipRoleRowHeaderIndividual;
		} else if (role.isDummy()) {
			return Messages.TooltipRoleRowHeaderUnresolved;
		} else {
			String description = role.getDescription();
			// An empty description is treated the same as a missing one.
			if (description == null || description.length() <= 0) {
				// This is an ordinary role - no description
				return MessageFormat.format(Messages.TooltipRoleRowNoDescriptionHeader, role.getName());
			} else {
				// Give description
				return MessageFormat.format(Messages.TooltipRoleRowWithDescriptionHeader, role.getName(), description);
			}
		}
	}

	/**
	 * Get a tooltip for a table cell at the specified position
	 * 
	 * @param rowIndex
	 * @param columnIndex
	 * @return the tooltip or null
	 */
	private String getCellTooltip(int rowIndex, int columnIndex) {
		//how we annotate depends on the type of the row
		TreeNode<AbstractUserRow> node = useridRowTable.getRowForIndex(rowIndex);
		//get the column we're in and use to find how an what we annotate
		ResourceColumn resourceColumn = useridRowTable.getColumnForIndex(columnIndex);
		// A missing row or column, or an empty cell value, gives null rather than a Blank
		// annotation.
		if (node != null && resourceColumn != null) {
			String value = useridRowTable.getCellValue(node, resourceColumn.getProfileShownInTable(), resourceColumn.getResourceToQueryModel(), resourceColumn.isProposedMemberListToAnnotate());
			if (value != null && value.length() > 0) {
				return annotateCellValue(value);
			}
		}

		return null;
	}

	/**
	 * Method for working out the tooltip when the mouse is over a resource header (2nd level)
	 * 
	 * @param columnIndex
	 *            index of the column (including collapsed columns)
	 * @return tooltip
	 */
	private String getResourceTooltip(int columnIndex) {
		//find which column we're in
		ResourceColumn resourceColumn = useridRowTable.getColumnForIndex(columnIndex);
		return getResourceTooltip(resourceColumn);
	}

	/**
	 * Method for working out the tooltip for a given resource column
	 * 
	 * @param resourceColumn
	 *            column for which we need the tooltip
	 * @return tooltip
	 */
	public static String getResourceTooltip(ResourceColumn resourceColumn) {
		// The role of this column must not be null. The flag-warning test wins over every other
		// case, so a flagged dummy or generic column still shows the warning.
		Resource resource = resourceColumn.getResourceShownInTable();
		if (resourceColumn.isFlagWarning()) {
			//Extra warning message for this column
			return MessageFormat.format(Messages.TooltipResourceWarningHeader, resourceColumn.getDisplayName());
		} else if (resourceColumn.isDummy()) {
			//check for end of table only column
			return Messages.TooltipResourceHeaderEmpty;

		} else if (resourceColumn.isCollapsedProfileResource()) {
			//collapsed profile resources
			return Messages.TooltipResourceHeaderCollapsed;
			//if we're a generic profile resource name or proposed generic resource within a generic profile
		} else if (resourceColumn.isGenericProfileResourceOrProposedResource()) {
			//Resource is displayed under a generic profile
			Profile genericProfile = resourceColumn.getGenericProfile();

			// A generic profile with a resource that is not its own generic-profile resource is a
			// proposal. Otherwise, including when no generic profile is set, the profile's own
			// resource text is used.
			if (genericProfile != null && !resource.isGenericProfileResource()) {
				//   a proposed resource for the generic profile
				return MessageFormat.format(Messages.TooltipResourceHeaderProposedResourceGP, resource.getName(), genericProfile.getName());
			} else {
				//just a resource from a generic profile
				return MessageFormat.format(Messages.TooltipResourceHeaderGenericProfileResource, resource.getName());
			}
		} else if (resource.isGenericResource()) {
			//this is a generic resource
			return MessageFormat.format(Messages.TooltipResourceHeaderGenericResource, resource.getName());

		} else if (resourceColumn.getGenericResource() != null) {
			// Not a generic profile resource
			// But there is a generic resource possible for this one
			return MessageFormat.format(Messages.TooltipResourceHeaderProposedResourceGR, resource.getName(), resourceColumn.getGenericResource().getName());
		} else {
			// Nothing special
			return MessageFormat.format(Messages.TooltipResourceHeader, resourceColumn.getDisplayName());
		}
	}

	/**
	 * Get a tooltip for a column group header
	 * 
	 * @param columnIndex
	 * @return the tooltip or null
	 */
	private String getColumnGroupTooltip(int columnIndex) {
		//find which group we're in and use to calculate the tooltip
		Profile profile = useridRowTable.getProfileForResourceColumnIndex(columnIndex);

		return getGroupTooltip(profile);
	}

	/**
	 * Method for calculating the tooltip for the given profile
	 * 
	 * @param profile
	 *            The profile in the ColumnGroup
	 * @return tooltip
	 */
	public static String getGroupTooltip(Profile profile) {
		// The profile must not be null. Because the tests run in order, a discrete profile never
		// reaches the generic cases. An expanded generic profile that is not displayed as expanded
		// is described as raw generic.
		if (profile.isDiscrete()) {
			return Messages.TooltipColumnGroupHeaderDiscrete;
		} else if (profile.isDummy()) {
			return Messages.TooltipColumnGroupHeaderUnresolved;
		} else if (profile.isRawGeneric() || (profile.isExpandedGeneric() && !profile.isDisplayAsExpandedGeneric())) {
			//raw generic
			return MessageFormat.format(Messages.TooltipColumnGroupHeaderRawGenericProfile, profile.getName());
		} else {
			// Only the expanded-and-displayed-expanded case and ordinary profiles reach here.
			if (profile.isExpandedGeneric() && profile.isDisplayAsExpandedGeneric()) {
				// Expanded generic profile displayed as expanded
				return MessageFormat.format(Messages.TooltipColumnGroupHeaderExpandedGenericProfile, profile.getName());
			} else {
				return MessageFormat.format(Messages.TooltipColumnGroupHeader, profile.getName());
			}
		}
	}

	/**
	 * Method for building the tooltip from values in the cell
	 * 
	 * @param value
	 *            the value in one RACF cell (or cell to start with)
	 * @return String tooltip
	 */
	public static String annotateCellValue(String value) {
		// Null, empty or all-blank values give the Blank message, never an empty string.
		if (value == null || value.length() == 0 || value.trim().length() == 0)
			return Messages.Blank;
		StringBuilder output = new StringBuilder();
		int length = value.length();
		// Handle deny lists of "NONE!"
		if (value.startsWith("NONE!")) { //$NON-NLS-1$
			// The deny text replaces everything, so neither access letters nor any UACC part are
			// examined.
			output.append(Messages.DenyListAccessNone);
		} else {
			// For example, "R+U UACC(R)" gives ReadProposed, then UpdateAccess, stops at the
			// space, and then adds ReadUACC from the UACC part.
			charLoop: for (int i = 0; i < length; i++) {

				char c = value.charAt(i);
				// an access character followed by '+' is a proposed access
				if (i + 1 < length && value.charAt(i + 1) == '+') {

					// Step past the '+' so that it is not read as the next access character.
					i++;

					switch (c) {
					case 'U':
						output.append(Messages.UpdateProposed + " "); //$NON-NLS-1$
						break;

					case 'C':
						output.append(Messages.ControlProposed + " "); //$NON-NLS-1$
						break;

					case 'A':
						output.append(Messages.AlterProposed + " "); //$NON-NLS-1$
						break;

					case 'R':
						output.append(Messages.ReadProposed + " "); //$NON-NLS-1$
						break;

					case ' ':
						// a space ends the access characters
						break charLoop;

					// An unknown letter followed by '+' is skipped together with its '+'.
					default:
						continue;

					}

				} else {

					switch (c) {
					//           		characters to process for normal access, not proposed access. Includes
					//           		characters for actually used access as well
					case 'u':
						output.append(Messages.UpdateUsed + " "); //$NON-NLS-1$
						continue;

					case 'U':
						output.append(Messages.UpdateAccess + " "); //$NON-NLS-1$
						continue;

					case 'c':
						output.append(Messages.ControlUsed + " "); //$NON-NLS-1$
						continue;

					case 'C':
						output.append(Messages.ControlAccess + " "); //$NON-NLS-1$
						continue;

					case 'a':
						output.append(Messages.AlterUsed + " "); //$NON-NLS-1$
						continue;

					case 'A':
						output.append(Messages.AlterAccess + " "); //$NON-NLS-1$
						continue;

					case 'r':
						output.append(Messages.ReadUsed + " "); //$NON-NLS-1$
						continue;

					case 'R':
						output.append(Messages.ReadAccess + " "); //$NON-NLS-1$
						continue;

					case ' ':
						// a space ends the access characters
						break;

					default:
						// Just skip and keep looking, so that unexpected characters in the string are ignored.
						continue;
					}
					// Only the space case reaches this point, because every other case continues
					// the loop.
					break; //from the for
				}
			}

			// The UACC part is searched in the whole value, wherever the letter loop stopped.
			String uaccValue = getUACCChar(value);

			if (uaccValue != null) {
				// A non-null result is always exactly one character long, so charAt(0) is in
				// range.
				switch (uaccValue.charAt(0)) {
				case 'U':
					output.append(Messages.UpdateUACC); // UPDATE at UACC level
					break;

				case 'C':
					output.append(Messages.ControlUACC); // CONTROL at UACC level
					break;

				case 'A':
					output.append(Messages.AlterUACC); // ALTER at UACC level
					break;

				case 'R':
					output.append(Messages.ReadUACC); // READ at UACC level
					break;

				default:
					break;
				}
			}
		}
		return output.toString();
	}

	/**
	 * Method for returning just the UACC character portion of a RACF string in a cell
	 * 
	 * @param value
	 *            the value in one RACF cell (or cell to start with)
	 * @return single character describing UACC access
	 */
	public static String getUACCChar(String value) {
		String uaccString = null;
		int uaccStartIndex = value.indexOf("UACC("); //$NON-NLS-1$
		int uaccEndIndex = value.lastIndexOf(")"); //$NON-NLS-1$
		// The value must not be null. Exactly one character must sit between the brackets, and the
		// last ')' in the value must close it. For "UACC(R)" at index 4, the end is 10 and
		// substring(9, 10) gives "R". Any later ')' gives null.
		if (uaccStartIndex >= 0 && uaccEndIndex == uaccStartIndex + 6) {
			uaccString = value.substring(uaccStartIndex + 5, uaccEndIndex);
		}
		return uaccString;
	}
}
