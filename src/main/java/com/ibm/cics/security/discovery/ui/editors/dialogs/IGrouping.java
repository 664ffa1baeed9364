package com.ibm.cics.security.discovery.ui.editors.dialogs;

/**
 * This interface provides methods for accessing attributes common to groups (profiles, roles etc)
 *
 */
public interface IGrouping {

	/**
	 * Name shown in the chooser and used for sorting and filtering.
	 */
	public String getGroupDisplayName();
	
	public String getDescription();
	
}
