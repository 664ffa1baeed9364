package com.ibm.cics.security.discovery.ui.editors.internal.natTableOverrides;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.internal.ApprovalActions;
import com.ibm.cics.security.discovery.ui.editors.internal.NatTableSelection;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;
import com.ibm.cics.security.discovery.ui.editors.internal.TableSelectionHandler;
import com.ibm.cics.security.discovery.ui.editors.internal.UserRowTableMenuConfiguration;
import com.ibm.cics.security.discovery.ui.editors.internal.UseridRowTable;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.group.command.ColumnGroupExpandCollapseCommand;
import org.eclipse.nebula.widgets.nattable.group.command.RowGroupExpandCollapseCommand;
import org.eclipse.nebula.widgets.nattable.selection.SelectionLayer;
import org.eclipse.nebula.widgets.nattable.selection.config.DefaultSelectionBindings;
import org.eclipse.nebula.widgets.nattable.ui.action.IKeyAction;
import org.eclipse.nebula.widgets.nattable.ui.binding.UiBindingRegistry;
import org.eclipse.nebula.widgets.nattable.ui.matcher.KeyEventMatcher;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;

/**
 *  A class to provide customized SWT Key bindings for NatTable
 *  <p><b>Key bindings</b></p>
 *  <ul>
 *  <li>Enter - approve a cell that requires approval</li>
 *  <li>Space / Shift F10 - display the context menu</li>
 *  <li>Control/Space - expand / collapse row group or column group</li>
 *  <li>Shift/Space - approve row / column / column group</li>
 *  <li>Alt/Shift Right arrow - select cell for current row (go from row to cell)</li>
 *  <li>Alt/Shift Left arrow -  select row for current cell (go from cell to row)</li>
 *  <li>Alt/Shift Up arrow - select column for current cell (go from cell to column)</li>
 *  <li>Alt/Shift Down arrow - select cell for current column (go from column to cell)</li>
 *  </ul>
 */
public class UseridRowTableSelectionBindings  extends DefaultSelectionBindings {
	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2024."; //$NON-NLS-1$
	private static final Debug DEBUG = new Debug(UseridRowTableSelectionBindings.class);
	
	/**
	 * Every action reads the current selection from this table when the key is pressed. Nothing
	 * about the selection is cached except the three remembered positions.
	 */
	private final UseridRowTable useridRowTable;
	
	/** holds most recent selected column id - initial value none selected will override default behaviour
	 * if set to anything other then initial value (-1) then this column will be selected when row was next selected
	 * this is needed when users / group / columns have been expanded / collapsed and they want to 
	 * restore same column as before instead of being reset to first column
	 * when you go from column to row and then back to column 
	 */
	private int mostRecentlySelectedColumn = -1;
	
	/** holds most recent selected row id - initial value none selected will override default behaviour
	 * if set to anything other then initial value (-1) then this row will be selected when column was next selected
	 */
	private int mostRecentlySelectedRow = -1;

	/** holds most recent selected resource id - initial value none selected will override default behaviour
	 * if set to anything other then initial value (-1) then this resource will be selected when profile was next selected
	 */
	private int mostRecentlySelectedResourcePosition = -1;
	
	/**
	 * Constructor for this class
	 * @param useridRowTable
	 */
	public UseridRowTableSelectionBindings(UseridRowTable useridRowTable) {
		this.useridRowTable = useridRowTable;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.nebula.widgets.nattable.selection.config.DefaultSelectionBindings#configureUiBindings(org.eclipse.nebula.widgets.nattable.ui.binding.UiBindingRegistry)
	 */
	@Override
	public void configureUiBindings(UiBindingRegistry uiBindingRegistry) {
		// The superclass call registers the default bindings, and it calls back into the
		// overridden configureMove*Bindings methods. The Enter, Space and F10 setup must come
		// after it, because configureEnterBindings unregisters defaults that only exist once the
		// superclass has run.
		super.configureUiBindings(uiBindingRegistry);
		configureSpacebarBindings(uiBindingRegistry);
		configureF10Bindings(uiBindingRegistry);
		configureEnterBindings(uiBindingRegistry);
	}
	
	/**
	 * Handles the Enter key and the Enter key on the numeric keypad.
	 * @param uiBindingRegistry The registry with the default bindings for the NatTable.
	 */
	protected void configureEnterBindings(UiBindingRegistry uiBindingRegistry) {
		// All six default Enter bindings are removed, with no modifier, MOD1 and MOD2, on both the
		// main and keypad keys. Only the unmodified keys are bound again below, so Ctrl+Enter and
		// Shift+Enter are left without any action.
		uiBindingRegistry.unregisterKeyBinding(new KeyEventMatcher(SWT.NONE, SWT.CR));
		uiBindingRegistry.unregisterKeyBinding(new KeyEventMatcher(SWT.MOD1, SWT.CR));
		uiBindingRegistry.unregisterKeyBinding(new KeyEventMatcher(SWT.MOD2, SWT.CR));
		uiBindingRegistry.unregisterKeyBinding(new KeyEventMatcher(SWT.NONE, SWT.KEYPAD_CR));
		uiBindingRegistry.unregisterKeyBinding(new KeyEventMatcher(SWT.MOD1, SWT.KEYPAD_CR));
		uiBindingRegistry.unregisterKeyBinding(new KeyEventMatcher(SWT.MOD2, SWT.KEYPAD_CR));

		KeyEventMatcher enterEventMatcher = new KeyEventMatcher(SWT.NONE, SWT.CR);
		KeyEventMatcher enterNumpadEventMatcher = new KeyEventMatcher(SWT.NONE, SWT.KEYPAD_CR);
		IKeyAction enterAction = new IKeyAction() {
			@Override
			public void run(NatTable natTable, KeyEvent event) {
				NatTableSelection navigationResult = useridRowTable.getCurrentSelection();
				// Enter acts only on grid cells. On row or column headers it does nothing.
				if (navigationResult != null && NatTableSelection.Type.CELL.equals(navigationResult.getType())) {
					ApprovalActions approvalActions = useridRowTable.getTableActions().getApprovalActions();
					Profile profile = navigationResult.getProfileToQueryModel();
					Resource resource = navigationResult.getResourceToQueryModel();
					Role role = navigationResult.getRole();
					User user = navigationResult.getUser();
					// The approval runs only if the cell actually needs approval, so pressing
					// Enter on any other cell is harmless.
					if (approvalActions.isCellThatRequiresApproval(user, role, resource, profile)) {
						approvalActions.approveChange(user, role, resource, profile);
						// After an approval, focus is restored with true, as in every other
						// approval path in this class. Expand and collapse paths pass false
						// instead.
						getTableSelectionHandler().restoreFocus(navigationResult, true);
					}
				}
			}
		};		
		uiBindingRegistry.registerKeyBinding(enterEventMatcher, enterAction);
		uiBindingRegistry.registerKeyBinding(enterNumpadEventMatcher, enterAction);
	}
	/**
	 * Handles the various bindings that can be used to move the selection to the right. It is overriden here to allow
	 * some customisation of the arrow key behaviour. The tab key is also dealt with.
	 * @param uiBindingRegistry The UI binding registry that contains the key event matchers which can be combined with keys.
	 * @param nextAction the default action, used when the selection is in the grid
	 */
	@Override
	protected void configureMoveRightBindings(UiBindingRegistry uiBindingRegistry, IKeyAction nextAction) {
		super.configureMoveRightBindings(uiBindingRegistry, nextAction);
		
		// As the defaults are registered remove the tab key bindings so they can be overriden.
		uiBindingRegistry.unregisterKeyBinding(new KeyEventMatcher(SWT.NONE, SWT.TAB));
		uiBindingRegistry.unregisterKeyBinding(new KeyEventMatcher(SWT.MOD1, SWT.TAB));
		
		// Register a tab for traverse right
		IKeyAction tabAction = new IKeyAction() {
			@Override
			public void run(NatTable natTable, KeyEvent event) {
				natTable.traverse(SWT.TRAVERSE_TAB_NEXT);
			}
		};
		uiBindingRegistry.registerKeyBinding(new KeyEventMatcher(SWT.NONE, SWT.TAB), tabAction);
		
		// Shift/Alt right arrow moves from the row header to a cell in the same row
		int direction = SWT.ARROW_RIGHT;
		// MOD2 | MOD3 requires Shift and Alt together. Shift alone goes through
		// bindRightOrLeftAction instead.
		KeyEventMatcher keyEventMatcher = new KeyEventMatcher(SWT.MOD2 | SWT.MOD3, direction);
		// Any existing binding for this matcher is removed first, so the new action is the only
		// one bound to this key combination.
		uiBindingRegistry.unregisterKeyBinding(keyEventMatcher);
		IKeyAction toggleLeftRightAction = new IKeyAction() {
			@Override
			public void run(NatTable natTable, KeyEvent event) {
				// select cell for current row - note if most recent selected column has been set
				// then this cell is now selected
				getTableSelectionHandler().selectCellForCurrentRow(mostRecentlySelectedColumn);
				// Reset after use, so that a later row-to-cell move does not jump to a column
				// remembered from an earlier round trip.
				mostRecentlySelectedColumn = -1;
			}
		};
		uiBindingRegistry.registerKeyBinding(keyEventMatcher, toggleLeftRightAction);
		
		KeyEventMatcher rightArrowMatcher = new KeyEventMatcher(SWT.NONE, direction);
		// The plain arrow and Shift+arrow share the same header-aware action. This replaces the
		// defaults that the superclass just registered.
		bindRightOrLeftAction(uiBindingRegistry, rightArrowMatcher, nextAction, true);
		
		KeyEventMatcher shiftArrowMatcher = new KeyEventMatcher(SWT.MOD2, direction);
		bindRightOrLeftAction(uiBindingRegistry, shiftArrowMatcher, nextAction, true);
		
		bindNextContentAction(uiBindingRegistry, direction);
	}
	
	/**
	 * Overrides the default left bindings:
	 * Left Arrow - if column selected - select next column header to the left
	 * 					if column group selected - select next column group header to the left
	 * 					if none or cell selected (ie must be the grid) then the default action is run
	 * Shift-Tab - traverses focus out of the table
	 * Shift/Alt Left Arrow - select the row for the current cell
	 * @param uiBindingRegistry
	 * @param nextAction the default action, used when the selection is in the grid
	 */
	@Override
	protected void configureMoveLeftBindings(UiBindingRegistry uiBindingRegistry, IKeyAction nextAction) {
		super.configureMoveLeftBindings(uiBindingRegistry, nextAction);
		
		// As the defaults are registered remove the shift tab key bindings so they can be overriden.
		uiBindingRegistry.unregisterKeyBinding(new KeyEventMatcher(SWT.MOD2, SWT.TAB));
		uiBindingRegistry.unregisterKeyBinding(new KeyEventMatcher(SWT.MOD2 | SWT.MOD1, SWT.TAB));
		
		// Register a shift tab for traverse left
		IKeyAction shiftTabAction = new IKeyAction() {
			@Override
			public void run(NatTable natTable, KeyEvent event) {
				natTable.traverse(SWT.TRAVERSE_TAB_PREVIOUS);
			}
		};
		uiBindingRegistry.registerKeyBinding(new KeyEventMatcher(SWT.MOD2, SWT.TAB), shiftTabAction);
		
		int direction = SWT.ARROW_LEFT;
		KeyEventMatcher keyEventMatcher = new KeyEventMatcher(SWT.MOD2 | SWT.MOD3, direction);
		uiBindingRegistry.unregisterKeyBinding(keyEventMatcher);
		IKeyAction toggleRowColumnAction = new IKeyAction() {
			@Override
			public void run(NatTable natTable, KeyEvent event) {
				// get the selection handler to deal with getting the col and select the row
				mostRecentlySelectedColumn = getTableSelectionHandler().selectRowForCurrentCell();
			}
		};
		uiBindingRegistry.registerKeyBinding(keyEventMatcher, toggleRowColumnAction);
		
		KeyEventMatcher leftArrowMatcher = new KeyEventMatcher(SWT.NONE, direction);
		bindRightOrLeftAction(uiBindingRegistry, leftArrowMatcher, nextAction, false);
		
		KeyEventMatcher shiftArrowMatcher = new KeyEventMatcher(SWT.MOD2, direction);
		bindRightOrLeftAction(uiBindingRegistry, shiftArrowMatcher, nextAction, false);

		bindNextContentAction(uiBindingRegistry, direction);
	}
	
	/**
	 * overriding func that allows you to change how UP is processed on arrow key events
	 * Up Arrow - if row selected - select next row header up
	 * 				   - if column selected - select column group header
	 * 					if none or cell selected (ie must be the grid) then the default action is run
	 */
	@Override
	protected void configureMoveUpBindings(UiBindingRegistry uiBindingRegistry, IKeyAction nextAction) {
		super.configureMoveUpBindings(uiBindingRegistry, nextAction);
		int direction = SWT.ARROW_UP;
		KeyEventMatcher keyEventMatcher1 = new KeyEventMatcher(SWT.NONE, direction);
		// The Up and Shift+Up defaults are replaced by the header-aware action. The unmodified
		// nextAction still runs inside the grid.
		bindUpOrDownAction(uiBindingRegistry, keyEventMatcher1, nextAction, true);
		
		KeyEventMatcher keyEventMatcher2 = new KeyEventMatcher(SWT.MOD2, direction);
		bindUpOrDownAction(uiBindingRegistry, keyEventMatcher2, nextAction, true);		

		direction = SWT.ARROW_UP;
		KeyEventMatcher keyEventMatcher = new KeyEventMatcher(SWT.MOD2 | SWT.MOD3, direction);
		uiBindingRegistry.unregisterKeyBinding(keyEventMatcher);
		IKeyAction toggleRowColumnAction = new IKeyAction() {
			@Override
			public void run(NatTable natTable, KeyEvent event) {
				// get the selection handler to deal with getting the row and select the column
				NatTableSelection navigationResult = useridRowTable.getCurrentSelection();
				// Only a grid cell records a row. From a header this key does nothing, and any
				// previously remembered row is kept.
				if (navigationResult != null && NatTableSelection.Type.CELL.equals(navigationResult.getType())) {
					mostRecentlySelectedRow = getTableSelectionHandler().selectColumnForCurrentCell();
				}
			}
		};
		uiBindingRegistry.registerKeyBinding(keyEventMatcher, toggleRowColumnAction);		
		bindNextContentAction(uiBindingRegistry, direction);
	}
	
	/**
	 * overriding func that allows you to change how DOWN is processed on arrow key events
	 * 	           DOWN Arrow - if row selected - select next row header down
	 * 				   - if column group selected - select column header in the column group
	 * 					if none, cell or column selected then the default action is run
	 */
	@Override
	protected void configureMoveDownBindings(UiBindingRegistry uiBindingRegistry, IKeyAction nextAction) {
		super.configureMoveDownBindings(uiBindingRegistry, nextAction);
		int direction = SWT.ARROW_DOWN;
		KeyEventMatcher keyEventMatcher = new KeyEventMatcher(SWT.MOD2 | SWT.MOD3, direction);
		uiBindingRegistry.unregisterKeyBinding(keyEventMatcher);
		IKeyAction toggleRowColumnAction = new IKeyAction() {
			@Override
			public void run(NatTable natTable, KeyEvent event) {
				// select cell for current column - note if most recent selected row has been set
				// then this cell is now selected
				getTableSelectionHandler().selectCellForCurrentColumn(mostRecentlySelectedRow);
				// Reset after use, so the remembered row is applied once only.
				mostRecentlySelectedRow = -1;
			}
		};
		uiBindingRegistry.registerKeyBinding(keyEventMatcher, toggleRowColumnAction);

		KeyEventMatcher keyEventMatcher1 = new KeyEventMatcher(SWT.NONE, direction);
		bindUpOrDownAction(uiBindingRegistry, keyEventMatcher1, nextAction, false);
		
		KeyEventMatcher keyEventMatcher2 = new KeyEventMatcher(SWT.MOD2, direction);
		bindUpOrDownAction(uiBindingRegistry, keyEventMatcher2, nextAction, false);		
		
		bindNextContentAction(uiBindingRegistry, direction);
	}
	
	/**
	 *  Handles the various bindings for Space to expand and collapse rows and columns and to approve row/column
	 *  <ul>
	 *  <li>[Space] : Displays the context menu</li>
	 *  <li>[Control Space] : Expands / collapses the selected row group or column group</li>
	 *  <li>[Shift Space]  : Approves row / column / column group</li>
	 *  </ul>
	 * @param uiBindingRegistry The UI binding registry that contains the key event matchers which can be combined with keys.
	 */
	protected void configureSpacebarBindings(UiBindingRegistry uiBindingRegistry) {
		// Space - no Control or Shift Keys
		KeyEventMatcher spaceEventMatcher = new KeyEventMatcher(SWT.NONE, 0x20); // [Space]
		// Space, Ctrl+Space and Shift+Space are registered without removing any defaults first.
		IKeyAction spaceAction = new IKeyAction() {
			@Override
			public void run(NatTable natTable, KeyEvent event) {
				handleSpaceKeyAction(natTable, event, false, false);
			}
		};
		uiBindingRegistry.registerKeyBinding(spaceEventMatcher, spaceAction);
		
		// SWT.CTRL is the physical Control key on every platform. MOD1, used for the next-content
		// bindings, is Command on macOS.
		KeyEventMatcher cntlSpaceEventMatcher = new KeyEventMatcher(SWT.CTRL, 0x20); // [CTRL Space]
		IKeyAction cntlSpaceAction = new IKeyAction() {
			@Override
			public void run(NatTable natTable, KeyEvent event) {
				handleSpaceKeyAction(natTable, event, true, false);
			}
		};
		uiBindingRegistry.registerKeyBinding(cntlSpaceEventMatcher, cntlSpaceAction);
		
		KeyEventMatcher shiftSpaceEventMatcher = new KeyEventMatcher(SWT.SHIFT, 0x20); // [Shift Space]
		IKeyAction shiftSpaceAction = new IKeyAction() {
			@Override
			public void run(NatTable natTable, KeyEvent event) {
				handleSpaceKeyAction(natTable, event, false, true);
			}
		};
		uiBindingRegistry.registerKeyBinding(shiftSpaceEventMatcher, shiftSpaceAction);
	}
	
	/**
	 *  Handles the various bindings for F10 to open dropdown menu
	 *  <ul>
	 *  <li>[Shift F10] : Dropdown menu</li>
	 *  </ul>
	 * @param uiBindingRegistry The UI binding registry that contains the key event matchers which can be combined with keys.
	 */
	protected void configureF10Bindings(UiBindingRegistry uiBindingRegistry) {
		KeyEventMatcher shiftF10EventMatcher = new KeyEventMatcher(SWT.SHIFT, SWT.F10); // [Shift F10]
		IKeyAction shiftF10Action = new IKeyAction() {
			@Override
			public void run(NatTable natTable, KeyEvent event) {
				// This binding always passes withControlKey false and withShiftKey true, so only
				// the Shift+F10 branches in the handler can run.
				handleF10KeyAction(natTable, event, false, true);
			}
		};
		uiBindingRegistry.registerKeyBinding(shiftF10EventMatcher, shiftF10Action);
	}

	/**
	 * Handler for Space key action with more options
	 * @param natTable
	 * @param event
	 * @param withControlKey set true if control key also pressed
	 * @param withShiftKey if shift key also pressed
	 */
	private void handleSpaceKeyAction(NatTable natTable, KeyEvent event, boolean withControlKey, boolean withShiftKey) {
		final String METHOD_NAME = "handleSpaceAction"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, event, withControlKey);
		NatTableSelection currentCell = useridRowTable.getCurrentSelection();
		NatTableSelection.Type currentCellType = currentCell.getType();
		int currentViewportRow = currentCell.getRowIndex();
		int currentViewportColumn = currentCell.getColumnPosition();
		Profile profile = currentCell.getProfileShownInTable();
		Resource resource = currentCell.getResourceShownInTable();
		Role role = currentCell.getRole();
		User user = currentCell.getUser();
		// This check must come before the switch. Switching on a null enum throws
		// NullPointerException, and UNKNOWN has no case below.
		if(currentCellType == null || NatTableSelection.Type.UNKNOWN.equals(currentCellType)) {
			DEBUG.exit(METHOD_NAME, "Unknown cell type "+currentCellType);
			return; // return if currentCellType is null or UNKNOWN
		}
		boolean updated = false;
		TableActions tableActions = useridRowTable.getTableActions();
		switch(currentCellType) {
		case CELL:
			// In the grid, Space shows the menu whatever modifier is held. Ctrl+Space and
			// Shift+Space do not approve anything here.
			displayPopupMenu(currentCell); // display context menu if in the grid
			return;
		case ROW:
			if(!withControlKey && !withShiftKey) {
			displayPopupMenu(currentCell); // display context menu
			return;
			}
			// Every row action except the menu needs a role. A row without one is left unchanged.
			if(role == null) { // used to get here if not valid data
				DEBUG.exit(METHOD_NAME, "Not a valid role "+role);
				return;
			} 
			// A row with a role but no user is handled as the role's row group. Ctrl+Space expands
			// or collapses it, and Shift+Space approves the whole role.
			if(user == null) {
				if(withControlKey) {
					// Ctrl Space expands the Row Group
					if(currentViewportRow < 0) {
						DEBUG.exit(METHOD_NAME, "Not a valid viewport row "+currentViewportRow);
						return;
					}
					SelectionLayer selectionLayer = useridRowTable.getSelectionLayer();
					RowGroupExpandCollapseCommand command = new RowGroupExpandCollapseCommand(selectionLayer, currentCell.getRowPosition());
					// The command is sent to the selection layer, so the position is interpreted
					// in that layer's coordinates.
					updated = selectionLayer.doCommand(command);
					getTableSelectionHandler().restoreFocus(currentCell, false);						
				} else {
					// Space changes the entire role
					updated = tableActions.getApprovalActions().approveChange(role);
					getTableSelectionHandler().restoreFocus(currentCell, true);						
				}
			} else if (withControlKey) {
				// no-op
				DEBUG.exit(METHOD_NAME, "no-op cntl/space on user");
				return;
			} else {
				// Space changes all the cells in the row
				updated = tableActions.getApprovalActions().approveChange(role, user);
				getTableSelectionHandler().restoreFocus(currentCell, true);						
			}
			DEBUG.exit(METHOD_NAME, updated);
			return;
		case COLUMN:
			if(!withControlKey && !withShiftKey) {
			displayPopupMenu(currentCell); // display context menu
			return;
			}
			// Column headers cannot be expanded, so Ctrl+Space does nothing here.
			if(withControlKey) { // no-op
				DEBUG.exit(METHOD_NAME, "no-op control space column");
				return;
			}
			// Approving a column needs both the profile and the resource shown in the table.
			if(profile == null || resource == null) { // used to get here if not valid data
				DEBUG.exit(METHOD_NAME, "Not a valid profile/resource "+profile+", "+resource);
				return;
			}
			updated = tableActions.getApprovalActions().approveChange(profile, resource);
			getTableSelectionHandler().restoreFocus(currentCell, true);
			DEBUG.exit(METHOD_NAME, updated);
			return;
		case COLUMN_GROUP:
			if(!withControlKey && !withShiftKey) {
			displayPopupMenu(currentCell); // display context menu
			return;
			}
			if(withControlKey) {
				// Ctrl-Space expands the Column Group
				if(currentViewportColumn < 0) {
					DEBUG.exit(METHOD_NAME, "Not a valid viewport column "+currentViewportColumn);
					return;
				}
				SelectionLayer selectionLayer = useridRowTable.getSelectionLayer();
				ColumnGroupExpandCollapseCommand command = new ColumnGroupExpandCollapseCommand(selectionLayer, currentCell.getColumnPosition());
				updated = selectionLayer.doCommand(command);
				getTableSelectionHandler().restoreFocus(currentCell, false);						
			} else {
				// Approving a column group needs only the profile.
				if(profile == null) { // used to get here if not valid data
					DEBUG.exit(METHOD_NAME, "Not a valid profile "+profile);
					return;
				}
				// Space changes all the cells in the rows for a specific column group
				updated = tableActions.getApprovalActions().approveChange(profile);
				getTableSelectionHandler().restoreFocus(currentCell, true);						
			}
			DEBUG.exit(METHOD_NAME, updated);
			return;
		default:
			DEBUG.exit(METHOD_NAME, "Not a valid cell type for switch "+currentCellType);
			return;
		}		
	}
	
	/**
	 * Handler for F10 key action with more options
	 * @param natTable
	 * @param event
	 * @param withControlKey
	 * @param withShiftKey
	 */
	private void handleF10KeyAction(NatTable natTable, KeyEvent event, boolean withControlKey, boolean withShiftKey) {
		final String METHOD_NAME = "handleF10KeyAction"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, event, withControlKey);
		NatTableSelection currentCell = useridRowTable.getCurrentSelection();
		NatTableSelection.Type currentCellType = currentCell.getType();
		Profile profile = currentCell.getProfileShownInTable();
		Resource resource = currentCell.getResourceShownInTable();
		if(currentCellType == null || NatTableSelection.Type.UNKNOWN.equals(currentCellType)) {
			DEBUG.exit(METHOD_NAME, "Unknown cell type "+currentCellType);
			return; // return if currentCellType is null or UNKNOWN
		}
		boolean updated = false;
		switch(currentCellType) {
		case CELL:
			if(withShiftKey && !withControlKey) {
				// Shift F10 opens the dropdown menu
				displayPopupMenu(currentCell);
				return;
			}
			break;
		case ROW:
			if(withShiftKey && !withControlKey) {
				// Shift F10 opens the dropdown menu
				displayPopupMenu(currentCell);
				return;
			}
			break;
		case COLUMN:
			// This check runs before the Shift test, so a column header without a profile or
			// resource gets no menu.
			if(profile == null || resource == null) { // used to get here if not valid data
				DEBUG.exit(METHOD_NAME, "Not a valid profile/resource "+profile+", "+resource);
				return;
			}
			if(withShiftKey && !withControlKey) {
				// Shift F10 opens the dropdown menu
				displayPopupMenu(currentCell);
				return;
			}
			break;
		case COLUMN_GROUP:
			if(withShiftKey && !withControlKey) {
				// Shift F10 opens the dropdown menu
				displayPopupMenu(currentCell);
				return;
			}
			break;
		default:
			DEBUG.exit(METHOD_NAME, "Not a valid cell type for switch "+currentCellType);
			return;
		}		
		DEBUG.exit(METHOD_NAME, updated);
	}
	
	/**
	 * binds the next content action to CTRL+arrow which means select next cell with content
	 * in the given direction.
	 * @param uiBindingRegistry
	 * @param direction SWT.ARROW_UP, SWT.ARROW_DOWN, SWT.ARROW_LEFT or SWT.ARROW_RIGHT
	 */
	private void bindNextContentAction(UiBindingRegistry uiBindingRegistry, int direction) {
		// MOD1 is Ctrl on Windows and Linux and Command on macOS. Any default binding for that
		// combination is replaced.
		KeyEventMatcher keyEventMatcher = new KeyEventMatcher(SWT.MOD1, direction);
		uiBindingRegistry.unregisterKeyBinding(keyEventMatcher);
		IKeyAction nextContentAction = new IKeyAction() {
			@Override
			public void run(NatTable natTable, KeyEvent event) {
				// The direction is captured from the call, so each of the four arrows gets its own
				// action.
				getTableSelectionHandler().selectNextCellWithContent(direction);
			}
		};
		uiBindingRegistry.registerKeyBinding(keyEventMatcher, nextContentAction);		

	}
	
	/**
	 * override the up and down arrow key bindings
	 * @param uiBindingRegistry
	 * @param keyEventMatcher matcher either UP/DOWN_ARROW and no modifiers or UP/DOWN_ARROW + SHIFT
	 * @param nextAction the overridden action
	 * @param upAction true for the up arrow, false for the down arrow
	 */
	private void bindUpOrDownAction(UiBindingRegistry uiBindingRegistry, KeyEventMatcher keyEventMatcher, 
			IKeyAction nextAction, boolean upAction) {
		uiBindingRegistry.unregisterKeyBinding(keyEventMatcher);
		IKeyAction enhancedAction = new IKeyAction() {
			@Override
			public void run(NatTable natTable, KeyEvent event) {
				final String METHOD_NAME = "bindUpOrDownAction.run";
				DEBUG.info(METHOD_NAME, "Up="+upAction);
				NatTableSelection navigationResult = useridRowTable.getCurrentSelection();
				// The default action handles no selection, a grid cell, an unknown type, and Down
				// on a column header. Down on a column header therefore moves into the grid rather
				// than into another header.
				if (navigationResult == null || NatTableSelection.Type.CELL.equals(
						navigationResult.getType()) || NatTableSelection.Type.UNKNOWN.equals(navigationResult.getType()) 
						|| (!upAction && NatTableSelection.Type.COLUMN.equals(navigationResult.getType()))) {
					// call the next action
					nextAction.run(natTable, event);
				} else if (NatTableSelection.Type.ROW.equals(navigationResult.getType())) {
					getTableSelectionHandler().selectNextRowHeader(navigationResult, upAction);
				} else if (upAction && NatTableSelection.Type.COLUMN.equals(navigationResult.getType())) {
					// Going up from a column to its group remembers the resource position. Down
					// from the group can then return to the same column.
					mostRecentlySelectedResourcePosition = getTableSelectionHandler().selectColumnGroupForCurrentCell(navigationResult);
				} else if (!upAction && NatTableSelection.Type.COLUMN_GROUP.equals(navigationResult.getType())) {
					// A value of -1 here means no column is remembered, so the default column of
					// the group is selected.
					getTableSelectionHandler().selectColumnForCurrentCell(navigationResult, mostRecentlySelectedResourcePosition);
				}
			}
		};
		uiBindingRegistry.registerKeyBinding(keyEventMatcher, enhancedAction);
	}

	/**
	 * override the right and left arrow key bindings
	 * otherwise if the focus is a row or column header the row or column will scroll left, but we want the results
	 * that selection moves to the next row / column header group
	 * @param uiBindingRegistry
	 * @param keyEventMatcher matcher either LEFT/RIGHT_ARROW and no modifiers or LEFT/RIGHT_ARROW + SHIFT
	 * @param nextAction the overridden action
	 * @param rightAction true for the right arrow, false for the left arrow
	 */
	private void bindRightOrLeftAction(UiBindingRegistry uiBindingRegistry, KeyEventMatcher keyEventMatcher, 
			IKeyAction nextAction, boolean rightAction) {
		uiBindingRegistry.unregisterKeyBinding(keyEventMatcher);
		IKeyAction enhancedAction = new IKeyAction() {
			@Override
			public void run(NatTable natTable, KeyEvent event) {
				final String METHOD_NAME = "bindRightOrLeftAction.run";
				DEBUG.info(METHOD_NAME, "Right="+rightAction);
				NatTableSelection navigationResult = useridRowTable.getCurrentSelection();
				// Right on a row header also uses the default action. Left on a row header matches
				// no branch, so it is ignored.
				if (navigationResult == null || NatTableSelection.Type.CELL.equals(
						navigationResult.getType()) || NatTableSelection.Type.UNKNOWN.equals(navigationResult.getType()) 
						|| (rightAction && NatTableSelection.Type.ROW.equals(navigationResult.getType()))) {
					// call the next action
					nextAction.run(natTable, event);
					// reset most recent selected column to default -1
					mostRecentlySelectedColumn = -1;
				} else if (NatTableSelection.Type.COLUMN.equals(navigationResult.getType())) { 
					mostRecentlySelectedResourcePosition = getTableSelectionHandler().selectNextColumnHeader(navigationResult, rightAction);
				} else if (NatTableSelection.Type.COLUMN_GROUP.equals(navigationResult.getType())) {
					boolean columnGroupChanged = getTableSelectionHandler().selectNextColumnGroupHeader(navigationResult, rightAction);
					// The remembered position is kept when the group did not change, so Down still
					// returns to the same column.
					if (columnGroupChanged) {
						// reset mostRecentlySelectedResourcePosition to -1 so back to default of new column selected
						mostRecentlySelectedResourcePosition = -1;
					}
				}
			}
		};
		uiBindingRegistry.registerKeyBinding(keyEventMatcher, enhancedAction);
	}

	/**
	 * @return useridRowTable::getTableSelectionHandler
	 */
	private TableSelectionHandler getTableSelectionHandler() {
		// The handler is looked up on every call instead of being stored, so it always reflects
		// the table's current handler.
		return useridRowTable.getTableSelectionHandler();
	}
	
	/**
	 * Displays the context menu for the given selection
	 * @param currentNatTableSelection 
	 */
	private void displayPopupMenu(NatTableSelection currentNatTableSelection) {
		UserRowTableMenuConfiguration userRowTableMenuConfiguration = useridRowTable.getUserRowTableMenuConfiguration();
		// The menu configuration decides the menu contents from the selection type passed in.
		userRowTableMenuConfiguration.displayPopupMenu(currentNatTableSelection);
	}
}
