/*
 * Wizard page that lists, in two read-only tables, the roles or users and the profiles or
 * resources of the model that the export will cover, plus a checkbox for adding unresolved and
 * ungrouped entries. createControl builds the page and fills both tables through
 * setSummaryFilterTableAll, which keeps the non-dummy roles and the non-dummy profiles whose class
 * type is selected on the wizard's intro page. rolesInTable and profInTable hold the base lists.
 * The checkbox swaps the tables between those lists and an expanded copy. The wizard reads the
 * outcome back through getSelectedRoles, getSelectedMemberlists and getIncludeUngrouped. Every
 * public method here uses the widgets, so createControl must run first.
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
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.TableItem;

/**
 * Wizard page summarising the roles and profiles of the model to export
 *
 */
public class ModelExportWizardSummary extends WizardPage {

	private ModelExportWizard theWizard;
	private Composite wizardComposite;
	private String pageTitle;
	private AbstractModel model;
	/**
	 * Base role list last given to setSummaryFilterTable; the checkbox listener restores it, and
	 * setIncludeUnresolvedAndUngrouped appends it after the extra users.
	 */
	private List<RoleOrUser> rolesInTable;
	private List<ProfileOrResource> profInTable;
	private TableViewer memberListTable;
	private TableViewer roleTable;
	@SuppressWarnings("unused")
	private Application applicationFilter;

	private Button includeButton;

	/**
	 * Nothing in this class resets it, so once the first fill has run, each later
	 * setSummaryFilterTableAll keeps only roles already in rolesInTable.
	 */
	private boolean specificFilter = false; //Set to true if this summary page displays a selection of roles and profiles and not the whole model

	/**
	 * Only stores references; the tables and checkbox do not exist until createControl runs.
	 */
	protected ModelExportWizardSummary(String pageName, AbstractModel model, ModelExportWizard newWizard) {
		super(pageName);

		theWizard = newWizard;
		this.model = model;
		pageTitle = pageName;

	}

	/**
	 * setSelection(false) does not raise a Selection event, so the tables keep whatever input they
	 * had when the box is cleared here.
	 */
	public void greyOutIncludeUnresolved(boolean greyOut) {
		includeButton.setSelection(false);
		includeButton.setEnabled(!greyOut);
	}

	/**
	 * Replaces the base lists and both table inputs together, and marks the page as showing a
	 * chosen subset.
	 */
	public void setSummaryFilterTable(List<RoleOrUser> roles, List<ProfileOrResource> profiles) {
		specificFilter  = true;
		rolesInTable = roles;
		profInTable = profiles;

		memberListTable.setInput(profiles);
		roleTable.setInput(rolesInTable);
		for (TableItem item : this.roleTable.getTable().getItems()) {
			item.setChecked(true);
		}
		for (TableItem item : this.memberListTable.getTable().getItems()) {
			item.setChecked(true);
		}
	}

	/**
	 * Builds expanded copies without touching rolesInTable or profInTable, so clearing the
	 * checkbox can restore the base rows. The extras come first: with one dummy role holding users
	 * U1 and U2 and rolesInTable [R1], the role table shows [U1, U2, R1].
	 */
	public void setIncludeUnresolvedAndUngrouped() {
		List<RoleOrUser> roles = new ArrayList<>();
		List<ProfileOrResource> profiles  = new ArrayList<>();

		for(Role r: model.getEsmMatrix().getAllRoles()){
			if(r.isDummy()) {
				// Each user of a dummy role becomes its own row, because the dummy role itself
				// never appears in the base list.
				for(User u:model.getEsmMatrix().getRoleUsers(r,true)){
					roles.add(u);
				}
			}
		}

		for(Profile p: model.getEsmMatrix().getAllProfilesSet()){
			// Only profiles whose class type is ticked on the intro page contribute resources.
			if( theWizard.getIntroPage().getSelectedResourceTypes().contains(p.getClassType()) ){
				if(p.isDummy()) {
					for(Resource r:model.getEsmMatrix().getProfileResources(p)){
						profiles.add(r);
					}
				}
			}
		}
		roles.addAll(rolesInTable);
		profiles.addAll(profInTable);

		memberListTable.setInput(profiles);
		roleTable.setInput(roles);
	}

	public void setSummaryFilterTableAll() {
		List<RoleOrUser> roles = new ArrayList<>();
		List<ProfileOrResource> profiles  = new ArrayList<>();

		// Roles are narrowed by rolesInTable once specificFilter is set. Profiles below are not
		// narrowed by profInTable; only the class-type test applies to them.
		for(Role r: model.getEsmMatrix().getAllRoles()){
			if(specificFilter) {
				if(!rolesInTable.contains(r)) {
					continue;
				}
			}
			// Dummy roles are left out here; their users appear only through the include option.
			if(!r.isDummy()) {
				roles.add(r);
			}
		}

		for(Profile p: model.getEsmMatrix().getAllProfilesSet()){
			if( theWizard.getIntroPage().getSelectedResourceTypes().contains(p.getClassType()) ){
				if(!p.isDummy()) {
					profiles.add(p);
				}
			}
		}
		// The filtered lists become the new base lists, and specificFilter becomes true from this
		// point on.
		setSummaryFilterTable(roles, profiles);
	}



	@Override
	public void createControl(Composite parent) {

		/**
		 * MAIN LAYOUT
		 */

		setPageComplete(true);

		setTitle(pageTitle);
		setDescription(Messages.ExportESMFileWizardSummaryDesc);

		// The scroll area holds the whole page so that both groups stay reachable when the wizard
		// is small.
		ScrolledComposite scrollArea = new ScrolledComposite(
				parent,
				SWT.H_SCROLL | SWT.V_SCROLL);
		scrollArea.setExpandHorizontal(true);
		scrollArea.setExpandVertical(true);

		wizardComposite = new Composite(scrollArea, SWT.NONE);
		wizardComposite.setLayout(new GridLayout(1, false));

		// Summary group first, so the tables exist before the export group and its checkbox are
		// built.
		setExportSummaryGroup();

		setExportConfigGroup();

		scrollArea.setContent(wizardComposite);
		// The minimum size is measured after both groups are built and filled, so scrollbars
		// appear once the page is smaller than its content.
		scrollArea.setMinSize(wizardComposite.computeSize(-1, -1));

		setControl(scrollArea);

	}

	private void setExportConfigGroup() {

		Group exportConfigGroup = new Group(wizardComposite, SWT.BORDER);
		exportConfigGroup.setLayout(new GridLayout(1, true));
		exportConfigGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		exportConfigGroup.setText(Messages.ExportESMFileWizardExportTitle);

		includeButton = new Button(exportConfigGroup, SWT.CHECK);
		includeButton.setText(Messages.ExportESMFileWizardIncludeUnresUserLbl);

		// Checking adds the dummy-role users and dummy-profile resources; clearing puts back the
		// current base lists.
		includeButton.addListener(SWT.Selection, event -> {
			if(includeButton.getSelection()) {
				setIncludeUnresolvedAndUngrouped();
			}else {
				setSummaryFilterTable(rolesInTable, profInTable);
			}
		});
	}

	public void setExportSummaryGroup() {

		Group summaryGroup = new Group(wizardComposite, SWT.BORDER);
		summaryGroup.setLayout(new GridLayout(2, false));
		summaryGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		summaryGroup.setText(Messages.ExportESMFileWizardFilterTitle);


		roleTable = createTableFilterList(summaryGroup,Messages.ExportESMFileWizardRoleTableTitle,false);
		memberListTable = createTableFilterList(summaryGroup,Messages.ExportESMFileWizardMlistTableTitle,false);

		// The first fill happens while the page is built, so the wizard's intro page must already
		// be reachable.
		setSummaryFilterTableAll();

		//Prevent ckeckbox changing state, as these only show selected objects and should not be de-selected
		setTableReadOnly(roleTable);
		setTableReadOnly(memberListTable);
	}

	/**
	 * Turns any checkbox toggle straight back, leaving each row's check state as the code set it.
	 */
	private void setTableReadOnly(TableViewer tableViewer) {
		tableViewer.getTable().addListener(SWT.Selection, event -> {
            if (event.detail == SWT.CHECK) {
                TableItem item = (TableItem) event.item;
                item.setChecked(!item.getChecked());
            }
        });
	}

	/**
	 * Builds a titled three-column table (name, type, description) in its own composite;
	 * showCheckbox decides whether rows get the SWT.CHECK style.
	 */
	private TableViewer createTableFilterList(Composite group,
			String tableName,
			boolean showCheckbox){
		
		/** 
		 * CREATE COMPOSITE
		 */
		
		Composite composite = new Composite(group, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
		
		/** 
		 * CREATE TABLE
		 */
		
		TableViewer tableViewer;
		if( showCheckbox ){
			tableViewer = new TableViewer(composite, SWT.H_SCROLL | SWT.V_SCROLL | SWT.CHECK | SWT.BORDER);
		} else {
			tableViewer = new TableViewer(composite, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		}
		
		/**
		 * TABLE LAYOUT
		 */
		
		GridData tableGd = new GridData(SWT.FILL, SWT.TOP, true, false);
		// Fixed height hint, so long lists scroll inside the table rather than stretching the
		// page.
		tableGd.heightHint = 300;
		
		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLinesVisible(true);
		tableViewer.getTable().setLayoutData(tableGd);
		// ArrayContentProvider turns the List input straight into one row per element.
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
		
		/**
		 * ADD LABEL PROVIDERS
		 */
		
		tableColumnName.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public Color getForeground(Object element) {
				return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
			}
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
				// Order matters: a generic profile is labelled generic before the discrete test
				// runs, and any other non-discrete profile counts as a member list. Types not
				// matched here give an empty label.
				if (element instanceof Role && !((Role)element).isIndividual()) {
					return Messages.ExportESMFileWizardColumnTypeRole;
				} else if (element instanceof Role && ((Role)element).isIndividual()) {
					return Messages.ExportESMFileWizardColumnTypeIndividual;
				} else if (element instanceof User) {
					return Messages.ExportESMFileWizardColumnTypeUser;
				} else if (element instanceof Profile && ((Profile)element).isGeneric()) {
					return Messages.ExportESMFileWizardColumnTypeGeneric;
				} else if (element instanceof Profile && !((Profile)element).isDiscrete()) {
					return Messages.ExportESMFileWizardColumnTypeMemberList;
				} else if (element instanceof Profile && ((Profile)element).isDiscrete()) {
					return Messages.ExportESMFileWizardColumnTypeDiscrete;
				} else if (element instanceof Resource) {
					return Messages.ExportESMFileWizardColumnTypeResource;
				}
				
				return "";
			}
		});
		
		tableColumnDesc.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public Color getForeground(Object element) {
				return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
			}
			@Override
			public String getText(Object element) {
				if (element instanceof AbstractModelObject) {
					return ((AbstractModelObject) element).getDescription();
				}
				return super.getText(element);
			}
		});
		
		return tableViewer;
		
	}

	/**
	 * True while the include checkbox is ticked; greyOutIncludeUnresolved forces false.
	 */
	public boolean getIncludeUngrouped() {
		return includeButton.getSelection();
	}



	/**
	 * Returns every row in table order, whatever its check state, so it includes the extra users
	 * while the include box is ticked.
	 */
	public List<RoleOrUser> getSelectedRoles(){
		List<RoleOrUser> selectedRoles = new ArrayList<>();
		for(TableItem item: roleTable.getTable().getItems()) {
			selectedRoles.add((RoleOrUser) item.getData());
		}
		return selectedRoles;
	}

	/**
	 * Like getSelectedRoles, this collects every row of the member-list table, including resources
	 * added by the include option.
	 */
	public List<ProfileOrResource> getSelectedMemberlists(){
		List<ProfileOrResource> selectedMemberlists = new ArrayList<>();
		for(TableItem item: memberListTable.getTable().getItems()) {
			selectedMemberlists.add((ProfileOrResource) item.getData());
		}
		return selectedMemberlists;
	}


}
