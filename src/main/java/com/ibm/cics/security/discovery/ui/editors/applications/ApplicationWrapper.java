package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.Application;

/**
 * Wrapper class for Application. 
 * 
 * 
 */
public class ApplicationWrapper {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	/**
	 * Enum of all the dummy application types. 
	 * 
	 *
	 */
	public enum DummyApplicationType {
		SHOW_ALL, NEW_APPLICATION
	}
	
    private static final Debug DEBUG = new Debug(ApplicationWrapper.class);
	private final Application application;
	/**
	 * Set only by the dummy constructor; null for every wrapper of a real application.
	 */
	private final DummyApplicationType dummyApplicationType;
	
	/**
	 * Passing null leaves both fields null, so getDisplayName logs and returns an empty string.
	 */
	public ApplicationWrapper(Application application) {
		this.application = application;
		this.dummyApplicationType = null;
	}
	
	/**
	 * Create a dummy application
	 * 
	 * @param dummyApplicationType dummy application type
	 */
	public ApplicationWrapper(DummyApplicationType dummyApplicationType) {
		this.application = null;
		this.dummyApplicationType = dummyApplicationType;
	}

	/**
	 * Returns the text to be displayed in the UI.
	 * 
	 * @return the display name
	 */
	public String getDisplayName() {
		
		// A wrapped application takes precedence, and the dummy type is checked only when none is
		// wrapped.
		if( application != null ) {			
			return application.getName();
		} else if( DummyApplicationType.SHOW_ALL.equals(dummyApplicationType)) {			
			return Messages.ApplicationShowAll;			
		} else if( DummyApplicationType.NEW_APPLICATION.equals(dummyApplicationType)) {			
			return Messages.ApplicationNewApplication;			
		} else {		
			DEBUG.info("getDisplayName", new Object[] {"Invalid dummyApplicationType", dummyApplicationType } );
			return "";
		}
		
	}

	/**
	 * Get the filter represented by this wrapper.
	 *  
	 * @return the filter, or null
	 */
	public Application getApplication() {
		return application;
	}

	/**
	 * Check whether this is the special filter representing "Show all" defined filters.
	 * This is a dummy filter and not an actual filter.
	 * 
	 * @return true if the showall filter, false otherwise.
	 */
	public boolean isShowAll() {
		return DummyApplicationType.SHOW_ALL.equals(dummyApplicationType);
	}

	/**
	 * True only for wrappers built with NEW_APPLICATION.
	 */
	public boolean isNewApplication() {	
		return DummyApplicationType.NEW_APPLICATION.equals( dummyApplicationType );
	}	
		
}
