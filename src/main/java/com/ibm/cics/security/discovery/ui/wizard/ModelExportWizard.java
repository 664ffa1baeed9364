/*
 * Runs a multi-page wizard that exports the model loaded in the editor returned by
 * UiUtil.getVisibleSDDEditor to an ESM YAML file. The constructor looks up that editor and its
 * model. If either is absent, it shows a message and sets an error flag, and addPages then closes
 * the active shell instead of adding pages. Each page receives this wizard, so pages can reach one
 * another through the getters. On finish, the choices from the intro, application filter and
 * summary pages are gathered into one ExportFilter that is passed to the model's export.
 */
package com.ibm.cics.security.discovery.ui.wizard;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.ExportFilter;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.editors.Messages;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;

/**
 * Base wizard for model export
 *
 */
public class ModelExportWizard extends Wizard implements IWorkbenchWizard {

	/**
	 * Set by the constructor when no editor or no model is available; addPages reads it to choose
	 * between building the pages and closing the shell.
	 */
	private boolean hasErrorOccurred;

	private AbstractModel model;
	private ExportFilter exportFilter;

	private ModelExportWizardIntro introPage;
	private ModelExportWizardApplicationFilter appFilterPage;
	private ModelExportWizardPage roleToMemberlistPage;
	private ModelExportWizardPage memberlistToRolePage;
	private ModelExportWizardSummary summaryPage;

	public ModelExportWizard(){		
		Shell shell = Display.getCurrent().getActiveShell();
		if(UiUtil.getVisibleSDDEditor() ==null) {
			UiUtil.showSimpleMessage(shell, 1, Messages.ExportEsmNoSDDEditorTitle, Messages.ExportEsmNoSDDEditorMessage);
			hasErrorOccurred=true;
			return;
		}

		// A null model is reported with its own message but takes the same error path as a missing
		// editor, so the window title is never set.
		model = UiUtil.getVisibleSDDEditor().getLoadedModel();
		if(model == null) {
			UiUtil.showSimpleMessage(shell, 1, Messages.ExportEsmNoSDDEditorTitle, Messages.ExportEsmNoEsmFileImported);
			hasErrorOccurred=true;
			return;
		}

		setWindowTitle(Messages.ExportESMFileWizardWindowTitle);
	}

	@Override
	public boolean	performFinish() {

		// A new filter is built on every finish. The application filter name stays null unless a
		// combo entry was chosen on that page, and the roles and memberlists come from the summary
		// page's selections.
		exportFilter =new ExportFilter();
		exportFilter.setApplicationFilter(appFilterPage.getSelectedApplicationFilterName());
		exportFilter.setResourceTypes(introPage.getSelectedResourceTypes());
		exportFilter.setMemberlists(summaryPage.getSelectedMemberlists());
		exportFilter.setRoles(summaryPage.getSelectedRoles());
		exportFilter.setIncludeUnresolvedUngrouped(summaryPage.getIncludeUngrouped());
		exportFilter.setFiltered(true);;
		
		model.exportEsmYamlFile(getIntroPage().getExportFileLocation(),exportFilter);
		return true;
	}

	@Override
	public boolean canFinish() {
		// Finish is enabled only while the summary page is showing, so no earlier page can finish
		// with partial settings.
		if(this.getContainer().getCurrentPage().equals(summaryPage)) {
			return true;
		}
		return false;
	}

	@Override
	public void	addPages(){
		// This order of addPage calls is the default Next order, though a page may override
		// getNextPage to jump ahead.
		if(!this.hasErrorOccurred) {
			this.introPage=new ModelExportWizardIntro(Messages.ExportESMFileWizardIntroPageTitle,model,this);
			this.appFilterPage=new ModelExportWizardApplicationFilter(Messages.ExportESMFileWizardFilterPageTitle,model,this);
			this.roleToMemberlistPage=new ModelExportWizardPage(Messages.ExportESMFileWizardRoleFilterTitle,model,this,true);
			this.memberlistToRolePage=new ModelExportWizardPage(Messages.ExportESMFileWizardMemberlistFilterTitle,model,this,false);
			this.summaryPage=new ModelExportWizardSummary(Messages.ExportESMfileWizardSummaryPageTitle,model,this);
			addPage(this.introPage);
			addPage(this.appFilterPage);
			addPage(this.roleToMemberlistPage);
			addPage(this.memberlistToRolePage);
			addPage(this.summaryPage);
		}else {
			Display.getCurrent().getActiveShell().close();
		}
	}

	public void	init(IWorkbench workbench, IStructuredSelection selection) {
	}

	/**
	 * true returns the role-to-memberlist page; false returns the memberlist-to-role page.
	 */
	public ModelExportWizardPage getRoleMemberlistFilterPage(boolean roleIsPrimaryFilter) {
		return roleIsPrimaryFilter?roleToMemberlistPage:this.memberlistToRolePage;
	}

	public ModelExportWizardIntro getIntroPage() {
		return this.introPage;
	}

	public ModelExportWizardApplicationFilter getAppFilterPage() {
		return this.appFilterPage;
	}

	public ModelExportWizardSummary getSummaryPage() {
		return this.summaryPage;
	}
}
