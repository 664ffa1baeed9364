/*
 * Builds the editor page's toolbar and keeps two of its buttons in step with the model. The
 * constructor adds four drop-down actions, each given this helper, and then four plain actions: a
 * UACC check box and three buttons that each fetch the page's TableActions and call one method on
 * it. Each plain button's run first calls beforeActionGetTableActions, which registers the helper
 * as a model listener on first success, because the model can only be reached through the page's
 * TableActions. Once registered, modelChanged enables member-list and role creation only for a
 * narrowed resource filter scope, and mirrors the model's UACC setting into the check box.
 */
package com.ibm.cics.security.discovery.ui.editors.toolbar;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.events.EventType;
import com.ibm.cics.security.discovery.model.events.EventTypeResourceFilterScopeChanged;
import com.ibm.cics.security.discovery.model.events.IModelListener;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.editors.Messages;
import com.ibm.cics.security.discovery.ui.editors.SDDEditor;
import com.ibm.cics.security.discovery.ui.editors.SDDEditorUseridRowPage;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;
import com.ibm.cics.security.discovery.ui.editors.internal.UseridRowTable;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * <p>
 * Provides a helper to add all of the buttons in a reasonable manner.
 * </p>
 */
public class SDDEditorToolbarHelper implements IModelListener {

	static final String COPYRIGHT = 
		"Copyright Sample Vendor 2024, 2025."; //$NON-NLS-1$

	/**
	 * The logger is keyed on the editor class, not this helper, so its trace appears under the
	 * editor's name.
	 */
	private static final Debug DEBUG = new Debug(SDDEditor.class);

	/**
	 * Read afresh on every call, so the TableActions and UseridRowTable it hands out can be null
	 * before the page has built them; callers log and skip in that case.
	 */
	private final SDDEditorUseridRowPage sddEditorUseridRowPage;

	// Most of our actions are defined by a drop down action helper class.
	// showUACCAction is an action, so can be toggled between on and off
	private final Action showUACCAction;

	/**
	 * Of the three plain buttons, only createMList and createRole are switched by
	 * setScopedActionsEnabled; loadSDD stays enabled.
	 */
	private final Action loadSDDAction;
	private final Action createMListAction;
	private final Action createRoleAction;

	/**
	 * Set only after addModelListener succeeds. Registration is retried on each button press until
	 * the page has TableActions with a model, and it is never done twice.
	 */
	private boolean registeredAsListener;


	/**
	 * Constructor:
	 * - Creates all the buttons
	 */
	public SDDEditorToolbarHelper(IToolBarManager tbm,
			SDDEditorUseridRowPage sddEditorUseridRowPage) {
		this.sddEditorUseridRowPage = sddEditorUseridRowPage;

		//Constructor creates Actions, and GUI.
		//No existing listeners exist yet, so no synching of UI happens and no updates to model.

		tbm.add(new AnalyseDropDownAction(this));


		tbm.add(new ResourceFilterDropDownAction(this));

		tbm.add(new ColumnsDropDownAction(this));

		tbm.add(new RowsDropDownAction(this));


		// As a check box action, JFace flips the checked state before calling run, so isChecked
		// already holds the new value that is pushed to the table actions.
		showUACCAction = new Action("showUACC",IAction.AS_CHECK_BOX) { //$NON-NLS-1$
			@Override
			public void run() {
				TableActions tableActions = beforeActionGetTableActions("showUACC.run");
				if(tableActions!=null) {
					boolean showUACC = showUACCAction.isChecked();
					tableActions.setShowUACC(showUACC);
				}
			}

		};

		// The icon file name is resolved by UiUtil against its default image location.
		addAction(tbm, showUACCAction, Messages.showUACC, "uacc.png"); //$NON-NLS-1$



		loadSDDAction = new Action("loadSDD") { //$NON-NLS-1$
			@Override
			public void run() {
				TableActions tableActions = beforeActionGetTableActions("loadSDDAction.run");
				if(tableActions!=null) {
					tableActions.loadSDDFile();
				}
			}			
		};

		addAction(tbm, loadSDDAction, Messages.LoadSDDFile, "loadSDD.png"); //$NON-NLS-1$


		createMListAction = new Action("createMList") { //$NON-NLS-1$
			@Override
			public void run() {
				TableActions tableActions = beforeActionGetTableActions("createMListAction.run");
				if(tableActions!=null) {
					tableActions.createMList();
				}
			}			
		};

		addAction(tbm, createMListAction, Messages.createMemberList, "createMemberlist.png"); //$NON-NLS-1$


		createRoleAction = new Action("createRole") { //$NON-NLS-1$
			@Override
			public void run() {
				TableActions tableActions = beforeActionGetTableActions("createRoleAction.run");
				if(tableActions!=null) {
					tableActions.createRole();
				}
			}			
		};

		addAction(tbm, createRoleAction, Messages.createRole, "createRole.png"); //$NON-NLS-1$
	}

	/**
	 * Shared preamble for button runs: it traces the caller's name, tries to register as a
	 * listener, and returns the page's TableActions. A null result is logged here, and every
	 * caller then does nothing.
	 */
	protected TableActions beforeActionGetTableActions(String METHOD_NAME) {
		DEBUG.info(METHOD_NAME);
		registerAsModelListener();
		TableActions tableActions = getTableActions();
		if(tableActions==null) {
			DEBUG.info(METHOD_NAME,"null tableActions");
		}
		return tableActions;
	}

	/**
	 * Same preamble as above, but it returns the page's UseridRowTable, which may be null.
	 */
	protected UseridRowTable beforeActionGetUseridRowTable(String METHOD_NAME) {
		DEBUG.info(METHOD_NAME);
		registerAsModelListener();
		UseridRowTable useridRowTable = getUseridRowTable();
		if(useridRowTable==null) {
			DEBUG.info(METHOD_NAME,"null useridRowTable");
		}
		return useridRowTable;
	}

	private void addAction(IToolBarManager tbm, Action action,
			String tooltip, String defaultLocaionIconURL 
			) {
		action.setToolTipText(tooltip);
		ImageDescriptor id = UiUtil.loadImageDescriptorDefaultLocation(defaultLocaionIconURL);
		action.setImageDescriptor(id);
		tbm.add(action);
	}

	void registerAsModelListener() {

		final String METHOD_NAME = "registerAsModelListener"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME);

		//Register as a listener to the model
		if(!registeredAsListener) {
			// A null model leaves registeredAsListener false, so the next action tries again.
			AbstractModel model = getModel();
			if(model!=null) {
				model.addModelListener(this);
				registeredAsListener=true;
				DEBUG.info(METHOD_NAME,"Registered toolbar as model listener "+this); //$NON-NLS-1$
			} else {
				DEBUG.info(METHOD_NAME,"Failed to register toolbar as model listener "+this); //$NON-NLS-1$
			}
		}
		DEBUG.exit(METHOD_NAME);
	}

	/**
	 * Runs for every model event. Scope events enable or disable the scoped actions, and every
	 * event then re-syncs the UACC check box from the model, so a change made elsewhere shows in
	 * the toolbar.
	 */
	public void modelChanged(EventType event) {
		final String METHOD_NAME = "modelChanged"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, event);

		// Scoped actions are only enabled when the resource filter scope is not "ALL"
		if(event instanceof EventTypeResourceFilterScopeChanged){
			EventTypeResourceFilterScopeChanged scopeEvent= (EventTypeResourceFilterScopeChanged)event;
			String newScope = scopeEvent.getNewScope();
			// A null or empty scope counts as ALL. Example: a new scope of "ALL" or "" gives
			// scopeAll true, so both create actions are disabled; any other non-empty value
			// enables them.
			boolean scopeAll = "ALL".equals(newScope) || newScope==null || newScope.length()==0; //$NON-NLS-1$
			DEBUG.info(METHOD_NAME,"Event is scopeAll? "+scopeAll); //$NON-NLS-1$
			setScopedActionsEnabled(!scopeAll);
		}

			// Relies on every event carrying a non-null model.
			AbstractModel model = event.getModel();
			boolean showUACC = model.isShowUACC();
			showUACCAction.setChecked(showUACC);
			DEBUG.exit(METHOD_NAME);
	}

	/**
	 * Enable/disable all the scoped actions which should not be used when scope = all
	 * @param enabled whether to enable
	 */
	private void setScopedActionsEnabled(boolean enabled) {
		final String METHOD_NAME = "setScopedActionsEnabled"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME,enabled);

		if (createMListAction != null) {
			createMListAction.setEnabled(enabled);
		}

		if (createRoleAction != null) {
			createRoleAction.setEnabled(enabled);
		}

		DEBUG.exit(METHOD_NAME,enabled);
	}


	/**
	 * These delegate straight to the page, so they reflect its current table objects, not cached
	 * ones.
	 */
	TableActions getTableActions() {
		return sddEditorUseridRowPage.getTableActions();
	}

	UseridRowTable getUseridRowTable() {
		return sddEditorUseridRowPage.getUseridRowTable();
	}

	/**
	 * Reaches the model through the page's TableActions and returns null when the page has none
	 * yet.
	 */
	private AbstractModel getModel() {
		AbstractModel model = null;
		TableActions tableActions = sddEditorUseridRowPage.getTableActions();
		if(tableActions!=null) {
			model = tableActions.getModel();
		}
		return model;
	}

}
