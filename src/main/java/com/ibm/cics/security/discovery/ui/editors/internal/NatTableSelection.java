package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;

/**
 * What is selected in the table: its kind, where it is (selection layer positions and body data
 * layer indexes) and the model objects behind it. The positions and indexes are fixed when the
 * selection is made; the model objects are filled in afterwards by whoever made it, and stay null
 * where the kind of selection has none (for example a row has no profile).
 */
public class NatTableSelection {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	/**
	 * The kind of selection.
	 */
	public enum Type {
		/** A body cell: a user or role row against a resource column */
		CELL,
		/** A resource column header */
		COLUMN,
		/** A member list (column group) header */
		COLUMN_GROUP,
		/** A role or user row header */
		ROW,
		/** Not known, for example when rebuilt from the selection anchor with no cell under it */
		UNKNOWN
	}

	private final Type type;
	private final int rowPosition;
	private final int columnPosition;
	private final int rowIndex;
	private final int columnIndex;

	private Role role;
	private User user;
	private Profile profileShownInTable;
	private Profile profileToQueryModel;
	private Resource resourceShownInTable;
	private Resource resourceToQueryModel;

	/**
	 * @param type the kind of selection
	 * @param rowPosition the row position in the selection layer
	 * @param columnPosition the column position in the selection layer
	 * @param rowIndex the row index in the body data layer
	 * @param columnIndex the column index in the body data layer
	 */
	public NatTableSelection(Type type, int rowPosition, int columnPosition, int rowIndex, int columnIndex) {
		this.type = type;
		this.rowPosition = rowPosition;
		this.columnPosition = columnPosition;
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;
	}

	/**
	 * @return the kind of selection
	 */
	public Type getType() {
		return type;
	}

	/**
	 * @return the row position in the selection layer
	 */
	public int getRowPosition() {
		return rowPosition;
	}

	/**
	 * @return the column position in the selection layer
	 */
	public int getColumnPosition() {
		return columnPosition;
	}

	/**
	 * @return the row index in the body data layer
	 */
	public int getRowIndex() {
		return rowIndex;
	}

	/**
	 * @return the column index in the body data layer
	 */
	public int getColumnIndex() {
		return columnIndex;
	}

	/**
	 * @return the role of the selected row, or the parent role of a selected user row; null if none
	 */
	public Role getRole() {
		return role;
	}

	/**
	 * @param role the role of the selected row
	 */
	public void setRole(Role role) {
		this.role = role;
	}

	/**
	 * @return the user of the selected row, or null for a role row or a column
	 */
	public User getUser() {
		return user;
	}

	/**
	 * @param user the user of the selected row
	 */
	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * @return the member list that the table shows for the selected column
	 */
	public Profile getProfileShownInTable() {
		return profileShownInTable;
	}

	/**
	 * @param profileShownInTable the member list that the table shows for the selected column
	 */
	public void setProfileShownInTable(Profile profileShownInTable) {
		this.profileShownInTable = profileShownInTable;
	}

	/**
	 * @return the member list to ask the model about for the selected column (a generic profile
	 *         where the column stands for one)
	 */
	public Profile getProfileToQueryModel() {
		return profileToQueryModel;
	}

	/**
	 * @param profileToQueryModel the member list to ask the model about
	 */
	public void setProfileToQueryModel(Profile profileToQueryModel) {
		this.profileToQueryModel = profileToQueryModel;
	}

	/**
	 * @return the resource that the table shows for the selected column
	 */
	public Resource getResourceShownInTable() {
		return resourceShownInTable;
	}

	/**
	 * @param resourceShownInTable the resource that the table shows for the selected column
	 */
	public void setResourceShownInTable(Resource resourceShownInTable) {
		this.resourceShownInTable = resourceShownInTable;
	}

	/**
	 * @return the resource to ask the model about for the selected column
	 */
	public Resource getResourceToQueryModel() {
		return resourceToQueryModel;
	}

	/**
	 * @param resourceToQueryModel the resource to ask the model about
	 */
	public void setResourceToQueryModel(Resource resourceToQueryModel) {
		this.resourceToQueryModel = resourceToQueryModel;
	}

	@Override
	public String toString() {
		return "NatTableSelection [type=" + type + ", rowPosition=" + rowPosition + ", columnPosition=" + columnPosition //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ ", rowIndex=" + rowIndex + ", columnIndex=" + columnIndex + ", role=" + role + ", user=" + user //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+ ", profile=" + profileShownInTable + ", resource=" + resourceShownInTable + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
