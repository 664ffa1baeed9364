/*
 * Wizard page where the user picks one application filter from a read-only combo and sees, in two
 * tables, the roles and memberlists that the filter holds. The page stays incomplete until a
 * non-empty combo entry is chosen. Each selection stores the name, refills both tables without
 * dummy entries and marks their rows checked. Going next hands every row of both tables to the
 * owning wizard's summary page and returns that page, skipping the role and memberlist pages. The
 * wizard later reads the stored name when it builds the export filter.
 */
package com.ibm.cics.security.discovery.ui.wizard;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.ProfileOrResource;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.RoleOrUser;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.TableItem;

/**
 * Wizard page for filtering application filters for export filters
 *
 */
public class ModelExportWizardApplicationFilter extends WizardPage {
	/**
	 * Parent of both groups; it is created in createControl, so setApplicationFilterGroup and
	 * setFilterGroups must run after that point.
	 */
	private Composite wizardComposite;
	private String pageTitle;
	private AbstractModel model;
	/**
	 * Rebuilt on each combo selection and used as table input; null before the first selection.
	 */
	private List<Role> rolesInTable;
	private List<Profile> profInTable;
	private TableViewer memberListTable;
	private TableViewer roleTable;
	/**
	 * Null until a combo entry is chosen.
	 */
	private String selectedApplicationFilterName;
	private ModelExportWizard modelExportWizard;

	protected ModelExportWizardApplicationFilter(String pageTitle, AbstractModel model,ModelExportWizard modelExportWizard) {
		super(pageTitle);
		this.modelExportWizard=modelExportWizard;
		this.model=model;
		this.pageTitle=pageTitle;
	}

	@Override
	public void	createControl(Composite parent) {
		// Next and Finish stay blocked until the combo listener marks the page complete.
		setPageComplete(false);
		setTitle(pageTitle);
		this.setDescription(Messages.ExportESMFileWizardDescAppFilter);

		ScrolledComposite scrollArea = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrollArea.setExpandHorizontal(true);
		scrollArea.setExpandVertical(true);

		wizardComposite = new Composite(scrollArea, SWT.NONE);
		wizardComposite.setLayout(new GridLayout(1, false));

		// Groups are placed in call order within the one-column grid, so the combo sits above the
		// tables.
		setApplicationFilterGroup();

		setFilterGroups();


		scrollArea.setContent(wizardComposite);
		// The content's preferred size becomes the scroll area's minimum, so scrollbars appear
		// instead of the tables being squeezed when the dialog is small.
		scrollArea.setMinSize(wizardComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		setControl(scrollArea);
	}

	public void setApplicationFilterGroup() {

		Group applicationFilterGroup = new Group(wizardComposite, SWT.BORDER);
		applicationFilterGroup.setLayout(new GridLayout(1, false));
		applicationFilterGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		applicationFilterGroup.setText(Messages.ExportESMFileWizardAppFilterTitle);

		final Combo applicationFilterCombo = new Combo(applicationFilterGroup,SWT.READ_ONLY);

		for (Application a : this.model.getApplicationFilters()) {
			applicationFilterCombo.add(a.getName());
		}

		// The read-only combo starts with no text and the tables have no input, so both tables
		// stay empty until this listener first runs.
		applicationFilterCombo.addListener(SWT.Selection, event ->
		{
			if(!applicationFilterCombo.getText().isEmpty()) {
				setPageComplete(true);
			}

			selectedApplicationFilterName=applicationFilterCombo.getText();

			rolesInTable=new ArrayList<Role>();
			profInTable=new ArrayList<Profile>();

			// Dummy placeholders are dropped so only named entries are listed; for example, a
			// filter with three roles, one of them a dummy, shows two rows.
			for (Role r :this.model.getApplicationFilterByName(selectedApplicationFilterName).getApplicationRoles()) {
				if(!r.isDummy()){//dont' display the "unnamed roles" dummy object.
					rolesInTable.add(r);
				}
			}

			for (Profile p :this.model.getApplicationFilterByName(selectedApplicationFilterName).getApplicationMemberlists()) {
				if(!p.isDummy()){//don't display the "unnamed profiles" dummy object.
					profInTable.add(p);
				}
			}

			// setInput replaces all rows, so a later selection discards the rows of the earlier
			// one.
			roleTable.setInput(rolesInTable);
			memberListTable.setInput(profInTable);

			// The checks are set after setInput because the table items for the new input only
			// exist once the viewer has refreshed.
			for(TableItem ti:roleTable.getTable().getItems()) {
				ti.setChecked(true);
			}

			for(TableItem ti:memberListTable.getTable().getItems()) {
				ti.setChecked(true);
			}
		});
	}

	/**
	 * Every row is passed on, checked or not, and cast to Profile or Role because those are the
	 * only types the listener puts in. With no selection, both lists are empty. JFace's default
	 * canFlipToNextPage calls getNextPage, so this method can run on button refreshes as well as
	 * on Next, and it updates the summary page each time.
	 */
	public IWizardPage getNextPage() {
		List<ProfileOrResource> profiles=new ArrayList<ProfileOrResource>();
		List<RoleOrUser> roles=new ArrayList<RoleOrUser>();

		for (TableItem ti : memberListTable.getTable().getItems()) {
			profiles.add((Profile)ti.getData());
		}

		for (TableItem ti : roleTable.getTable().getItems()) {
			roles.add((Role)ti.getData());
		}

		// Passes true to greyOutIncludeUnresolved before filling the summary table with these
		// roles and profiles.
		this.modelExportWizard.getSummaryPage().greyOutIncludeUnresolved(true);
		this.modelExportWizard.getSummaryPage().setSummaryFilterTable(roles,profiles);

		return this.modelExportWizard.getSummaryPage();
	}


	public String getSelectedApplicationFilterName() {
		return selectedApplicationFilterName;
	}

	/**
	 * Creates two tables for role and membelist for users to choose.
	 */
	public void setFilterGroups() {

		Group filterGroups = new Group(wizardComposite, SWT.BORDER);
		// Two grid columns place the role table and the memberlist table side by side.
		filterGroups.setLayout(new GridLayout(2, false));
		filterGroups.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		filterGroups.setText(Messages.ExportESMFileWizardFilterTitle);

		// showCheckbox is false for both tables, so neither gets the check style.
		roleTable = createTableFilterList(filterGroups,Messages.ExportESMFileWizardRoleTableTitle,false);
		memberListTable = createTableFilterList(filterGroups,Messages.ExportESMFileWizardMlistTableTitle,false);

		setTableReadOnly(roleTable);
		setTableReadOnly(memberListTable);
	}

	/**
	 * sets the checkboxes to read only.
	 * @param tv
	 */
	private void setTableReadOnly(TableViewer tv) {
		// On a check event the item's state is flipped back, undoing the user's click so that only
		// code changes the checks.
		tv.getTable().addListener(SWT.Selection, event ->
		{
			if (event.detail==SWT.CHECK){
				TableItem item = (TableItem)event.item;
				item.setChecked(!item.getChecked());
			}
		});
	}

	/**
	 *
	 * @param group - parent group a table needs to be created.
	 * @param tableName - name of the table.
	 * @param showCheckbox - needs to display checkbox or not.
	 * @return created table.
	 */
	private TableViewer createTableFilterList(Composite group, String tableName,boolean showCheckbox) {

		Composite composite=new Composite(group, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
		
		TableViewer tableViewer;

		// The table gets SWT.CHECK only when showCheckbox is true.
		if (showCheckbox)
			tableViewer = new TableViewer(composite, SWT.H_SCROLL | SWT.V_SCROLL | SWT.CHECK | SWT.BORDER);
		else
			tableViewer = new TableViewer(composite, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER );

		// A fixed height of 300 with no vertical grab keeps long lists scrolling inside the table
		// rather than growing the page.
		GridData tableGd = new GridData(SWT.FILL, SWT.TOP, true, false);
		tableGd.heightHint=300;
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
				// Elements that are not model objects fall back to the default label text.
				if(element instanceof AbstractModelObject) {
					return ((AbstractModelObject)element).getName();
				}
				return super.getText(element);
			}
		});

		tableColumnType.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public Color getForeground(Object element) {
				// The type text is drawn in the system grey for every row.
				return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
			}

			@Override
			public String getText(Object element) {
				// The checks run in order: roles split by isIndividual, then users, then profiles
				// split by isDiscrete, then resources; any other element gets an empty string. For
				// example, a Profile whose isDiscrete is true shows the discrete type label.
				if(element instanceof Role && !((Role)element).isIndividual()) {
					return Messages.ExportESMFileWizardColumnTypeRole;
				}else if(element instanceof Role && ((Role)element).isIndividual()) {
					return Messages.ExportESMFileWizardColumnTypeIndividual;
				}else if(element instanceof User) {
					return Messages.ExportESMFileWizardColumnTypeUser;
				}else if(element instanceof Profile && !((Profile)element).isDiscrete()) {
					return Messages.ExportESMFileWizardColumnTypeMemberList;
				}else if(element instanceof Profile && ((Profile)element).isDiscrete()) {
					return Messages.ExportESMFileWizardColumnTypeDiscrete;
				}else if(element instanceof Resource) {
					return Messages.ExportESMFileWizardColumnTypeResource;
				}
				return "";
			}
		});

		tableColumnDesc.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				// Model objects show their description; any other element falls back to the
				// default text.
				if(element instanceof AbstractModelObject) {
					return ((AbstractModelObject)element).getDescription();
				}

				return super.getText(element);
			}
		});

		return tableViewer;
	}
}
