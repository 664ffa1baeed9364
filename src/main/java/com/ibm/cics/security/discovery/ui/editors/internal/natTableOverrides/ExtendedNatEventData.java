package com.ibm.cics.security.discovery.ui.editors.internal.natTableOverrides;

import com.ibm.cics.security.discovery.ui.editors.internal.NatTableSelection;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.layer.LabelStack;
import org.eclipse.nebula.widgets.nattable.ui.NatEventData;
import org.eclipse.swt.events.MouseEvent;

/**
 * Extended class for NatEventData objects. This gives us a way to store a NatTableSelection with the event data, so
 * that it can be used in the event handler.
 */
public class ExtendedNatEventData extends NatEventData {

	/**
	 * Null until setNatTableSelection is called, because the constructor leaves it unset. Handlers
	 * reading it must allow for null.
	 */
	private NatTableSelection natTableSelection;

	public ExtendedNatEventData(NatTable natTable, LabelStack regionLabels, int columnPosition, int rowPosition, MouseEvent originalEvent) {
		super(natTable, regionLabels, columnPosition, rowPosition, originalEvent);
	}

	public NatTableSelection getNatTableSelection() {
		return natTableSelection;
	}

	/**
	 * Stored as given. Null is accepted and replaces any earlier selection.
	 */
	public void setNatTableSelection(NatTableSelection natTableSelection) {
		this.natTableSelection = natTableSelection;
	}

}
