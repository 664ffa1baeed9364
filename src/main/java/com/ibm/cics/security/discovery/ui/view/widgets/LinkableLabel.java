/*
 * Pairs a key Label that the caller supplies with a Link that this class creates to show a table
 * row's display name as a hyperlink. Clicking the link asks the row for a selection and, if there
 * is one, has the details view navigate to it. setModelObject updates the row's object and then
 * refreshLabel rewrites the link text, so the row and the text stay in step only when changes go
 * through that method.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.view.SecurityDiscoveryDetails;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

public class LinkableLabel <T extends AbstractModelObject> {

	static final String COPYRIGHT = "PID @PID###@ Copyright IBM Corp. 2024.";
	
	private final SecurityDiscoveryDetails detailsView;
	private final AbstractLinkableTableRow<T> tableRow; 

	private final Link linkLabel; //the label containing the object name displayed to the user
	private final Label label; //the label containing the key text for the accompanying object
	
	public LinkableLabel(SecurityDiscoveryDetails detailsView, AbstractLinkableTableRow<T> tableRow, Label label, Composite composite) {
		this.detailsView = detailsView;
		this.tableRow = tableRow;
		
		this.linkLabel = createLabel(composite);
		
		this.label = label;

		// The listener reads tableRow at click time, so later setModelObject calls change the
		// link's target without registering again.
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
				AbstractSelection selection = tableRow.getSelection();						
				// A null selection, for example from a row with no model or object, makes the
				// click do nothing.
				if (selection != null) detailsView.linkToSelection(selection);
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
	
	/**
	 * Hides the key label together with the link, so no caption is left without its value.
	 */
	public void setVisible(boolean visible) {
		this.linkLabel.setVisible(visible);
		this.label.setVisible(visible);
	}

	protected AbstractLinkableTableRow<T> getTableRow() {
		return tableRow;
	}
	
	protected void refreshLabel() {	
		
		String displayName = tableRow.getDisplayName();		
		// A missing name becomes empty text, so null is never passed to the Link.
		if (displayName == null) {
			displayName = "";
		}
		
		if (displayName != "") {
			// Link shows text inside <A> tags as a clickable hyperlink that fires the selection
			// listener.
			displayName = "<A>" + displayName + "</A>";
		}
		
		linkLabel.setText(displayName);  
		// The new text can be wider or narrower than before, so the parent layout is asked to
		// recompute.
		linkLabel.requestLayout();
	}
	

	public String getText() {
		return linkLabel.getText();
	}
}
