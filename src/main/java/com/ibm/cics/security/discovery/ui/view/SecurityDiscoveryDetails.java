/*
 * Workbench view that shows a details panel for the latest selection in an SDD editor and changes
 * the panel type to suit that selection. Workbench selections, linkToSelection calls, toolbar
 * navigation and model updates all end in processSelection. processSelection picks a handler by
 * selection class. Each handler reuses the current panel when it is already the right class;
 * otherwise it disposes that panel and builds a new one in panelHolder. A NavigationStack holds
 * the back/forward history, and a DetailsViewModelListener redraws the newest entry when its model
 * changes. createPartControl must run before any selection arrives, since the handlers use form
 * and panelHolder.
 */
package com.ibm.cics.security.discovery.ui.view;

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
import com.ibm.cics.security.discovery.ui.view.panels.AbstractPanel;
import com.ibm.cics.security.discovery.ui.view.panels.ApplicationFilterPanel;
import com.ibm.cics.security.discovery.ui.view.panels.CellPanel;
import com.ibm.cics.security.discovery.ui.view.panels.GenericProfilePanel;
import com.ibm.cics.security.discovery.ui.view.panels.GenericResourcePanel;
import com.ibm.cics.security.discovery.ui.view.panels.NoSelectionPanel;
import com.ibm.cics.security.discovery.ui.view.panels.ProfilePanel;
import com.ibm.cics.security.discovery.ui.view.panels.ProposedResourceForGenericProfilePanel;
import com.ibm.cics.security.discovery.ui.view.panels.ProposedResourceForGenericResourcePanel;
import com.ibm.cics.security.discovery.ui.view.panels.ResourcePanel;
import com.ibm.cics.security.discovery.ui.view.panels.RolePanel;
import com.ibm.cics.security.discovery.ui.view.panels.UserPanel;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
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

/***
 * There are two parts to this class:
 * 
 * 1. Listening for actions taken elsewhere in the SDD user interface. This is
 * to determine what object the view should display things for. There are two
 * listeners: a. ISelectionListener - this listens for selections in the
 * workbench. This triggers processSelection(selection) which determines what
 * the current panel should be (storeMostRecentSelection,
 * create|reuse|removeCurrentPanel, processSelection). The actual contents is
 * sourced by SecurityDiscoveryDetails.handle<bi>xxx</bi>() b. IPartListener -
 * this listens for SDD editors being activated or closed. Switching to a
 * different editor or closing the current one clears the navigation history
 * and shows the no selection panel.
 * 
 * 2. The toolbar. This uses processSelection(selection) to determine what the
 * current panel should be (create|reuse|removeCurrentPanel) but driven by the
 * data recorded in navigation stack rather than an action in the SDD user
 * interface.
 * 
 * In all cases either a new AbstractPanel is created that processes all the
 * specific logic for displaying the panel OR the existing panel is asked to do
 * so even through the contents are different.
 */
public class SecurityDiscoveryDetails extends ViewPart {
	
	static final String COPYRIGHT = "PID @PID###@ Copyright Example Corp. 2024.";
	
	private static final Debug DEBUG = new Debug(SecurityDiscoveryDetails.class);

	/**
	 * Used both by the help toolbar button and as the form's context help, so both open the same
	 * page.
	 */
	private static final String HELP_CONTEXT_ID = "com.ibm.cics.security.discovery.ui.view.SecurityDiscoveryDetails"; //$NON-NLS-1$

	/**
	 * Created in the constructor so it exists before createPartControl gives it the display;
	 * storeMostRecentSelection switches the model it watches.
	 */
	private final DetailsViewModelListener detailsViewModelListener;

	private ISelectionListener selectionListener;

	private IPartListener partListener;

	/**
	 * History shared by the selection listener, linkToSelection, the back/forward buttons and
	 * handleModelUpdate; its current entry is what a model update redraws.
	 */
	private final NavigationStack mostRecentSelections = new NavigationStack();

	/**
	 * The SDD editor activated last; the part listener compares against it to tell a switch to
	 * another editor from reactivation of the same one.
	 */
	private SDDEditor mostRecentSDDEditor;

	/**
	 * The form body; every panel is created as its child.
	 */
	private Composite panelHolder;

	/**
	 * Its runtime class is what each handler tests to choose between reuse and rebuild; it is null
	 * only between removeCurrentPanel and the next assignment.
	 */
	private AbstractPanel currentPanel;

	private FormToolkit toolkit;

	private ScrolledForm form;

	public SecurityDiscoveryDetails() {
		this.detailsViewModelListener = new DetailsViewModelListener(this);
	}

	/*
	 * (non-Javadoc) Method declared on IWorkbenchPart.
	 */
	@Override
	public void createPartControl(Composite parent) {

		Display display = parent.getDisplay();
		// The listener needs the display to move model events onto the UI thread, so it gets it
		// before any selection can attach it to a model.
		detailsViewModelListener.setDisplay(display);

		toolkit = new FormToolkit(display);
		form = toolkit.createScrolledForm(parent);
		setHeader(Messages.NoSelectionHeader);
				
		// Must follow form creation because each action's instance initialiser reads
		// form.getShell().
		addToolbarButtons();

		Composite formBody = form.getBody();
		panelHolder = formBody;

		GridLayout panelLayout = new GridLayout();
		// A single column lets each panel take the full width of the form body.
		panelLayout.numColumns = 1;
		panelHolder.setLayout(panelLayout);
		panelHolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		// Ensures currentPanel is set before the listeners below can deliver the first selection.
		setInitialPanel();

		// Show the blank view and listen for selections and editor activity
		parent.pack();

		// Listeners are registered last because an incoming selection at once drives the handlers
		// that use panelHolder and currentPanel.
		getSite().getWorkbenchWindow().getSelectionService().addSelectionListener(getSelectionListener());
		getSite().getPage().addPartListener(getPartListener());
	}
	
	private void addToolbarButtons() {
		
		Action backAction = new Action("back") {
			// Captured once when the action is built, because form already exists by then; run
			// does nothing if it was null.
			final Shell shell;
			{
				shell = form.getShell();
			}
			
			public void run() {
				if (shell != null) {
					// Back and forward only move the history cursor and redraw. They don't call
					// storeMostRecentSelection, so the history is kept and the watched model isn't
					// switched. A null result means the cursor is already at the oldest entry, and
					// the view is left as it is.
					AbstractSelection previous = mostRecentSelections.getPrevious();
					if (previous != null) {
						processSelection(previous);
					}
				}
			}
		};
		backAction.setToolTipText(Messages.NavBackTooltip);
		backAction.setImageDescriptor(UiUtil.loadImageDescriptorFullPath("platform:/plugin/org.eclipse.ui/icons/full/elcl16/backward_nav.png")); //$NON-NLS-1$
		
		form.getToolBarManager().add(backAction);
		
		Action forwardAction = new Action("forward") {
			final Shell shell;
			{
				shell = form.getShell();
			}
			
			public void run() {
				if (shell != null) {
					// Null when the cursor is already at the newest entry.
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
		
		addHelp();

		// Refreshes the form toolbar so the actions added above appear.
		form.updateToolBar();
	}

	private void setHeader(String header) {
		form.setText(header);
	}
	
	private void setInitialPanel() {
		// The initial no-selection panel gets no title here, unlike one built by
		// handleNoSelection.
		currentPanel = new NoSelectionPanel(this, panelHolder);
	}

	public void init(IViewSite site) throws PartInitException {
		super.init(site);
	}

	private void addHelp() {

		Action helpAction = new Action("help") { //$NON-NLS-1$
			final Shell shell;

			{
				shell = form.getShell();
			}

			public void run() {
				if (shell != null) {
					PlatformUI.getWorkbench().getHelpSystem().displayHelp(HELP_CONTEXT_ID);
				}

			}

		};
		helpAction.setToolTipText(Messages.SecurityDiscoveryDetails_help_tooltip);
		helpAction.setImageDescriptor(Activator.getDefault().getImageRegistry().getDescriptor("HELP")); //$NON-NLS-1$
		form.getToolBarManager().add(helpAction);

		form.updateToolBar();
		PlatformUI.getWorkbench().getHelpSystem().setHelp(form, HELP_CONTEXT_ID);
	}

	/**
	 * Created lazily and cached so that dispose removes the same instance that was registered.
	 */
	private ISelectionListener getSelectionListener() {
		if (selectionListener == null) {
			selectionListener = new ISelectionListener() {

				public void selectionChanged(IWorkbenchPart part, ISelection selection) {
					// Only structured selections whose first element is an AbstractSelection are
					// handled. Any other selection, including an empty one whose first element is
					// null, leaves the panel and the history unchanged.
					if (selection instanceof IStructuredSelection) {
						IStructuredSelection structuredSelection = (IStructuredSelection) selection;
						Object firstElement = structuredSelection.getFirstElement();
						if (firstElement instanceof AbstractSelection) {
							// Recorded before display so that the history and the watched model
							// match what is about to be shown.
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

				public void partActivated(IWorkbenchPart part) {
					if (part instanceof SDDEditor) {
						SDDEditor activatedSDDEditor = (SDDEditor) part;
						// Reactivating the same editor keeps the history. Activating a different
						// SDD editor clears it and shows the no-selection panel. The first
						// activation, when the field is still null, also clears, because
						// equals(null) is false.
						if (!part.equals(mostRecentSDDEditor)) {
							forgetEditor();
						}
						mostRecentSDDEditor = activatedSDDEditor;
					}
				}

				public void partBroughtToTop(IWorkbenchPart part) {
				}

				public void partClosed(IWorkbenchPart part) {
					if (part instanceof SDDEditor) {
						SDDEditor activatedSDDEditor = (SDDEditor) part;
						// Clears the view when the closed editor is the tracked one or when none
						// is tracked; closing another SDD editor leaves the view as it is.
						if (mostRecentSDDEditor == null) {
							forgetEditor();
						} else if (activatedSDDEditor.equals(mostRecentSDDEditor)) {
							forgetEditor();
						}

					}
				}

				public void partDeactivated(IWorkbenchPart part) {
				}

				public void partOpened(IWorkbenchPart part) {
				}

				// Resets the tracked editor, the history and the panel together;
				// handleNoSelection(null) gives a new panel the default no-selection title.
				private void forgetEditor() {
					mostRecentSDDEditor = null;
					mostRecentSelections.removeAll(null);
					handleNoSelection(null);
				}
			};
		}
		return partListener;
	}

	/**
	 * Lets other code jump the view to a given selection, recorded in history like a workbench
	 * selection. asyncExec runs the work on the UI thread after the current event, so callers on
	 * any thread may use it. A null selection is only logged.
	 */
	public void linkToSelection(final AbstractSelection selection) {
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
	 * The first matching instanceof test wins, so a selection class that subclasses an
	 * earlier-tested one goes to the earlier handler. A null or unrecognised object changes
	 * nothing.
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
			// Passing null gives a newly built panel the default no-selection title.
			panelChanged = handleNoSelection(null);
		}

		// Otherwise no panel required

		if (panelChanged) {
			// Lay out the form again
			panelHolder.layout(true, true);
		}
	}

	/**
	 * The selection must not be null, because its model is read right after it is stacked.
	 */
	protected void storeMostRecentSelection(AbstractSelection selection) {
		// Add the new selection to the navigation stack and reset its position to
		// most recent
		mostRecentSelections.addSelection(selection);

		// Listen to the supplied model instead of the old model
		detailsViewModelListener.setModel(selection.getModel());
	}

	/**
	 * Every handler follows one pattern: rebuild only if the current panel is of another class,
	 * set the matching header, always pass in the selection, and return whether a panel was built
	 * so processSelection can lay out again.
	 */
	protected boolean handleUserRoleSelection(UserRoleSelection selection) {
		boolean panelChanged = false;
		if (!(currentPanel instanceof UserPanel)) {
			if (currentPanel != null) {
				removeCurrentPanel();
			}

			currentPanel = new UserPanel(this, panelHolder);
			setHeader(Messages.UserPanelHeader);
			panelChanged = true;
		}

		// The cast holds because the block above leaves currentPanel as a UserPanel in every case.
		UserPanel userPanel = (UserPanel) currentPanel;
		userPanel.selectionUpdated(selection);

		return panelChanged;
	}

	protected boolean handleRoleSelection(RoleSelection selection) {
		boolean panelChanged = false;
		if (!(currentPanel instanceof RolePanel)) {
			if (currentPanel != null) {
				removeCurrentPanel();
			}

			currentPanel = new RolePanel(this, panelHolder);
			setHeader(Messages.RolePanelHeader);
			panelChanged = true;
		}

		RolePanel userPanel = (RolePanel) currentPanel;
		userPanel.selectionUpdated(selection);

		return panelChanged;
	}

	/**
	 * The resource kind chooses among five panels, tested in this order: generic-profile resource,
	 * generic resource, resource mapped to a generic resource, resource mapped to a generic
	 * profile, and otherwise a plain resource. A resource that passes more than one test gets the
	 * first matching panel.
	 */
	protected boolean handleResourceProfileSelection(ResourceProfileSelection selection) {
		boolean panelChanged = false;

		// Decide which panel type is now required
		Resource resource = selection.getResource();
		if (resource.isGenericProfileResource()) {
			// Shares GenericProfilePanel with handleProfileSelection, so moving between a generic
			// profile and a generic-profile resource reuses the panel without rebuilding it.
			if (!(currentPanel instanceof GenericProfilePanel)) {
				if (currentPanel != null) {
					removeCurrentPanel();
				}

				currentPanel = new GenericProfilePanel(this, panelHolder);
				setHeader(Messages.GenericProfilePanelHeader);
				panelChanged = true;
			}

			GenericProfilePanel genericProfilePanel = (GenericProfilePanel) currentPanel;
			genericProfilePanel.selectionUpdated(selection);
		} else if (resource.isGenericResource()) {
			if (!(currentPanel instanceof GenericResourcePanel)) {
				if (currentPanel != null) {
					removeCurrentPanel();
				}
				currentPanel = new GenericResourcePanel(this, panelHolder);
				setHeader(Messages.GenericResourcePanelHeader);
				panelChanged = true;
			}

			GenericResourcePanel genericResourcePanel = (GenericResourcePanel) currentPanel;
			genericResourcePanel.selectionUpdated(selection);
		} else if (resource.getMappedGenericResource() != null) {
			if (!(currentPanel instanceof ProposedResourceForGenericResourcePanel)) {
				if (currentPanel != null) {
					removeCurrentPanel();
				}
				currentPanel = new ProposedResourceForGenericResourcePanel(this, panelHolder);
				setHeader(Messages.ProposedResourceForGenericResourcePanelHeader);
				panelChanged = true;
			}

			ProposedResourceForGenericResourcePanel proposedResourceForGenericResourcePanel = (ProposedResourceForGenericResourcePanel) currentPanel;
			proposedResourceForGenericResourcePanel.selectionUpdated(selection);
		} else if (resource.getMappedGenericProfile() != null) {
			if (!(currentPanel instanceof ProposedResourceForGenericProfilePanel)) {
				if (currentPanel != null) {
					removeCurrentPanel();
				}
				currentPanel = new ProposedResourceForGenericProfilePanel(this, panelHolder);
				setHeader(Messages.ProposedResourceForGenericProfilePanelHeader);
				panelChanged = true;
			}

			ProposedResourceForGenericProfilePanel proposedResourceForGenericProfilePanel = (ProposedResourceForGenericProfilePanel) currentPanel;
			proposedResourceForGenericProfilePanel.selectionUpdated(selection);
		} else {
			if (!(currentPanel instanceof ResourcePanel)) {
				if (currentPanel != null) {
					removeCurrentPanel();
				}

				currentPanel = new ResourcePanel(this, panelHolder);
				setHeader(Messages.ResourcePanelHeader);
				panelChanged = true;
			}

			ResourcePanel resourcePanel = (ResourcePanel) currentPanel;
			resourcePanel.selectionUpdated(selection);
		}

		return panelChanged;
	}

	protected boolean handleProfileSelection(ProfileSelection selection) {
		boolean panelChanged = false;
		
		Profile profile = selection.getProfile();
		// Raw and expanded generic profiles both use the generic profile panel; any other profile
		// uses ProfilePanel.
		if (profile.isRawGeneric() || profile.isExpandedGeneric()) {
			if (!(currentPanel instanceof GenericProfilePanel)) {
				if (currentPanel != null) {
					removeCurrentPanel();
				}
				currentPanel = new GenericProfilePanel(this, panelHolder);
				setHeader(Messages.GenericProfilePanelHeader);
				panelChanged = true;
			}
			GenericProfilePanel genericProfilePanel = (GenericProfilePanel) currentPanel;
			genericProfilePanel.selectionUpdated(selection);
		} else {
			if (!(currentPanel instanceof ProfilePanel)) {
				if (currentPanel != null) {
					removeCurrentPanel();
				}
				currentPanel = new ProfilePanel(this, panelHolder);
				setHeader(Messages.ProfilePanelHeader);
				panelChanged = true;
			}
			ProfilePanel profilePanel = (ProfilePanel) currentPanel;
			profilePanel.selectionUpdated(selection);
		}
		
		
		return panelChanged;
	}

	protected boolean handleCellSelection(CellSelection selection) {
		boolean panelChanged = false;
		if (!(currentPanel instanceof CellPanel)) {
			if (currentPanel != null) {
				removeCurrentPanel();
			}
			currentPanel = new CellPanel(this, panelHolder);
			setHeader(Messages.CellPanelHeader);
			panelChanged = true;
		}

		CellPanel cellPanel = (CellPanel) currentPanel;
		cellPanel.selectionUpdated(selection);

		return panelChanged;
	}

	protected boolean handleApplicationFilterSelection(ApplicationFilterSelection selection) {
		boolean panelChanged = false;
		if (!(currentPanel instanceof ApplicationFilterPanel)) {
			if (currentPanel != null) {
				removeCurrentPanel();
			}
			currentPanel = new ApplicationFilterPanel(this, panelHolder);
			setHeader(Messages.ApplicationPanelHeader);
			panelChanged = true;
		}

		ApplicationFilterPanel applicationFilterPanel = (ApplicationFilterPanel) currentPanel;
		applicationFilterPanel.selectionUpdated(selection);

		return panelChanged;
	}

	/**
	 * displayText titles only a newly built panel. If a no-selection panel is already shown, its
	 * title is kept. For example, an out-of-sync message stays after a later editor close calls
	 * this with null. The header is always the default no-selection header.
	 */
	protected boolean handleNoSelection(String displayText) {
		boolean panelChanged = false;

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
		
		// Runs even when the panel was reused; it skips a null or disposed holder.
		if ((panelHolder != null) && (!panelHolder.isDisposed())) {
			panelHolder.layout(true, true);
		}
		return panelChanged;
	}

	/**
	 * Called on the UI thread by DetailsViewModelListener and always returns true. Example: the
	 * history is at a RoleSelection from model M. An update from M redraws that role through
	 * processSelection. An update from another model, an empty history or a null model clears the
	 * history and shows the out-of-sync message.
	 */
	protected boolean handleModelUpdate(AbstractModel model) {
		boolean updated = false;

		/*
		 * If the most recent selection belongs to the updated model then rebuild the
		 * panel with the latest object. Otherwise reset the navigation history for
		 * this view and start again.
		 */
		AbstractSelection mostRecentSelection = mostRecentSelections.peekMostRecent();
		if ((mostRecentSelection != null) && (model != null)) {
			if (model != mostRecentSelection.getModel()) {
				mostRecentSelections.removeAll(null);
				handleNoSelection(Messages.NoSelectionViewOutOfSyncWithEditor);
			} else {
				processSelection(mostRecentSelection);
			}
			updated = true;
		} else {
			mostRecentSelections.removeAll(null);
			handleNoSelection(Messages.NoSelectionViewOutOfSyncWithEditor);
			updated = true;
		}

		return updated;
	}

	/**
	 * Disposes the panel only if it isn't already disposed, and always nulls the field so the
	 * caller assigns a fresh panel next.
	 */
	private void removeCurrentPanel() {
		if ((currentPanel != null) && !currentPanel.isDisposed()) {
			currentPanel.dispose();
		}
		currentPanel = null;
	}

	/*
	 * (non-Javadoc) Method declared on IWorkbenchPart.
	 */
	public void setFocus() {
		form.setFocus();
	}

	@Override
	public void dispose() {
		// Both listeners are unregistered first so that no later workbench event drives the
		// handlers against widgets being disposed.
		if (selectionListener != null) {
			getSite().getWorkbenchWindow().getSelectionService().removeSelectionListener(selectionListener);
			selectionListener = null;
		}
		
		if (partListener != null) {
			getSite().getPage().removePartListener(partListener);
			partListener = null;
		}
		
		// Empties the history so that no selection stays referenced by the view.
		mostRecentSelections.removeAll(null);
		
		mostRecentSDDEditor = null;
		
		if (toolkit != null) {
			toolkit.dispose();
		}
		
		if ((panelHolder != null) && (!panelHolder.isDisposed())) {
			panelHolder.dispose();
			panelHolder = null;
		}
		
		// Called last so that the workbench part is released only after this view's own listeners
		// and widgets.
		super.dispose();
	}
}
