package com.ibm.cics.security.discovery.ui.view.todo;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.core.ui.UIPlugin;
import com.ibm.cics.security.discovery.model.events.EventType;
import com.ibm.cics.security.discovery.model.events.EventTypeTodoListUpdated;
import com.ibm.cics.security.discovery.model.events.IModelListener;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue;
import com.ibm.cics.security.discovery.model.todo.LoadModelIssue;
import com.ibm.cics.security.discovery.model.todo.TodoList;
import com.ibm.cics.security.discovery.ui.common.SelectionProviderProxy;
import com.ibm.cics.security.discovery.ui.editors.IModelCreatedListener;
import com.ibm.cics.security.discovery.ui.editors.ModelCreatedEvent;
import com.ibm.cics.security.discovery.ui.editors.SDDEditor;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.NoSelection;
import com.ibm.cics.security.discovery.ui.selection.ProfileSelection;
import com.ibm.cics.security.discovery.ui.selection.ResourceProfileSelection;
import com.ibm.cics.security.discovery.ui.selection.RoleSelection;
import com.ibm.cics.security.discovery.ui.selection.UserRoleSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.todo.actions.AbstractTodoAction;
import com.ibm.cics.security.discovery.ui.view.todo.actions.TodoListActionFactory;

import java.util.HashMap;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class SecurityDiscoveryTodoList extends ViewPart implements IModelListener, IModelCreatedListener
{
	static final String COPYRIGHT = "Copyright IBM Corp. 2025.";

	private static final Debug DEBUG = new Debug(SecurityDiscoveryTodoList.class);

	private static final String HELP_CONTEXT_ID = "com.ibm.cics.security.discovery.ui.view.SecurityDiscoveryTodoList";

	/**
	 * Created in init, so it is null before init runs; both fireSelectionChanged overloads that
	 * publish check for that.
	 */
	private SelectionProviderProxy selectionProvider;
	private IPartListener partListener;
	/**
	 * Editor whose model is shown, or null before any editor is found and after forgetEditor;
	 * getTableActions returns null while it is null.
	 */
	private SDDEditor mostRecentSDDEditor;
	
	private AbstractModel theModel;
	private Composite theParent;
	
	/**
	 * Issue list recorded at the last rebuild; populateTodoListTree compares it with the model's
	 * current issues to skip unforced rebuilds, and clearTodoList resets it to null so the next
	 * call always rebuilds.
	 */
	private List<AbstractIssue> cachedTodoListIssues = null;
	
	private Menu treeRightClickMenu = null;
	private Tree taskTree;
	private TodoActionsList actions;
	private Text bottomDesc;
	
	

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.ViewPart#init(org.eclipse.ui.IViewSite)
	 */
	@Override
	public void init(IViewSite site) throws PartInitException
	{
		// The superclass must store the site first, because getSite below returns it.
		super.init(site);
		selectionProvider = new SelectionProviderProxy(getSite());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.ViewPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createPartControl(Composite parent)
	{
		theParent = parent;
		// The font holds an operating-system resource, so the dispose listener on the parent frees
		// it together with the view.
		Font font = new Font(parent.getDisplay(), "Arial", 15, SWT.BOLD);
		parent.addDisposeListener(e -> font.dispose());
		// Two columns: the header label on the left and the toolbar on the right; the sash below
		// spans both.
		parent.setLayout(new GridLayout(2, false));
		
        Label topText = new Label(parent, SWT.NONE);
        topText.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
        topText.setText(Messages.TodolistTopPanelHeader);
        topText.setFont(font);
		
        ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
		ToolItem refreshButton = new ToolItem(toolBar, SWT.PUSH);
        refreshButton.setImage(UIPlugin
                .getImage(UIPlugin.IMGD_REFRESH));
		ToolItem collapseButton = new ToolItem(toolBar, SWT.PUSH);
		collapseButton.setImage(UIPlugin.getImage(UIPlugin.IMGD_COLLAPSE_ALL));
		
		// Vertical split: the top panel holds the issue tree and the bottom panel holds the
		// description and the action list, sized 6:4 by setWeights further down.
		SashForm todoView = new SashForm(parent, SWT.VERTICAL);
		todoView.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		Composite topPanel = new Composite(todoView, SWT.NONE);
		Composite btmPanel = new Composite(todoView, SWT.NONE);
		topPanel.setLayout(new GridLayout(1, false));
		btmPanel.setLayout(new GridLayout(1, false));
		Label btmText = new Label(btmPanel, SWT.NONE);
		btmText.setText(Messages.TodolistBottomPanelHeader);
		btmText.setFont(font);

		Text topDesc = new Text(topPanel, SWT.WRAP | SWT.MULTI);		
		topDesc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		topDesc.setText(Messages.TodolistTopPanelDesc);
		topDesc.setEditable(false);
		taskTree = new Tree(topPanel, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		taskTree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		bottomDesc = new Text(btmPanel, SWT.WRAP | SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		// The GC measures the text font so the description box is six lines tall, for example 6 ×
		// 15 px = 90 px; the GC is disposed at once because it holds a native handle.
		GC gc = new GC(bottomDesc);
		gd.heightHint = 6 * gc.getFontMetrics().getHeight();
		gc.dispose();
		bottomDesc.setLayoutData(gd);
		bottomDesc.setEditable(false);
		Label actionsLabel = new Label(btmPanel, SWT.NONE);
		actionsLabel.setText(Messages.TodolistBottomPanelActions);
		actionsLabel.setFont(font);
		actions = new TodoActionsList(btmPanel);
		taskTree.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// Category rows carry no data, so the cast yields null and handleTreeItemSelection
				// clears both lower panes.
				if (event.item != null) {
					AbstractIssue selectedIssue = (AbstractIssue) ((TreeItem) event.item).getData();
					handleTreeItemSelection(selectedIssue);
				}
			}
		});
			
		taskTree.addKeyListener(new KeyAdapter() {			
			@Override
			public void keyReleased(KeyEvent event) {
				if (event.keyCode == SWT.ARROW_UP || event.keyCode == SWT.ARROW_DOWN) {
					// The selection is read in a queued runnable, so arrow-key navigation
					// refreshes the description and actions the same way a click does.
					Display.getDefault().asyncExec(() -> {
						TreeItem[] selection = taskTree.getSelection();
						if (selection.length > 0) {
							handleTreeItemSelection((AbstractIssue)selection[0].getData());
						}
					});
				}
			}
		});
		
		//Todo list tree right click menu
		treeRightClickMenu = new Menu(taskTree.getShell(), SWT.POP_UP);
		
		// The text of this item is switched between hide and unhide each time the menu opens.
		MenuItem hideUnhideOpt = new MenuItem(treeRightClickMenu, SWT.NONE);
		MenuItem refreshOpt = new MenuItem(treeRightClickMenu, SWT.NONE);
		
		hideUnhideOpt.setText(Messages.TodolistHideIssueLabel);
		refreshOpt.setText(Messages.TodolistRefreshIssuesLabel);
		
		hideUnhideOpt.addListener(SWT.Selection, event -> hideOrUnhideSelectedIssue());
		// Refresh forces a rebuild even when the cached issue list still matches.
		refreshOpt.addListener(SWT.Selection, event -> populateTodoListTree(true));
		
		taskTree.setMenu(treeRightClickMenu);
		
		//Don't show hide/unhide as enabled for context menu if not hideable type
		treeRightClickMenu.addMenuListener(new MenuAdapter() {
			@Override
			public void menuShown(MenuEvent e) {
				TreeItem[] selection = taskTree.getSelection();
				// With no selection, the hide item keeps whatever enabled state and text it had
				// the last time the menu was shown.
				if (selection.length > 0 && selection[0] != null) {
					AbstractIssue selectedIssue = (AbstractIssue) selection[0].getData();
					if (selectedIssue == null) {
						hideUnhideOpt.setEnabled(false);
					}
					else if (!selectedIssue.canBeHidden()) {
						hideUnhideOpt.setEnabled(false);
					}
					else {
						hideUnhideOpt.setEnabled(true);
						hideUnhideOpt.setText(selectedIssue.isHidden() ? Messages.TodolistUnhideIssueLabel : Messages.TodolistHideIssueLabel);
					}
				}
			}
		});
		
		collapseButton.addListener(SWT.Selection, event -> {
			collapseIssueTypes();
		});
		
		refreshButton.addListener(SWT.Selection, event -> {
			populateTodoListTree(true);
		});
		
		todoView.setWeights(new int[]{6, 4});

		
		// Attaches to an SDD editor that is already active; otherwise shows the placeholder
		// load-model list.
		checkForExistingSecurityDiscoveryEditor();
		

		
		// The listener comes from getPartListener, so dispose removes the same instance.
		getSite().getPage().addPartListener(getPartListener());
	}
	
	private void checkForExistingSecurityDiscoveryEditor()
	{
		final String METHOD_NAME = "checkForExistingSecurityDiscoveryEditor";
		// The active window and page can both be null, and either case falls through to the
		// placeholder list.
		IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (activeWorkbenchWindow != null)
        {
			IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
        	if (activePage != null)
        	{
				IEditorPart activeEditor = activePage.getActiveEditor();
				if (activeEditor instanceof SDDEditor)
				{
					DEBUG.info(METHOD_NAME, "Found active editor " + activeEditor);
					setEditor((SDDEditor)activeEditor);
					return;
				}		
        	}
        }
		DEBUG.info(METHOD_NAME, "Not found active editor");
		
		createLoadModelTodoList();
	}
	
	/**
	 * A null issue clears the description and the actions; the disposal check lets rebuilds and
	 * clears call this safely while widgets are being torn down.
	 */
	private void handleTreeItemSelection(AbstractIssue selectedIssue) {
		if (selectedIssue != null) {
			populateActionList(selectedIssue);
			bottomDesc.setText(selectedIssue.getIssueDescription());
		}
		else {
			if (bottomDesc != null && !bottomDesc.isDisposed()) {
				bottomDesc.setText("");
			}
			if (actions != null) {
				actions.setInput(null);
			}
		}
	}
	
	/**
	 * Only top-level category rows are collapsed; the expansion state of deeper rows is left as it
	 * is.
	 */
	private void collapseIssueTypes() {
		
		for (TreeItem issue : taskTree.getItems()) {
			issue.setExpanded(false);
		}
	}
	
	/**
	 * The old actions are cleared first, and a new factory, given the shell and this view, is
	 * built for each selected issue.
	 */
	private void populateActionList(AbstractIssue issue) {
		AbstractTodoAction[] actionArray;
		
		actions.setInput(null);
		
		TodoListActionFactory actionsTodoListActionFactory = 
				new TodoListActionFactory(theParent.getShell(), this);
		actionArray = actionsTodoListActionFactory.createActionsList(issue);
		
		actions.setInput(actionArray);
	}
	
	
	/**
	 * Does nothing without a model or after disposal. An unforced call is skipped when the cached
	 * list equals the current one under List.equals, which compares elements in order.
	 */
	private void populateTodoListTree(boolean forceUpdate) {
		final String METHOD_NAME = "populateTodoListTree";
				
		if(taskTree.isDisposed() || theModel == null) {
			return;
		}
		
		
		TodoList todoList = theModel.getTodoList();
		if(!forceUpdate && cachedTodoListIssues != null && cachedTodoListIssues.equals(todoList.getAllIssues())) {
			DEBUG.info(METHOD_NAME, "Skipping todo list update as cache matches new list");
			return;
		}
		
		popoulateTodoListTree(todoList);
		
	}
	
	/**
	 * Rebuilds the whole tree: clears the lower panes, remembers which categories were expanded,
	 * disposes every row, then recreates the hidden category followed by one row per issue type
	 * that has issues.
	 */
	private void popoulateTodoListTree(TodoList todoList) {
		final String METHOD_NAME = "popoulateTodoListTree";
		handleTreeItemSelection(null);
		
		if(taskTree.isDisposed()) {
			DEBUG.info(METHOD_NAME, "Tree already disposed. Returning");
			return;
		}

		// Cached before the rebuild so that later unforced calls can compare against it.
		cachedTodoListIssues = todoList.getAllIssues();
		
		HashMap<String, Boolean> expandedConfig = new HashMap<>();		
		for (TreeItem item : taskTree.getItems()) {
			
			if (item.isDisposed()) {
				DEBUG.info(METHOD_NAME, "Tree item already disposed. Skipping");
				continue;
			}
			
			// Category labels look like "Name [3]", so the key is the text before the first "["
			// ("Name "), which keeps the expansion state when the count changes. The hidden
			// category and rows without children are not recorded.
			if (item.getItemCount() > 0 && !item.getText().equals(Messages.TodolistHiddenCategoryText) && item.getText().contains("[")) {
				expandedConfig.put(item.getText().split("\\[")[0],item.getExpanded()); 
			}
			item.dispose();
		}
		
		// Always created first, even when empty; hidden issues of every type are placed under it.
		TreeItem hiddenType = new TreeItem(taskTree, SWT.NONE);
		hiddenType.setText(Messages.TodolistHiddenCategoryText);
		
		// Categories appear in the declaration order of IssueType.
		for (int i = 0; i < AbstractIssue.IssueType.values().length; i++) {
			TreeItem treeItemType;
			if (todoList.getIssuesForType(AbstractIssue.IssueType.values()[i]).size() > 0) {
				treeItemType = (new TreeItem(taskTree, SWT.NONE));
				treeItemType.setImage(UIPlugin
						.getImage(UIPlugin.IMGD_WARNING));
				for (AbstractIssue issue : todoList.getIssuesForType(AbstractIssue.IssueType.values()[i])) {

					// Hidden issues are attached to the hidden category, so the type row counts
					// only visible ones.
					TreeItem treeItemIssue = new TreeItem(issue.isHidden() ? hiddenType : treeItemType, SWT.NONE);
					treeItemIssue.setText(issue.getIssueName());
					treeItemIssue.setData(issue);
					treeItemIssue.setImage(PlatformUI.getWorkbench().getSharedImages().
						getImage(ISharedImages.IMG_TOOL_COPY));
				}
				// The type name comes from the first issue of the type, and the count is the
				// number of visible children. For example, 5 issues with 2 hidden gives "[3]".
				treeItemType.setText(todoList.getIssuesForType(AbstractIssue.IssueType.values()[i]).get(0).getIssueTypeName() + " [" + treeItemType.getItemCount() + "]");
				final String splitPattern = "\\[";
				// Uses the same key as when recording, so a category that was expanded before the
				// rebuild is expanded again.
				if (expandedConfig.get(treeItemType.getText().split(splitPattern)[0]) != null) {
					treeItemType.setExpanded(expandedConfig.get(treeItemType.getText().split(splitPattern)[0]));
				}
				//Remove issue type if no issues
				if (treeItemType.getItemCount() == 0) {
					treeItemType.dispose();
				}
			}
		}


	}
	
	private void clearTodoList() {
		
		if(taskTree.isDisposed()) {
			return;
		}
		
		cachedTodoListIssues = null;
		for (TreeItem item : taskTree.getItems()) {
			item.dispose();
		}
		// Empties the tree after the explicit disposal of each row.
		taskTree.removeAll();
		
		handleTreeItemSelection(null);
		
	}
	
	/**
	 * Acts on the first selected row only; category rows have no data and are ignored.
	 */
	private void hideOrUnhideSelectedIssue() {
		
		TreeItem[] selection = taskTree.getSelection();
		if (selection.length == 0) {
			return;
		}
		TreeItem selectedItem = selection[0];
		
		if (selectedItem.getData() != null) {
			AbstractIssue theIssue = (AbstractIssue) selectedItem.getData();
			boolean hide = !theIssue.isHidden();
			
			setModelIssueHidden(theIssue, hide);
		}
	}
	
	/**
	 * Finds the matching issue in the current model with equals, flips its hidden flag, and forces
	 * a rebuild; nothing happens if no issue matches. theModel must be non-null.
	 */
	public void setModelIssueHidden(AbstractIssue issue, boolean hide) {
	
		for(AbstractIssue modelIssue : theModel.getTodoList().getAllIssues()) {
			if(modelIssue.equals(issue)) {
				modelIssue.setHidden(hide);
				populateTodoListTree(true);
				break;
			}
		}
		
	}
	
	
	/**
	 * Created lazily as a single instance, so adding and removing use the same listener.
	 */
	private IPartListener getPartListener()
	{
		if (partListener == null)
			partListener = new TodoListPartListener(this);
		
		return partListener;
	}
	
	/**
	 * Drops the editor reference but keeps theModel; the caller chooses whether the placeholder
	 * list replaces the tree.
	 */
	void forgetEditor(boolean createLoadModelTodoList)
	{
		mostRecentSDDEditor = null;
		
		if (createLoadModelTodoList) {
			createLoadModelTodoList();
		}
	}
	
	/**
	 * Registers the editor's model now if it is loaded; otherwise subscribes for modelCreated,
	 * which unsubscribes itself after the first event.
	 */
	void setEditor(final SDDEditor activatedSDDEditor)
	{
		final String METHOD_NAME = "setEditor";
		DEBUG.enter(METHOD_NAME, activatedSDDEditor);
		
		mostRecentSDDEditor = activatedSDDEditor;
		
		//Register with current model
		AbstractModel newModel = mostRecentSDDEditor.getLoadedModel();
		if (newModel != null) {
			DEBUG.info(METHOD_NAME, "registering model " + newModel);
			registerModel(newModel);
		} else {
			DEBUG.info(METHOD_NAME, "failed to get a model from " + mostRecentSDDEditor);
			// if model is not yet available, register a listener to be told when it is
			mostRecentSDDEditor.getModelChangedProvider().addModelCreatedListener(this);
		}
		
		DEBUG.exit(METHOD_NAME, activatedSDDEditor);
	}
	



	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.ViewPart#setFocus()
	 */
	@Override
	public void setFocus()
	{

	}

	@Override
	public void dispose()
	{
		// Detaches from both the page and the model so neither keeps calling into a disposed view.
		getSite().getPage().removePartListener(getPartListener());
		if (theModel != null) {
			theModel.removeModelListener(this);
		}
		super.dispose();
	}

	//Receive model events
	@Override
	public void modelChanged(EventType eventType) {
		
		if(eventType instanceof EventTypeTodoListUpdated) {
			theModel = eventType.getModel();
			populateTodoListTree(false);
		}
		
	}

	@Override
	public void modelCreated(ModelCreatedEvent event) {
		// only interested in the most recently created editor
		if( mostRecentSDDEditor == null || mostRecentSDDEditor.equals(event.getProvider())) {
			// Registers only when no editor is set or the event comes from the current editor; the
			// listener is removed either way, so it is one-shot.
			registerModel(event.getModel());
		}
		event.getProvider().getModelChangedProvider().removeModelCreatedListener(this);
	}

	//Selection listener helper methods
	public void fireSelectionChanged()
	{
		AbstractSelection selection = new NoSelection(theModel, AbstractSelection.SourceType.TODO);
		fireSelectionChanged(selection);
	}

	public void fireSelectionChanged(Role role)
	{
		AbstractSelection selection = new RoleSelection(theModel, AbstractSelection.SourceType.TODO, role);
		fireSelectionChanged(selection);
	}
	
	public void fireSelectionChanged(Role role, User user)
	{
		// The selection constructors take user before role here, and resource before profile
		// below, which is the reverse of this method's parameter order.
		AbstractSelection selection = new UserRoleSelection(theModel, AbstractSelection.SourceType.TODO, user, role);
		fireSelectionChanged(selection);
	}
	
	public void fireSelectionChanged(Profile profile)
	{
		AbstractSelection selection = new ProfileSelection(theModel, AbstractSelection.SourceType.TODO, profile);
		fireSelectionChanged(selection);
	}
	
	public void fireSelectionChanged(Profile profile, Resource resource)
	{
		AbstractSelection selection = new ResourceProfileSelection(theModel, AbstractSelection.SourceType.TODO, resource, profile);
		fireSelectionChanged(selection);
	}

	public void fireSelectionChanged(AbstractSelection selection)
	{		
		// Published as a one-element structured selection.
		ISelection structuredSelection = new StructuredSelection(selection);
		
		if (selectionProvider != null)
			selectionProvider.fireSelectionChanged(structuredSelection);
	}

	public void fireSelectionChanged(ISelection selection)
	{
		if (selectionProvider != null)
			selectionProvider.fireSelectionChanged(selection);
	}
	
	/**
	 * Gets TableActions object for the most recent relevant {@link SDDEditor}
	 * 
	 * @return {@link TableActions} object associated with the current {@link SDDEditor} and {@link AbstractModel}
	 */
	public TableActions getTableActions()
	{
		return getTableActions(theModel);
    }
	
	/**
	 * Builds a placeholder list with no model holding one LoadModelIssue. It calls the rebuild
	 * directly because populateTodoListTree returns early without a model, and the cache then
	 * holds this placeholder list.
	 */
	private void createLoadModelTodoList() {
		TodoList todoList = new TodoList(null);
		todoList.addIssue(new LoadModelIssue(null));
		
		popoulateTodoListTree(todoList);
	}
	
	void registerModel(AbstractModel model) {
		
		AbstractModel oldModel = theModel;
		
		if(model != null ) {
			
			// A different model is adopted and fully rebuilt; the same model is re-subscribed and
			// rebuilt only if its issues changed.
			if (!model.equals(theModel)) {
				theModel = model;
	        	//Register for change updates
	        	theModel.addModelListener(this);
	        	
	        	populateTodoListTree(true);
			}
			else {
				theModel.addModelListener(this);
				populateTodoListTree(false);
				
			}
		}
		
		else {
			// A null model empties the tree but leaves theModel unchanged.
			clearTodoList();
		}
		
		//If a new model
		if (oldModel != null && !oldModel.equals(theModel)) {
			oldModel.removeModelListener(this);
        }

	}
	
	/**
	 * Returns the editor's TableActions only when they belong to the same model instance
	 * (reference comparison) as the one given; otherwise it returns null.
	 */
	private TableActions getTableActions(AbstractModel model)
	{
		final String METHOD_NAME = "getTableActions";
		DEBUG.enter(METHOD_NAME, model);
		
		TableActions tableActions = null;

		if (mostRecentSDDEditor != null)
		{
			tableActions = mostRecentSDDEditor.getTableActions();

			if (tableActions != null)
			{
				DEBUG.info(METHOD_NAME, "Found tableActions " + tableActions);
				
				AbstractModel tableActionsModel = tableActions.getModel();
				
				//Make sure the model associated with this most recent SDDEditor
				if (model != tableActionsModel)
				{
					DEBUG.info(METHOD_NAME, "Clearing tableActions reference due to wrong model. Event model is " + model + ", tableActions model is "
							+ tableActionsModel);
					tableActions = null;
				}
			}
		}

		DEBUG.exit(METHOD_NAME, tableActions);
		return tableActions;
	}
	
	SDDEditor getSDDEditor() {
		return mostRecentSDDEditor;
	}
}
