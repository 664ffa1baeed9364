package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;

import java.util.List;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.group.command.ViewportSelectColumnGroupCommand;
import org.eclipse.nebula.widgets.nattable.layer.DataLayer;
import org.eclipse.nebula.widgets.nattable.layer.LayerUtil;
import org.eclipse.nebula.widgets.nattable.selection.SelectionLayer;
import org.eclipse.nebula.widgets.nattable.selection.command.SelectCellCommand;
import org.eclipse.nebula.widgets.nattable.selection.command.SelectColumnCommand;
import org.eclipse.nebula.widgets.nattable.selection.command.SelectRowsCommand;
import org.eclipse.nebula.widgets.nattable.viewport.ViewportLayer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * Class to handle changing the selected cell in the table when user action prompts this
 */
public class TableSelectionHandler {
	
	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private static final Debug DEBUG = new Debug(TableSelectionHandler.class);
	
	private final UseridRowTable useridRowTable;
	private final NatTable natTable;
	private final RowHelper rowHelper;
	
	public TableSelectionHandler(UseridRowTable useridRowTable, NatTable natTable) {
		this.useridRowTable = useridRowTable;
		this.natTable = natTable;
		// The row helper is read once here and used for every later conversion.
		this.rowHelper = useridRowTable.getRowHelper();
	}

	/**
	 * Selects the role row for this role
	 * @param role
	 * @return true if successful
	 */
	public boolean selectRoleRow(Role role) {
		// With a null user the role's own row is selected.
		return selectUserRow(role, null);
	}
	
	/**
	 * Selects the row for this user
	 * @param role
	 * @param user can be null if role only
	 * @return true if successful
	 */
	public boolean selectUserRow(Role role, User user) {
		boolean selected = false;
		if (role != null) {
			// A negative position means no row was found for this role and user, or it is not in
			// the selection layer.
			int selectionLayerRowPosition = getRowSelectionLayerPosition(role, user);
			if (selectionLayerRowPosition >= 0) {
				selectRow(selectionLayerRowPosition);
				selected = true;
			}
		}
		return selected;
	}
	
	/**
	 * Selects the column group header for the supplied profile.
	 * @param profile
	 * @return true if successful
	 */
	public boolean selectProfileColumnGroup(Profile profile) {
		boolean selected = false;
		if (profile != null) {
			List<Integer> indexRange = useridRowTable.getResourceColumnIndexesForProfile(profile, false);
			int span = indexRange.size();
			// Aims at the middle column of the profile's range and keeps the first column as the
			// origin. For example, a span of 5 targets list entry 2. An empty list makes get(0)
			// throw, so the profile must own at least one column.
			int columnIndex = indexRange.get(span / 2);
			int originColumnIndex = indexRange.get(0);
			ViewportLayer viewportLayer = useridRowTable.getViewportLayer();
			// Both indexes are body data layer columns. They are converted to viewport positions
			// because the group command below is run against the viewport layer.
			int updatedColumnIndex = LayerUtil.convertColumnPosition(useridRowTable.getBodyDataLayer(), columnIndex, viewportLayer);
			int updatedOriginColumnIndex = LayerUtil.convertColumnPosition(useridRowTable.getBodyDataLayer(), originColumnIndex, viewportLayer);
			
			ViewportSelectColumnGroupCommand command = new ViewportSelectColumnGroupCommand(viewportLayer, updatedColumnIndex, updatedOriginColumnIndex, span, false, false);
			viewportLayer.doCommand(command);
			selected = true;
		}
		return selected;
	}
	
	/**
	 * Select the supplied column
	 * @param profile can be null if all permissions allowed
	 * @param resource
	 * @return true if successful
	 */
	public boolean selectResourceColumn(Profile profile, Resource resource) {
		final String METHOD_NAME = "selectResourceColumn";
		DEBUG.enter(METHOD_NAME, profile, resource);
		
		boolean selected = false;
		// A resource column can only be selected while its profile group is expanded. Otherwise
		// the whole group is selected instead.
		if (isVisibleColumn(profile, resource)) {
			// we just want to know the column number
			int dataLayerColumn = useridRowTable.findResourceColumn(profile, resource);
			if (dataLayerColumn >= 0) {
				// A negative position means the data layer column does not map into the selection
				// layer and is left unselected.
				int convertedColumnPosition = rowHelper.convertColumnDataLayerToSelectionLayer(dataLayerColumn);
				if (convertedColumnPosition >= 0) {
					selectColumn(convertedColumnPosition);
					selected = true;
				}
				else {
					DEBUG.info(METHOD_NAME, "column conversion failed from column number " + dataLayerColumn);
				}
			}
			else {
				DEBUG.info(METHOD_NAME, "unable to figure out the column for the proposed selection");
			}
		}
		else {
			// collapsed so just select the parent column
			DEBUG.info(METHOD_NAME, "parent member list is collapsed so trying to select the parent column");
			if (profile != null) {
				// Reports success whenever a profile exists, because the group select itself
				// always returns true here.
				selectProfileColumnGroup(profile);
				selected = true;
			}
		}
		DEBUG.exit(METHOD_NAME, selected);
		return selected;
	}

	
	/**
	 * Selects the cell for the user row with the supplied role and user and the column for the profile and resource
	 * @param role
	 * @param user can be null
	 * @param profile can be null
	 * @param resource can be null
	 * @return true if successfully located and selected
	 */
	public boolean selectCell(Role role, User user, Profile profile, Resource resource) {
		boolean selected = false;
		
		int convertedRowPosition = -1;
		if (role != null) {
			convertedRowPosition = getRowSelectionLayerPosition(role, user);
		}
		
		if (convertedRowPosition >= 0) {
			if (isVisibleColumn(profile, resource)) {
			
				int dataLayerColumn = useridRowTable.findResourceColumn(profile, resource);
				if (dataLayerColumn >= 0) {
					int convertedColumnPosition = rowHelper.convertColumnDataLayerToSelectionLayer(dataLayerColumn);
					if (convertedColumnPosition >= 0) {
						selectSelectionLayerCell(convertedColumnPosition, convertedRowPosition, false);
						selected = true;
					}
				}
			}
		}
		return selected;
	}

	/**
	 * Selects the cell at this column and row. This needs to be relative to the view port
	 * @param column
	 * @param row
	 */
	public void selectViewportCell(int column, int row) {
		natTable.doCommand(new SelectCellCommand(useridRowTable.getViewportLayer(), column, row, false, false));
	}
	
	/**
	 * Selects the cell at this column and row
	 * @param column
	 * @param row
	 * @param forceExpand true will try and expand all and then collapse all
	 * this will allow a viewport fix if not found
	 */
	public void selectSelectionLayerCell(int column, int row, boolean forceExpand) {
		if (forceExpand) {
			// Both calls run, in this order, before the cell command is issued. That way the
			// target cell is looked up against the state they leave.
			useridRowTable.expandCollapseAll(true, true);
			useridRowTable.expandCollapseAll(false, true);
		}
		SelectCellCommand selectCellCommand = new SelectCellCommand(useridRowTable.getSelectionLayer(), column, row, false, false);
		natTable.doCommand(selectCellCommand);
	}
	
	/**
	 * Set focus on the current cell for row header selection
	 * @param mostRecentlySelectedColumn
	 */
	public void selectCellForCurrentRow(int mostRecentlySelectedColumn) {
		final String METHOD_NAME = "selectCellForCurrentRow";
		DEBUG.enter(METHOD_NAME, mostRecentlySelectedColumn);
		NatTableSelection currentSelection = useridRowTable.getCurrentSelection();
		// Acts only when a whole row is selected and a column is remembered. A negative column
		// means none was recorded.
		if (NatTableSelection.Type.ROW.equals(currentSelection.getType()) && mostRecentlySelectedColumn >= 0) {
			int currentRow = currentSelection.getRowIndex();
			DEBUG.info(METHOD_NAME, "moving from row header to cell  (" + currentRow + ", " + mostRecentlySelectedColumn + ")");
			selectSelectionLayerCell(mostRecentlySelectedColumn, currentRow, true);
		}
		DEBUG.exit(METHOD_NAME);
	}
	
	/**
	 * Set focus on the current cell for column header selection
	 * @param mostRecentlySelectedRow
	 */
	public void selectCellForCurrentColumn(int mostRecentlySelectedRow) {
		final String METHOD_NAME = "selectCellForCurrentColumn";
		DEBUG.enter(METHOD_NAME, mostRecentlySelectedRow);
		NatTableSelection currentSelection = useridRowTable.getCurrentSelection();
		// Acts only when a whole column is selected and a row is remembered.
		if (NatTableSelection.Type.COLUMN.equals(currentSelection.getType()) && mostRecentlySelectedRow >= 0) {
			int currentColumn = currentSelection.getColumnIndex();
			DEBUG.info(METHOD_NAME, "moving from column header to cell  (" + mostRecentlySelectedRow + ", " + currentColumn + ")");
			selectSelectionLayerCell(currentColumn, mostRecentlySelectedRow, true);
		}
		DEBUG.exit(METHOD_NAME);
	}

	/**
	 * Try to select the cell in this direction that has some content
	 * @param direction
	 * @return true if moved to new cell
	 */
	public boolean selectNextCellWithContent(int direction) {
		final String METHOD_NAME = "selectNextCellWithContent";
		DEBUG.enter(METHOD_NAME, direction);
		NatTableSelection currentSelection = useridRowTable.getCurrentSelection();
		int currentRow = currentSelection.getRowIndex();
		int currentColumn = currentSelection.getColumnIndex();
		
		DEBUG.info(METHOD_NAME, "starting cell (" + currentRow + ", " + currentColumn + ")");
		// Negative indexes mean no cell is selected, so there is no starting point to search from.
		if (currentRow >= 0 && currentColumn >= 0) {
			DataLayer bodyDataLayer = useridRowTable.getBodyDataLayer();

			
			int foundRow = -1;
			int foundColumn = -1;
			
			// An unrecognised direction leaves both found values at -1, so nothing is selected and
			// false is returned.
			switch (direction) {
				case SWT.ARROW_UP: {
					for (int r = currentRow-1; r >= 0; r--) {
						String cellValue = RowHelper.getCellValue(bodyDataLayer, currentColumn, r);
						// Cells holding only whitespace count as empty and are skipped.
						if (cellValue != null && cellValue.trim().length() > 0) {
							foundRow = r;
							foundColumn = currentColumn;
							break;
						}
					}
				}
				break;
				case SWT.ARROW_DOWN: {
					int rowCount = bodyDataLayer.getRowCount();
					for (int r = currentRow+1; r < rowCount; r++) {
						String cellValue = RowHelper.getCellValue(bodyDataLayer, currentColumn, r);
						if (cellValue != null && cellValue.trim().length() > 0) {
							foundRow = r;
							foundColumn = currentColumn;
							break;
						}
					}
				}
				break;
				case SWT.ARROW_LEFT: {
					for (int c = currentColumn-1; c >= 0; c--) {
						String cellValue = RowHelper.getCellValue(bodyDataLayer, c, currentRow);
						if (cellValue != null && cellValue.trim().length() > 0) {
							foundRow = currentRow;
							foundColumn = c;
							break;
						}
					}
				}
				break;
				case SWT.ARROW_RIGHT: {
					// The right-hand bound is the resource column count, not the data layer's
					// column count.
					int columnCount = useridRowTable.getResourceColumnCount();
					for (int c = currentColumn+1; c < columnCount; c++) {
						String cellValue = RowHelper.getCellValue(bodyDataLayer, c, currentRow);
						if (cellValue != null && cellValue.trim().length() > 0) {
							foundRow = currentRow;
							foundColumn = c;
							break;
						}
					}
				}
				break;
				default: {
					DEBUG.info(METHOD_NAME, "invalid direction: " + direction);
				}
			}
			
		
			boolean foundContent = false;
			if (foundRow >= 0 && foundColumn >= 0) {
				DEBUG.info(METHOD_NAME, "Selecting cell (" + foundRow + ", " + foundColumn + ")");
				// forceExpand is true so the two expand calls run before the new cell is selected.
				selectSelectionLayerCell(foundColumn, foundRow, true);
				foundContent = true;
				NatTableSelection newSelection = useridRowTable.getCurrentSelection();
				DEBUG.info(METHOD_NAME, "selection now (" + newSelection.getRowIndex() + ", " + newSelection.getColumnIndex() + ")");
			}
			
			DEBUG.exit(METHOD_NAME, foundContent);
			return foundContent;
		}
		
		DEBUG.info(METHOD_NAME, "Not a valid viewport cell " + currentRow + ", " + currentColumn);
		DEBUG.exit(METHOD_NAME, false);
		
		return false;
	}
	
	
	/**
	 * Move the row header selection in the indicated direction.
	 * Quietly returns if already at top or bottom
	 * @param currentSelection
	 * @param moveUp true will move up, false will move down
	 */
	public void selectNextRowHeader(NatTableSelection currentSelection, boolean moveUp) {
		final String METHOD_NAME = "selectNextRowHeader";
		
		int rowPosition = currentSelection.getRowPosition();
		// Position 0 is the top row; there is nothing above it.
		if (moveUp && rowPosition == 0) {
			DEBUG.info(METHOD_NAME, "row up already top row");
			return;
		}
		
		int rowCount = useridRowTable.getSelectionLayer().getRowCount();
		
		// The last row is at rowCount - 1, so this stops there. For example, with 10 rows position
		// 9 returns. With no rows any position returns.
		if (!moveUp && (rowPosition > rowCount - 2)) {
			DEBUG.info(METHOD_NAME, "row down already bottom row");
			return;
		}
		
		// The new value is a selection layer position, as selectRow expects.
		int newRowIndex = (moveUp) ? (rowPosition - 1) : (rowPosition + 1);
		DEBUG.info(METHOD_NAME, "Move up=" + moveUp + ", newRowIndex=" + newRowIndex);
		selectRow(newRowIndex);
	}
	
	public int selectRowForCurrentCell() {
		NatTableSelection currentSelection = useridRowTable.getCurrentSelection();
		// The column position is read before the row is selected, so the caller can return to the
		// same column later.
		int currentColumn = currentSelection.getColumnPosition();
		selectRowForCurrentCell(currentSelection);
		return currentColumn;
	}	
	
	/**
	 * Do not change the column. Just select the current row
	 * @param currentSelection
	 */
	public void selectRowForCurrentCell(NatTableSelection currentSelection) {
		final String METHOD_NAME = "selectRowForCurrentCell";
		int rowPosition = currentSelection.getRowPosition();
		DEBUG.info(METHOD_NAME, "row=" + rowPosition);
		if (rowPosition >= 0) {
			selectRow(rowPosition);
		}
	}
	
	public int selectColumnForCurrentCell() {
		NatTableSelection currentSelection = useridRowTable.getCurrentSelection();
		// The row position is read before the column is selected, so the caller can return to the
		// same row later.
		int currentRow = currentSelection.getRowPosition();
		// -1 means no remembered position, so the column comes from the current selection.
		selectColumnForCurrentCell(currentSelection, -1);
		return currentRow;
	}
	
	/**
	 * Do not change the row. Just select the current column
	 * @param currentSelection
	 * @param mostRecentlySelectedResourcePosition used as the column position if not negative
	 */
	public void selectColumnForCurrentCell(NatTableSelection currentSelection, int mostRecentlySelectedResourcePosition) {
		final String METHOD_NAME = "selectColumnForCurrentCell";

		if (mostRecentlySelectedResourcePosition >= 0) {
			DEBUG.info(METHOD_NAME, "Using passed resource column position " + mostRecentlySelectedResourcePosition);
			selectColumn(mostRecentlySelectedResourcePosition);
		}
		else {
			int columnIndex = currentSelection.getColumnIndex();
			int updatedColumnIndex = LayerUtil.convertColumnPosition(useridRowTable.getBodyDataLayer(), columnIndex, useridRowTable.getSelectionLayer());
			DEBUG.info(METHOD_NAME, "column=" + updatedColumnIndex);
			if (updatedColumnIndex >= 0) {
				selectColumn(updatedColumnIndex);
			}
		}
	}
	
	/**
	 * @param currentSelection
	 * @param moveRight true will move right, false will move left
	 * @return the new position left or right
	 */
	public int selectNextColumnHeader(NatTableSelection currentSelection, boolean moveRight) {
		final String METHOD_NAME = "selectNextColumnHeader";
		
		int columnIndex = currentSelection.getColumnIndex();
		// The selection's column index is converted to a selection layer position before the edge
		// checks.
		int updatedColumnIndex = LayerUtil.convertColumnPosition(useridRowTable.getBodyDataLayer(), columnIndex, useridRowTable.getSelectionLayer());
		
		if (!moveRight && updatedColumnIndex == 0) {
			int currentColumnPosition = currentSelection.getColumnPosition();
			DEBUG.info(METHOD_NAME, "column left but already leftmost column. Returning existing column position " + currentColumnPosition);
			return currentColumnPosition;
		}
		
		int columnCount = useridRowTable.getSelectionLayer().getColumnCount();
		// Positions run from 0 to columnCount - 1, so the rightmost position returns unchanged.
		if (moveRight && updatedColumnIndex >= columnCount - 1) {
			int currentColumnPosition = currentSelection.getColumnPosition();
			DEBUG.info(METHOD_NAME, "column right but already rightmost column. Returning existing column position " + currentColumnPosition);
			return currentColumnPosition;
		}
		
		int newColumnIndex = (moveRight) ? (updatedColumnIndex + 1) : (updatedColumnIndex - 1);
		DEBUG.info(METHOD_NAME, "Move right=" + moveRight + ", newColumnIndex=" + newColumnIndex);
		selectColumn(newColumnIndex);
		DataLayer bodyDataLayer = useridRowTable.getBodyDataLayer();
		SelectionLayer selectionLayer = useridRowTable.getSelectionLayer();
		int newColumnPosition = LayerUtil.convertColumnPosition(bodyDataLayer, newColumnIndex, selectionLayer);
		DEBUG.info(METHOD_NAME, "Returning new column position " + newColumnPosition);
		return newColumnPosition;
	}
	
	/**
	 * Select the next column group header if not already at left or right
	 * @param currentSelection
	 * @param moveRight true will move right, false will move left
	 * @return true if new column group selected
	 */
	public boolean selectNextColumnGroupHeader(NatTableSelection currentSelection, boolean moveRight) {
		final String METHOD_NAME = "selectNextColumnGroupHeader";
		
		// get list of column group profiles
		Profile currentProfile = currentSelection.getProfileShownInTable();
		List<Profile> columnGroupHeaderProfileList = useridRowTable.getColumnGroupHeaderProfileList();
		// indexOf uses equals and returns the first match; -1 means the selection's profile has no
		// column group.
		int currentProfileIndex = columnGroupHeaderProfileList.indexOf(currentProfile);
		if (currentProfileIndex < 0) {
			DEBUG.warning(METHOD_NAME, "current column group not found");
			return false;
		}
		
		// scan from this index in the direction specified until finding a different profile
		Profile newProfile = null;
		// The scan starts on the current entry, which always matches and is skipped. It goes on
		// past neighbouring entries for the same profile. indexOf found the first of them, so
		// moving left reaches the last entry of the previous group.
		for (int i = currentProfileIndex; i >= 0 && i < columnGroupHeaderProfileList.size(); i = (moveRight) ? (i + 1) : (i - 1)) {
			Profile profile = columnGroupHeaderProfileList.get(i);
			if (!currentProfile.equals(profile)) {
				newProfile = profile;
				break;
			}
		}
		
		if (!moveRight && newProfile == null) {
			DEBUG.info(METHOD_NAME, "column group left but already leftmost column group");
			return false;
		}		
		
		if (moveRight && newProfile == null) {
			DEBUG.info(METHOD_NAME, "column group right but already rightmost column group");
			return false;
		}		
		
		DEBUG.info(METHOD_NAME, "Move right=" + moveRight + ", new profile=" + newProfile);
		selectProfileColumnGroup(newProfile);
		return true;
	}	
	
	public int selectColumnGroupForCurrentCell(NatTableSelection currentSelection) {
		// The group is chosen from the profile shown for the current selection. The old column
		// position is returned so the caller can come back to it.
		Profile profile = currentSelection.getProfileShownInTable();
		selectProfileColumnGroup(profile);
		return currentSelection.getColumnPosition();
	}
	
	/**
	 * Restore focus on the cell that the user last had selected
	 * @param currentSelection
	 * @param deferSelection true will run the selection asynchronously on the display thread
	 */
	public void restoreFocus(final NatTableSelection currentSelection, boolean deferSelection) {
		if (deferSelection) {
			// Display.getCurrent() is null off a UI thread, so a deferred restore must be
			// requested from the display thread. The selection then runs after events already
			// queued.
			Display.getCurrent().asyncExec(new Runnable() {

				@Override
				public void run() {
					restoreFocus(currentSelection);
				}
			});
		}
		else {
			restoreFocus(currentSelection);
		}
	}
	
	public void selectApplicationFilter(Application applicationFilter) {
		// get the action for setting the app filter
		ApplicationFilterActions actions = useridRowTable.getTableActions().getApplicationFilterActions();
		actions.setCurrentApplicationFilter(applicationFilter);
	}
	
	private void restoreFocus(NatTableSelection currentSelection) {
		final String METHOD_NAME = "restoreFocus";
		boolean selected = false;
		if (currentSelection != null) {
			Profile profile = currentSelection.getProfileShownInTable();
			Resource resource = currentSelection.getResourceShownInTable();
			Role role = currentSelection.getRole();
			User user = currentSelection.getUser();
	
			NatTableSelection.Type type = currentSelection.getType();
			// Try and select the cell if we have enough information otherwise just select the cell in the top left of the viewport
			if (role != null || profile != null) {
				switch (type) {
				case UNKNOWN : {
					DEBUG.info(METHOD_NAME, "Unknown type for cell selection");
				}
				break;
				case CELL : {
					selected = selectCell(role, user, profile, resource);
				}
				break;
				case ROW : {
					selected = selectUserRow(role, user);
				}
				break;
				case COLUMN : {
					selected = selectResourceColumn(profile, resource);
				}
				break;
				case COLUMN_GROUP : {
					selected = selectProfileColumnGroup(profile);
				}
				break;
				default: {
					break;
				}
				}
			}
		}
		// Anything not restored ends on the top-left viewport cell. This covers a null selection,
		// an UNKNOWN type, missing role and profile, or a failed lookup.
		if (!selected) {
			selectViewportCell(0, 0);
		}
	}
	
	/**
	 * Get the selection layer row position for this role/user combination
	 * @param role
	 * @param user can be null
	 * @return the row position or -1 if not found
	 */
	private int getRowSelectionLayerPosition(Role role, User user) {
		int convertedRowPosition = -1;
		Pair<? extends AbstractUserRow, Integer> pair = findRow(role, user);
		if (pair != null) {
			// The pair holds the row and its body data layer index; only the index is used here.
			int dataLayerRow = pair.getSecond();
			convertedRowPosition = rowHelper.convertRowDataLayerToSelectionLayer(dataLayerRow);
		}
		return convertedRowPosition;
	}
	
	/**
	 * Find the role or user row position whichever is specified
	 * @param role
	 * @param user can be null
	 * @return a pair containing the row or summary of rows and the position index
	 */
	private Pair<? extends AbstractUserRow, Integer> findRow(Role role, User user) {
		Pair<? extends AbstractUserRow, Integer> pair = null;
		// A null user means the role's own row. role must not be null, since its name is always
		// read; public callers check this first.
		if (user == null) {
			pair = useridRowTable.findRoleRow(role.getName());
		}
		else {
			pair = useridRowTable.findUserRow(role.getName(), user.getName());
		}
		return pair;
	}
	
	/**
	 * @param profile can be null
	 * @param resource can be null
	 * @return true if column is showing in its expanded state
	 */
	private boolean isVisibleColumn(Profile profile, Resource resource) {
		final String METHOD_NAME = "isVisibleColumn";

		// A null resource is treated as visible, so callers go on to look up the column without
		// needing the profile expanded.
		if (resource == null) {
			return true;
		}
		// A resource without a profile cannot be checked for expansion. selectResourceColumn then
		// falls to its collapsed branch and, with no profile, returns false.
		if (profile == null) {
			DEBUG.info(METHOD_NAME, new Object[]{"null member list passed", profile});
			return false;
		}
		return useridRowTable.isExpandedProfileColumn(profile);
	}
	
	/**
	 * Select this column number
	 * @param columnIndex
	 */
	private void selectColumn(int columnIndex) {
		SelectionLayer selectionLayer = useridRowTable.getSelectionLayer();
		// The column command is anchored at row 0 and sent through the column header layer.
		SelectColumnCommand command = new SelectColumnCommand(selectionLayer, columnIndex, 0, false, false);
		useridRowTable.getColumnHeaderLayer().doCommand(command);
	}
	
	/**
	 * Select the row at this selection layer position
	 * @param rowPosition
	 */
	private void selectRow(int rowPosition) {
		SelectionLayer selectionLayer = useridRowTable.getSelectionLayer();
		// The row command is anchored at column 0 and sent straight to the selection layer.
		SelectRowsCommand command = new SelectRowsCommand(selectionLayer, 0, rowPosition, false, false);
		selectionLayer.doCommand(command);
	}
	

}
