/*
 * Extends the standard element list selection dialog with an optional checkbox, added only when
 * showCheckbox is true, that records whether permissions should be moved. The checkbox starts
 * ticked. Each selection event copies its state into a plain field. Callers read that field
 * through isMovePermissions, so the choice can be read without touching the widget.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * A dialog that allows the user to select a role, optionally showing a checkbox to move permissions.
 *
 */
public class RoleSelectionDialog extends ElementListSelectionDialog {

	static final String COPYRIGHT = //
	"Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023 All Rights Reserved. " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private final boolean showCheckbox;
	private Button movePermissionCheckbox;
	/**
	 * This stays false when showCheckbox is false, so dialogs without the checkbox always report
	 * false.
	 */
	private boolean movePermissionsChecked;

	public RoleSelectionDialog(Shell parent, ILabelProvider renderer, boolean showCheckbox) {
		super(parent, renderer);
		this.showCheckbox = showCheckbox;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The superclass builds the list area first. The checkbox is added to that same composite,
		// so it appears below the list.
		Composite composite = (Composite) super.createDialogArea(parent);
		if (showCheckbox) {
			movePermissionCheckbox = new Button(composite, SWT.CHECK);
			movePermissionCheckbox.setText(Messages.DialogMovePermissionsToNewGroup);
			movePermissionCheckbox.addSelectionListener(new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					movePermissionsChecked = movePermissionCheckbox.getSelection();
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					movePermissionsChecked = movePermissionCheckbox.getSelection();
				}
			});
			movePermissionCheckbox.setSelection(true);
			// SWT does not fire a selection event for setSelection, so the field is set by hand to
			// match the ticked box.
			movePermissionsChecked = true;
		}
		return composite;
	}

	public boolean isMovePermissions() {
		return movePermissionsChecked;
	}
}
