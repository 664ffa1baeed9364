package com.ibm.cics.security.discovery.ui.view.todo;

import com.ibm.cics.security.discovery.ui.view.todo.actions.AbstractTodoAction;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

public class TodoActionsList {

	private final ListViewer viewer;

	TodoActionsList(Composite parent) {
		Display display = parent.getDisplay();
		// SWT.SINGLE means at most one action is selected, which is the element
		// executeSelectedAction runs.
		this.viewer = new ListViewer(parent, SWT.SINGLE | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.setLabelProvider(new TodoActionsLabelProvider());
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		viewer.getControl().setForeground(display.getSystemColor(SWT.COLOR_BLUE));
		addListViewerListeners();
	}
	
	
	private void addListViewerListeners() {
		this.viewer.getList().addMouseListener(new MouseAdapter(){
	          public void mouseDoubleClick(MouseEvent e){
	              executeSelectedAction();
	          }
		});
		
		this.viewer.getList().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent keyEvent) {
				// Enter runs the selected action, the same as a double-click.
				if (keyEvent.keyCode == SWT.CR) {
					executeSelectedAction();
				}
					
			}
		});
	}
	
	/**
	 * Does nothing when nothing is selected or the selected element is not an AbstractTodoAction.
	 */
	void executeSelectedAction() {
		IStructuredSelection selectedItem = viewer.getStructuredSelection();
		if (!selectedItem.isEmpty()){
			if( selectedItem.getFirstElement() instanceof AbstractTodoAction )  {
				((AbstractTodoAction)selectedItem.getFirstElement()).execute();
			}
		}
	}
	
	/**
	 * Ignored once the list widget is gone. A null array becomes an empty one, so null clears the
	 * list instead of reaching the content provider.
	 */
	void setInput(AbstractTodoAction[] elements) {
		Control control = this.viewer.getControl();
		if (control != null && !control.isDisposed()) {
			if (elements == null) {
				elements = new AbstractTodoAction[0];
			}
			this.viewer.setInput(elements);	
		}
	}
	
}
