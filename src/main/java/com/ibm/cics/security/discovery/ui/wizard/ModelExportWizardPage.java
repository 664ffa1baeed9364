/*
 * Builds a wizard page with two side-by-side tables, one of roles and one of non-dummy member-list
 * profiles, both taken from the model's ESM matrix. One table is primary: checkable, filterable by
 * name and with a select-all box. The other is disabled and only shows what the checked primary
 * items reach. The roleToMemberlist flag picks which table is primary. Checking a primary row
 * fires a listener that rebuilds the other table from the matrix's access entries. getNextPage
 * then hands the chosen roles and profiles to the wizard's summary page.
 */
package com.ibm.cics.security.discovery.ui.wizard;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.ProfileOrResource;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.RoleOrUser;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.Messages;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class ModelExportWizardPage extends WizardPage {

	private Composite wizardComposite;
	private ModelExportWizard exportParent;
	private AbstractModel model;
	/**
	 * When true the role table is primary and the member-list table is derived from it; when false
	 * the roles are derived from checked member lists.
	 */
	private boolean roleToMemberlist;
	private String pageTitle;
	private TableViewer roleTable;
	private TableViewer memberListTable;
	/**
	 * Set only when the primary table is built, because only that table gets a filter box and a
	 * select-all button.
	 */
	private Text filterTextBox = null;
	private Button selectAllButton = null;

	/**
	 * These sets back the two tables. The sync listeners clear and refill them in place, then pass
	 * them back to setInput.
	 */
	private Set<Role> roles = new HashSet<Role>();
	private Set<Profile> memberlists = new HashSet<Profile>();

	public ModelExportWizardPage(String pageTitle, AbstractModel model, ModelExportWizard modelExportWizard,
			boolean roleToMemberlist) {
		super(pageTitle);
		this.pageTitle = pageTitle;
		this.exportParent = modelExportWizard;
		this.model = model;
		this.roleToMemberlist = roleToMemberlist;
	}

	@Override
	public void createControl(Composite parent) {
		setTitle(pageTitle);
		setDescription(Messages.ExportESMFileWizardDescFilter);

		// The expand flags let the inner composite fill the scroll area, and scrollbars appear
		// only below the minimum size set later.
		ScrolledComposite scrollArea = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrollArea.setExpandHorizontal(true);
		scrollArea.setExpandVertical(true);

		wizardComposite = new Composite(scrollArea, SWT.NONE);
		wizardComposite.setLayout(new GridLayout(1, false));

		setFilterGroup();

		scrollArea.setContent(wizardComposite);
		// The minimum size must be computed after setFilterGroup, or it would measure an empty
		// composite.
		scrollArea.setMinSize(wizardComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		setControl(scrollArea);
	}

	/*
	 * updates the memberlist input to hold only profiles of the selected resource types
	 */
	public void updateMemberlistSummaryTable() {
		// Keeps a profile only if it is not a dummy and its class type is among the resource types
		// selected on the intro page. memberListTable must already exist because its input is
		// replaced at the end.
		memberlists.clear();
		for (Profile profile : model.getEsmMatrix().getAllProfilesSet()) {
			// this check would mean only classes selected on the first page would show up
			if (exportParent.getIntroPage().getSelectedResourceTypes().contains(profile.getClassType())) {
				if (!profile.isDummy()) {
					memberlists.add(profile);
				}
			}
		}
		memberListTable.setInput(memberlists);
	}

	public void setFilterGroup() {

		Group filterGroup = new Group(wizardComposite, SWT.BORDER);
		GridLayout groupLayout = new GridLayout(2, true);
		filterGroup.setLayout(groupLayout);
		GridData filterTablesLayout = new GridData(SWT.FILL, SWT.CENTER, true, false);
		filterGroup.setLayoutData(filterTablesLayout);
		filterGroup.setText(Messages.ExportESMFileWizardFilterTitle);

		// In role-primary mode every non-dummy role is listed and the member-list side starts
		// empty until roles are checked. In the other mode member lists are listed and the role
		// side starts empty.
		if (roleToMemberlist) {
			roleTable = createTableFilterList(filterGroup, Messages.ExportESMFileWizardRoleTableTitle, true, true);
			memberListTable = createTableFilterList(filterGroup, Messages.ExportESMFileWizardMlistTableTitle, false,
					false);
			for (Role role : model.getEsmMatrix().getAllRoles()) {
				if (!role.isDummy()) {
					roles.add(role);
				}
			}

		} else {
			memberListTable = createTableFilterList(filterGroup, Messages.ExportESMFileWizardMlistTableTitle, true,
					true);
			roleTable = createTableFilterList(filterGroup, Messages.ExportESMFileWizardRoleTableTitle, false, false);
			// This call must follow the creation of memberListTable, since it sets that table's
			// input.
			updateMemberlistSummaryTable();
		}

		// this is to sync up the two different tables
		roleTable.getTable().addListener(SWT.Selection, event -> {
			if (event.detail == SWT.CHECK) {
				memberlists.clear();
				for (TableItem item : roleTable.getTable().getItems()) {
					if (item.getChecked()) {
						Role role = (Role) item.getData();
						for (Profile profile : model.getEsmMatrix().getAllProfilesSet()) {
							if (profile.isDummy()) {
								continue;
							}
							Access access = model.getEsmMatrix().getAccessFast(role, profile);
							// Profiles for which the matrix reports no access are left out.
							if (!Access.noAccess(access)) {
								if (exportParent.getIntroPage().getSelectedResourceTypes()
										.contains(profile.getClassType())) {
									memberlists.add(profile);
								}
							}
						}
					}
				}
				memberListTable.setInput(memberlists);
				for (TableItem item : memberListTable.getTable().getItems()) {
					item.setChecked(true);
				}
			}
		});

		// This is the mirror of the role listener. Each non-dummy role with access to any checked
		// profile is collected, and no resource-type test is needed because the profiles were
		// already filtered by type.
		memberListTable.getTable().addListener(SWT.Selection, event -> {
			if (event.detail == SWT.CHECK) {
				roles.clear();
				for (TableItem item : memberListTable.getTable().getItems()) {
					if (item.getChecked()) {
						Profile profile = (Profile) item.getData();
						Set<Role> allRoles = model.getEsmMatrix().getAllRoles();
						for (Role role : allRoles) {
							if (role.isDummy()) {
								continue;
							}
							Access access = model.getEsmMatrix().getAccessFast(role, profile);
							if (!Access.noAccess(access)) {
								roles.add(role);
							}
						}
					}
				}
				roleTable.setInput(roles);
				for (TableItem item : roleTable.getTable().getItems()) {
					item.setChecked(true);
				}
			}
		});

		// These are the starting inputs; in either mode one of the two sets is still empty here.
		memberListTable.setInput(memberlists);
		roleTable.setInput(roles);

	}

	@Override
	public IWizardPage getNextPage() {
		// In role-primary mode only checked roles are taken, together with every row of the
		// derived member-list table. The other mode swaps this. Only rows the name filter
		// currently shows exist as table items, so hidden rows are not read. Each call also
		// refills the summary page.
		List<ProfileOrResource> profiles = new ArrayList<>();

		// determine filter based on which page the user checked if any
		// determine which roles/memberLists the user checked

		List<RoleOrUser> roles = new ArrayList<>();

		for (TableItem ti : memberListTable.getTable().getItems()) {
			if (roleToMemberlist || ti.getChecked()) {
				profiles.add((Profile) ti.getData());
			}
		}

		for (TableItem ti : roleTable.getTable().getItems()) {
			if (!roleToMemberlist || ti.getChecked()) {
				roles.add((Role) ti.getData());
			}
		}

		exportParent.getSummaryPage().setSummaryFilterTable(roles, profiles);
		return exportParent.getSummaryPage();
	}

	/**
	 * Builds one column of the two-column group: a composite holding the optional filter box and
	 * select-all button above a three-column table. showCheckbox adds SWT.CHECK to the table
	 * style.
	 */
	private TableViewer createTableFilterList(Composite group, String tableName, boolean primary,
			boolean showCheckbox) {
		Composite composite = new Composite(group, SWT.NONE);
		GridLayout tableLayout = new GridLayout(1, false);
		composite.setLayout(tableLayout);
		composite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

		if (primary) {
			filterTextBox = new Text(composite, SWT.BORDER);
			GridData filterTextBoxGd = new GridData(SWT.LEFT, SWT.CENTER, false, false);
			filterTextBoxGd.widthHint = 175;
			filterTextBox.setLayoutData(filterTextBoxGd);
			filterTextBox.setText(Messages.ExportESMFileWizardFilterBoxText);
			filterTextBox.setForeground(wizardComposite.getDisplay().getSystemColor(SWT.COLOR_GRAY));
			selectAllButton = new Button(composite, SWT.CHECK);
			selectAllButton.setText(Messages.ExportESMFileWizardSelectAllBttn);
		} else {
			// Two empty labels stand in for the filter box and button, so both tables start at the
			// same height.
			new Label(composite, SWT.NONE);
			new Label(composite, SWT.NONE);
		}

		TableViewer tableViewer;
		if (showCheckbox) {
			tableViewer = new TableViewer(composite, SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		} else {
			tableViewer = new TableViewer(composite, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		}
		GridData tableGd = new GridData(SWT.FILL, SWT.TOP, true, false);
		tableGd.heightHint = 300;
		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLinesVisible(true);
		tableViewer.getTable().setLayoutData(tableGd);
		tableViewer.setContentProvider(ArrayContentProvider.getInstance());

		TableViewerColumn tableColumnName = new TableViewerColumn(tableViewer, SWT.NONE);
		TableViewerColumn tableColumnType = new TableViewerColumn(tableViewer, SWT.NONE);
		TableViewerColumn tableColumnDesc = new TableViewerColumn(tableViewer, SWT.NONE);
		tableColumnName.getColumn().setText(tableName);
		tableColumnType.getColumn().setText(Messages.ExportESMFileWizardColumnType);
		tableColumnDesc.getColumn().setText(Messages.ExportESMFileWizardColumnDescription);
		tableColumnName.getColumn().setWidth(100);
		tableColumnType.getColumn().setWidth(120);
		tableColumnDesc.getColumn().setWidth(150);
		tableColumnName.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof AbstractModelObject) {
					return ((AbstractModelObject) element).getName();
				}
				return super.getText(element);
			}
		});

		tableColumnType.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public Color getForeground(Object element) {
				return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
			}

			@Override
			public String getText(Object element) {
				// Roles are split by isIndividual and profiles by isDiscrete. Users and resources
				// get their own labels, and any other element gets an empty string.
				if (element instanceof Role && !(((Role) element).isIndividual())) {
					return Messages.ExportESMFileWizardColumnTypeRole;
				} else if (element instanceof Role && ((Role) element).isIndividual()) {
					return Messages.ExportESMFileWizardColumnTypeIndividual;
				} else if (element instanceof User) {
					return Messages.ExportESMFileWizardColumnTypeUser;
				} else if (element instanceof Profile && !((Profile) element).isDiscrete()) {
					return Messages.ExportESMFileWizardColumnTypeMemberList;
				} else if (element instanceof Profile && ((Profile) element).isDiscrete()) {
					return Messages.ExportESMFileWizardColumnTypeDiscrete;
				} else if (element instanceof Resource) {
					return Messages.ExportESMFileWizardColumnTypeResource;
				} else {
					return "";
				}
			}
		});
		tableColumnDesc.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof AbstractModelObject) {
					return ((AbstractModelObject) element).getDescription();
				}
				return super.getText(element);
			}
		});
		if (primary) {
			// While the box still holds the prompt text, compared in lower case, every row passes.
			// Otherwise the match is a case-insensitive substring of the name, and tableName
			// decides whether to cast to Role or Profile. For example, typing "adm" keeps a role
			// named "ADMIN1".
			ViewerFilter filter = new ViewerFilter() {
				@Override
				public boolean select(Viewer viewer, Object parentElement, Object element) {
					String filterText = filterTextBox.getText().toLowerCase();
					if (filterText.equals(Messages.ExportESMFileWizardFilterBoxText.toLowerCase())) {
						return true;
					} else if (tableName.equals(Messages.ExportESMFileWizardRoleTableTitle)) {
						return ((Role) element).getName().toLowerCase().contains(filterText);
					} else if (tableName.equals(Messages.ExportESMFileWizardMlistTableTitle)) {
						return ((Profile) element).getName().toLowerCase().contains(filterText);
					} else {
						return false;
					}
				}
			};

			tableViewer.addFilter(filter);
			// Remembers check marks across filter changes. Before the refresh, the check state of
			// each shown row is recorded. After the refresh, rows are re-checked from this set. A
			// row hidden while checked keeps its entry, so clearing the filter shows it checked
			// again.
			final Set<Object> checkedElements = new HashSet<Object>();
			filterTextBox.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					for (TableItem item : tableViewer.getTable().getItems()) {
						if (item.getChecked()) {
							checkedElements.add(item.getData());
						} else {
							checkedElements.remove(item.getData());
						}
					}
					tableViewer.refresh();
					for (TableItem item : tableViewer.getTable().getItems()) {
						item.setChecked(checkedElements.contains(item.getData()));
					}
				}
			});

			// updates the default text
			filterTextBox.addFocusListener(new FocusAdapter() {
				// Gaining focus clears the grey prompt and switches to black text. Losing focus
				// with an empty box puts the prompt back. Each setText fires the modify listener,
				// so the table refreshes with the new filter.
				public void focusGained(FocusEvent e) {
					if (filterTextBox.getText().equals(Messages.ExportESMFileWizardFilterBoxText)) {
						filterTextBox.setText("");
						filterTextBox.setForeground(wizardComposite.getDisplay().
								getSystemColor(SWT.COLOR_BLACK));
					}
				}
				public void focusLost(FocusEvent e) {
					if (filterTextBox.getText().isEmpty()) {
						filterTextBox.setText(Messages.ExportESMFileWizardFilterBoxText);
						filterTextBox.setForeground(wizardComposite.getDisplay().
								getSystemColor(SWT.COLOR_GRAY));
					}
				}
			});

			// Sets every shown row to the button's state and sends a synthetic check event for
			// each row. That event makes the sync listener rebuild the other table, once per row.
			selectAllButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e)
				{
					for (TableItem item : tableViewer.getTable().getItems()) {
						item.setChecked(selectAllButton.getSelection());
						tableViewer.getTable().notifyListeners(SWT.Selection, createSelectionEvent(item));
					   }
				}
			});
		} else {
			// The derived table is disabled, so its contents change only through the sync
			// listeners.
			tableViewer.getTable().setEnabled(false);
		}
		return tableViewer;
	}

	/**
	 * detail is set to SWT.CHECK so the sync listeners' check test accepts this event as a
	 * checkbox change.
	 */
	private Event createSelectionEvent(TableItem item) {
		Event event = new Event();
		event.item = item;
		event.widget = item.getParent();
		event.detail = SWT.CHECK;
		return event;
    }
}
