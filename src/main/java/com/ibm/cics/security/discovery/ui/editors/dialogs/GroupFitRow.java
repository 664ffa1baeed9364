package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;
import com.ibm.cics.security.discovery.model.impl.Fit;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;

/**
 * This class represents a row in the group chooser table.
 * 
 */
public class GroupFitRow<G extends AbstractGroupingObject> implements IGrouping {

	static final String COPYRIGHT = "PID @PID###@ Copyright Example Vendor 2023, 2024.";

	private final G group;
	private final Fit fit;
	private final String dummyExternalName;

	private final AbstractTableContentProvider contentProvider;

	private boolean selected;

	/**
	 * @param group	  The group
	 * @param fit			  The fit row details
	 * @param contentProvider content provider for firing events
	 */
	public GroupFitRow(G group, Fit fit, AbstractTableContentProvider contentProvider) {
		super();
		this.contentProvider = contentProvider;
		this.group = group;
		this.fit = fit;
		if (fit != null) {
			this.selected = fit.isSelected();
		}
		// The placeholder name for dummy groups depends on whether the group is a Role.
		if (group instanceof Role) {
			this.dummyExternalName = Messages.NoRoleGroupDisplayName;
		} else {
			this.dummyExternalName = Messages.NoProfileDisplayName;
		}
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @param selected	  the selected to set
	 * @param forceFireEvent true if an event should be fired regardless of the value
	 *                       of selected, false if the event should only be fired if
	 *                       selected changes
	 */
	public void setSelected(boolean selected, boolean forceFireEvent) {
		boolean oldValue = this.selected;
		this.selected = selected;
		// The event fires on a change or when forced; setting the same value without forcing fires
		// nothing.
		if (forceFireEvent || selected != oldValue) {
			contentProvider.fireDataChangedEvemt();
		}
	}

	/**
	 * @return the fit
	 */
	public Fit getFit() {
		return fit;
	}
	
	@Override
	public String getGroupDisplayName() {
		// Dummy groups show the placeholder text instead of their name.
		if (group.isDummy()) {
			return dummyExternalName; 
		} else {
			return group.getName();
		}
	}
	
	@Override
	public String getDescription() {
		String description = group.getDescription();
		// Null descriptions become empty text, so display, sorting and filtering never see null.
		if (description == null) {
			description = "";
		}
		return description;
	}

	/**
	 * @return the group
	 */
	G getGroup() {
		return group;
	}

}
