package com.ibm.cics.security.discovery.ui.wizard;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.ui.editors.Messages;
import com.ibm.cics.security.discovery.ui.editors.toolbar.ResourceFilterDropDownAction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * First page of the export wizard: the file to export to, the resource types to export and how to
 * filter the export. The filter decides the next page: the summary of everything, the role or the
 * member list filter page, or the application filter page. The page is complete once a file is
 * named and at least one resource type is chosen.
 */
public class ModelExportWizardIntro extends WizardPage {

	private final String pageTitle;
	private final AbstractModel model;
	private final ModelExportWizard modelExportWizard;

	private Text fileNameText;
	private Table resourceTypeTable;
	/**
	 * Kept up to date from the widgets, so they can be read once the wizard has closed
	 */
	private String exportFileLocation = ""; //$NON-NLS-1$
	private final List<String> selectedResourceTypes = new ArrayList<String>();
	private Button exportAllButton;
	private Button filterRoleMemberlistButton;
	private Button filterMemberlistRoleButton;
	private Button filterApplicationFilterButton;

	/**
	 * @param pageTitle the title of the page
	 * @param model the model to export
	 * @param modelExportWizard the wizard, which gives the other pages
	 */
	protected ModelExportWizardIntro(String pageTitle, AbstractModel model, ModelExportWizard modelExportWizard) {
		super(pageTitle);
		this.pageTitle = pageTitle;
		this.model = model;
		this.modelExportWizard = modelExportWizard;
	}

	@Override
	public void createControl(Composite parent) {
		setTitle(pageTitle);
		setDescription(Messages.ExportESMFileWizardIntroPageDesc);

		Composite wizardComposite = new Composite(parent, SWT.NONE);
		wizardComposite.setLayout(new GridLayout(1, false));

		createFileGroup(wizardComposite);
		createResourceTypeGroup(wizardComposite);
		createFilterTypeGroup(wizardComposite);

		setControl(wizardComposite);
		updatePageComplete();
	}

	private void createFileGroup(Composite parent) {
		Group fileGroup = new Group(parent, SWT.NONE);
		fileGroup.setText(Messages.ExportESMFileWizardFileLoc);
		fileGroup.setLayout(new GridLayout(3, false));
		fileGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		Label fileNameLabel = new Label(fileGroup, SWT.NONE);
		fileNameLabel.setText(Messages.ExportESMFileWizardFileNameLabel);
		fileNameText = new Text(fileGroup, SWT.BORDER);
		fileNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		fileNameText.addModifyListener(e -> {
			exportFileLocation = fileNameText.getText().trim();
			updatePageComplete();
		});

		Button browseButton = new Button(fileGroup, SWT.PUSH);
		browseButton.setText(Messages.ExportESMFileWizardFileBrowseBttn);
		browseButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				browseForFile();
			}
		});
	}

	/**
	 * Asks for the file to export to. An existing file is taken only once the user agrees to
	 * replace it.
	 */
	private void browseForFile() {
		FileDialog fileDialog = new FileDialog(getShell(), SWT.SAVE);
		fileDialog.setText(Messages.ExportESMFileWizardBrowseDialogTitle);
		fileDialog.setFilterExtensions(new String[] { "*.esm" }); //$NON-NLS-1$
		String fileName = fileDialog.open();
		if (fileName != null) {
			if (new File(fileName).exists() && !MessageDialog.openQuestion(getShell(), Messages.ExportESMFileWizardBrowseDialogOverwriteTitle,
					Messages.ExportESMFileWizardBrowseDialogOverwriteMsg)) {
				return;
			}
			fileNameText.setText(fileName);
		}
	}

	/**
	 * One checked row for each resource class that the model uses.
	 */
	private void createResourceTypeGroup(Composite parent) {
		Group resourceTypeGroup = new Group(parent, SWT.NONE);
		resourceTypeGroup.setText(Messages.ExportESMFileWizardResourceTypeLabel);
		resourceTypeGroup.setLayout(new GridLayout(1, false));
		resourceTypeGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Label descriptionLabel = new Label(resourceTypeGroup, SWT.NONE);
		descriptionLabel.setText(Messages.ExportESMFileWizardResourceTypeTableDesc);

		resourceTypeTable = new Table(resourceTypeGroup, SWT.CHECK | SWT.BORDER | SWT.V_SCROLL | SWT.FULL_SELECTION);
		GridData tableLayoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
		tableLayoutData.heightHint = 150;
		resourceTypeTable.setLayoutData(tableLayoutData);
		resourceTypeTable.setHeaderVisible(true);
		resourceTypeTable.setLinesVisible(true);
		TableColumn typeColumn = new TableColumn(resourceTypeTable, SWT.NONE);
		typeColumn.setText(Messages.ExportESMFileWizardResourceTypeTable);
		typeColumn.setWidth(120);
		TableColumn descriptionColumn = new TableColumn(resourceTypeTable, SWT.NONE);
		descriptionColumn.setText(Messages.ExportESMFileWizardColumnDescription);
		descriptionColumn.setWidth(250);

		for (String classType : new TreeSet<String>(model.getUsedClassTypes())) {
			TableItem item = new TableItem(resourceTypeTable, SWT.NONE);
			item.setText(new String[] { classType, ResourceFilterDropDownAction.getClassTypeDescription(classType) });
			item.setData(classType);
			item.setChecked(true);
		}
		readSelectedResourceTypes();
		resourceTypeTable.addListener(SWT.Selection, event -> {
			if (event.detail == SWT.CHECK) {
				readSelectedResourceTypes();
				updatePageComplete();
			}
		});
	}

	private void createFilterTypeGroup(Composite parent) {
		Group filterTypeGroup = new Group(parent, SWT.NONE);
		filterTypeGroup.setText(Messages.ExportESMFileWizardFilterType);
		filterTypeGroup.setLayout(new GridLayout(1, false));
		filterTypeGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		exportAllButton = new Button(filterTypeGroup, SWT.RADIO);
		exportAllButton.setText(Messages.ExportESMFileWizardExportAllBttn);
		exportAllButton.setSelection(true);
		filterRoleMemberlistButton = new Button(filterTypeGroup, SWT.RADIO);
		filterRoleMemberlistButton.setText(Messages.ExportESMFileWizardFilterRMBttn);
		filterMemberlistRoleButton = new Button(filterTypeGroup, SWT.RADIO);
		filterMemberlistRoleButton.setText(Messages.ExportESMFileWizardFilterMRBttn);
		filterApplicationFilterButton = new Button(filterTypeGroup, SWT.RADIO);
		filterApplicationFilterButton.setText(Messages.ExportESMFileWizardFilterAFBttn);
		// There is nothing to filter by without an application filter
		filterApplicationFilterButton.setEnabled(!model.getApplicationFilters().isEmpty());
	}

	private void readSelectedResourceTypes() {
		selectedResourceTypes.clear();
		for (TableItem item : resourceTypeTable.getItems()) {
			if (item.getChecked()) {
				selectedResourceTypes.add((String) item.getData());
			}
		}
	}

	private void updatePageComplete() {
		setPageComplete(!getExportFileLocation().isEmpty() && !getSelectedResourceTypes().isEmpty());
	}

	/**
	 * The summary of everything when exporting all; otherwise the page of the chosen filter.
	 */
	@Override
	public IWizardPage getNextPage() {
		if (filterRoleMemberlistButton.getSelection()) {
			return modelExportWizard.getRoleMemberlistFilterPage(true);
		}
		if (filterMemberlistRoleButton.getSelection()) {
			return modelExportWizard.getRoleMemberlistFilterPage(false);
		}
		if (filterApplicationFilterButton.getSelection()) {
			return modelExportWizard.getAppFilterPage();
		}
		ModelExportWizardSummary summaryPage = modelExportWizard.getSummaryPage();
		summaryPage.greyOutIncludeUnresolved(false);
		summaryPage.setSummaryFilterTableAll();
		return summaryPage;
	}

	/**
	 * @return the file to export to, empty until one is named
	 */
	public String getExportFileLocation() {
		return exportFileLocation;
	}

	/**
	 * @return the resource classes chosen for the export, for example XTRAN
	 */
	public List<String> getSelectedResourceTypes() {
		return new ArrayList<String>(selectedResourceTypes);
	}
}
