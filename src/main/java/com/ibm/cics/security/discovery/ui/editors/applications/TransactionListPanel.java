package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.editors.internal.ApplicationFilterActions;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;

/**
 * Panel of the transaction member lists of the current application filter, in two lists: those
 * included in the application and those excluded from it. Its buttons move the member lists selected
 * in one list to the other, through the application filter actions, so the change can be undone.
 */
public class TransactionListPanel {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	private final ApplicationFilterActionsListener actionListener;

	private Group dialogArea;
	private TableViewer includeTable;
	private TableViewer excludeTable;
	private Application currentFilter;

	/**
	 * @param parentDialog the editor that the panel is part of; the panel needs nothing from it
	 * @param actionListener gives the application filter actions
	 */
	public TransactionListPanel(ApplicationFilterEditor parentDialog, ApplicationFilterActionsListener actionListener) {
		this.actionListener = actionListener;
	}

	Control createDialogArea(Composite parent) {
		dialogArea = new Group(parent, SWT.SHADOW_NONE);
		dialogArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		dialogArea.setLayout(new GridLayout(3, false));
		dialogArea.setText(Messages.TransactionListPanelTitle);

		includeTable = createTable(dialogArea, Messages.TransactionListIncludeColumnName);

		Composite buttonsComposite = new Composite(dialogArea, SWT.NONE);
		buttonsComposite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		buttonsComposite.setLayout(new GridLayout(1, true));
		Button excludeButton = new Button(buttonsComposite, SWT.PUSH);
		excludeButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		excludeButton.setText(Messages.ExcludeButtonText);
		Button includeButton = new Button(buttonsComposite, SWT.PUSH);
		includeButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		includeButton.setText(Messages.IncludeButtonText);

		excludeTable = createTable(dialogArea, Messages.TransactionListExcludeColumnName);

		excludeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				List<Profile> memberlists = getSelectedMemberlists(includeTable);
				if (currentFilter != null && !memberlists.isEmpty()) {
					ApplicationFilterActions applicationFilterActions = actionListener.getApplicationFilterActions();
					applicationFilterActions.moveIncludeToExclude(dialogArea.getShell(), currentFilter, memberlists);
				}
			}
		});
		includeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				List<Profile> memberlists = getSelectedMemberlists(excludeTable);
				if (currentFilter != null && !memberlists.isEmpty()) {
					ApplicationFilterActions applicationFilterActions = actionListener.getApplicationFilterActions();
					applicationFilterActions.moveExcludeToInclude(dialogArea.getShell(), currentFilter, memberlists);
				}
			}
		});

		setCurrentFilter(currentFilter);
		return dialogArea;
	}

	private TableViewer createTable(Composite parent, String columnHeader) {
		TableViewer tableViewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		GridData tableLayoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
		tableLayoutData.widthHint = 150;
		tableViewer.getTable().setLayoutData(tableLayoutData);
		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLinesVisible(true);
		tableViewer.setContentProvider(ArrayContentProvider.getInstance());

		TableViewerColumn column = new TableViewerColumn(tableViewer, SWT.NONE);
		column.getColumn().setText(columnHeader);
		column.getColumn().setWidth(150);
		column.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return ((MemberlistRow) element).getDisplayName();
			}
		});
		return tableViewer;
	}

	private static List<Profile> getSelectedMemberlists(TableViewer tableViewer) {
		List<Profile> memberlists = new ArrayList<Profile>();
		for (Object element : tableViewer.getStructuredSelection().toList()) {
			memberlists.add(((MemberlistRow) element).getMemberlist());
		}
		return memberlists;
	}

	/**
	 * Shows the transaction member lists of the given filter: the selected ones as included, the
	 * others as excluded. With null both lists are emptied.
	 *
	 * @param applicationFilter the filter, or null
	 */
	public void setCurrentFilter(Application applicationFilter) {
		currentFilter = applicationFilter;
		if (isDisposed()) {
			return;
		}
		List<MemberlistRow> includedRows = new ArrayList<MemberlistRow>();
		List<MemberlistRow> excludedRows = new ArrayList<MemberlistRow>();
		if (applicationFilter != null) {
			List<Profile> included = applicationFilter.getSelectedTransactionMemberlists();
			List<Profile> all = applicationFilter.getAllTransactionMemberlists();
			if (included != null) {
				for (Profile memberlist : included) {
					includedRows.add(new MemberlistRow(memberlist));
				}
			}
			if (all != null) {
				for (Profile memberlist : all) {
					if (included == null || !included.contains(memberlist)) {
						excludedRows.add(new MemberlistRow(memberlist));
					}
				}
			}
		}
		includeTable.setInput(includedRows);
		excludeTable.setInput(excludedRows);
	}

	/**
	 * Called when the transaction member lists of a filter change.
	 *
	 * @param applicationFilter the filter whose member lists changed
	 */
	public void transactionMemberlistsChanged(Application applicationFilter) {
		setCurrentFilter(applicationFilter);
	}

	/**
	 * Call when we want this Panel to go away
	 */
	public void dispose() {
		dialogArea.dispose();
		dialogArea = null;
	}

	/**
	 * @return true if the panel has not been created yet or is disposed
	 */
	public boolean isDisposed() {
		return dialogArea == null;
	}
}
