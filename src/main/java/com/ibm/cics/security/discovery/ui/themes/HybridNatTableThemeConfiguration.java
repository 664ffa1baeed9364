package com.ibm.cics.security.discovery.ui.themes;

import org.eclipse.nebula.widgets.nattable.style.HorizontalAlignmentEnum;
import org.eclipse.nebula.widgets.nattable.style.theme.DefaultNatTableThemeConfiguration;

/**
 * The theme of the user and role table: NatTable's default theme, whose bevelled headers match the
 * bevelled header painters that the table registers, with body text aligned left as the table's own
 * style configuration sets it. The theme is applied after that configuration, so without this the
 * default theme would centre the text again.
 * <p>
 * The table reads {@link #defaultFont} to derive the bold font of its role rows.
 */
public class HybridNatTableThemeConfiguration extends DefaultNatTableThemeConfiguration {

	static final String COPYRIGHT = "Copyright IBM Corp. 2023, 2025."; //$NON-NLS-1$

	/**
	 * The default theme, with body cells aligned left
	 */
	public HybridNatTableThemeConfiguration() {
		super();
		this.defaultHAlign = HorizontalAlignmentEnum.LEFT;
	}
}
