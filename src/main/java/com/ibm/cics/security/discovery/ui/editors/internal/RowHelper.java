package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.AccessMatrix;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.common.Util;
import com.ibm.cics.security.discovery.ui.editors.internal.natTableOverrides.ExtendedNatEventData;
import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;
import com.ibm.cics.security.discovery.ui.internal.model.ResourceColumn;
import com.ibm.cics.security.discovery.ui.internal.model.RoleRow;
import com.ibm.cics.security.discovery.ui.internal.model.UserRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.nebula.widgets.nattable.layer.DataLayer;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;
import org.eclipse.nebula.widgets.nattable.layer.LayerUtil;
import org.eclipse.nebula.widgets.nattable.layer.cell.ILayerCell;
import org.eclipse.nebula.widgets.nattable.selection.SelectionLayer;
import org.eclipse.nebula.widgets.nattable.ui.NatEventData;
import org.eclipse.nebula.widgets.nattable.ui.menu.MenuItemProviders;
import org.eclipse.nebula.widgets.nattable.viewport.ViewportLayer;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;

/**
 * A class that contains useful implementation
 * methods for finding specific information from
 * the useridRowTable. 
 * 
 *
 */

public class RowHelper {

	private final UseridRowTable useridRowTable;

	private final AbstractModel model;

	// Debug
	private static final Debug DEBUG = new Debug(RowHelper.class);

	
	public RowHelper(UseridRowTable useridRowTable, AbstractModel model) {
		this.useridRowTable = useridRowTable;
		this.model = model;
	}

	/**
	 * Returns null for a plain NatEventData, and for an ExtendedNatEventData without a selection.
	 * Callers then fall back to the row or column position of the event.
	 */
	private NatTableSelection getNatTableSelection(NatEventData natEventData) {
		NatTableSelection natTableSelection = null;

		if (natEventData instanceof ExtendedNatEventData) { 
			ExtendedNatEventData extendedNatEventData = (ExtendedNatEventData) natEventData;
			natTableSelection = extendedNatEventData.getNatTableSelection();
		}

		return natTableSelection;
	}

	/**
	 * Returns a list of profiles from the
	 * model used by the table. If the list
	 * has any entries, it sorts them.
	 * 
	 * @return a list of profiles
	 */
	List<Profile> getSortedProfileList() {
		// Collections.sort reorders the returned list in place; no copy is made here.
		List<Profile> profileList = getProfileList();
		if (profileList != null) {
			Collections.sort(profileList);
		}
		return profileList;
	}

	/**
	 * Returns a list of profiles from the
	 * model used by the table.
	 * 
	 * @return a list of profiles
	 */
	public List<Profile> getProfileList() {
		// This is the model's filtered list, so profiles removed by the current filter never get
		// columns.
		return model.getFilteredProfileList();
	}


	/**
	 * Returns a list of resources defined by the profile passed in and
	 * if there are entries in the list, sorts it.
	 * 
	 * @param profile
	 * 
	 * @return list containing resources
	 */
	List<Resource> getSortedProfileResources(Profile profile) {
		AccessMatrix racfMatrix = model.getEsmMatrix();
		// Profile resources are sorted in place, so columns come out ordered by profile and then
		// by resource.
		List<Resource> resourceList = racfMatrix.getProfileResources(profile);
		if (resourceList != null) {
			Collections.sort(resourceList);
		}
		return resourceList;
	}

	/**
	 * Creates a list of ResourceColumn which define a column's content
	 * in the table.
	 * 
	 * These are organized by profile name and will have a profile name, resource
	 * name and any associated generic objects to which the column may be related.
	 * 
	 * @return a list of ResourceColumn objects
	 */
	public List<ResourceColumn> createResourceColumns() {

		List<ResourceColumn> columns = new ArrayList<ResourceColumn>();
		
		// From the Application filter we can determine the list of all 
		// resources which are selected for this Application.
		Application applicationFilter = model.getEsmMatrix().getApplicationFilter();
		List<Resource> allApplicationResources = null;
		
		if (applicationFilter != null) {
			// There is an Application filter in play, so now we can determine the lists of resources
			// in play.
			
			// Get the list of transactions of the application.
			List<Resource> applicationTransactions = applicationFilter.getApplicationTransactions();

			// Get the other resources of the application so that we can check which profile resources are
			// in the filter set.
			List<Resource> applicationResources =  applicationFilter.getApplicationResources();
			
			// This is a copy of the transaction list, so addAll below extends the copy and not the
			// list held by the Application.
			allApplicationResources = new ArrayList<Resource>(applicationTransactions);
			allApplicationResources.addAll(applicationResources);
		}
		
		List<Profile> profileList = getSortedProfileList();
		// The profile flags below are computed once per profile and shared by all of its resource
		// columns.
		for (Profile profile : profileList) {
			boolean discreteResource = profile.isDiscrete();
			boolean ungroupedResource = profile.isDummy();
			boolean rawGenericProfile = profile.isRawGeneric();
			boolean displayAsExpandedGenericProfile = profile.isExpandedGeneric() && profile.isDisplayAsExpandedGeneric();
			List<Resource> resourceList = getSortedProfileResources(profile);
			if (resourceList != null) {
				for (Resource resource : resourceList) {
					// This is true only when an Application filter exists and the resource is in
					// neither its transactions nor its other resources. With no filter the list
					// stays null, so no column is ever flagged.
					boolean flagApplicationFilterWarning = allApplicationResources != null && 
														 !allApplicationResources.contains(resource);
					// A generic resource shown as expanded generic is replaced by its mapped
					// resources, so it gets no column itself.
					if (resource.isGenericResource() && resource.isExpandedGeneric()) {
						
						if (resource.isDisplayAsExpandedGeneric()) {
							// This is a generic resource to display as expanded generic
							// so there does not need to be a column for the generic resource.
							
							continue;
						}
					}

					// A resource mapped onto a generic resource which is not displayed as
					// expanded generic does not get a column of its own.
					Resource parentGenericResource = resource.getMappedGenericResource();
					if (parentGenericResource != null && !parentGenericResource.isDisplayAsExpandedGeneric()) {
						continue;
					}
					
					boolean genericProfileResource = resource.isGenericProfileResource();
					Profile parentGenericProfile = resource.getMappedGenericProfile();
					
					if (!genericProfileResource && 
						parentGenericProfile != null && !parentGenericProfile.isDisplayAsExpandedGeneric()) {
						// The resource is mapped onto a generic profile which has only been shown as individual.
						
						// iterate.
						continue;
					}
					
					if (rawGenericProfile && !genericProfileResource && !resource.isDummy()) {
						// A raw generic profile only gets columns for its generic profile resource
						// and its dummy resources.

						// iterate.
						continue;
					}
					
					// The generic profile resource is skipped here only when the profile has other
					// resources too. If it is the profile's only resource, it still gets a column
					// even though the profile is displayed as expanded.
					if (displayAsExpandedGenericProfile && genericProfileResource && resourceList.size() > 1) {
						// The profile is a mixed mode, but to be shown as Expanded, so don't add the
						// generic profile column, but instead add the discretes.
						
						// iterate.
						continue;
					}

					// The profile is expanded generic, but isDisplayAsExpandedGeneric is false, so
					// the discrete resources give way to the single generic profile column.
					if (!displayAsExpandedGenericProfile && !genericProfileResource && profile.isExpandedGeneric()) {
						// The profile is a mixed mode, not shown as Expanded, so don't add the
						// discretes, but instead add the generic profile column.
						
						// iterate.
						continue;
					}
										
					// This is a potentially valid resource which may have access by users.
					
					if (genericProfileResource && (profile.isDummy() || profile.isDiscrete())) {
						// The generic profile resource under a dummy or discrete profile is
						// matched to a profile by its resource name. With no match it falls
						// through to an ordinary individual column.
						Profile genericProfile = Util.findProfile(profileList, resource.getName());
						if (genericProfile != null) {
							if (genericProfile.isExpandedGeneric() && genericProfile.isDisplayAsExpandedGeneric()) {
								// The generic resource does not need a column if the generic profile
								// is displayed as expanded.
								continue;
							} else {
								// Create a column mapped onto a generic profile.
								ResourceColumn column = new ResourceColumn(profile, 
																		   resource, 
																		   discreteResource, 
																		   ungroupedResource, 
																		   flagApplicationFilterWarning);
								// The column keeps its own profile and resource and is linked to
								// the matching generic profile.
								column.setGenericProfile(genericProfile, null);
								columns.add(column);
							}
						} else {
							// Create an individual column.
							ResourceColumn column = new ResourceColumn(profile, resource, discreteResource, ungroupedResource, flagApplicationFilterWarning);
							columns.add(column);
						}
					} else {
						// Create an individual column.
						ResourceColumn column = new ResourceColumn(profile, resource, discreteResource, ungroupedResource, flagApplicationFilterWarning);
						columns.add(column);
					}
				}
			}
		}
		return columns;
	}

	/**
	 * Given a selection even, return a tree item with attached AbstractUserRow
	 */
	TreeNode<AbstractUserRow> getRowObject(SelectionEvent event) {
		NatEventData natEventData = MenuItemProviders.getNatEventData(event);
		return getRowObject(natEventData);
	}

	/**
	 * Given a NatEventData object, return a tree item with attached AbstractUserRow
	 */
	TreeNode<AbstractUserRow> getRowObject(NatEventData natEventData) {

		final String METHOD_NAME = "getRowObject";
		TreeNode<AbstractUserRow> rowObject;

		// A selection with a user resolves to that user's row under the selected role. Without a
		// user it resolves to the role's row.
		NatTableSelection natTableSelection = getNatTableSelection(natEventData);
		if (natTableSelection != null) {
			User user = natTableSelection.getUser();
			if (user != null) {
				// The role is passed too, so the lookup can pick out which of the user's rows
				// under different roles is meant.
				rowObject = useridRowTable.getUserRowObject(user, natTableSelection.getRole());
			} else {
				rowObject = useridRowTable.getRoleRowObject(natTableSelection.getRole());
			}
		} else {
			int rowPosition = natEventData.getRowPosition();
			DEBUG.event(METHOD_NAME, "Input row number " + rowPosition);

			// Row positions 0 and 1 are passed through unchanged, and any higher position is moved
			// down by two before the table lookup. For example, position 5 becomes 3.
			if (rowPosition > 1) {
				rowPosition -= 2;
			}
			DEBUG.event(METHOD_NAME, "Adjusted row number " + rowPosition);

			rowObject = useridRowTable.getRowObject(rowPosition);
			DEBUG.event(METHOD_NAME, "Row object " + rowObject);

		}

		return rowObject;
	}

	/**
	 * Get the ResourceColumn object associated with the given event
	 */
	ResourceColumn getResourceColumn(SelectionEvent event) {
		NatEventData natEventData = MenuItemProviders.getNatEventData(event);
		return getResourceColumn(natEventData);
	}

	/**
	 * Get the ResourceColumn object associated with the given NatEventData object
	 */
	ResourceColumn getResourceColumn(NatEventData natEventData) {

		ResourceColumn resourceColumn;
		NatTableSelection natTableSelection = getNatTableSelection(natEventData);
		if (natTableSelection != null) {
			// With a selection, the column is found from the profile and resource shown in the
			// table, not from the event's column position.
			resourceColumn = useridRowTable.getResourceColumn(natTableSelection.getProfileShownInTable(), natTableSelection.getResourceShownInTable());
		} else {
			resourceColumn = useridRowTable.getColumn(natEventData);
		}

		return resourceColumn;
	}

	/**
	 * Retrieve the profile associated with a given event
	 */
	Profile getProfile(SelectionEvent event) {
		final NatEventData natEventData = MenuItemProviders.getNatEventData(event);
		return getProfile(natEventData);
	}

	/**
	 * Retrieve the profile associated with a given event
	 */
	Profile getProfile(NatEventData natEventData) {
		NatTableSelection natTableSelection = getNatTableSelection(natEventData);
		if (natTableSelection != null) {
			return natTableSelection.getProfileShownInTable();
		}

		// Without a selection, the profile is the one owning the group column at the event's
		// column position.
		int columnPosition = useridRowTable.getColumnPosition(natEventData);
		return useridRowTable.getProfileForGroupColumn(columnPosition);
	}

	/**
	 * Given a menu, determine the resource name on that menu
	 *
	 * @param popupMenu  - should be non-null
	 * @return the resource name;  may be empty string
	 */
	String getResourceName(Menu popupMenu) {
		// The result stays empty when there is no selection, no resource, or no column at the
		// menu's position.
		String resourceName = "";

		Object data = popupMenu.getData("natEventData");
		if (data instanceof ExtendedNatEventData) {
			ExtendedNatEventData extendedNatEventData = (ExtendedNatEventData) data;
			NatTableSelection natTableSelection = extendedNatEventData.getNatTableSelection();
			if (natTableSelection != null) {
				Resource resource = natTableSelection.getResourceShownInTable();
				if (resource != null) {
					resourceName = resource.getName();
				}
			}
		} else {
			// A position of -1 means the menu carried no NatEventData, and the lookup is skipped.
			int resourceColumnPosition = getResourceColumnPosition(popupMenu);
			if (resourceColumnPosition >= 0) {
				ResourceColumn resourceColumn = useridRowTable.getColumnForIndex(resourceColumnPosition);
				if (resourceColumn != null) {
					resourceName = resourceColumn.getDisplayName();
				}
			}
		}

		return resourceName;
	}

	/**
	 * Given a menu, determine the Resource in that menu
	 *
	 * @param popupMenu  - should be non-null
	 * @return the resource;  may be null
	 */
	Resource getResource(Menu popupMenu) {
		Resource resource = null;

		Object data = popupMenu.getData("natEventData");
		if (data instanceof ExtendedNatEventData) {
			ExtendedNatEventData extendedNatEventData = (ExtendedNatEventData) data;
			NatTableSelection natTableSelection = extendedNatEventData.getNatTableSelection();
			if (natTableSelection != null) {
				resource = natTableSelection.getResourceShownInTable();
			}
		} else {
			int resourceColumnPosition = getResourceColumnPosition(popupMenu);
			if (resourceColumnPosition >= 0) {
				ResourceColumn resourceColumn = useridRowTable.getColumnForIndex(resourceColumnPosition);
				if (resourceColumn != null) {
					resource = resourceColumn.getResourceShownInTable();
				}
			}
		}

		return resource;
	}
	
	/**
	 * Given a menu, determine the user name on that menu
	 *
	 * @param popupMenu
	 * @return the user name or null
	 */
	String getUserName(Menu popupMenu) {
		final String METHOD_NAME = "getUserName(Menu popupMenu)";

		String userName = null;

		Object data = popupMenu.getData("natEventData");
		if (data instanceof ExtendedNatEventData) {
			ExtendedNatEventData extendedNatEventData = (ExtendedNatEventData) data;
			NatTableSelection natTableSelection = extendedNatEventData.getNatTableSelection();
			if (natTableSelection != null) {
				User user = natTableSelection.getUser();
				if (user != null) {
					userName = user.getName();
				}
			}
		} else  if (data instanceof NatEventData) {
			NatEventData natEventData = (NatEventData) data;
			// Plain event data is resolved through its row position, using the same offset as
			// getRowObject.
			TreeNode<AbstractUserRow> rowObject = getRowObject(natEventData);
			if (rowObject != null) {
				AbstractUserRow item = rowObject.getItem();
				// On this path the name is the row's display name. The selection path above uses
				// User.getName instead.
				if (item != null && item.getModelObject() instanceof User) {
					userName = item.getDisplayName();
				}
			}
		} else {
			DEBUG.event(METHOD_NAME,"Failed to extract NatEventData object from menu item");
		}

		return userName;
	}

	/**
	 * Given a menu, determine the role name on that menu
	 *
	 * @param popupMenu
	 * @return the role name or null
	 */
	String getRoleName(Menu popupMenu) {
		final String METHOD_NAME = "getRoleName(Menu popupMenu)";

		String roleName = null;

		Object data = popupMenu.getData("natEventData");
		if (data instanceof ExtendedNatEventData) {
			ExtendedNatEventData extendedNatEventData = (ExtendedNatEventData) data;
			NatTableSelection natTableSelection = extendedNatEventData.getNatTableSelection();
			if (natTableSelection != null) {
				Role role = natTableSelection.getRole();
				if (role != null) {
					roleName = role.getName();
				}
			}
		} else  if (data instanceof NatEventData) {
			NatEventData natEventData = (NatEventData) data;
			TreeNode<AbstractUserRow> rowObject = getRowObject(natEventData);
			if (rowObject != null) {
				AbstractUserRow item = rowObject.getItem();
				// Only rows whose model object is a Role give a name; user rows leave the result
				// null.
				if (item != null && item.getModelObject() instanceof Role) {
					roleName = item.getDisplayName();
				}
			}
		} else {
			DEBUG.event(METHOD_NAME,"Failed to extract NatEventData object from menu item");
		}

		return roleName;
	}

	/**
	 * Given a menu, determine the parent role name on that menu
	 *
	 * @param popupMenu
	 * @return the parent role name or null
	 */
	String getParentRoleName(Menu popupMenu) {

		String parentRoleName = null;

		Role parent = getParentRole(popupMenu);
		if (parent != null) {
			parentRoleName = parent.getName();
		}

		return parentRoleName;
	}

	Role getParentRole(Menu popupMenu) {
		final String METHOD_NAME = "getParentRole(Menu popupMenu)";

		Role role = null;

		Object data = popupMenu.getData("natEventData");
		if (data instanceof ExtendedNatEventData) {
			ExtendedNatEventData extendedNatEventData = (ExtendedNatEventData) data;
			NatTableSelection natTableSelection = extendedNatEventData.getNatTableSelection();
			if (natTableSelection != null) {
				// On the selection path this is the selected role, and the method returns its
				// parent, not the role itself.
				role = natTableSelection.getRole();
			}
		} else  if (data instanceof NatEventData) {
			NatEventData natEventData = (NatEventData) data;
			TreeNode<AbstractUserRow> rowObject = getRowObject(natEventData);
			AbstractUserRow item = rowObject != null ? rowObject.getItem() : null;
			if (item != null) {
				AbstractModelObject modelObject = item.getModelObject();
				if (modelObject instanceof Role) {
					role = (Role) modelObject;
				}
			}
		} else {
			DEBUG.event(METHOD_NAME,"Failed to extract NatEventData object from menu item");
		}

		// Null is returned when no role was found or the role has no parent.
		Role parent = null;
		if (role != null) {
			parent = role.getParent();
		}

		return parent;

	}

	/**
	 * Converts from the row position on row layer of nattable to row layer of selection layer.
	 *
	 * Once the low level mouse event is processed it has a row position and a column position.
	 * These positions are not accurate for other layers, but specific to the layer at which
	 * the mouse event occurred. For example, if the mouse is moved when it is over table body
	 * then rows and column positions are relative to the Body layer of the table. If the mouse
	 * is moved over the column tool then positions are relative to the column tool layer.
	 *
	 * <p>
	 * If, however, a positions are converted to global position then position is relative to the top
	 * left corner of the outer most layer of the table.
	 *
	 * @param dataLayerRow - row position relative to NatTable row layer
	 * @return row position converted to row position relative to the selection layer
	 */
	public int convertRowDataLayerToSelectionLayer(int dataLayerRow) {
        final SelectionLayer selectionLayer = useridRowTable.getSelectionLayer();
        final DataLayer bodyDataLayer = useridRowTable.getBodyDataLayer();
        // This converts from the body data layer to the selection layer; the conversion further
        // down runs the other way.
        return LayerUtil.convertRowPosition(bodyDataLayer, dataLayerRow, selectionLayer);
    }

	/**
	 * Converts the column position on column layer of nattable to column layer of table as whole.
	 *
	 * @param dataLayerColumn - column position relative to NatTable column layer
	 * @return Column position converted to column position relative to column layer of table,
	 */
	public int convertColumnDataLayerToSelectionLayer(int dataLayerColumn) {
        final SelectionLayer selectionLayer = useridRowTable.getSelectionLayer();
        final DataLayer bodyDataLayer = useridRowTable.getBodyDataLayer();
        return LayerUtil.convertColumnPosition(bodyDataLayer, dataLayerColumn, selectionLayer);
    }

	/**
	 * Converts the column position on column layer of table as a whole to the column layer of the nattable.
	 *
	 * @param selectionLayerColumn  - column position relative to whole table  layer
	 * @return Column position converted to column position relative to NatTable column layer
	 */
	public int convertColumnSelectionLayerToDataLayer(int selectionLayerColumn) {
        final SelectionLayer selectionLayer = useridRowTable.getSelectionLayer();
        final DataLayer bodyDataLayer = useridRowTable.getBodyDataLayer();
        // This is the reverse of convertColumnDataLayerToSelectionLayer and maps a selection layer
        // column back to the body data layer.
        return LayerUtil.convertColumnPosition(selectionLayer, selectionLayerColumn, bodyDataLayer);
    }

	/**
	 * Converts the column position on column layer of table as a whole to the column layer of the nattable.
	 *
	 * @param viewportLayerColumn  - column position relative to whole table viewable  layer
	 * @return Column position converted to column position relative to NatTable column layer
	 */
	public int convertColumnViewportLayerToDataLayer(int viewportLayerColumn) {
        final ViewportLayer viewportLayer = useridRowTable.getViewportLayer();
        final DataLayer bodyDataLayer = useridRowTable.getBodyDataLayer();
        // The input is relative to the viewport, so scrolled-out columns are accounted for by the
        // conversion.
        return LayerUtil.convertColumnPosition(viewportLayer, viewportLayerColumn, bodyDataLayer);
    }

	/**
	 * Given a tree node in the table (occurs either side), find the user object in that row
	 * unless it is a role, in which case return null.
	 */
	public static User getUserFromRow(TreeNode<AbstractUserRow> currentRowObject) {
		AbstractUserRow item = currentRowObject.getItem();
		if (item instanceof UserRow) {
			UserRow userRow = (UserRow)item;
			return userRow.getUser();
		}
		return null;
	}

	/**
	 * Given a tree node in the table (occurs either side), find the role object in that row
	 * unless it is a user, in which case return null.
	 */
	public static Role getRoleFromRow(TreeNode<AbstractUserRow> currentRowObject) {
		AbstractUserRow item = currentRowObject.getItem();
		if (item instanceof RoleRow) {
			RoleRow roleRow = (RoleRow)item;
			return roleRow.getRole();
		}
		return null;
	}

	/*
	 * Given a tree node in the table (occurs either side), find the parent role in that row.
	 */
	public static Role getParentRoleFromRow(TreeNode<AbstractUserRow> currentRowObject) {
		// Only a parent that is a role row yields a role. Top-level rows and non-role parents give
		// null.
		TreeNode<AbstractUserRow> parentRow = currentRowObject.getParent();
		if (parentRow != null) {
			AbstractUserRow item = parentRow.getItem();

			if (item instanceof RoleRow) {
				RoleRow roleRow = (RoleRow) item;
				return roleRow.getRole();
			}
		}
		return null;
	}

	/*
	 * Return true or false depending on whether a given table row is for a child role.
	 */
	public static boolean isChildRole(TreeNode<AbstractUserRow> currentRowObject) {
		boolean isChildRole = false;
		if (currentRowObject != null) {
			AbstractUserRow rowItem = currentRowObject.getItem();
			boolean isRoleRow = rowItem instanceof RoleRow;
			if (isRoleRow) {
				RoleRow roleRow = (RoleRow)rowItem;
				Role role = roleRow.getRole();
				// Only role rows can be child roles; user rows and null give false.
				if (role.isChildRole()) {
					isChildRole = true;
				}
			}
		}
		return isChildRole;
	}

	/**
	 * Given a tree node in the table (occurs either side), returns a list of child users.
	 */
	public static List<User> getChildUsersFromRow(TreeNode<AbstractUserRow> currentRowObject) {
		// This returns null, not an empty list, when the row is not a role row or has no child
		// rows. Callers must check for null.
		List<User> users = null;

		AbstractUserRow roleRow = currentRowObject.getItem();
		if (roleRow != null && roleRow instanceof RoleRow) {
			RoleRow roleRowInternal = (RoleRow) roleRow;
			Set<UserRow> childRows = roleRowInternal.getChildRows();
			if (childRows != null && !childRows.isEmpty()) {
				users = new ArrayList<User>();

				for (UserRow childRow : childRows) {
					// Users come out in the iteration order of the child row set.
					users.add(childRow.getUser());
				}

				return users;
			}
		}

		return users;
	}

	/**
	 * Given a tree node in the table (occurs either side), find whether this is a user object in that row
	 * unless it is a role, in which case return false.
	 */
	public static boolean isUserRow(TreeNode<AbstractUserRow> currentRowObject) {
		boolean isUserRow = false;
		if (currentRowObject != null) {
			AbstractUserRow rowItem = currentRowObject.getItem();
			isUserRow = rowItem instanceof UserRow;
		}
		return isUserRow;
	}

	/**
	 * Returns whether the current row object is unresolved
	 *
	 * @param currentRowObject the current row object
	 * @return True if the the row is unresolved
	 */
	public static boolean isUnresolvedUserRow(TreeNode<AbstractUserRow> currentRowObject) {
		boolean isUnresovedUserRow = false;
		if (currentRowObject != null) {
			AbstractUserRow rowItem = currentRowObject.getItem();
			if (rowItem instanceof UserRow) {
				UserRow userRow = (UserRow) rowItem;
				RoleRow roleRow = userRow.getParentRow();
				// A user row is unresolved only when it sits under a dummy role row and is not an
				// individual row.
				isUnresovedUserRow = roleRow != null && 				// there is a role row
						roleRow.isDummy() &&							// the role row is dummy
						!userRow.isIndividual();	// the user row is not individual
			}

		}
		return isUnresovedUserRow;
	}


	/**
	 * Returns true if the user row is a user appearing at the top level.
	 *
	 * @param currentRowObject
	 * @return
	 */
	public static boolean isIndividualUserRow(TreeNode<AbstractUserRow> currentRowObject) {
		boolean isIndividualUserRow = false;
		if (currentRowObject != null) {
			AbstractUserRow rowItem = currentRowObject.getItem();
			if (rowItem instanceof UserRow) {
				UserRow userRow = (UserRow) rowItem;
				isIndividualUserRow = userRow.isIndividual();
			}
		}
		return isIndividualUserRow;
	}


	/**
	 * Given a tree node in the table (occurs either side), find whether this is a role object in that row
	 * unless it is a user, in which case return false.
	 */
	public static boolean isRoleRow(TreeNode<AbstractUserRow> currentRowObject) {
		boolean isRoleRow = false;
		if (currentRowObject != null) {
			AbstractUserRow rowItem = currentRowObject.getItem();
			isRoleRow = rowItem instanceof RoleRow;
		}
		return isRoleRow;
	}

	/**
	 * Given a tree node in the table, return true if that row has an attached non dummy RoleRow
	 */
	public static boolean isNonDummyRoleRow(TreeNode<AbstractUserRow> currentRowObject) {
		boolean isNonDummyRoleRow = false;
		if (currentRowObject != null) {
			AbstractUserRow rowItem = currentRowObject.getItem();
			// Individual role rows are excluded as well as dummy ones.
			isNonDummyRoleRow = rowItem instanceof RoleRow && !((RoleRow)rowItem).isDummy() && !((RoleRow)rowItem).isIndividual();
		}
		return isNonDummyRoleRow;
	}

	/**
	 * Get the value of a table cell,  represented by the
	 * given ILayer at the given column and row position.
	 *
	 * @param column
	 * @param row
	 * @return the cell value or null
	 */
	public static String getCellValue(ILayer layer, int column, int row) {
		ILayerCell cell = layer.getCellByPosition(column, row);
		if (cell != null) {
			Object dataValue = cell.getDataValue();
			// Cells whose value is not a String give null, just as a missing cell does.
			if (dataValue instanceof String) {
				return (String) dataValue;
			}
		}
		return null;
	}

	/**
	 * Returns the given profiles without the ungrouped profile.
	 *
	 * @param profileList the list of profiles
	 * @return a new list without the ungrouped profile
	 */
	public static List<Profile> removeUngrouped(List<Profile> profileList) {
		// A new list is always returned, and it is empty for null input. Ungrouped profiles are
		// the dummy ones.
		List<Profile> returnList = new ArrayList<Profile>();
		if (profileList != null) {
			for (Profile profile: profileList) {
				if (!profile.isDummy()) {
					returnList.add(profile);
				}
			}
			return returnList;
		}
		return returnList;
	}

	boolean isMultiMemberMemberList(Profile profile) {
		// This delegates to the ESM matrix of the model given at construction.
		return model.getEsmMatrix().isMultiMemberMemberList(profile);
	}

	boolean isGenericProfileWithNoProposedAccessAfterSDDLoad(Profile profile) {
		// If an SDD file was not loaded this case cannot arise.
		if (!useridRowTable.isSDDFileLoaded()) {
			return false;
		}

		if (profile != null && profile.isGeneric()) {
			List<Resource> mappedResources = useridRowTable.getMappedResourcesForGenericProfile(profile);
			if (mappedResources != null && !mappedResources.isEmpty()) {
				// Any mapped resource which is not a generic profile resource
				// can be used for proposed access.
				for (Resource resource: mappedResources) {
					// A single mapped resource that is not a generic profile resource is enough to
					// give proposed access.
					if (!resource.isGenericProfileResource()) {
						return false;
					}
				}
				// This is reached only when every mapped resource is a generic profile resource.
				// One such resource means no proposed access; two or more give false.
				if (mappedResources.size() == 1) {
					// The only mapped resource is a generic profile resource.
					return true;
				} else {
					return false;
				}
			}
			// No mapped resources for the generic profile.
			return true;
		}
		// Not a generic profile.
		return false;
	}

	boolean isGenericResourceWithNoProposedAccessAfterSDDLoad(Resource resource) {
		// If an SDD file was not loaded this case cannot arise.
		if (!useridRowTable.isSDDFileLoaded()) {
			return false;
		}

		if (resource != null) {
			// Only a null result counts as "no mapped resources". An empty list returns false
			// here, unlike the generic profile check above.
			if (useridRowTable.getMappedResourcesForGenericResource(resource) == null) {
				// No mapped resources for the generic resource.
				return true;
			} else {
				// There are mapped resources, which can be used for proposed access.
				return false;
			}
		} else {
			// No resource given.
			return false;
		}
	}

	/**
	 * Given a NatEventData object is the cell containing uppercase characters
	 * indicating access exists.
	 */
	boolean isCellContainingAccess(NatEventData natEventData) {
		// Access is shown by uppercase characters in the cell text, so the check runs on the
		// string form of the cell value.
		String cellValue = getCellValue(natEventData);
		return Util.containsUppercaseCharacters(cellValue);
	}

	boolean isResourceAccessedByRoleUser(ResourceColumn resourceColumn) {

		AccessMatrix esmMatrix = useridRowTable.getESMMatrix();
		Profile profile = resourceColumn.getProfileShownInTable();
		Resource resource = resourceColumn.getResourceToQueryModel();

		// Iterate over Roles
		Set<Role> roleList = esmMatrix.getAllRoles();
		for (Role role : roleList) {
			// Dummy and individual roles are skipped, so only users reached through a real role
			// count.
			if (!role.isDummy() && !role.isIndividual()) { // Role
														   // which
														   // is not
														   // dummy
				List<User> roleUsers = esmMatrix.getRoleUsers(role);
				for (User user : roleUsers) {
					Access access = esmMatrix.getAccess(user, role, resource, profile);
					// noAccess is tested first, so hasESMAccess is only called on an access that
					// noAccess does not report as no access. The first matching user of any role
					// ends the search.
					if (Access.noAccess(access) == false && access.hasESMAccess() == true) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Get the resource column shown position given a popup menu
	 *
	 * @param popupMenu menu
	 * @return position
	 */
	int getResourceColumnPosition(Menu popupMenu) {
		final String METHOD_NAME = "getResourceColumnPosition";

		// -1 is returned when the menu's data is not a NatEventData, and callers test for a
		// non-negative position.
		int columnPosition = -1;

		// Use the menu item from which we were opened and from which we get the column number of
		// the interesting object.
		Object data = popupMenu.getData("natEventData");
		if (data instanceof NatEventData) {
			NatEventData natEventData = (NatEventData) data;

			// Use this information to compute the column at which this resource is selected.
			columnPosition = useridRowTable.getColumnPosition(natEventData);
		} else {
			DEBUG.event(METHOD_NAME, "Failed to extract NatEventData object from menu item");
		}
		return columnPosition;
	}

	/**
	 * Get the resource column shown position given a selection event
	 *
	 * @param event selection event
	 * @return position
	 */
	int getResourceColumnPosition(SelectionEvent event) {
		NatEventData natEventData = MenuItemProviders.getNatEventData(event);
		// Unlike the Menu overload, this has no -1 fallback and passes the event data straight to
		// the table.
		return useridRowTable.getColumnPosition(natEventData);
	}


	/**
	 * Given a NatEventData return the cell value at the specified column and row.
	 */
	String getCellValue(NatEventData natEventData) {
		Object dataValue;

		NatTableSelection natTableSelection = getNatTableSelection(natEventData);
		if (natTableSelection != null) {
			Profile profile = natTableSelection.getProfileShownInTable();
			Resource resource = natTableSelection.getResourceShownInTable();
			Role role = natTableSelection.getRole();
			User user = natTableSelection.getUser();

			AccessMatrix esmMatrix = useridRowTable.getModel().getEsmMatrix();
			// The getAccess overload is chosen by which of user and resource are present in the
			// selection. This gives four levels, from role and profile up to user, role, resource
			// and profile.
			if (user == null) {
				if (resource == null) {
					// Role/ Profile level
					dataValue = esmMatrix.getAccess(role, profile, false);
				} else {
					// Role/Resource/Profile level
					dataValue = esmMatrix.getAccess(role, resource, profile );
				}
			} else {
				if (resource == null) {
					// User/ Role/ Profile level
					dataValue = esmMatrix.getAccess(user, role, profile);
				} else {
					// User / Role / Resource / Profile level
					dataValue = esmMatrix.getAccess(user, role, resource, profile );
				}
			}

		} else {
			int rowPosition =  natEventData.getRowPosition();
			int columnPosition = natEventData.getColumnPosition();

			// Without a selection, the value is read from the NatTable cell at the event's own
			// position.
			ILayerCell cellByPosition = natEventData.getNatTable().getCellByPosition(columnPosition, rowPosition);
			dataValue = cellByPosition.getDataValue();
		}

		// The value is turned into text with toString. The result is null when there is no value.
		String cellString = null;
		if (dataValue != null) {
			cellString = dataValue.toString();
		}

		return cellString;
	}

	/**
	 * Return the name of the mList  - profile name - give the column associated with this menu.
	 *
	 * @param popupMenu menu
	 * @return the name of the mList
	 */
	String getMListName(Menu popupMenu) {
		final String METHOD_NAME = "getMListName(Menu popupMenu)";

		Profile profile = null;

		// Use the menu item from which we were opened and from which we get the column number of
		// the interesting object.
		Object data = popupMenu.getData("natEventData");
		if (data instanceof ExtendedNatEventData) {
			ExtendedNatEventData extendedNatEventData = (ExtendedNatEventData) data;
			NatTableSelection natTableSelection = extendedNatEventData.getNatTableSelection();
			if (natTableSelection != null) {
				profile = natTableSelection.getProfileShownInTable();
			}
		} else if (data instanceof NatEventData) {
			NatEventData natEventData = (NatEventData) data;

			// Use this information to compute the column at which this profile is selected.
			int columnPosition = useridRowTable.getColumnPosition(natEventData);
			// A negative column position leaves the profile null, so the name comes back empty.
			if (columnPosition >= 0) {
				profile = useridRowTable.getProfileForGroupColumn(columnPosition);
			}
		} else {
			DEBUG.event(METHOD_NAME, "Failed to extract NatEventData object from menu item");
		}

		// The name is empty, not null, when no profile can be found.
		String mListName = "";
		if (profile != null) {
			mListName = profile.getName();
		}

		return mListName;
	}

	/**
	 * Check if a given list of resource columns contains a match to the profile
	 * and resource pair passed in.
	 * @param columns
	 * @param profile
	 * @param resource
	 * @return true if one of the resource columns has this resource and item pair in it.
	 */
	static boolean listContainsMatchingResourceAndProfile(List<ResourceColumn> columns, Profile profile, Resource resource) {
		// A match needs both the resource and the profile to be equal; either one alone is not
		// enough.
		for (ResourceColumn column : columns) {
			if (column.getResourceShownInTable().equals(resource)
					&& column.getProfileShownInTable().equals(profile)) {
				return true;
			}
		}
		return false;
	}

}
