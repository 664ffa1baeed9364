package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.selection.ApplicationFilterSelection;
import com.ibm.cics.security.discovery.ui.selection.CellSelection;
import com.ibm.cics.security.discovery.ui.selection.NoSelection;
import com.ibm.cics.security.discovery.ui.selection.ProfileSelection;
import com.ibm.cics.security.discovery.ui.selection.ResourceProfileSelection;
import com.ibm.cics.security.discovery.ui.selection.RoleSelection;
import com.ibm.cics.security.discovery.ui.selection.UserRoleSelection;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;

/**
 * This listens to the selectionService changes and acts accordingly
 *
 */
public class UseridRowTableSelectionListener implements ISelectionListener {

	private static final Debug DEBUG = new Debug(UseridRowTableSelectionListener.class);

	private final UseridRowTable useridRowTable;
	private final TableSelectionHandler tableSelectionHandler;

	public UseridRowTableSelectionListener(UseridRowTable useridRowTable, TableSelectionHandler tableSelectionHandler) {
		this.useridRowTable = useridRowTable;
		this.tableSelectionHandler = tableSelectionHandler;
	}

	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		final String METHOD_NAME = "handleUserRoleSelection"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, part, selection);

		if (selection instanceof IStructuredSelection) {

			IStructuredSelection iss = (IStructuredSelection) selection;
			// Only the first element is read, so any further elements of a multi-selection are
			// ignored.
			Object firstElement = iss.getFirstElement();
			if (firstElement instanceof AbstractSelection) {
				AbstractSelection abstractSelection = (AbstractSelection) firstElement;
				// The model is compared by identity below, so a selection raised for another
				// editor's model, or one with no model, leaves this table alone.
				AbstractModel eventModel = abstractSelection.getModel();
				AbstractSelection.SourceType sourceType = abstractSelection.getSourceType();

				// A TODOModel selection
				if (eventModel != null && eventModel == useridRowTable.getModel() && AbstractSelection.SourceType.TODO.equals(sourceType)) {
					// The instanceof chain takes the first match, so ResourceProfileSelection is
					// tested before ProfileSelection; an AbstractSelection of any other subtype
					// falls through with no action.
					if (abstractSelection instanceof UserRoleSelection) {
						handleUserRoleSelection((UserRoleSelection) firstElement);
					} else if (abstractSelection instanceof RoleSelection) {
						handleRoleSelection((RoleSelection) firstElement);
					} else if (abstractSelection instanceof ResourceProfileSelection) {
						handleResourceProfileSelection((ResourceProfileSelection) firstElement);
					} else if (abstractSelection instanceof ProfileSelection) {
						handleProfileSelection((ProfileSelection) firstElement);
					} else if (abstractSelection instanceof CellSelection) {
						handleCellSelection((CellSelection) firstElement);
					} else if (abstractSelection instanceof ApplicationFilterSelection) {
						handleApplicationFilterSelection((ApplicationFilterSelection) firstElement);
					} else if (abstractSelection instanceof NoSelection) {
						handleNoSelectionWithModel((NoSelection) firstElement);
					}
					
				}
			}
		}

		DEBUG.exit(METHOD_NAME);
	}

	/**
	 * A role and user pair picks one user row, because the same user can appear under several
	 * roles in the tree.
	 */
	private void handleUserRoleSelection(UserRoleSelection selection) {
		final String METHOD_NAME = "handleUserRoleSelection"; //$NON-NLS-1$

		Role role = selection.getRole();
		User user = selection.getUser();

		DEBUG.info(METHOD_NAME, new Object[] { role, user });

		tableSelectionHandler.selectUserRow(role, user);
	}
	
	/**
	 * Selects the role's own row, passing only the role.
	 */
	private void handleRoleSelection(RoleSelection selection) {
		final String METHOD_NAME = "handleRoleSelection"; //$NON-NLS-1$
		
		Role role = selection.getRole();
		
		DEBUG.info(METHOD_NAME, role);
		
		tableSelectionHandler.selectRoleRow(role);
	}

	/**
	 * A profile with a resource names a single resource column, whereas handleProfileSelection
	 * selects the whole profile group.
	 */
	private void handleResourceProfileSelection(ResourceProfileSelection selection) {
		final String METHOD_NAME = "handleResourceProfileSelection"; //$NON-NLS-1$

		Profile profile = selection.getProfile();
		Resource resource = selection.getResource();

		DEBUG.info(METHOD_NAME, new Object[] { profile, resource });

		tableSelectionHandler.selectResourceColumn(profile, resource);
	}

	/**
	 * Selects the column group for the whole profile.
	 */
	private void handleProfileSelection(ProfileSelection selection) {
		final String METHOD_NAME = "handleProfileSelection"; //$NON-NLS-1$

		Profile profile = selection.getProfile();

		DEBUG.info(METHOD_NAME, profile);

		tableSelectionHandler.selectProfileColumnGroup(profile);
	}

	/**
	 * All four values are passed so the handler can find the user row by role and user, and the
	 * resource column by profile and resource.
	 */
	private void handleCellSelection(CellSelection selection) {
		final String METHOD_NAME = "handleCellSelection"; //$NON-NLS-1$

		Role role = selection.getRole();
		User user = selection.getUser();
		Profile profile = selection.getProfile();
		Resource resource = selection.getResource();

		DEBUG.info(METHOD_NAME, new Object[] { role, user, profile, resource });

		tableSelectionHandler.selectCell(role, user, profile, resource);
	}
	
	/**
	 * Forwards the selected application filter to the handler unchanged.
	 */
	private void handleApplicationFilterSelection(ApplicationFilterSelection selection) {
		final String METHOD_NAME = "handleApplicationFilterSelection"; //$NON-NLS-1$

		Application applicationFilter = selection.getApplicationFilter();

		DEBUG.info(METHOD_NAME, applicationFilter);

		tableSelectionHandler.selectApplicationFilter(applicationFilter);
	}

	private void handleNoSelectionWithModel(NoSelection firstElement) {
		final String METHOD_NAME = "handleNoSelectionWithModel"; //$NON-NLS-1$
		
		DEBUG.info(METHOD_NAME, "Ignoring no selection event"); //$NON-NLS-1$
	}
}
