/*
 * Supplies display text for role lists. A Role shows its name, and any other element gets the
 * default LabelProvider text.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.security.discovery.model.impl.Role;

import org.eclipse.jface.viewers.LabelProvider;

public class RoleLabelProvider extends LabelProvider {

	static final String COPYRIGHT = //
	"Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023 All Rights Reserved. " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	@Override
	public String getText(Object element) {
		if (element instanceof Role) {
			return ((Role) element).getName();
		}
		// For non-Role elements the JFace default gives an empty string for null and toString()
		// otherwise.
		return super.getText(element);
	}
}
