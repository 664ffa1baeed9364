/*
 * Blank panel that shows only a title carrying the no-transaction-selected message.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import org.eclipse.swt.widgets.Composite;

/**
 * Blank panel displayed when no transaction is selected.
 * 
 * 
 */
public class NotTransactionSelectedPanel extends AbstractBlankPanel {

	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-Y04 (c) Copyright Example Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	public NotTransactionSelectedPanel(Composite parent) {
		super(parent);
	}
		
	@Override
	protected void layoutPanel() {
		createTitle(Messages.NotTransactionSelectedLabel );
	}
	
}
