/*
 * Base for selection dialogs built around a chooser table. Its createDialogArea attaches the
 * subclass's help ID, optionally disables OK, and scrolls the table to its first row. When the
 * button or table is not ready yet, that work is posted to the display queue instead. Subclasses
 * supply the table, the help ID and the reaction to table data changes.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.SelectionDialog;

public abstract class TableDialog 
extends SelectionDialog 
implements ITableDataChangedEventListener {

	/**
	 * A dialog which has a table on it
	 */

	static final String COPYRIGHT =
			"Copyright IBM Corp. 2023, 2025."; //$NON-NLS-1$

	private final TableActions tableActions;
	private boolean disableOKOnLaunch;
	
	protected abstract AbstractChooserTable getChooserTable();
	
	public TableDialog(Shell parent, TableActions tableActions) {
		super(parent);
		this.tableActions = tableActions;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite dialogArea = (Composite) super.createDialogArea(parent);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,getHelpID());

		// setDisableOKButtonOnLaunch must be called before the dialog area is created for this to
		// take effect.
		if (disableOKOnLaunch) {
			asyncEnableOKButton(false);
		}
		asyncSetTopRowVisible();
		
		return dialogArea;
	}
	
	/**
	 * JFace creates the button bar after the dialog area, so a call from createDialogArea usually
	 * finds no button and posts the change to run later, by which time the buttons normally exist.
	 */
	protected void asyncEnableOKButton(boolean enable) {
		Button button = getButton(IDialogConstants.OK_ID); // This can be null (pre-open).
		if (button != null && !button.isDisposed()) {
			button.setEnabled(enable);
		} else {
			getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					Button button = getButton(IDialogConstants.OK_ID); // This can be null (pre-open).
					if (button != null && !button.isDisposed()) {
						button.setEnabled(enable);
					} 
				}
			});
		}
	}
	
	protected void asyncSetTopRowVisible() {
		
		AbstractChooserTable chooserTable = getChooserTable();
		// An empty table also takes the deferred path, and the posted check then skips the
		// emptiness test.
		if (chooserTable != null && !chooserTable.isDisposed() && !chooserTable.isEmpty()) {
			chooserTable.showTopRow();
		} else {
			getDisplay().asyncExec(new Runnable() {
				
				@Override
				public void run() {
					if (chooserTable != null && !chooserTable.isDisposed()) {
						chooserTable.showTopRow();
					}
				}
			});		
		}
		
	}
	
	/**
	 * Falls back to the default display when the calling thread has none.
	 */
	protected Display getDisplay() {
		Display display = Display.getCurrent();
		if(display == null) {
			display = Display.getDefault();
		}
		return display;
	}
	
	@Override
	public abstract void dataChanged(TableDataChangedEvent event);

	protected abstract String getHelpID();
	
	protected TableActions getTableActions() {
		return tableActions;
	}
	
	protected void setDisableOKButtonOnLaunch(boolean disable) {
		this.disableOKOnLaunch = disable;
	}
}
