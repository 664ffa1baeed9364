/*
 * Shows a model object's display name as a clickable SWT Link beside a separate caption Label, and
 * moves the details view to that object when the link is clicked. The row object supplies both the
 * text, through getDisplayName, and the navigation target, through getSelection. setModelObject
 * swaps the row's object and then rebuilds the link text, so the text only updates when callers go
 * through it.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

public class LinkableLabel<T extends AbstractModelObject> {

	static final String COPYRIGHT = "Copyright Example Vendor 2024, 2025.";
	
	private final SecurityDiscoveryDetails detailsView;
	private final AbstractLinkableTableRow<T> tableRow;
	private final Link linkLabel;
	private final Label label;
	
	
	public LinkableLabel(SecurityDiscoveryDetails detailsView, AbstractLinkableTableRow<T> tableRow, Label label, Composite composite) {
		this.detailsView = detailsView;
		this.tableRow = tableRow;
		// The Link must exist before addLinkListener runs, since the listener is attached to it.
		this.linkLabel = createLabel(composite);		
		this.label = label;
		addLinkListener();		
	}

	private Link createLabel(Composite composite) {
		Link label = new Link(composite, SWT.NONE);
		label.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));
		return label;
	}

	private void addLinkListener() {
		linkLabel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Rows return a null selection when their model or object is missing, and in that
				// case the click does nothing.
				AbstractSelection selection = tableRow.getSelection();
				if (selection != null) {
					detailsView.linkToSelection(selection);
				}
			}
		});		
	}
	
	protected AbstractSelection getSelection() {
		return tableRow.getSelection();
	}

	public void setModelObject(AbstractModel model, T object) {
		tableRow.setModelObject(model, object);
		refreshLabel();
	}
	
	public void setLabel(String labelText) {
		label.setText(labelText);
	}
	
	public void setVisible(boolean visible) {
		linkLabel.setVisible(visible);
		label.setVisible(visible);
	}
	
	protected AbstractLinkableTableRow<T> getTableRow() {
		return tableRow;
	}

	protected void refreshLabel() {
		String displayName = tableRow.getDisplayName();
		if (displayName == null) {
			displayName = "";  //$NON-NLS-1$
		}
		// Only non-empty names are wrapped, so a row without an object shows blank text with no
		// clickable anchor; for example "ABC" becomes "<A>ABC</A>", which Link renders as a
		// hyperlink.
		if (!displayName.isEmpty()) {
			displayName = new StringBuilder("<A>") //$NON-NLS-1$
				.append(displayName)
				.append("</A>").toString();			 //$NON-NLS-1$
		}
		linkLabel.setText(displayName);			
		// Asks the parent to lay out again, since the new text may have a different width.
		linkLabel.requestLayout();
	}

	public String getText() {
		return linkLabel.getText();
	}
}
