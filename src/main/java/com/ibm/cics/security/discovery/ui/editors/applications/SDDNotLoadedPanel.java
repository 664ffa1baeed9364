/*
 * A blank panel whose only content is a title with the message that no SDD is loaded.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import org.eclipse.swt.widgets.Composite;

public class SDDNotLoadedPanel extends AbstractBlankPanel {
		
		/** {@value} */
		static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
		
		public SDDNotLoadedPanel(Composite parent) {
			super(parent);
		}
		
		@Override
		protected void layoutPanel() {
			createTitle(Messages.NoSDDLoadedSelectedLabel);
		}
		
}
