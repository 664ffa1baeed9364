package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.common.Util;
import com.ibm.cics.security.discovery.ui.editors.internal.NatTableSelection.Type;
import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;
import com.ibm.cics.security.discovery.ui.internal.model.ResourceColumn;
import com.ibm.cics.security.discovery.ui.internal.model.RoleRow;

import java.text.MessageFormat;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.config.AbstractUiBindingConfiguration;
import org.eclipse.nebula.widgets.nattable.grid.GridRegion;
import org.eclipse.nebula.widgets.nattable.ui.NatEventData;
import org.eclipse.nebula.widgets.nattable.ui.binding.UiBindingRegistry;
import org.eclipse.nebula.widgets.nattable.ui.matcher.MouseEventMatcher;
import org.eclipse.nebula.widgets.nattable.ui.menu.IMenuItemProvider;
import org.eclipse.nebula.widgets.nattable.ui.menu.IMenuItemState;
import org.eclipse.nebula.widgets.nattable.ui.menu.PopupMenuAction;
import org.eclipse.nebula.widgets.nattable.ui.menu.PopupMenuBuilder;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Menus for UserRow Table in Security Discovery Editor.
 */
public class UserRowTableMenuConfiguration extends AbstractUiBindingConfiguration {

	static final String COPYRIGHT = "Copyright Example Corp. 2023, 2025."; //$NON-NLS-1$
	private static final Debug DEBUG = new Debug(UserRowTableMenuConfiguration.class);

	private final UseridRowTable			useridRowTable;

	private final Menu						bodyPopupMenu;
	// Context menu on row header
	private final Menu						rowHeaderMenu;
	// Context menu on column headers
	private final Menu						columnHeaderMenu;
	// Context menu on column group headers (and outline columns)
	private final Menu						columnGroupHeaderMenu;
	private final TableActions				tableActions;
	private final RowHelper					rowHelper;

	// Menu ids must be unique in order for checking "hidden" and "enabled" states to work.

	protected static final String MENU_ID_MOVE_USER_TO_IDV				= "menuIDMoveUserToIndividual"; //$NON-NLS-1$
	protected static final String MENU_ID_MOVE_USER_FROM_IDV			= "menuIDMoveUserFromIndividual"; //$NON-NLS-1$
	/**
	 * The string value, not the constant name, is the key PopupMenuBuilder uses, and it must
	 * differ from every other id here. The value differs from this constant's name, so search by
	 * value when tracing an id.
	 */
	protected static final String	MENU_ID_MOVE_RESOURCE_TO_DIS			= "menuIDMoveResourceToIndividual"; //$NON-NLS-1$
	protected static final String	MENU_ID_MOVE_RESOURCE_FROM_DIS			= "menuIDMoveResourceFromIndividual"; //$NON-NLS-1$
	protected static final String	MENU_ID_RENAME_ROLE						= "menuIDRenameRole"; //$NON-NLS-1$
	protected static final String	MENU_ID_DELETE_ROLE						= "menuIDDeleteRole"; //$NON-NLS-1$
	protected static final String	MENU_ID_MERGE_ROLE						= "menuIDMergeRole"; //$NON-NLS-1$
	protected static final String	MENU_ID_MERGE_WITH_PARENT_ROLE			= "menuIDMergeWithParentRole"; //$NON-NLS-1$
	protected static final String	MENU_ID_MERGE_ROLE_INTERSECT			= "menuIDMergeRoleIntersect"; //$NON-NLS-1$
	protected static final String	MENU_ID_APPROVE_CHANGE_CELL				= "menuIDApproveChangeCell"; //$NON-NLS-1$
	protected static final String	MENU_ID_APPROVE_CHANGE_USER				= "menuIDApproveChangeUser"; //$NON-NLS-1$
	protected static final String	MENU_ID_APPROVE_CHANGE_ROLE				= "menuIDApproveChangeRole"; //$NON-NLS-1$

	protected static final String	MENU_ID_MOVE_CELL_TO_INDIVIDUAL					= "menuIDMoveCellToIndividual"; //$NON-NLS-1$
	protected static final String	MENU_ID_MOVE_CELL_TO_INDIVIDUAL_AND_DISCRETE	= "menuIDMoveCellToIndividualAndDiscrete"; //$NON-NLS-1$
	protected static final String	MENU_ID_MOVE_USER_MEMBER_LIST_TO_INDIVIDUAL		= "menuIDMoveUserMemberListToIndividual"; //$NON-NLS-1$
	protected static final String	MENU_ID_MOVE_CELL_FROM_INDIVIDUAL			= "menuIDMoveCellFromIndividual"; //$NON-NLS-1$
	protected static final String	MENU_ID_RENAME_MLIST						= "menuIDRenameMList"; //$NON-NLS-1$
	protected static final String	MENU_ID_DELETE_MLIST						= "menuIDDeleteMList"; //$NON-NLS-1$
	protected static final String	MENU_ID_MERGE_MLIST							= "menuIDMergeMList"; //$NON-NLS-1$
	protected static final String	MENU_ID_EDIT_GENERIC_PROFILE				= "menuIDEditGenericProfile"; //$NON-NLS-1$
	protected static final String	MENU_ID_APPROVE_CHANGE_RESOURCE				= "menuIDApproveChangeResource"; //$NON-NLS-1$
	protected static final String	MENU_ID_APPROVE_CHANGE_MLIST				= "menuIDApproveChangeMList"; //$NON-NLS-1$

	protected static final String	MENU_ID_MOVE_USER_WITH_PERMISSIONS			= "menuIDMoveUserWithPermissions"; //$NON-NLS-1$
	/**
	 * The value ends in SelectRoles, not WithoutPermissions. Only its distinctness from the other
	 * ids matters.
	 */
	protected static final String	MENU_ID_MOVE_USER_WITHOUT_PERMISSIONS		= "menuIDMoveUserSelectRoles"; //$NON-NLS-1$
	protected static final String	MENU_ID_MOVE_USER_TO_UNRESOLVED				= "menuIDMoveUserToUnresolved"; //$NON-NLS-1$

	protected static final String	MENU_ID_MOVE_RESOURCE_WITH_PERMISSIONS		= "menuIDMoveResourceWithPermissions"; //$NON-NLS-1$
	protected static final String	MENU_ID_MOVE_RESOURCE_WITHOUT_PERMISSIONS	= "menuIDMoveResourceSelectRoles"; //$NON-NLS-1$
	protected static final String	MENU_ID_MOVE_RESOURCE_TO_UNGROUPED			= "menuIDMoveResourceToUngrouped"; //$NON-NLS-1$

	protected static final String	MENU_ID_DELETE_MULTIPLE_ROLES				= "menuIDRemoveMultipleRoles"; //$NON-NLS-1$
	protected static final String	MENU_ID_DELETE_MULTIPLE_MLISTS				= "menuIDDeleteMultipleMLists"; //$NON-NLS-1$

	protected static final String	MENU_ID_DELETE_GENERIC_PROFILE				= "menuIDDeleteGenericProfile"; //$NON-NLS-1$
	protected static final String	MENU_ID_CONVERT_GENERIC_PROFILE				= "menuIDConvertGenericProfile"; //$NON-NLS-1$
	protected static final String	MENU_ID_REVERT_GENERIC_PROFILE				= "menuIDRevertGenericProfile"; //$NON-NLS-1$
	protected static final String	MENU_ID_EXPAND_GENERIC_PROFILE				= "menuIDExpandGenericProfile"; //$NON-NLS-1$
	protected static final String	MENU_ID_DELETE_GENERIC_PROFILE_RESOURCE		= "menuIDDeleteGenericProfileResource"; //$NON-NLS-1$
	protected static final String	MENU_ID_MOVE_PROPOSED_GP_RESOURCE			= "menuIDMoveProposedGPResource"; //$NON-NLS-1$

	protected static final String	MENU_ID_DELETE_GENERIC_RESOURCE				= "menuIDDeleteGenericResource"; //$NON-NLS-1$
	protected static final String	MENU_ID_CONVERT_GENERIC_RESOURCE			= "menuIDConvertGenericResource"; //$NON-NLS-1$
	protected static final String	MENU_ID_REVERT_GENERIC_RESOURCE				= "menuIDRevertGenericResource"; //$NON-NLS-1$
	protected static final String	MENU_ID_EXPAND_GENERIC_RESOURCE				= "menuIDExpandGenericResource"; //$NON-NLS-1$
	protected static final String	MENU_ID_MOVE_PROPOSED_GR_RESOURCE			= "menuIDMoveProposedGRResource"; //$NON-NLS-1$

	protected static final String	MENU_ID_CONVERT_UACC_PROFILE				= "menuIDConvertUACCProfile"; //$NON-NLS-1$
	protected static final String	MENU_ID_CONVERT_UACC_RESOURCE				= "menuIDConvertUACCResource"; //$NON-NLS-1$

	// IMenuItemStates
	private final IMenuItemState	isNotApplicationFilterMenuItemState		= new IsFilterNotApplicationFilterMenuItemState();
	/**
	 * These state objects hold no selection data and read the model or the event on each call. One
	 * instance can therefore safely guard several ids and menus.
	 */
	private final IMenuItemState	isApplicationFilterMenuItemState		= new IsFilterApplicationFilterMenuItemState();
	private final IMenuItemState	isFilterNotAllMenuItemState				= new IsFilterNotAllMenuItemState();
	private final IMenuItemState	isUserRowMenuItemState					= new IsUserRowMenuItemState();
	private final IMenuItemState	isNonIndividualUserRowMenuItemState		= new IsNonIndividualUserRowMenuItemState();
	private final IMenuItemState	isCellContainingAccess					= new IsCellContainingAccessMenuItemState();
	private final IMenuItemState	isIndividualUserRowMenuItemState		= new IsIndividualUserRowMenuItemState();
	private final IMenuItemState	isUnresolvedUserRowMenuItemState		= new IsUnresolvedUserRowMenuItemState();
	private final IMenuItemState	isNonUnresolvedUserRowMenuItemState		= new IsNonUnresolvedUserRowMenuItemState();
	private final IMenuItemState	isRoleRowMenuItemState					= new IsRoleRowMenuItemState();
	private final IMenuItemState	isNonDummyRoleRowMenuItemState			= new IsNonDummyRoleRowMenuItemState();
	private final IMenuItemState	isNonDiscreteResourceColumnMenuItemState	= new IsNonDiscreteResourceColumnMenuItemState();
	private final IMenuItemState	isNonDummyResourceColumnMenuItemState	= new IsNonDummyResourceColumnMenuItemState();
	private final IMenuItemState	isNonDummyMListColumnMenuItemState		= new IsNonDummyMListColumnMenuItemState();
	private final IMenuItemState	isUngroupedResourceColumnMenuItemState	= new IsUnresolvedResourceColumnMenuItemState();
	private final IMenuItemState	isDiscreteResourceColumnMenuItemState	= new IsDiscreteResourceColumnMenuItemState();
	private final IMenuItemState	isNotCollapsedColumn					= new IsNotCollapsedColumnMenuItemState();

	private final IMenuItemState					isNotGenericProfile						= new IsNotGenericProfile();
	private final IMenuItemState					isNotUACCProfile						= new IsNotUACCProfile();
	private final IMenuItemState					isNotUACCResource						= new IsNotUACCResource();
	private final IMenuItemState					isGenericProfile						= new IsGenericProfile();
	private final IMenuItemState					isExpandedGenericProfile				= new IsExpandedGenericProfile();
	private final IMenuItemState					isDisplayCollapsedGenericProfile		= new IsDisplayCollapsedGenericProfile();
	private final IMenuItemState					isDisplayMemberListGenericProfile		= new IsDisplayMemberListGenericProfile();
	private final IMenuItemState					isNotGenericProfileResourceColumn		= new IsNotGenericProfileResourceColumn();
	private final IMenuItemState					isGenericProfileResourceColumn			= new IsGenericProfileResourceColumn();
	private final IMenuItemState					isRawGenericProfileResourceColumn		= new IsRawGenericProfileResourceColumn();
	private final IMenuItemState					isNotGenericResourceColumn				= new IsNotGenericResourceColumn();
	private final IMenuItemState					isGenericResourceColumn					= new IsGenericResourceColumn();
	private final IMenuItemState					isNotRawGenericResourceColumn			= new IsNotRawGenericResourceColumn();
	private final IMenuItemState					isGenericResourceMemberListResource		= new IsGenericResourceMemberListColumn();
	private final IMenuItemState					isGenericProfileMemberListResource		= new IsGenericProfileMemberListResource();
	private final IMenuItemState					isNotProposedResourceColumnForGeneric	= new IsNotProposedResourceColumnForGeneric();

	/**
	 * Build the popup menus and register them for the row header, column header and column group header.
	 */
	public UserRowTableMenuConfiguration(TableActions tableActions) {
		// The assignment order matters. Every create*PopupMenu call reads tableActions.getTable(),
		// and the providers and states read rowHelper. Both fields must be set before the builders
		// below run. The IMenuItemState fields are set by field initialisers, which run before
		// this body, so the builders can register them.
		this.tableActions = tableActions;
		this.useridRowTable = tableActions.getUseridRowTable();
		this.rowHelper = this.useridRowTable.getRowHelper();

		// Building a menu only records providers and states against ids. Visibility and enabled
		// state are checked against the NatEventData of each right click when the menu is shown,
		// so one built Menu serves every row and column.
		PopupMenuBuilder bodyPopupMenuBuilder = createBodyPopupMenu();
		this.bodyPopupMenu = bodyPopupMenuBuilder.build();

		NatTable natTable = tableActions.getTable();

		// ROW TYPE:
		// Row header
		PopupMenuBuilder rowHeaderPopupMenuBuilder = createRowHeaderPopupMenu();
		this.rowHeaderMenu = rowHeaderPopupMenuBuilder.build();
		// registerFirstMouseDownBinding puts this binding ahead of any already registered for the
		// region, so a right click on a row header opens this menu first. The binding reads
		// rowHeaderMenu only when NatTable applies the configuration, and by then the field has
		// been set on the line above.
		natTable.addConfiguration(new AbstractUiBindingConfiguration() {

			@Override
			public void configureUiBindings(UiBindingRegistry uiBindingRegistry) {
				// Right Mouse displays pop up menu
				uiBindingRegistry.registerFirstMouseDownBinding(new MouseEventMatcher(SWT.NONE, GridRegion.ROW_HEADER,
						MouseEventMatcher.RIGHT_BUTTON), new PopupMenuAction(rowHeaderMenu));
			}
		});

		// COLUMN TYPE:
		// Column header menu
		PopupMenuBuilder columnHeaderPopupMenuBuilder = createColumnHeaderPopupMenu();
		this.columnHeaderMenu = columnHeaderPopupMenuBuilder.build();
		natTable.addConfiguration(new AbstractUiBindingConfiguration() {

			@Override
			public void configureUiBindings(UiBindingRegistry uiBindingRegistry) {
				// Right Mouse displays pop up menu
				uiBindingRegistry.registerFirstMouseDownBinding(new MouseEventMatcher(SWT.NONE,
						GridRegion.COLUMN_HEADER, MouseEventMatcher.RIGHT_BUTTON), new PopupMenuAction(
								columnHeaderMenu));
			}
		});

		// COLUMN GROUP TYPE:
		// Column group header menu
		PopupMenuBuilder columnGroupHeaderPopupMenuBuilder = createColumnGroupHeaderPopupMenu();
		this.columnGroupHeaderMenu = columnGroupHeaderPopupMenuBuilder.build();
		natTable.addConfiguration(new AbstractUiBindingConfiguration() {

			@Override
			public void configureUiBindings(UiBindingRegistry uiBindingRegistry) {
				// Right Mouse displays pop up menu
				uiBindingRegistry.registerFirstMouseDownBinding(new MouseEventMatcher(SWT.NONE,
						GridRegion.COLUMN_GROUP_HEADER, MouseEventMatcher.RIGHT_BUTTON), new PopupMenuAction(
								columnGroupHeaderMenu));
			}
		});

	}

	/**
	 * This body binding is appended with registerMouseDownBinding, not registered first as the
	 * header bindings are. It takes effect only when this configuration itself is added to the
	 * table. The three header bindings are added to the table directly by the constructor.
	 */
	@Override
	public void configureUiBindings(UiBindingRegistry uiBindingRegistry) {
		// Right Mouse displays pop up menu
		uiBindingRegistry.registerMouseDownBinding(new MouseEventMatcher(SWT.NONE, GridRegion.BODY,
				MouseEventMatcher.RIGHT_BUTTON), new PopupMenuAction(bodyPopupMenu));
	}

	/**
	 * Display the correct context menu dependent on the selection.
	 */
	public void displayPopupMenu(NatTableSelection currentSelection) {
		final String METHOD_NAME = "displayPopupMenu"; //$NON-NLS-1$

		// A synthetic right-click event is made at the selection. A menu opened from a selection,
		// for example from the keyboard, is then checked against the same row and column as a
		// mouse click there would be.
		MouseEvent mouseEvent = useridRowTable.createRightClickMouseEvent(currentSelection);

		Menu menu = null;

		// Each selection type maps to the same Menu instance that the matching mouse binding
		// shows. Items and their states are therefore identical however the menu is opened.
		Type type = currentSelection.getType();
		if (Type.CELL.equals(type)) {
			menu = bodyPopupMenu;
		} else if (Type.ROW.equals(type)) {
			menu = rowHeaderMenu;
		} else if (Type.COLUMN.equals(type)) {
			menu = columnHeaderMenu;
		} else if (Type.COLUMN_GROUP.equals(type)) {
			menu = columnGroupHeaderMenu;
		}

		if (menu != null) {
			PopupMenuAction action = new PopupMenuAction(menu);

			action.run(useridRowTable.getNatTable(), mouseEvent);

		} else {
			// Any other type, including null, gets no menu; the request is only logged.
			DEBUG.info(
					METHOD_NAME,
					"Cannot create menu for unexpected selection type " + type); //$NON-NLS-1$
		}

	}

	/**
	 * Return an IMenuItemProvider that creates a menu that deletes the given row (if it is a Role).
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider deleteRoleMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				// The Role Name is different dependent on which item was right clicked on
				String roleName = rowHelper.getRoleName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.DeleteRole, new Object[] { roleName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("deleteRoleMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						// The row is looked up again from the selection event when the item is
						// chosen, not reused from when the label was built.
						TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(event);

						tableActions.deleteRole(currentRowObject);

					}

				});

			}

		};
	}
	/**
	 * Return an IMenuItemProvider that creates a menu that deletes multiple Roles.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider deleteMultipleRolesMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				menuItem.setText(Messages.DeleteMultipleRoles);
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("deleteMultipleRolesMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(event);

						tableActions.deleteMultipleRoles(currentRowObject);
					}
				});
			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that deletes multiple MLists.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider deleteMultipleMListsMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				menuItem.setText(Messages.DeleteMultipleMemberLists);
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("deleteMultipleMListsMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						// We need to pick up the current profile being display on the table.
						Profile profile = rowHelper.getProfile(event);

						// The profile is taken from the event at the moment of selection and
						// passed as the context for the multi-delete.
						tableActions.deleteMultipleMLists(profile);
					}
				});
			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that deletes the given Profile (if it is a Generic Mask).
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider deleteGenericProfileItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				String profileName = rowHelper.getMListName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.DeleteGenericProfile, new Object[] { profileName }));

				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("deleteGenericProfileMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						Profile profile = rowHelper.getProfile(event);

						tableActions.deleteGenericProfile(profile);

					}

				});

			}
		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that converts the given Profile (if it is a Generic Mask).
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider convertGenericProfileItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				// The profile Name is different dependent on which column the cursor was found
				String profileName = rowHelper.getMListName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.ConvertGenericProfile, new Object[] { profileName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("convertGenericProfileMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						Profile profile = rowHelper.getProfile(event);

						tableActions.convertGenericProfile(profile);

					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that convert the given Profile
	 *  back to a Generic Mask from an Expanded Mask
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider revertGenericProfileItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				// The profile Name is different dependent on which column the cursor was found
				String profileName = rowHelper.getMListName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.RevertGenericProfile, new Object[] { profileName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("revertGenericProfileItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						Profile profile = rowHelper.getProfile(event);

						tableActions.revertGenericProfile(profile);
					}
				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that switches to
	 * using the expanded generic name of the given Profile
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider expandGenericProfileItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				// The profile Name is different dependent on which column the cursor was found
				String profileName = rowHelper.getMListName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.ExpandGenericProfile, new Object[] { profileName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("expandGenericProfileItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						Profile profile = rowHelper.getProfile(event);

						tableActions.expandGenericProfile(profile);

					}

				});

			}

		};
	}
	/**
	 * Return an IMenuItemProvider that creates a menu that deletes the given Resource (if it is a Generic Resource).
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider deleteGenericResourceItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				String resourceName = rowHelper.getResourceName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.DeleteGenericResource, new Object[] { resourceName }));

				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("deleteGenericResourceMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						ResourceColumn resourceColumn = rowHelper.getResourceColumn(event);

						// The query-model resource, not the one shown in the table, is passed to
						// the generic resource actions. The column at the event must be non-null.
						Resource resource = resourceColumn.getResourceToQueryModel();

						tableActions.deleteGenericResource(resource);

					}

				});

			}
		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that moves a proposed resource for the given Generic Resource profile.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider moveProposedResourceGRItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				// The label needs a non-null resource from the popup context. The visible state
				// only admits columns whose shown resource maps to a generic resource.
				Resource resource = rowHelper.getResource(popupMenu);
				String proposedResourceName = resource.getName();

				menuItem.setText(MessageFormat.format(Messages.MoveProposedResourceGR, new Object[] { proposedResourceName }));

				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("moveProposedResourceGRMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$
						ResourceColumn resourceColumn = rowHelper.getResourceColumn(event);
						Resource resource = resourceColumn.getResourceToQueryModel();
						// Both the resource and the profile come from the column's query-model
						// pair.
						Profile memberList = resourceColumn.getProfileToQueryModel();

						tableActions.moveProposedResourceGR(resource, memberList);

					}
				});

			}
		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that moves a proposed resource for the given Generic Profile.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider moveProposedResourceGPItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				Resource resource = rowHelper.getResource(popupMenu);
				String proposedResourceName = resource.getName();

				menuItem.setText(MessageFormat.format(Messages.MoveProposedResourceGP, new Object[] { proposedResourceName }));

				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("moveProposedResourceGPMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$
						ResourceColumn resourceColumn = rowHelper.getResourceColumn(event);
						Resource resource = resourceColumn.getResourceToQueryModel();
						Profile memberList = resourceColumn.getProfileToQueryModel();

						tableActions.moveProposedResourceGP(resource, memberList);

					}
				});

			}
		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that
	 * converts the universal access of a memberlist
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider convertUACCProfileItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				// The profile Name is different dependent on which column the cursor was found
				String profileName = rowHelper.getMListName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.ConvertUniversalAccess, new Object[] { profileName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("convertUACCProfileItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						Profile profile = rowHelper.getProfile(event);

						tableActions.convertUACCMList(profile);

					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that
	 * converts the universal access of a resource
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider convertUACCResourceItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				// The resource Name is different dependent on which column the cursor was found
				String resourceName = rowHelper.getResourceName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.ConvertUniversalAccess, new Object[] { resourceName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("convertUACCResourceItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						// The profile comes from the selection event, while the resource comes
						// from the popup menu's context.
						Profile profile = rowHelper.getProfile(event);
						Resource resource = rowHelper.getResource(popupMenu);

						tableActions.convertUACCResource(profile, resource);

					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that converts the given Generic Resource.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider convertGenericResourceItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				Resource resource = rowHelper.getResource(popupMenu);
				// With no mapped generic resource, the label's placeholder is filled with an empty
				// string.
				String genericResourceName = getMappedGenericResourceName(resource);
				menuItem.setText(MessageFormat.format(Messages.ConvertGenericResource, new Object[] { genericResourceName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("convertGenericResourceMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$
						ResourceColumn resourceColumn = rowHelper.getResourceColumn(event);
						Resource resource = resourceColumn.getResourceToQueryModel();

						tableActions.convertGenericResource(resource);

					}
				});

			}
		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that reverts the given Resource
	 *  back to its Generic Resource
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider revertGenericResourceItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				// The resource Name is different dependent on which column the cursor was found
				Resource resource = rowHelper.getResource(popupMenu);
				String resourceName = resource.getName();
				String genericResourceName = getMappedGenericResourceName(resource);
				// Format arguments: {0} is the resource's own name and {1} is its mapped generic
				// resource name, which may be "".
				menuItem.setText(MessageFormat.format(Messages.RevertGenericResource, new Object[] { resourceName, genericResourceName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("revertGenericResourceItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$
						ResourceColumn resourceColumn = rowHelper.getResourceColumn(event);
						Resource resource = resourceColumn.getResourceToQueryModel();

						tableActions.revertGenericResource(resource);

					}
				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that switches to using
	 * the expanded generic name of the given Resource
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider expandGenericResourceItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				// The resource name is used in place of a mask for display
				String resourceName = rowHelper.getResourceName(popupMenu);

				menuItem.setText(MessageFormat.format(Messages.ExpandGenericResource, new Object[] { resourceName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("expandGenericResourceItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						ResourceColumn resourceColumn = rowHelper.getResourceColumn(event);
						Resource resource = resourceColumn.getResourceToQueryModel();

						tableActions.expandGenericResource(resource);

					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that renames the given row (if it is a Role).
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider renameRoleMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				// The Role Name is different dependent on which item was right clicked on
				String roleName = rowHelper.getRoleName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.RenameRole, new Object[] { roleName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("renameRoleMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(event);

						tableActions.renameRole(currentRowObject);

					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that deletes the given Profile (if it is a MList).
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider deleteMListMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				// The MList Name is different dependent on which column the cursor was found
				String mListName = rowHelper.getMListName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.DeleteMemberlist, new Object[] { mListName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("deleteMListMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						Profile profile = rowHelper.getProfile(event);

						tableActions.deleteMList(profile);

					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that renames the given Profile (if it is a MList).
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider renameMListMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				// The MList Name is different dependent on which column group was selected
				String mListName = rowHelper.getMListName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.RenameMemberlist, new Object[] { mListName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("renameMListMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						Profile profile = rowHelper.getProfile(event);

						tableActions.renameMList(profile);

					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that edits the description of the given Profile (if it is a Generic Mask).
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider editGenericProfileMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				// The Profile/MList Name is different dependent on which column the cursor was found
				String profileName = rowHelper.getMListName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.EditGenericProfile, new Object[] { profileName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("editGenericProfileMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						Profile profile = rowHelper.getProfile(event);

						tableActions.editDescriptionGenericProfile(profile);

					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that moves the selected User
	 * together with its permissions.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider moveUserWithPermissionsMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				// The User Name is different dependent on which row the cursor was found
				String userName = rowHelper.getUserName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.MoveUserWithPermissions, new Object[] { userName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("moveUserWithPermissionsMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						// We need to pick up the current Role / User being display on the table.
						// The relevant User depends on the row selected.

						TreeNode<AbstractUserRow> node = rowHelper.getRowObject(event);
						// Nothing happens when the node gives no user, for example on a role row.
						// The role half of the pair is passed as it is.
						Pair<Role, User> roleAndUserFromNode = Util.getRoleAndUserFromNode(node);
						if (roleAndUserFromNode.getSecond() != null) {
							tableActions.moveUserWithPermissions(roleAndUserFromNode.getSecond(),
									roleAndUserFromNode.getFirst());

						}

					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that moves the selected User
	 * to selected roles (from a list) without its permissions.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider moveUserWithoutPermissionsMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				// The User Name is different dependent on which row the cursor was found
				String userName = rowHelper.getUserName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.MoveUserWithoutPermissions, new Object[] { userName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("moveUserWithoutPermissionsMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						// We need to pick up the current Role / User being display on the table.
						// The relevant User depends on the row selected.

						TreeNode<AbstractUserRow> node = rowHelper.getRowObject(event);
						Pair<Role, User> roleAndUserFromNode = Util.getRoleAndUserFromNode(node);
						Role role = roleAndUserFromNode.getFirst();
						User user = roleAndUserFromNode.getSecond();
						// As with the with-permissions move, a node without a user is ignored and
						// nothing is reported.
						if (user != null ) {
							tableActions.moveUserWithoutPermissions(user, role);

						}
					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that moves the selected User
	 * to unresolved, with its permissions.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider moveUserToUnresolvedWithPermissionsMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				// The User Name is different dependent on which row the cursor was found
				String userName = rowHelper.getUserName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.MoveUserToUnresolvedWithPermissions, new Object[] { userName }));

				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("moveUserToUnresolvedWithPermissionsMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						// We need to pick up the current Role / User being display on the table.
						// The relevant User depends on the row selected.

						TreeNode<AbstractUserRow> node = rowHelper.getRowObject(event);
						Pair<Role, User> roleAndUserFromNode = Util.getRoleAndUserFromNode(node);
						if (roleAndUserFromNode.getSecond() != null) {
							tableActions.moveUserToUnresolvedWithPermissions(roleAndUserFromNode.getSecond(), roleAndUserFromNode.getFirst());

						}

					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that moves the selected Resource
	 * together with its permissions.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider moveResourceWithPermissionsMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				// The resource Name is used in place of a mask for display
				String resourceName = rowHelper.getResourceName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.MoveResourceWithPermissions, new Object[] { resourceName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("moveResourceWithPermissionsMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						// We need to pick up the current Profile/MList & Resource being display on the table.
						ResourceColumn column = rowHelper.getResourceColumn(event);
						// The shown-in-table profile and resource are passed. The generic resource
						// actions use the query-model pair instead.
						Profile currentProfile = column.getProfileShownInTable();
						Resource resource = column.getResourceShownInTable();

						tableActions.moveResourceWithPermissions(resource, currentProfile);

					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that moves the selected Resource
	 * without its permissions.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider moveResourceWithoutPermissionsMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				// The resource Name is used in place of a mask for display
				String resourceName = rowHelper.getResourceName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.MoveResourceWithoutPermissions, new Object[] {resourceName}));

				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("moveResourceWithoutPermissionsMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						// We need to pick up the current Profile/MList & Resource being display on the table.
						ResourceColumn column = rowHelper.getResourceColumn(event);
						Profile currentProfile = column.getProfileShownInTable();
						Resource resource = column.getResourceShownInTable();

						tableActions.moveResourceWithoutPermissions(resource, currentProfile);

					}

				});

			}

		};
	}


	/**
	 * Return an IMenuItemProvider that creates a menu that moves the selected Resource
	 * to ungrouped, with its permissions.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider moveResourceToUngroupedWithPermissionsMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				String resourceName = rowHelper.getResourceName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.MoveResourceToUngroupedWithPermissions, new Object[] {resourceName}));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("moveResourceToUngroupedWithPermissionsMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						// We need to pick up the current Profile/MList & Resource being display on the table.
						ResourceColumn column = rowHelper.getResourceColumn(event);
						Profile currentProfile = column.getProfileShownInTable();
						Resource resource = column.getResourceShownInTable();

						tableActions.moveResourceToUngroupedWithPermissions(resource, currentProfile);
					}
				});
			}
		};
	}



	/**
	 * Return an IMenuItemProvider that creates a menu that merges the current Role.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider mergeRoleMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				// The Role Name is different dependent on which row the cursor was found
				String roleName = rowHelper.getRoleName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.MergeRole, new Object[] { roleName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("mergeRoleMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(event);

						tableActions.mergeRole(currentRowObject);

					}

				});

			}

		};
	}



	/**
	 * Return an IMenuItemProvider that creates a menu that merges the current Role
	 * with its parent directly.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider mergeRoleWithParentMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				// The Role Name is different dependent on which row the cursor was found
				String roleName = rowHelper.getRoleName(popupMenu);
				String parentRoleName = rowHelper.getParentRoleName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.MergeWithParentRole, new Object[] { roleName, parentRoleName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("mergeRoleWithParentMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(event);
						// The parent is read from the role. The visible state offers this item
						// only on child roles.
						Role currentRole = RowHelper.getRoleFromRow(currentRowObject);
						Role parentRole = currentRole.getParent();

						tableActions.mergeRole(currentRole, parentRole);

					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that merges the current Role by intersection.
	 * The label names the active class type when an application filter is set.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider mergeRoleIntersectMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				// The Role Name is different dependent on which row the cursor was found
				String roleName = rowHelper.getRoleName(popupMenu);
				// When an application filter is set, the label has two arguments: {0} is the
				// active class type and {1} is the role name. Without a filter, the plain message
				// takes the role name alone as {0}.
				if (tableActions.getModel().getApplicationFilter() != null) {
					String activeClassType = tableActions.getModel().getActiveClassType();
					menuItem.setText(MessageFormat.format(Messages.MergeRoleIntersectClass,
							new Object[] { activeClassType, roleName }));
				} else {
					menuItem.setText(MessageFormat.format(Messages.MergeRoleIntersect, new Object[] { roleName }));
				}
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("mergeRoleIntersectMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$
						TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(event);

						tableActions.mergeRoleIntersect(currentRowObject);

					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that merges the current Profile
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider mergeMListMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				// The Profile/MList Name is different dependent on which column group was selected
				String mListName = rowHelper.getMListName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.MergeProfile, new Object[] { mListName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("mergeMListMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$
						Profile currentMList = rowHelper.getProfile(event);

						tableActions.mergeProfile(currentMList);

					}

				});

			}

		};
	}

	/**
	 * Return a popup menu for right click on row header.
	 * <p>
	 * The menu must check state of selected row to see which items to display.
	 */
	private PopupMenuBuilder createRowHeaderPopupMenu() {

		PopupMenuBuilder popupMenuBuilder = new PopupMenuBuilder(tableActions.getTable());
		popupMenuBuilder.withMenuItemProvider(MENU_ID_MOVE_USER_WITHOUT_PERMISSIONS, moveUserWithoutPermissionsMenuItemProvider());
		// Every withEnabledState call under one id adds to a list, and PopupMenuBuilder enables
		// the item only when all states in that list are active. Here the filter must name a
		// specific class type and no application filter may be set. Visible states combine the
		// same way: every one registered under the id must hold for the item to show.
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_USER_WITHOUT_PERMISSIONS, isFilterNotAllMenuItemState);
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_USER_WITHOUT_PERMISSIONS, isNotApplicationFilterMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_USER_WITHOUT_PERMISSIONS, isNonIndividualUserRowMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_USER_WITHOUT_PERMISSIONS, isNonUnresolvedUserRowMenuItemState);


		popupMenuBuilder.withMenuItemProvider(MENU_ID_MOVE_USER_WITH_PERMISSIONS, moveUserWithPermissionsMenuItemProvider());
		// Visible on any user row, individual and unresolved ones included. The
		// without-permissions and to-unresolved moves exclude both kinds.
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_USER_WITH_PERMISSIONS, isUserRowMenuItemState);
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_USER_WITH_PERMISSIONS, isFilterNotAllMenuItemState);
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_USER_WITH_PERMISSIONS, isNotApplicationFilterMenuItemState);

		popupMenuBuilder.withMenuItemProvider(MENU_ID_MOVE_USER_TO_UNRESOLVED, moveUserToUnresolvedWithPermissionsMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_USER_TO_UNRESOLVED, isFilterNotAllMenuItemState);
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_USER_TO_UNRESOLVED, isNotApplicationFilterMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_USER_TO_UNRESOLVED, isNonIndividualUserRowMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_USER_TO_UNRESOLVED, isNonUnresolvedUserRowMenuItemState);

		popupMenuBuilder.withMenuItemProvider(MENU_ID_RENAME_ROLE, renameRoleMenuItemProvider());
		// No enabled state is registered, so rename stays usable under "ALL" and under an
		// application filter.
		popupMenuBuilder.withVisibleState(MENU_ID_RENAME_ROLE, isNonDummyRoleRowMenuItemState);

		popupMenuBuilder.withMenuItemProvider(MENU_ID_DELETE_ROLE, deleteRoleMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_DELETE_ROLE, isFilterNotAllMenuItemState);
		popupMenuBuilder.withEnabledState(MENU_ID_DELETE_ROLE, isNotApplicationFilterMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_DELETE_ROLE, isNonDummyRoleRowMenuItemState);

		popupMenuBuilder.withMenuItemProvider(MENU_ID_MERGE_ROLE, mergeRoleMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_MERGE_ROLE, isFilterNotAllMenuItemState);
		// For this id the application-filter check is a visible state, not an enabled state.
		// Setting an application filter therefore hides Merge Role. The move and delete items
		// beside it are only greyed out in that case.
		popupMenuBuilder.withVisibleState(MENU_ID_MERGE_ROLE, isNotApplicationFilterMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MERGE_ROLE, isNonDummyRoleRowMenuItemState);

		popupMenuBuilder.withMenuItemProvider(MENU_ID_MERGE_WITH_PARENT_ROLE, mergeRoleWithParentMenuItemProvider());
		popupMenuBuilder.withVisibleState(MENU_ID_MERGE_WITH_PARENT_ROLE, new IMenuItemState() {
			@Override
			public boolean isActive(NatEventData natEventData) {
				TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(natEventData);
				return RowHelper.isChildRole(currentRowObject);
			}
		});

		// No application-filter state is registered, so this item stays available while an
		// application filter is set. In that case its label names the active class type (see the
		// label code in mergeRoleIntersectMenuItemProvider).
		popupMenuBuilder.withMenuItemProvider(MENU_ID_MERGE_ROLE_INTERSECT, mergeRoleIntersectMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_MERGE_ROLE_INTERSECT, isFilterNotAllMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MERGE_ROLE_INTERSECT, isNonDummyRoleRowMenuItemState);

		popupMenuBuilder.withMenuItemProvider(MENU_ID_MOVE_USER_TO_IDV, moveUserToIndividualItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_USER_TO_IDV, isFilterNotAllMenuItemState );
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_USER_TO_IDV, isNotApplicationFilterMenuItemState );
		// Offered only on unresolved user rows. The reverse move below is offered only on
		// individual user rows.
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_USER_TO_IDV, new IMenuItemState() {
			@Override
			public boolean isActive(NatEventData natEventData) {
				TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(natEventData);
				return RowHelper.isUnresolvedUserRow(currentRowObject);
			}
		});

		popupMenuBuilder.withMenuItemProvider(MENU_ID_MOVE_USER_FROM_IDV, moveUserFromIndividualItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_USER_FROM_IDV, isFilterNotAllMenuItemState );
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_USER_FROM_IDV, isNotApplicationFilterMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_USER_FROM_IDV, new IMenuItemState() {
			@Override
			public boolean isActive(NatEventData natEventData) {
				TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(natEventData);
				return RowHelper.isIndividualUserRow(currentRowObject);
			}
		});

		// Default approval for users
		popupMenuBuilder.withMenuItemProvider(MENU_ID_APPROVE_CHANGE_USER, approveChangeUserMenuItemProvider());
		// Only the class-type state gates this item, so approval is allowed while an application
		// filter is set.
		popupMenuBuilder.withEnabledState(MENU_ID_APPROVE_CHANGE_USER, isFilterNotAllMenuItemState );

		popupMenuBuilder.withVisibleState(MENU_ID_APPROVE_CHANGE_USER, new IMenuItemState() {
			@Override
			public boolean isActive(NatEventData natEventData) {
				TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(natEventData);
				// Role rows are handled by the separate role approval item below. The null column
				// asks whether the user row as a whole needs approval.
				if (currentRowObject.isRoleRow()) {
					return false; // This applies only to users.
				}
				return tableActions.getApprovalActions().isCellThatRequiresApproval(currentRowObject, null);
			}
		});

		// Default approval for roles
		popupMenuBuilder.withMenuItemProvider(MENU_ID_APPROVE_CHANGE_ROLE, approveChangeRoleMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_APPROVE_CHANGE_ROLE, isFilterNotAllMenuItemState );

		popupMenuBuilder.withVisibleState(MENU_ID_APPROVE_CHANGE_ROLE, new IMenuItemState() {
			@Override
			public boolean isActive(NatEventData natEventData) {

				TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(natEventData);
				if (!currentRowObject.isRoleRow()) {
					return false;
				}

				AbstractUserRow row = currentRowObject.getItem();
				// A node that reports itself as a role row but does not hold a RoleRow is logged
				// and the item is hidden. The cast below relies on this check.
				if (!(row instanceof RoleRow)) {
					DEBUG.info("createRoleRowPopupMenu (Role row approval)", "row "+row+" is not a Role row"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					return false;
				}

				final RoleRow roleRow = (RoleRow)row;
				// The menu item does not apply to dummy or individual role rows.
				if (roleRow.isDummy() || roleRow.isIndividual()) {
					return false;
				}

				return tableActions.getApprovalActions().isCellThatRequiresApproval(currentRowObject, null);
			}
		});

		// Menu item to delete multiple roles - enabled only when the filter is not set to display All.
		popupMenuBuilder.withMenuItemProvider(MENU_ID_DELETE_MULTIPLE_ROLES, deleteMultipleRolesMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_DELETE_MULTIPLE_ROLES, isFilterNotAllMenuItemState );
		popupMenuBuilder.withEnabledState(MENU_ID_DELETE_MULTIPLE_ROLES, isNotApplicationFilterMenuItemState );
		// Visible on any non-dummy role row. The clicked row is passed as context to
		// deleteMultipleRoles.
		popupMenuBuilder.withVisibleState(MENU_ID_DELETE_MULTIPLE_ROLES, isNonDummyRoleRowMenuItemState);


		// The builder is returned unbuilt, and the constructor calls build() once to make the row
		// header menu.
		return popupMenuBuilder;
	}

	/**
	 * Return a popup menu for right click on a column header
	 * <p>
	 * The menu must check state of selected column to see which items to display.
	 */
	private PopupMenuBuilder createColumnHeaderPopupMenu() {

		PopupMenuBuilder popupMenuBuilder = new PopupMenuBuilder(tableActions.getTable());

		popupMenuBuilder.withMenuItemProvider(MENU_ID_MOVE_RESOURCE_WITHOUT_PERMISSIONS, moveResourceWithoutPermissionsMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_RESOURCE_WITHOUT_PERMISSIONS, isFilterNotAllMenuItemState );
		// All five visible states must hold. Discrete, collapsed, dummy, generic-profile and
		// proposed-for-generic columns all hide the item.
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_WITHOUT_PERMISSIONS, isNonDiscreteResourceColumnMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_WITHOUT_PERMISSIONS, isNotCollapsedColumn);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_WITHOUT_PERMISSIONS, isNonDummyResourceColumnMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_WITHOUT_PERMISSIONS, isNotGenericProfileResourceColumn);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_WITHOUT_PERMISSIONS, isNotProposedResourceColumnForGeneric);

		popupMenuBuilder.withMenuItemProvider(MENU_ID_MOVE_RESOURCE_WITH_PERMISSIONS, moveResourceWithPermissionsMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_RESOURCE_WITH_PERMISSIONS, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_WITH_PERMISSIONS, isNonDummyResourceColumnMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_WITH_PERMISSIONS, isNotCollapsedColumn);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_WITH_PERMISSIONS, isNotGenericProfileResourceColumn);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_WITH_PERMISSIONS, isNotProposedResourceColumnForGeneric);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_WITH_PERMISSIONS, isNotUACCResource);

		popupMenuBuilder.withMenuItemProvider(MENU_ID_MOVE_RESOURCE_TO_UNGROUPED, moveResourceToUngroupedWithPermissionsMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_RESOURCE_TO_UNGROUPED, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_TO_UNGROUPED, isNonDiscreteResourceColumnMenuItemState);
		// This item alone also needs a non-dummy, non-discrete member list at the event, on top of
		// the shared column states.
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_TO_UNGROUPED, isNonDummyMListColumnMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_TO_UNGROUPED, isNotCollapsedColumn);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_TO_UNGROUPED, isNonDummyResourceColumnMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_TO_UNGROUPED, isNotGenericProfileResourceColumn);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_TO_UNGROUPED, isNotProposedResourceColumnForGeneric);

		// Default approval for Resources
		popupMenuBuilder.withMenuItemProvider(MENU_ID_APPROVE_CHANGE_RESOURCE, approveChangeResourceMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_APPROVE_CHANGE_RESOURCE, isFilterNotAllMenuItemState );

		popupMenuBuilder.withVisibleState(MENU_ID_APPROVE_CHANGE_RESOURCE, isNotCollapsedColumn);
		popupMenuBuilder.withVisibleState(MENU_ID_APPROVE_CHANGE_RESOURCE, isNotGenericProfileResourceColumn);
		popupMenuBuilder.withVisibleState(MENU_ID_APPROVE_CHANGE_RESOURCE, isNotProposedResourceColumnForGeneric);
		popupMenuBuilder.withVisibleState(MENU_ID_APPROVE_CHANGE_RESOURCE, new IMenuItemState() {
			@Override
			public boolean isActive(NatEventData natEventData) {

				// The column at the event must be non-null, because its shown profile is read
				// without a check.
				ResourceColumn resourceColumn = rowHelper.getResourceColumn(natEventData);
				Profile profile= resourceColumn.getProfileShownInTable();

				// Only offered while the column has not been checked
				return !useridRowTable.isColumnChecked(profile, resourceColumn);
			}
		});

		// Move Resource to Discrete
		popupMenuBuilder.withMenuItemProvider(MENU_ID_MOVE_RESOURCE_TO_DIS, moveResourceToDiscreteItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_RESOURCE_TO_DIS, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_TO_DIS, isNotCollapsedColumn);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_TO_DIS, isUngroupedResourceColumnMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_TO_DIS, isNotGenericProfileResourceColumn);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_TO_DIS, isNotProposedResourceColumnForGeneric);
		
		popupMenuBuilder.withMenuItemProvider(MENU_ID_MOVE_RESOURCE_FROM_DIS, moveResourceFromDiscreteItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_RESOURCE_FROM_DIS, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_FROM_DIS, isNotCollapsedColumn);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_FROM_DIS, isDiscreteResourceColumnMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_FROM_DIS, isNotGenericProfileResourceColumn);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_RESOURCE_FROM_DIS, isNotProposedResourceColumnForGeneric);

		// Delete Generic Profile Resource
		popupMenuBuilder.withMenuItemProvider(MENU_ID_DELETE_GENERIC_PROFILE_RESOURCE, deleteGenericProfileResourceItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_DELETE_GENERIC_PROFILE_RESOURCE, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_DELETE_GENERIC_PROFILE_RESOURCE, isRawGenericProfileResourceColumn);

		// Delete Generic Resource
		popupMenuBuilder.withMenuItemProvider(MENU_ID_DELETE_GENERIC_RESOURCE, deleteGenericResourceItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_DELETE_GENERIC_RESOURCE, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_DELETE_GENERIC_RESOURCE, isGenericResourceColumn);

		// Convert Generic Resource
		popupMenuBuilder.withMenuItemProvider(MENU_ID_CONVERT_GENERIC_RESOURCE, convertGenericResourceItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_CONVERT_GENERIC_RESOURCE, isFilterNotAllMenuItemState );
		// Convert, revert and move-proposed for generic resources all use the same visible state,
		// which needs a shown resource mapped to a generic resource.
		popupMenuBuilder.withVisibleState(MENU_ID_CONVERT_GENERIC_RESOURCE, isGenericResourceMemberListResource);

		// Revert Generic Resource
		popupMenuBuilder.withMenuItemProvider(MENU_ID_REVERT_GENERIC_RESOURCE, revertGenericResourceItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_REVERT_GENERIC_RESOURCE, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_REVERT_GENERIC_RESOURCE, isGenericResourceMemberListResource);

		// Switch to using the expanded mask of the Generic Resource
		popupMenuBuilder.withMenuItemProvider(MENU_ID_EXPAND_GENERIC_RESOURCE, expandGenericResourceItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_EXPAND_GENERIC_RESOURCE, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_EXPAND_GENERIC_RESOURCE, isGenericResourceColumn);
		// Expand needs a generic resource column that is not raw generic, so a raw generic
		// resource offers only Delete.
		popupMenuBuilder.withVisibleState(MENU_ID_EXPAND_GENERIC_RESOURCE, isNotRawGenericResourceColumn);

		// Move proposed resource for a Generic Resource Profile
		popupMenuBuilder.withMenuItemProvider(MENU_ID_MOVE_PROPOSED_GR_RESOURCE, moveProposedResourceGRItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_PROPOSED_GR_RESOURCE, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_PROPOSED_GR_RESOURCE, isGenericResourceMemberListResource);

		// Move proposed resource for a Generic Profile
		popupMenuBuilder.withMenuItemProvider(MENU_ID_MOVE_PROPOSED_GP_RESOURCE, moveProposedResourceGPItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_PROPOSED_GP_RESOURCE, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_PROPOSED_GP_RESOURCE, isGenericProfileMemberListResource);

		// Convert universal access of a resource
		popupMenuBuilder.withMenuItemProvider(MENU_ID_CONVERT_UACC_RESOURCE, convertUACCResourceItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_CONVERT_UACC_RESOURCE, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_CONVERT_UACC_RESOURCE, new IMenuItemState() {

			@Override
			public boolean isActive(NatEventData natEventData) {
				ResourceColumn resourceColumn = rowHelper.getResourceColumn(natEventData);
				Resource resource = resourceColumn.getResourceShownInTable();
				// Visible only when the shown resource has a UACC other than no access. Move With
				// Permissions is hidden for exactly those resources by isNotUACCResource, as long
				// as the resource is non-null.
				return !Access.noAccess(resource.getUACC());
			}
		});


		// Returned unbuilt; the constructor builds the column header menu from it once.
		return popupMenuBuilder;
	}

	/**
	 * Return a popup menu for right click on a column group header
	 * <p>
	 * The menu must check state of selected column group to see which items to display.
	 */
	private PopupMenuBuilder createColumnGroupHeaderPopupMenu() {

		PopupMenuBuilder popupMenuBuilder = new PopupMenuBuilder(tableActions.getTable());
		popupMenuBuilder.withMenuItemProvider(MENU_ID_RENAME_MLIST, renameMListMenuItemProvider());
		popupMenuBuilder.withVisibleState(MENU_ID_RENAME_MLIST, isNonDummyMListColumnMenuItemState );
		// Rename is hidden for generic profiles. Those get Edit Generic Profile, which is gated by
		// isGeneric rather than by the raw and expanded checks used here.
		popupMenuBuilder.withVisibleState(MENU_ID_RENAME_MLIST, isNotGenericProfile);

		popupMenuBuilder.withMenuItemProvider(MENU_ID_EDIT_GENERIC_PROFILE, editGenericProfileMenuItemProvider());
		popupMenuBuilder.withVisibleState(MENU_ID_EDIT_GENERIC_PROFILE, isGenericProfile);

		popupMenuBuilder.withMenuItemProvider(MENU_ID_DELETE_MLIST, deleteMListMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_DELETE_MLIST, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_DELETE_MLIST, isNonDummyMListColumnMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_DELETE_MLIST, isNotGenericProfile);

		popupMenuBuilder.withMenuItemProvider(MENU_ID_MERGE_MLIST, mergeMListMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_MERGE_MLIST, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_MERGE_MLIST, isNonDummyMListColumnMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MERGE_MLIST, isNotGenericProfile);
		popupMenuBuilder.withVisibleState(MENU_ID_MERGE_MLIST, isNotUACCProfile);

		// Default approval for MList
		popupMenuBuilder.withMenuItemProvider(MENU_ID_APPROVE_CHANGE_MLIST, approveChangeMListMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_APPROVE_CHANGE_MLIST, isFilterNotAllMenuItemState );

		popupMenuBuilder.withVisibleState(MENU_ID_APPROVE_CHANGE_MLIST, isNotGenericProfile);
		popupMenuBuilder.withVisibleState(MENU_ID_APPROVE_CHANGE_MLIST, new IMenuItemState() {
			@Override
			public boolean isActive(NatEventData natEventData) {

				Profile profile = rowHelper.getProfile(natEventData);

				// Hidden once the profile's column has been checked, so an already checked member
				// list offers no approval.
				return !useridRowTable.isProfileColumnChecked(profile);
			}
		});

		// Menu item to delete multiple memberlists - enabled only when the filter is not set to display All.
		popupMenuBuilder.withMenuItemProvider(MENU_ID_DELETE_MULTIPLE_MLISTS, deleteMultipleMListsMenuItemProvider());
		// Visible only on non-generic, non-dummy, non-discrete member lists. The action uses the
		// profile under the click as context.
		popupMenuBuilder.withEnabledState(MENU_ID_DELETE_MULTIPLE_MLISTS, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_DELETE_MULTIPLE_MLISTS, isNotGenericProfile);
		popupMenuBuilder.withVisibleState(MENU_ID_DELETE_MULTIPLE_MLISTS, isNonDummyMListColumnMenuItemState);

		popupMenuBuilder.withMenuItemProvider(MENU_ID_DELETE_GENERIC_PROFILE, deleteGenericProfileItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_DELETE_GENERIC_PROFILE, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_DELETE_GENERIC_PROFILE, isGenericProfile);

		popupMenuBuilder.withMenuItemProvider(MENU_ID_CONVERT_GENERIC_PROFILE, convertGenericProfileItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_CONVERT_GENERIC_PROFILE, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_CONVERT_GENERIC_PROFILE, isExpandedGenericProfile);
		// Convert and revert share these two states. They need an expanded generic profile that is
		// displayed as expanded. Expand, below, needs the opposite display.
		popupMenuBuilder.withVisibleState(MENU_ID_CONVERT_GENERIC_PROFILE, isDisplayMemberListGenericProfile);

		popupMenuBuilder.withMenuItemProvider(MENU_ID_REVERT_GENERIC_PROFILE, revertGenericProfileItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_REVERT_GENERIC_PROFILE, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_REVERT_GENERIC_PROFILE, isExpandedGenericProfile);
		popupMenuBuilder.withVisibleState(MENU_ID_REVERT_GENERIC_PROFILE, isDisplayMemberListGenericProfile);

		popupMenuBuilder.withMenuItemProvider(MENU_ID_EXPAND_GENERIC_PROFILE, expandGenericProfileItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_EXPAND_GENERIC_PROFILE, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_EXPAND_GENERIC_PROFILE, isDisplayCollapsedGenericProfile);

		// Menu to convert universal access of a memberlist
		popupMenuBuilder.withMenuItemProvider(MENU_ID_CONVERT_UACC_PROFILE, convertUACCProfileItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_CONVERT_UACC_PROFILE, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_CONVERT_UACC_PROFILE, new IMenuItemState() {
			@Override
			public boolean isActive(NatEventData natEventData) {
				ResourceColumn resourceColumn = rowHelper.getResourceColumn(natEventData);
				// The profile is read through the resource column at the event position, not
				// through rowHelper.getProfile as the other group-header states do. The column and
				// its profile must be non-null.
				Profile profile = resourceColumn.getProfileShownInTable();
				return !Access.noAccess(profile.getUACC());
			}
		});

		// Returned unbuilt; the constructor builds the column group header menu from it once.
		return popupMenuBuilder;
	}


	/**
	 * Return a popup menu for right click in body
	 * <p>
	 * The menu must check state of selected cell to see which items to display.
	 */
	private PopupMenuBuilder createBodyPopupMenu() {

		PopupMenuBuilder popupMenuBuilder = new PopupMenuBuilder(tableActions.getTable());

		// Default approval
		popupMenuBuilder.withMenuItemProvider(MENU_ID_APPROVE_CHANGE_CELL, approveChangeCellMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_APPROVE_CHANGE_CELL, isFilterNotAllMenuItemState );

		popupMenuBuilder.withVisibleState(MENU_ID_APPROVE_CHANGE_CELL, new IMenuItemState() {
			@Override
			public boolean isActive(NatEventData natEventData) {

				TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(natEventData);
				// The menu item does not apply to dummy or individual role rows.
				AbstractUserRow row = currentRowObject.getItem();
				// Only role rows are filtered here. Dummy and individual role rows are excluded,
				// and user rows go straight to the approval check.
				if (row instanceof RoleRow) {
					RoleRow roleRow = (RoleRow) row;
					if (roleRow.isDummy() || roleRow.isIndividual()) {
						return false;
					}
				}

				ResourceColumn column = rowHelper.getResourceColumn(natEventData);
				// The column is passed, so the approval check applies to the single clicked cell.
				// The row header passes null instead to check the whole row.
				return tableActions.getApprovalActions().isCellThatRequiresApproval(currentRowObject, column);
			}
		});
		// End default approval.

		// Move User to Individual Permissions
		popupMenuBuilder.withMenuItemProvider(MENU_ID_MOVE_CELL_TO_INDIVIDUAL, moveCellToIndividualMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_CELL_TO_INDIVIDUAL, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_CELL_TO_INDIVIDUAL, isNonDiscreteResourceColumnMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_CELL_TO_INDIVIDUAL, isUnresolvedUserRowMenuItemState);
		// Together the states require a non-discrete column, an unresolved user row that is not
		// individual, and a cell holding access. The two items after this one repeat these four
		// states and differ only in their last state.
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_CELL_TO_INDIVIDUAL, isNonIndividualUserRowMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_CELL_TO_INDIVIDUAL, isCellContainingAccess);
		// Hidden for multi-member member lists. The next item shows only for them, so exactly one
		// of the two cell moves is offered for a given cell.
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_CELL_TO_INDIVIDUAL, new IMenuItemState() {
			@Override
			public boolean isActive(NatEventData natEventData) {
				Profile profile= rowHelper.getProfile(natEventData);
				if (rowHelper.isMultiMemberMemberList(profile )) return false;
				return true;
			}
		});

		// Move User to Individual Permissions and Discrete
		// Offered for multi member member lists.
		popupMenuBuilder.withMenuItemProvider(MENU_ID_MOVE_CELL_TO_INDIVIDUAL_AND_DISCRETE, moveCellToIndividualAndDiscreteMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_CELL_TO_INDIVIDUAL_AND_DISCRETE, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_CELL_TO_INDIVIDUAL_AND_DISCRETE, isNonDiscreteResourceColumnMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_CELL_TO_INDIVIDUAL_AND_DISCRETE, isUnresolvedUserRowMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_CELL_TO_INDIVIDUAL_AND_DISCRETE, isNonIndividualUserRowMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_CELL_TO_INDIVIDUAL_AND_DISCRETE, isCellContainingAccess);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_CELL_TO_INDIVIDUAL_AND_DISCRETE, new IMenuItemState() {
			@Override
			public boolean isActive(NatEventData natEventData) {
				Profile profile= rowHelper.getProfile(natEventData);
				return rowHelper.isMultiMemberMemberList(profile );
			}
		});

		// Move whole member list for User to Individual Permissions
		popupMenuBuilder.withMenuItemProvider(MENU_ID_MOVE_USER_MEMBER_LIST_TO_INDIVIDUAL, moveUserMemberListToIndividualMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_USER_MEMBER_LIST_TO_INDIVIDUAL, isFilterNotAllMenuItemState );
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_USER_MEMBER_LIST_TO_INDIVIDUAL, isNonDiscreteResourceColumnMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_USER_MEMBER_LIST_TO_INDIVIDUAL, isUnresolvedUserRowMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_USER_MEMBER_LIST_TO_INDIVIDUAL, isNonIndividualUserRowMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_USER_MEMBER_LIST_TO_INDIVIDUAL, isCellContainingAccess);
		// Like the discrete variant above, the whole member-list move is offered only when the
		// profile is a multi-member member list.
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_USER_MEMBER_LIST_TO_INDIVIDUAL, new IMenuItemState() {
			@Override
			public boolean isActive(NatEventData natEventData) {
				Profile profile= rowHelper.getProfile(natEventData);
				return rowHelper.isMultiMemberMemberList(profile );
			}
		});

		// Move User from Individual Permissions
		popupMenuBuilder.withMenuItemProvider(MENU_ID_MOVE_CELL_FROM_INDIVIDUAL, moveCellFromIndividualMenuItemProvider());
		popupMenuBuilder.withEnabledState(MENU_ID_MOVE_CELL_FROM_INDIVIDUAL, isFilterNotAllMenuItemState );
		// Moving a cell back needs an individual user row and a cell holding access. The column
		// type is not restricted here.
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_CELL_FROM_INDIVIDUAL, isIndividualUserRowMenuItemState);
		popupMenuBuilder.withVisibleState(MENU_ID_MOVE_CELL_FROM_INDIVIDUAL, isCellContainingAccess);

		// Returned unbuilt; the constructor builds the body menu, which configureUiBindings and
		// displayPopupMenu both use.
		return popupMenuBuilder;
	}


	/**
	 * Return an IMenuItemProvider that creates a menu that moves the permissions of the selected cell
	 * to individual permissions for the user.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider moveCellToIndividualMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				// The User Name is different dependent on which row the cursor was found
				String userName = rowHelper.getUserName(popupMenu);
				// The resource is used to label the individual resource permissions.
				Resource resource= rowHelper.getResource(popupMenu);
				// A null resource gives an empty resource part in the label rather than a failure.
				String resourceName = (resource != null) ? resource.getName(): ""; //$NON-NLS-1$
				menuItem.setText(MessageFormat.format(Messages.MoveCellToIndividual, new Object[] { userName, resourceName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("moveCellToIndividualMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(event);
						ResourceColumn resourceColumn = rowHelper.getResourceColumn(event);

						// false picks the plain move. The discrete variant passes true to the same
						// action.
						tableActions.moveCellToIndividual(currentRowObject, resourceColumn, false);
					}
				});

			}

		};
	}


	/**
	 * Return an IMenuItemProvider that creates a menu that moves the permissions of the selected cell
	 * to individual permissions for the user and a discrete resource.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider moveCellToIndividualAndDiscreteMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				// The User Name is different dependent on which row the cursor was found
				String userName = rowHelper.getUserName(popupMenu);
				// The resource is used to label the individual resource permissions.
				Resource resource= rowHelper.getResource(popupMenu);
				String resourceName = (resource != null) ? resource.getName(): ""; //$NON-NLS-1$
				menuItem.setText(MessageFormat.format(Messages.MoveCellToIndividualAndDiscrete, new Object[] { userName, resourceName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("moveCellToIndividualAndDiscreteMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(event);
						ResourceColumn resourceColumn = rowHelper.getResourceColumn(event);

						// true requests the discrete variant of the same move used by the plain
						// cell item.
						tableActions.moveCellToIndividual(currentRowObject, resourceColumn, true);
					}
				});

			}

		};
	}


	/**
	 * Return an IMenuItemProvider that moves the member list permissions for a user
	 * to individual permissions.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider moveUserMemberListToIndividualMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				// The User Name and member list name are used in the label
				String userName = rowHelper.getUserName(popupMenu);
				String memberList= rowHelper.getMListName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.MoveMemberListPermissionsForUserToIndividual,
						new Object[] {userName, memberList }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("moveUserMemberListToIndividualMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(event);
						ResourceColumn resourceColumn = rowHelper.getResourceColumn(event);

						// The row and the column are both resolved from the selection event, and
						// the action works out the member list from them.
						tableActions.moveUserMemberListToIndividual(currentRowObject, resourceColumn);

					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that moves the individual permissions of the selected cell
	 * back from individual permissions for the user. Only applicable for individual user rows
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider moveCellFromIndividualMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				// The User Name is different dependent on which row the cursor was found
				String userName = rowHelper.getUserName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.MoveCellFromIndividual, new Object[] { userName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("moveCellToIndividualMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(event);
						ResourceColumn resourceColumn = rowHelper.getResourceColumn(event);

						tableActions.moveCellFromIndividual(currentRowObject, resourceColumn);

					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that moves the selected User
	 * to using individual permissions.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider moveUserToIndividualItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				// The User Name is different dependent on which row the cursor was found
				String userName = rowHelper.getUserName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.MoveUserToIndividual, new Object[] { userName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("moveUserToIndividualMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(event);
						tableActions.moveUserToIndividual(currentRowObject);

					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that moves the selected User
	 * back from individual permissions. Only applicable for individual user rows
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider moveUserFromIndividualItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				// The User Name is different dependent on which row the cursor was found
				String userName = rowHelper.getUserName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.MoveUserFromIndividual, new Object[] { userName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("moveUserFromIndividualMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(event);
						tableActions.moveUserFromIndividual(currentRowObject);

					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that moves a
	 * resource currently in an MList to a discrete resource.
	 *
	 * @return the menu item
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider moveResourceToDiscreteItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				// The resource Name is used in place of a mask for display
				String resourceName = rowHelper.getResourceName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.MoveResourceToIndividual, new Object[] { resourceName }));

				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("moveResourceToDiscreteMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						// We need to pick up the ResourceColumn being displayed on the table.
						ResourceColumn column = rowHelper.getResourceColumn(event);
						tableActions.moveResourceToDiscrete(column);

					}

				});

			}

		};
	}
	/**
	 * Return an IMenuItemProvider that creates a menu that moves a discrete resource
	 * back from being discrete.
	 *
	 * @return the menu item
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider moveResourceFromDiscreteItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				// The resource Name is used in place of a mask for display
				String resourceName = rowHelper.getResourceName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.MoveResourceFromIndividual, new Object[] { resourceName }));

				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("moveResourceFromIndividualMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						// We need to pick up the ResourceColumn being displayed on the table.
						ResourceColumn column = rowHelper.getResourceColumn(event);
						tableActions.moveResourceFromIndividual(column);
					}

				});

			}

		};
	}



	/**
	 * Return an IMenuItemProvider that creates a menu that deletes a resource
	 * mask from a generic profile.
	 *
	 * @return the menu item
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider deleteGenericProfileResourceItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				String resourceName = rowHelper.getResourceName(popupMenu);
				// The label reuses the DeleteGenericProfile message text but fills it with the
				// resource name. The action then removes the mask for the column.
				menuItem.setText(MessageFormat.format(Messages.DeleteGenericProfile, new Object[] { resourceName }));

				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("deleteGenericProfileMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						// We need to pick up the ResourceColumn being displayed on the table.
						ResourceColumn column = rowHelper.getResourceColumn(event);
						tableActions.deleteGenericProfileResource(column);
					}

				});

			}
		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that approves the selected change for the cell.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider approveChangeCellMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {

				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				menuItem.setText(Messages.ApproveChangeCell);
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("approveChangeCellMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						// The selected row may be a role row with a resource.
						TreeNode<AbstractUserRow> rowObject = rowHelper.getRowObject(event);
						ResourceColumn column = rowHelper.getResourceColumn(event);
						// Passing the column makes this a single-cell approval. The user and role
						// items pass null to approve the whole row.
						tableActions.getApprovalActions().approveChange(rowObject, column);
					}
				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that approves the selected change for the user without individual permissions.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider approveChangeUserMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {

				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				// The User Name is different dependent on which row the cursor was found
				String userName = rowHelper.getUserName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.ApproveChangeUser, new Object[] { userName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("approveChangeUserMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(event);
						// No individual permissions involved.
						tableActions.getApprovalActions().approveChange(currentRowObject, null);
					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that approves the selected change for the role.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider approveChangeRoleMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {

				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);
				// The Role Name is different dependent on which row the cursor was found
				String roleName = rowHelper.getRoleName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.ApproveChangeRole, new Object[] { roleName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("approveChangeRoleMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(event);

						tableActions.getApprovalActions().approveChange(currentRowObject, null);
					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that approves the selected change for a resource.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider approveChangeResourceMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {

				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				// The resource Name is used in place of a mask for display
				String resourceName = rowHelper.getResourceName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.ApproveChangeResource, new Object[] { resourceName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("approveChangeResourceMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						ResourceColumn resourceColumn = rowHelper.getResourceColumn(event);
						// A null column means nothing is approved and nothing is reported.
						if (resourceColumn != null) {
							// Resource permissions - selected on the cursor - not a value in the cell
							tableActions.getApprovalActions().approveChange(resourceColumn.getProfileToQueryModel(), resourceColumn.getResourceToQueryModel());
						}
					}

				});

			}

		};
	}

	/**
	 * Return an IMenuItemProvider that creates a menu that approves the selected change for the profile.
	 */
	@SuppressWarnings("rawtypes")
	private IMenuItemProvider approveChangeMListMenuItemProvider() {

		return new IMenuItemProvider() {

			@Override
			public void addMenuItem(final NatTable natTable, final Menu popupMenu) {

				final MenuItem menuItem = new MenuItem(popupMenu, SWT.PUSH);

				// The MList Name is different dependent on which column group was selected
				String mListName = rowHelper.getMListName(popupMenu);
				menuItem.setText(MessageFormat.format(Messages.ApproveChangeMemberList, new Object[] { mListName }));
				menuItem.setEnabled(true);
				menuItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						DEBUG.event("approveChangeMListMenuItemProvider.widgetSelected", "Event " + event); //$NON-NLS-1$ //$NON-NLS-2$

						Profile profile = rowHelper.getProfile(event);
						// The member list is resolved from the event and approved as a whole,
						// without a resource.
						tableActions.getApprovalActions().approveChange(profile);
					}

				});

			}

		};
	}

	/**
	 * This is used to set the enabled state of a menu item.
	 */
	class IsFilterNotAllMenuItemState implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			AbstractModel model = useridRowTable.getModel();
			if (model != null) {
				String activeClassType = model.getActiveClassType();
				// Active only when the model exists and the class type is non-null, non-empty and
				// not "ALL". For example, "ALL" or "" gives false and every item gated on it is
				// disabled. A null model also gives false.
				return (activeClassType != null && activeClassType.length() > 0 && !"ALL".equals(activeClassType)); //$NON-NLS-1$
			}
			return false;
		}

	};

	/**
	 * This is used to set the enabled state of a menu item.
	 */
	class IsFilterNotApplicationFilterMenuItemState implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			AbstractModel model = useridRowTable.getModel();
			if (model != null) {
				// A null model gives false here too. Items that need both this state and the
				// class-type state are therefore disabled until a model is present.
				return (model.getApplicationFilter() == null);

			}
			return false;
		}

	};

	/**
	 * This is used to set the enabled state of a menu item.
	 */
	class IsFilterApplicationFilterMenuItemState implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			AbstractModel model = useridRowTable.getModel();
			if (model != null) {
				return (model.getApplicationFilter() != null);
			}
			return false;
		}
	};

	/**
	 * This is used to set the visible state of a menu item.
	 */
	class IsNonDiscreteResourceColumnMenuItemState implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			ResourceColumn column = rowHelper.getResourceColumn(natEventData);
			// getResourceColumn must return a column here, because it is used without a null
			// check. The same precondition applies to the column states that follow.
			return !column.isDiscreteResource();
		}
	};

	/**
	 * This is used to set the visible state of a menu item.
	 */
	class IsNonDummyResourceColumnMenuItemState implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			ResourceColumn column = rowHelper.getResourceColumn(natEventData);
			return !column.isDummy();
		}
	};

	/**
	 * This is used to set the visible state of a menu item.
	 */
	class IsUnresolvedResourceColumnMenuItemState implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			ResourceColumn column = rowHelper.getResourceColumn(natEventData);
			// Active only when there is a column, its shown profile is a dummy, and the resource
			// is not discrete. A null column or null profile gives false. This is the state held
			// in isUngroupedResourceColumnMenuItemState, which guards Move Resource to Discrete.
			Profile profile = null;
			if (column != null) {
				profile = column.getProfileShownInTable();
			}
			if (profile != null && profile.isDummy() && !column.isDiscreteResource() ) {
				return true;
			}
			return false;
		}
	};

	/**
	 * This is used to set the visible state of a menu item. Applies to columns with Profiles.
	 */
	class IsDiscreteResourceColumnMenuItemState implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			ResourceColumn column = rowHelper.getResourceColumn(natEventData);
			return column.isDiscreteResource();
		}
	};

	/**
	 * This is used to set the visible state of a menu item. Applies to columns with Profiles.
	 */
	class IsNotGenericProfileResourceColumn implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			ResourceColumn column = rowHelper.getResourceColumn(natEventData);
			Profile profile = column.getProfileShownInTable();
			// This is the exact complement of IsGenericProfileResourceColumn. It is true only when
			// the shown profile is neither raw generic nor expanded generic. The shown profile
			// must be non-null.
			if (!profile.isRawGeneric() && !profile.isExpandedGeneric() ) {
				return true;
			}
			return false;
		}
	};

	/**
	 * This is used to set the visible state of a menu item.
	 */

	class IsNotProposedResourceColumnForGeneric implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			ResourceColumn column = rowHelper.getResourceColumn(natEventData);
			Resource resource = column.getResourceShownInTable();
			// All three conditions must hold: the column is not a proposed member list to
			// annotate, and the shown resource maps to neither a generic profile nor a generic
			// resource. Any mapping hides the move, discrete and approve items guarded by this
			// state.
			if (!column.isProposedMemberListToAnnotate() && resource.getMappedGenericProfile() == null && resource.getMappedGenericResource() == null ) {
				return true;
			}
			return false;
		}
	};

	/**
	 * This is used to set the visible state of a menu item. Applies to columns with Profiles.
	 */
	class IsGenericProfileResourceColumn implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			ResourceColumn column = rowHelper.getResourceColumn(natEventData);
			Profile profile = column.getProfileShownInTable();
			if (!profile.isRawGeneric() && !profile.isExpandedGeneric() ) {
				return false;
			}
			return true;
		}
	};

	/**
	 * This is used to set the visible state of a menu item. Applies to columns with Profiles.
	 */
	class IsRawGenericProfileResourceColumn implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			ResourceColumn column = rowHelper.getResourceColumn(natEventData);
			Profile profile = column.getProfileShownInTable();
			// True only for a raw generic profile that is not also expanded. An expanded generic
			// profile hides Delete Generic Profile Resource.
			if (profile.isRawGeneric() && !profile.isExpandedGeneric() ) {
				return true;
			}
			return false;
		}
	};

	/**
	 * This is used to set the visible state of a menu item. Applies to columns with Resources.
	 */
	class IsNotGenericResourceColumn implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			ResourceColumn column = rowHelper.getResourceColumn(natEventData);
			return !column.isGenericResource();
		}
	};

	/**
	 * This is used to set the visible state of a menu item. Applies to columns with Resources.
	 */
	class IsGenericResourceColumn implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			ResourceColumn column = rowHelper.getResourceColumn(natEventData);
			return column.isGenericResource();
		}
	};

	/**
	 * This is used to set the visible state of a menu item. Applies to columns with Resources.
	 */
	class IsNotRawGenericResourceColumn implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			ResourceColumn column = rowHelper.getResourceColumn(natEventData);
			return !column.isRawGenericResource();
		}
	};

	/**
	 * This is used to set the visible state of a menu item. Applies to resources mapped to a Generic Resource.
	 */
	class IsGenericResourceMemberListColumn implements IMenuItemState {
		@Override
		public boolean isActive(NatEventData natEventData) {
			ResourceColumn column = rowHelper.getResourceColumn(natEventData);
			if (column.getResourceShownInTable().getMappedGenericResource()!= null) {
				return true;
			}
			return false;
		}
	};

	/**
	 * This is used to set the visible state of a menu item. Applies to resources mapped to a Generic Profile
	 * that are not themselves Generic Profile resources.
	 */
	class IsGenericProfileMemberListResource implements IMenuItemState {
		@Override
		public boolean isActive(NatEventData natEventData) {
			ResourceColumn column = rowHelper.getResourceColumn(natEventData);
			Resource resource = column.getResourceShownInTable();
			// A resource mapped to a generic profile qualifies only if it is not itself a generic
			// profile resource.
			if (resource.getMappedGenericProfile()!= null && !resource.isGenericProfileResource() ) {
				return true;
			}
			return false;
		}
	};

	/**
	 * This is used to set the visible state of a menu item.
	 */
	class IsNotCollapsedColumnMenuItemState implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			ResourceColumn column = rowHelper.getResourceColumn(natEventData);
			return !column.isCollapsedProfileResource();
		}
	};

	/**
	 * This is used to set the visible state of a menu item.
	 */
	class IsNonDummyMListColumnMenuItemState implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			Profile profile = rowHelper.getProfile(natEventData);
			// A null profile, a dummy profile and a discrete profile all give false. Rename,
			// delete, merge and the multi-delete items are therefore never shown on those column
			// groups.
			if (profile != null && !profile.isDummy() && !profile.isDiscrete() ){
				return true;
			}
			return false;
		}
	};


	/**
	 * This is used to set the visible state of a menu item to prevent applying
	 * these to Generic Profiles
	 */
	class IsNotGenericProfile implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			Profile profile = rowHelper.getProfile(natEventData);
			// A null profile gives false, so the items guarded here are hidden when there is no
			// profile at the event.
			if (profile != null && !profile.isRawGeneric() && !profile.isExpandedGeneric()){
				return true;
			}
			return false;
		}
	};

	/**
	 * This is used to set the visible state of a menu item to prevent applying
	 * these to UACC Profiles
	 */
	class IsNotUACCProfile implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			Profile profile = rowHelper.getProfile(natEventData);
			// A null profile gives true. The state is false only for a profile whose UACC is
			// something other than no access. Merge is hidden just for those profiles.
			if (profile != null && !Access.noAccess(profile.getUACC())) {
				return false;
			}
			return true;
		}
	};

	/**
	 * This is the resource form of IsNotUACCProfile. A null resource, or one whose UACC is no
	 * access, gives true. A resource with any other UACC gives false, which hides Move With
	 * Permissions. The Convert UACC item is shown in exactly that case.
	 */
	class IsNotUACCResource implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			ResourceColumn resourceColumn = rowHelper.getResourceColumn(natEventData);
			Resource resource = resourceColumn.getResourceShownInTable();
			if (resource != null && !Access.noAccess(resource.getUACC())) {
				return false;
			}
			return true;
		}
	};

	/**
	 * This is used to set the visible state of a menu item. Applies to Generic Profiles.
	 */
	class IsGenericProfile implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			Profile profile = rowHelper.getProfile(natEventData);
			if (profile != null && profile.isGeneric()) {
				return true;
			}
			return false;
		}
	};

	/**
	 * This is used to set the visible state of a menu item. Applies to expanded Generic Profiles.
	 */
	class IsExpandedGenericProfile implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			Profile profile = rowHelper.getProfile(natEventData);
			if (profile != null && profile.isExpandedGeneric()) {
				return true;
			}
			return false;
		}
	};

	/**
	 * This is used to set the visible state of a menu item. Applies to expanded Generic Profiles
	 * that are not displayed as expanded.
	 */
	class IsDisplayCollapsedGenericProfile implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			Profile profile = rowHelper.getProfile(natEventData);
			// Together with IsDisplayMemberListGenericProfile, this splits expanded generic
			// profiles by isDisplayAsExpandedGeneric. Expand is offered only in the collapsed
			// display, and convert and revert only in the expanded display. So at most one of the
			// two groups shows for a profile.
			if (profile != null &&  profile.isExpandedGeneric() && !profile.isDisplayAsExpandedGeneric()) {
				return true;
			}
			return false;
		}
	};

	/**
	 * This is used to set the visible state of a menu item. Applies to expanded Generic Profiles
	 * that are displayed as expanded.
	 */
	class IsDisplayMemberListGenericProfile implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			Profile profile = rowHelper.getProfile(natEventData);
			if (profile != null && profile.isExpandedGeneric() && profile.isDisplayAsExpandedGeneric() ) {
				return true;
			}
			return false;
		}

	};


	/**
	 * This is used to set the visible state of a menu item. The menu item is applicable to a user row.
	 */
	class IsUserRowMenuItemState implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(natEventData);
			return RowHelper.isUserRow(currentRowObject);
		}
	};

	/**
	 * This is used to set the visible state of a menu item. The menu item is applicable to a non individual user row.
	 */
	class IsNonIndividualUserRowMenuItemState implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(natEventData);
			// A row that is not a user row gives false. Combined with the unresolved state, the
			// item therefore needs a user row that is unresolved and not individual.
			if (! RowHelper.isUserRow(currentRowObject)) {
				return false; // Not a user row.
			}
			return !RowHelper.isIndividualUserRow(currentRowObject);
		}
	};

	/**
	 * This is used to set the visible state of a menu item. The menu item is applicable to a cell containing access.
	 */
	class IsCellContainingAccessMenuItemState implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			// The check is delegated entirely to rowHelper, using the clicked cell from the event.
			return rowHelper.isCellContainingAccess(natEventData);
			}

	};


	/**
	 * This is used to set the visible state of a menu item. The menu item is applicable to a individual user row.
	 */
	class IsIndividualUserRowMenuItemState implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(natEventData);
			if (! RowHelper.isUserRow(currentRowObject)) {
				return false; // Not a user row.
			}
			return RowHelper.isIndividualUserRow(currentRowObject);
		}
	};

	/**
	 * This is used to set the visible state of a menu item. The menu item is applicable to a unresolved user row.
	 */
	class IsUnresolvedUserRowMenuItemState implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(natEventData);
			if (! RowHelper.isUserRow(currentRowObject)) {
				return false; // Not a user row.
			}
			return RowHelper.isUnresolvedUserRow(currentRowObject);
		}
	};

	/**
	 * This is used to set the visible state of a menu item. The menu item is applicable to a resolved user row.
	 */
	class IsNonUnresolvedUserRowMenuItemState implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(natEventData);
			if (! RowHelper.isUserRow(currentRowObject)) {
				return false; // Not a user row.
			}
			return !RowHelper.isUnresolvedUserRow(currentRowObject);
		}
	};

	/**
	 * This is used to set the visible state of a menu item. The menu item is applicable to a role row.
	 */
	class IsRoleRowMenuItemState implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(natEventData);
			return RowHelper.isRoleRow(currentRowObject);
		}
	};

	/**
	 * This is used to set the visible state of a menu item.
	 * The menu item is applicable to a non dummy role row.
	 */
	class IsNonDummyRoleRowMenuItemState implements IMenuItemState {

		@Override
		public boolean isActive(NatEventData natEventData) {
			TreeNode<AbstractUserRow> currentRowObject = rowHelper.getRowObject(natEventData);
			return RowHelper.isNonDummyRoleRow(currentRowObject);
		}
	};

	/**
	 * Returns the name of the mapped generic resource, or "" when there is none. For example, a
	 * resource with no mapping gives the revert label its own name as {0} and an empty {1}. The
	 * resource argument must be non-null.
	 */
	protected static String getMappedGenericResourceName(Resource resource) {
		Resource mappedGenericResource= resource.getMappedGenericResource();
		final String genericResourceName;
		if (mappedGenericResource != null )
			genericResourceName= mappedGenericResource.getName();
		else genericResourceName= ""; //$NON-NLS-1$
		return genericResourceName;
	}

	/**
	 * Adds a cascade item and creates a fresh submenu for it on every addMenuItem call. getSubMenu
	 * returns the submenu from the latest call, and null before the first.
	 */
	class ParentMenuItemProvider implements IMenuItemProvider {

		private Menu	subMenu;

		@Override
		public void addMenuItem(NatTable natTable, Menu popupMenu) {
			MenuItem analyseItem = new MenuItem(popupMenu, SWT.CASCADE);
			analyseItem.setText(Messages.AnalyseMenuItem);

			analyseItem.setEnabled(true);

			// The submenu is parented to the popup menu, so it is disposed along with that menu.
			subMenu = new Menu(popupMenu);
			analyseItem.setMenu(subMenu);
		}

		Menu getSubMenu() {
			return subMenu;
		}
	}

}
