/*
 * An Eclipse view that shows one details panel for the current security-discovery selection.
 * Workbench selection events, link requests and the back/forward toolbar actions all feed
 * processSelection. It dispatches on the selection's type to a handler that swaps the single
 * current panel only when a different panel class is needed, then passes the selection to it.
 * Recorded selections go into a NavigationStack, and each recorded selection's model is handed to
 * a DetailsViewModelListener. A part listener resets the stack when a different SDD editor is
 * activated or the tracked one closes. createPartControl must run first, because it builds the
 * form and panelHolder that every handler writes to.
 */
package com.ibm.cics.security.discovery.ui.view.details;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.Activator;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.editors.SDDEditor;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.ApplicationFilterSelection;
import com.ibm.cics.security.discovery.ui.selection.CellSelection;
import com.ibm.cics.security.discovery.ui.selection.NoSelection;
import com.ibm.cics.security.discovery.ui.selection.ProfileSelection;
import com.ibm.cics.security.discovery.ui.selection.ResourceProfileSelection;
import com.ibm.cics.security.discovery.ui.selection.RoleSelection;
import com.ibm.cics.security.discovery.ui.selection.UserRoleSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.details.panels.AbstractPanel;
import com.ibm.cics.security.discovery.ui.view.details.panels.ApplicationFilterPanel;
import com.ibm.cics.security.discovery.ui.view.details.panels.CellPanel;
import com.ibm.cics.security.discovery.ui.view.details.panels.GenericProfilePanel;
import com.ibm.cics.security.discovery.ui.view.details.panels.GenericResourcePanel;
import com.ibm.cics.security.discovery.ui.view.details.panels.MemberListPanel;
import com.ibm.cics.security.discovery.ui.view.details.panels.NoSelectionPanel;
import com.ibm.cics.security.discovery.ui.view.details.panels.OverviewPanel;
import com.ibm.cics.security.discovery.ui.view.details.panels.ProposedResourceForGenericProfilePanel;
import com.ibm.cics.security.discovery.ui.view.details.panels.ProposedResourceForGenericResourcePanel;
import com.ibm.cics.security.discovery.ui.view.details.panels.ResourcePanel;
import com.ibm.cics.security.discovery.ui.view.details.panels.RolePanel;
import com.ibm.cics.security.discovery.ui.view.details.panels.UserPanel;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.part.ViewPart;

public class SecurityDiscoveryDetails extends ViewPart {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	/**
	 * Used only to log a null argument to linkToSelection.
	 */
	private static final Debug DEBUG = new Debug(SecurityDiscoveryDetails.class);

	/**
	 * Shared by the toolbar help action and the context help attached to the form, so both open
	 * the same topic.
	 */
	private static final String HELP_CONTEXT_ID = "com.ibm.cics.security.discovery.ui.view.SecurityDiscoveryDetails"; //$NON-NLS-1$

	/**
	 * Created in the constructor so the field can be final; it gets its display in
	 * createPartControl and a model on every stored selection.
	 */
	private final DetailsViewModelListener detailsViewModelListener;

	private ISelectionListener selectionListener;
	private IPartListener partListener;
	/**
	 * History of recorded selections that the back and forward actions read. It is cleared by
	 * removeAll(null) on an editor change, on a model change that invalidates the history, and on
	 * dispose.
	 */
	private final NavigationStack mostRecentSelections = new NavigationStack();

	/**
	 * The SDD editor whose selections are in the stack, or null when none is tracked; the part
	 * listener compares against it by equals.
	 */
	private SDDEditor mostRecentSDDEditor;

	/**
	 * Parent of whichever panel is current, and the content of the scrolled composite, so panels
	 * scroll rather than clip.
	 */
	private Composite panelHolder;
	/**
	 * Only one panel exists at a time; it is null only briefly, between removeCurrentPanel and the
	 * creation of its replacement.
	 */
	private AbstractPanel currentPanel;

	private FormToolkit toolkit;
	private ScrolledForm form;

	public SecurityDiscoveryDetails() {
		super();
		detailsViewModelListener = new DetailsViewModelListener(this);
	}

	@Override
	public void createPartControl(Composite parent) {

		// Create the form
		Display display = parent.getDisplay();
		// The model listener is given the display here because the view only learns it once it has
		// a parent composite.
		detailsViewModelListener.setDisplay(display);

		toolkit = new FormToolkit(display);
		// The scrolled form owns the header text set by setHeader and the toolbar filled by
		// addToolbarButtons, so it must exist before either is called.
		form = toolkit.createScrolledForm(parent);

		// Set the initial header
		setHeader(Messages.NoSelectionHeader);

		addToolbarButtons();

		Composite formBody = form.getBody();

		GridLayout formBodyLayout = new GridLayout();
		formBodyLayout.numColumns = 1;
		formBody.setLayout(formBodyLayout);
		// A one-column grid lets the scrolled composite below take the whole body.
		formBody.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		ScrolledComposite sc = new ScrolledComposite(formBody, SWT.H_SCROLL | SWT.V_SCROLL);
		// The panel fills the view, and its tables share the height that it leaves
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		GridData scGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		sc.setLayoutData(scGridData);

		// Create the panel holder		
		panelHolder = new Composite(sc, SWT.NONE);
		GridData panelHolderGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		panelHolder.setLayoutData(panelHolderGridData);

		// Making panelHolder the content lets the scrolled composite size it and add scroll bars
		// when a panel outgrows the view.
		sc.setContent(panelHolder);

		GridLayout panelHolderLayout = new GridLayout();
		panelHolderLayout.numColumns = 1;
		// A single column stacks each panel's children vertically at full width.
		panelHolder.setLayout(panelHolderLayout);
		panelHolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// Set the initial panel
		setInitialPanel();

		parent.pack();

		// Add the selection and part listeners
		getSite().getWorkbenchWindow().getSelectionService().addSelectionListener(getSelectionListener());
		// Both listeners are registered last, so no event can reach processSelection before
		// panelHolder and the initial panel exist; dispose removes the same instances.
		getSite().getPage().addPartListener(getPartListener());
	}

	private void addToolbarButtons() {

		// Back nav button
		Action backAction = new Action("back") {
			// The shell is captured when the action is built, and run does nothing if it was null.
			final Shell shell;
			{
				this.shell = form.getShell();
			}

			public void run() {
				if (shell != null) {
					// The replayed selection goes straight to processSelection rather than
					// storeMostRecentSelection, so navigating back does not push it onto the stack
					// again or change the model listener's model.
					AbstractSelection previous = mostRecentSelections.getPrevious();
					if (previous != null) {
						processSelection(previous);
					}
				}
			}
		};

		backAction.setToolTipText(Messages.NavBackTooltip);
		// The arrow icon is loaded from the Eclipse UI plugin's own icon set.
		backAction.setImageDescriptor(UiUtil.loadImageDescriptorFullPath("platform:/plugin/org.eclipse.ui/icons/full/elcl16/backward_nav.png")); //$NON-NLS-1$
		form.getToolBarManager().add(backAction);
		
		// Forward nav button
		Action forwardAction = new Action("forward") {
			final Shell shell;
			{
				this.shell = form.getShell();
			}

			public void run() {
				if (shell != null) {
					// Mirrors the back action: a null from getNext leaves the panel unchanged, and
					// the selection is not recorded again.
					AbstractSelection next = mostRecentSelections.getNext();
					if (next != null) {
						processSelection(next);
					}
				}
			}
		};
		forwardAction.setToolTipText(Messages.NavForwardTooltip);
		forwardAction.setImageDescriptor(UiUtil.loadImageDescriptorFullPath("platform:/plugin/org.eclipse.ui/icons/full/elcl16/forward_nav.png")); //$NON-NLS-1$
		form.getToolBarManager().add(forwardAction);

		// Help button
		addHelp();

		// Update the toolbar
		form.updateToolBar();
	}

	private void setHeader(String header) {
		form.setText(header);
	}

	private void setInitialPanel() {
		// Shows the empty panel before any selection arrives; the matching header is set
		// separately in createPartControl.
		currentPanel = new NoSelectionPanel(this, panelHolder);
	}

	@Override
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
	}

	private void addHelp() {
		// help button
		Action helpAction = new Action("help") {
			final Shell shell;

			{
				this.shell = form.getShell();
			}

			public void run() {
				if (shell != null) {
					// Opens the help system at this view's context.
					PlatformUI.getWorkbench().getHelpSystem().displayHelp(HELP_CONTEXT_ID);
				}
			}
		};
		helpAction.setToolTipText(Messages.SecurityDiscoveryDetails_help_tooltip);
		helpAction.setImageDescriptor(Activator.getDefault().getImageRegistry().getDescriptor("HELP")); //$NON-NLS-1$
		form.getToolBarManager().add(helpAction);
		form.updateToolBar();

		// Attaching the context to the form makes a help request made from inside the view resolve
		// to the same topic as the toolbar button.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(form,
				HELP_CONTEXT_ID);

	}

	/**
	 * Created lazily and cached, so registration and dispose work with the same instance.
	 */
	private ISelectionListener getSelectionListener() {
		if (selectionListener == null) {
			selectionListener = new ISelectionListener() {

				public void selectionChanged(IWorkbenchPart part, ISelection selection) {

					// Only structured selections are handled, and only their first element is
					// used. Anything that is not an AbstractSelection is ignored, which leaves the
					// current panel in place when focus moves to unrelated parts.
					if (selection instanceof IStructuredSelection) {
						IStructuredSelection iss = (IStructuredSelection) selection;
						Object firstElement = iss.getFirstElement();

						if (firstElement instanceof AbstractSelection) {
							// Recording comes first, so the stack and the model listener reflect
							// this selection before the panel renders it.
							storeMostRecentSelection((AbstractSelection) firstElement);
							processSelection(firstElement);
						}
					}

				}

			};
		}
		return selectionListener;
	}

	private IPartListener getPartListener() {
		if (partListener == null) {
			partListener = new IPartListener() {

				/*
				 * Track which SDD editor was most recently activated.
				 */
				public void partActivated(IWorkbenchPart part) {
					// For example, with editor A tracked, activating editor B clears A's history
					// and shows the empty panel. Re-activating B later keeps its history, because
					// it is then the tracked editor.
					if (part instanceof SDDEditor) {
						SDDEditor activatedSDDEditor = (SDDEditor) part;
						// See whether the entering editor is the one we were already tracking. If it's not, clean out the navigation stack.
						if (!activatedSDDEditor.equals(mostRecentSDDEditor)) {
							forgetEditor();
						}
						mostRecentSDDEditor = (SDDEditor) part;
					}
				}

				public void partBroughtToTop(IWorkbenchPart part) {
				}

				public void partClosed(IWorkbenchPart part) {
					if (part instanceof SDDEditor) {
						SDDEditor activatedSDDEditor = (SDDEditor) part;
						// We only need to clean up if the closing editor was the one we were tracking. 
						if (mostRecentSDDEditor == null || activatedSDDEditor.equals(mostRecentSDDEditor)) {
							forgetEditor();
						}
					}
				}

				public void partDeactivated(IWorkbenchPart part) {
				}

				public void partOpened(IWorkbenchPart part) {
				}

				private void forgetEditor() {
					// Clear out the selection stack and show the empty panel.
					mostRecentSDDEditor = null;
					mostRecentSelections.removeAll(null);
					// A null text makes handleNoSelectionWithoutModel fall back to the
					// no-selection header as the panel title.
					handleNoSelectionWithoutModel(null);
				}
			};
		}
		return partListener;
	}

	/**
	 * Public entry point for recording and showing a selection. The work is queued with asyncExec,
	 * so it runs later on the UI thread rather than inside the caller's current event handling. A
	 * null selection is logged and otherwise ignored.
	 */
	public void linkToSelection(AbstractSelection selection) {
		final String METHOD_NAME = "linkToSelection"; //$NON-NLS-1$

		if (selection != null) {

			form.getDisplay().asyncExec(new Runnable() {

				@Override
				public void run() {

					storeMostRecentSelection(selection);
					processSelection(selection);
				}
			});
		} else {
			DEBUG.info(METHOD_NAME, "called with null selection object"); //$NON-NLS-1$
		}
	}

	/**
	 * The first matching instanceof wins, so if one of these types extends a later one it must
	 * stay above it. A null element, or one matching no type, leaves the view unchanged.
	 */
	protected void processSelection(Object firstElement) {

		boolean panelChanged = false;

		if (firstElement instanceof UserRoleSelection) {
			panelChanged = handleUserRoleSelection((UserRoleSelection) firstElement);
		} else if (firstElement instanceof RoleSelection) {
			panelChanged = handleRoleSelection((RoleSelection) firstElement);
		} else if (firstElement instanceof ResourceProfileSelection) {
			panelChanged = handleResourceProfileSelection((ResourceProfileSelection) firstElement);
		} else if (firstElement instanceof ProfileSelection) {
			panelChanged = handleProfileSelection((ProfileSelection) firstElement);
		} else if (firstElement instanceof CellSelection) {
			panelChanged = handleCellSelection((CellSelection) firstElement);
		} else if (firstElement instanceof ApplicationFilterSelection) {
			panelChanged = handleApplicationFilterSelection((ApplicationFilterSelection) firstElement);
		} else if (firstElement instanceof NoSelection) {
			panelChanged = handleNoSelectionWithModel((NoSelection) firstElement);
		}

		// Layout is recomputed only when a panel was replaced; a reused panel that gets a new
		// selection is not laid out again here.
		if (panelChanged) {
			// Request that the containing composite recomputes its layout
			panelHolder.layout(true, true);
		}
	}

	protected void storeMostRecentSelection(AbstractSelection selection) {
		mostRecentSelections.addSelection(selection);
		detailsViewModelListener.setModel(selection.getModel());
	}

	/**
	 * Every handler follows this pattern: keep the current panel if it is already the needed
	 * class, otherwise dispose it, build the new one and set its header. The panel always receives
	 * selectionUpdated. The return value tells processSelection whether a layout pass is needed.
	 */
	protected boolean handleUserRoleSelection(UserRoleSelection selection) {

		boolean panelChanged = false;

		// If the current panel is not the one we need, create a new one
		if (!(currentPanel instanceof UserPanel)) {
			if (currentPanel != null) {
				removeCurrentPanel();
			}

			currentPanel = new UserPanel(this, panelHolder);
			setHeader(Messages.UserPanelHeader);
			panelChanged = true;
		}

		((UserPanel) currentPanel).selectionUpdated(selection);
		return panelChanged;
	}

	protected boolean handleRoleSelection(RoleSelection selection) {

		boolean panelChanged = false;

		// If the current panel is not the one we need, create a new one
		if (!(currentPanel instanceof RolePanel)) {
			if (currentPanel != null) {
				removeCurrentPanel();
			}

			currentPanel = new RolePanel(this, panelHolder);
			setHeader(Messages.RolePanelHeader);
			panelChanged = true;
		}

		((RolePanel) currentPanel).selectionUpdated(selection);
		return panelChanged;

	}

	protected boolean handleResourceProfileSelection(ResourceProfileSelection selection) {

		boolean panelChanged = false;

		// Determine the flavour of panel we need
		Resource resource = selection.getResource();

		if (resource.isGenericProfileResource()) {
			// Load the generic profile panel
			// If the current panel is not the one we need, create a new one
			if (!(currentPanel instanceof GenericProfilePanel)) {
				if (currentPanel != null) {
					removeCurrentPanel();
				}

				currentPanel = new GenericProfilePanel(this, panelHolder);
				setHeader(Messages.GenericProfilePanelHeader);
				panelChanged = true;
			}

			((GenericProfilePanel) currentPanel).selectionUpdated(selection);

		} else if (resource.isGenericResource()) {
			// Load the generic resource panel
			// If the current panel is not the one we need, create a new one
			if (!(currentPanel instanceof GenericResourcePanel)) {
				if (currentPanel != null) {
					removeCurrentPanel();
				}

				currentPanel = new GenericResourcePanel(this, panelHolder);
				setHeader(Messages.GenericResourcePanelHeader);
				panelChanged = true;
			}

			((GenericResourcePanel) currentPanel).selectionUpdated(selection);

		} else if (resource.getMappedGenericResource() != null) {
			// Load the mapped generic resource panel
			// If the current panel is not the one we need, create a new one
			if (!(currentPanel instanceof ProposedResourceForGenericResourcePanel)) {
				if (currentPanel != null) {
					removeCurrentPanel();
				}

				currentPanel = new ProposedResourceForGenericResourcePanel(this, panelHolder);
				setHeader(Messages.ProposedResourceForGenericResourcePanelHeader);
				panelChanged = true;
			}

			((ProposedResourceForGenericResourcePanel) currentPanel).selectionUpdated(selection);

		} else if (resource.getMappedGenericProfile() != null) {
			// Load the mapped generic profile panel

			// If the current panel is not the one we need, create a new one
			if (!(currentPanel instanceof ProposedResourceForGenericProfilePanel)) {
				if (currentPanel != null) {
					removeCurrentPanel();
				}

				currentPanel = new ProposedResourceForGenericProfilePanel(this, panelHolder);
				setHeader(Messages.ProposedResourceForGenericProfilePanelHeader);
				panelChanged = true;
			}

			((ProposedResourceForGenericProfilePanel) currentPanel).selectionUpdated(selection);

		} else {
			// Load the individual resource panel
			if (!(currentPanel instanceof ResourcePanel)) {
				if (currentPanel != null) {
					removeCurrentPanel();
				}

				currentPanel = new ResourcePanel(this, panelHolder);
				setHeader(Messages.ResourcePanelHeader);
				panelChanged = true;
			}

			((ResourcePanel) currentPanel).selectionUpdated(selection);
		}

		return panelChanged;
	}

	protected boolean handleProfileSelection(ProfileSelection selection) {

		boolean panelChanged = false;

		// A profile that is raw generic or expanded generic gets GenericProfilePanel; any other
		// profile gets MemberListPanel under the profile header.
		Profile profile = selection.getProfile();

		// If the current panel is not the one we need, create a new one

		if (profile.isRawGeneric() || profile.isExpandedGeneric()) {
			if (!(currentPanel instanceof GenericProfilePanel)) {
				if (currentPanel != null) {
					removeCurrentPanel();
				}

				currentPanel = new GenericProfilePanel(this, panelHolder);
				setHeader(Messages.GenericProfilePanelHeader);
				panelChanged = true;
			}

			((GenericProfilePanel) currentPanel).selectionUpdated(selection);
		} else {
			if (!(currentPanel instanceof MemberListPanel)) {
				if (currentPanel != null) {
					removeCurrentPanel();
				}

				currentPanel = new MemberListPanel(this, panelHolder);
				setHeader(Messages.ProfilePanelHeader);
				panelChanged = true;
			}

			((MemberListPanel) currentPanel).selectionUpdated(selection);
		}
		return panelChanged;
	}

	protected boolean handleCellSelection(CellSelection selection) {

		boolean panelChanged = false;

		// If the current panel is not the one we need, create a new one
		if (!(currentPanel instanceof CellPanel)) {
			if (currentPanel != null) {
				removeCurrentPanel();
			}

			currentPanel = new CellPanel(this, panelHolder);
			setHeader(Messages.CellPanelHeader);
			panelChanged = true;
		}

		((CellPanel) currentPanel).selectionUpdated(selection);
		return panelChanged;
	}

	protected boolean handleApplicationFilterSelection(ApplicationFilterSelection selection) {

		boolean panelChanged = false;

		// If the current panel is not the one we need, create a new one
		if (!(currentPanel instanceof ApplicationFilterPanel)) {
			if (currentPanel != null) {
				removeCurrentPanel();
			}

			currentPanel = new ApplicationFilterPanel(this, panelHolder);
			setHeader(Messages.ApplicationPanelHeader);
			panelChanged = true;
		}

		((ApplicationFilterPanel) currentPanel).selectionUpdated(selection);
		return panelChanged;
	}

	protected boolean handleNoSelectionWithModel(NoSelection selection) {
		boolean panelChanged = false;
		// If the current panel is not the one we need, create a new one
		if (!(currentPanel instanceof OverviewPanel)) {
			if (currentPanel != null) {
				removeCurrentPanel();
			}

			currentPanel = new OverviewPanel(this, panelHolder);
			setHeader(Messages.OverviewPanelHeader);
			panelChanged = true;
		}

		((OverviewPanel) currentPanel).selectionUpdated(selection);
		return panelChanged;
	}

	/**
	 *
	 * @param displayText to display on screen
	 * @return panelChanged true if the panel was changed, otherwise false if no panel change was necessary
	 */
	protected boolean handleNoSelectionWithoutModel(String displayText) {

		// The header is always the no-selection header, while displayText becomes the panel's
		// title, falling back to that same header when null. The text is applied only when a
		// NoSelectionPanel is newly built, so an already-shown empty panel keeps its old title.
		boolean panelChanged = false;
		// If the current panel is not the one we need, create a new one
		if (!(currentPanel instanceof NoSelectionPanel)) {
			if (currentPanel != null) {
				removeCurrentPanel();
			}

			currentPanel = new NoSelectionPanel(this, panelHolder);
			if (displayText == null) {
				displayText = Messages.NoSelectionHeader;
			}
			setHeader(Messages.NoSelectionHeader);
			currentPanel.setTitle(displayText);
			panelChanged = true;
		}

		// Unlike the other handlers, this one lays out by itself, because its callers (the part
		// listener and handleModelUpdate) do not go through processSelection. The disposed check
		// avoids touching a torn-down view.
		if (panelHolder != null && !panelHolder.isDisposed()) {
			panelHolder.layout(true, true);
		}

		return panelChanged;
	}

	/**
	 * Chooses among three outcomes. With no recent selection or a null model, the history is
	 * cleared and the out-of-sync message is shown. When the model differs from the latest
	 * selection's model, the history is cleared and an overview of the new model is shown.
	 * Otherwise the latest selection is replayed so its panel refreshes. In every case the method
	 * returns true.
	 */
	protected boolean handleModelUpdate(AbstractModel model) {
		boolean updated = false;

		// The latest selection is only peeked, so replaying it in the last branch leaves the stack
		// as it was.
		AbstractSelection mostRecentSelection = mostRecentSelections.peekMostRecent();

		// Render view of selection if model is still applicable
		if (mostRecentSelection == null || model == null) {

			mostRecentSelections.removeAll(null);

			handleNoSelectionWithoutModel(Messages.NoSelectionViewOutOfSyncWithEditor);
			updated = true;
		} else if (model != mostRecentSelection.getModel()) {
			mostRecentSelections.removeAll(null);
			// The synthetic NoSelection is tagged with the DETAILS source type and is not recorded
			// in the history.
			handleNoSelectionWithModel(new NoSelection(model, AbstractSelection.SourceType.DETAILS));
			updated = true;
		} else {
			processSelection(mostRecentSelection);
			updated = true;
		}

		return updated;
	}

	/**
	 * The panel is disposed only if its widgets are still alive. Nulling the field makes the next
	 * handler's instanceof check fail, so it builds a fresh panel.
	 */
	private void removeCurrentPanel() {
		if (currentPanel != null) {
			if (!currentPanel.isDisposed()) {
				currentPanel.dispose();
			}
		}
		currentPanel = null;
	}

	public void setFocus() {
		form.setFocus();
	}

	@Override
	public void dispose() {
		// Listeners are removed from the same services they were added to, before the widgets they
		// update are disposed.
		if (selectionListener != null) {
			getSite().getWorkbenchWindow().getSelectionService().removeSelectionListener(selectionListener);
			selectionListener = null;
		}
		if (partListener != null) {
			getSite().getPage().removePartListener(partListener);
			partListener = null;
		}
		// The history and tracked editor are dropped, so no selection or editor reference outlives
		// the view.
		mostRecentSelections.removeAll(null);
		mostRecentSDDEditor = null;
		if (toolkit != null) {
			toolkit.dispose();
		}
		if (panelHolder != null && !panelHolder.isDisposed()) {
			panelHolder.dispose();
			panelHolder = null;
		}
		// The superclass is disposed last, after all of this view's own resources are released.
		super.dispose();
	}

}
