/*
 * Base type for table rows that supply a display name through getDisplayName; each subclass
 * decides what text it returns.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

public abstract class AbstractRow {
    static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All "
        + "Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
        + "ADP Schedule Contract with IBM Corp.";

    public abstract String getDisplayName();
}
