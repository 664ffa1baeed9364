/*
 * Turns the editor's table actions into changes to the security model. Each public action first
 * runs a chain of rejectIf guards; a failed guard shows a warning box and the action returns
 * false, or null for the create actions. Most actions then open a name or chooser dialog, and
 * finally wrap the change in an undoable operation that runs through the shared operation history
 * held by UndoSupport. Most editing actions are refused while the active class type is ALL, null
 * or empty. Private fit-map builders supply candidate roles or profiles to the chooser dialogs.
 * Many moves and conversions fire an all-changed model event when they fail, so the table is
 * redrawn from the model.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.events.EventTypeAllChanged;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Fit;
import com.ibm.cics.security.discovery.model.impl.ModelDataWarning;
import com.ibm.cics.security.discovery.model.impl.ModelUtil;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.ProfileOrResource;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.RoleOrUser;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.model.impl.exceptions.SDDDataException;
import com.ibm.cics.security.discovery.model.impl.exceptions.SDDParseException;
import com.ibm.cics.security.discovery.ui.common.ListComparison;
import com.ibm.cics.security.discovery.ui.common.UiModelUtil;
import com.ibm.cics.security.discovery.ui.common.Util;
import com.ibm.cics.security.discovery.ui.editors.SDDEditor;
import com.ibm.cics.security.discovery.ui.editors.dialogs.DeleteProfileChooserDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.DeleteRoleChooserDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.HiddenUngroupedDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.MergeProfilesDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.MergeRolesDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.MergeRolesIntersectDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.MoveResourceFromGenericProfileDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.MoveResourceWithPermissionsDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.MoveResourceWithoutPermissionsDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.MoveUserWithPermissionsDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.MoveUserWithoutPermissionsDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.NewProfileDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.NewRoleDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.ProfileChooserDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.RoleChooserDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.RoleOrUserChooserDialog;
import com.ibm.cics.security.discovery.ui.editors.dialogs.UpdateDescriptionDialog;
import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;
import com.ibm.cics.security.discovery.ui.internal.model.ResourceColumn;
import com.ibm.cics.security.discovery.ui.prefs.SecurityDiscoveryEditorPreferencesPage;
import com.ibm.cics.security.discovery.ui.undo.AnalyseBestFitOperation;
import com.ibm.cics.security.discovery.ui.undo.AnalyseExactOperation;
import com.ibm.cics.security.discovery.ui.undo.AnalyseSimilarityOperation;
import com.ibm.cics.security.discovery.ui.undo.ClearProfilesOperation;
import com.ibm.cics.security.discovery.ui.undo.ClearRolesOperation;
import com.ibm.cics.security.discovery.ui.undo.ConvertGenericProfileOperation;
import com.ibm.cics.security.discovery.ui.undo.ConvertGenericResourceOperation;
import com.ibm.cics.security.discovery.ui.undo.ConvertUACCProfileOperation;
import com.ibm.cics.security.discovery.ui.undo.ConvertUACCResourceOperation;
import com.ibm.cics.security.discovery.ui.undo.CreateProfileOperation;
import com.ibm.cics.security.discovery.ui.undo.CreateRoleOperation;
import com.ibm.cics.security.discovery.ui.undo.DeleteGenericProfileOperation;
import com.ibm.cics.security.discovery.ui.undo.DeleteGenericProfileResourceOperation;
import com.ibm.cics.security.discovery.ui.undo.DeleteGenericResourceOperation;
import com.ibm.cics.security.discovery.ui.undo.DeleteProfileOperation;
import com.ibm.cics.security.discovery.ui.undo.DeleteRoleOperation;
import com.ibm.cics.security.discovery.ui.undo.ExpandGenericProfileOperation;
import com.ibm.cics.security.discovery.ui.undo.ExpandGenericResourceOperation;
import com.ibm.cics.security.discovery.ui.undo.LoadSDDFileOperation;
import com.ibm.cics.security.discovery.ui.undo.MergeProfileOperation;
import com.ibm.cics.security.discovery.ui.undo.MergeRoleIntersectOperation;
import com.ibm.cics.security.discovery.ui.undo.MergeRoleOperation;
import com.ibm.cics.security.discovery.ui.undo.MoveCellFromIndividualOperation;
import com.ibm.cics.security.discovery.ui.undo.MoveCellToIndividualOperation;
import com.ibm.cics.security.discovery.ui.undo.MoveProposedResourceGPOperation;
import com.ibm.cics.security.discovery.ui.undo.MoveProposedResourceGROperation;
import com.ibm.cics.security.discovery.ui.undo.MoveResourceFromDiscreteOperation;
import com.ibm.cics.security.discovery.ui.undo.MoveResourceToDiscreteOperation;
import com.ibm.cics.security.discovery.ui.undo.MoveResourceToProfileOperation;
import com.ibm.cics.security.discovery.ui.undo.MoveResourceToUngroupedWithPermissionsOperation;
import com.ibm.cics.security.discovery.ui.undo.MoveUserFromIndividualOperation;
import com.ibm.cics.security.discovery.ui.undo.MoveUserMemberListToIndividualOperation;
import com.ibm.cics.security.discovery.ui.undo.MoveUserToIndividualOperation;
import com.ibm.cics.security.discovery.ui.undo.MoveUserToRoleOperation;
import com.ibm.cics.security.discovery.ui.undo.MoveUserToUnresolvedWithPermissionsOperation;
import com.ibm.cics.security.discovery.ui.undo.RenameProfileOperation;
import com.ibm.cics.security.discovery.ui.undo.RenameRoleOperation;
import com.ibm.cics.security.discovery.ui.undo.RevertGenericProfileOperation;
import com.ibm.cics.security.discovery.ui.undo.RevertGenericResourceOperation;
import com.ibm.cics.security.discovery.ui.undo.SelectProfilesOperation;
import com.ibm.cics.security.discovery.ui.undo.SelectRolesOperation;
import com.ibm.cics.security.discovery.ui.undo.SetActiveClassTypeOperation;
import com.ibm.cics.security.discovery.ui.undo.UpdateGenericProfileDescriptionOperation;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Holds no state of its own beyond references fixed at construction: the row table, the NatTable,
 * the model and two helper action objects. The package-private guards and both executeOperation
 * overloads can be called by other classes in this package.
 */
public class TableActions {
	static final String COPYRIGHT = "Copyright Example Corp. 2023, 2025."; //$NON-NLS-1$
	
	/**
	 * Tracer keyed on this class. Each action logs its entry and exit. Several reject helpers log
	 * the exit on behalf of their caller, using the method name passed in to them.
	 */
	private static final Debug DEBUG = new Debug(TableActions.class);
	
	/**
	 * Supplies the UndoSupport (shell, progress monitor, adapter, operation history and undo
	 * context), the row helper used by the generic-profile guard, and the profile lookup by column
	 * position.
	 */
	private final UseridRowTable useridRowTable;
	/**
	 * Its shell parents the message boxes and chooser dialogs. Operations and the executeOperation
	 * error dialog use the UndoSupport shell instead.
	 */
	private final NatTable natTable;
	/**
	 * The single model that every guard and fit map reads and that every operation is built on. It
	 * is final, so it is never replaced for the life of these actions.
	 */
	private final AbstractModel model;
	private final ApprovalActions approvalActions;
	private final ApplicationFilterActions applicationFilterActions;
	
	
	
	/**
	 * sddEditor is not stored; it is only handed on to ApplicationFilterActions. The two helper
	 * objects receive this instance and are built last, so all four fields are already set by
	 * then.
	 */
	TableActions(SDDEditor sddEditor, UseridRowTable useridRowTable, NatTable natTable, AbstractModel model) {
		this.useridRowTable = useridRowTable;
		this.natTable = natTable;
		this.model = model;
		this.approvalActions = new ApprovalActions(this, useridRowTable, model);
		this.applicationFilterActions = new ApplicationFilterActions(sddEditor, this, model);
		
	}
	
	public NatTable getTable() {
		return natTable;
	}
	
	public AbstractModel getModel() {
		return model;
	}
	
	public UseridRowTable getUseridRowTable() {
		return useridRowTable;
	}

	/**
	 * Same shell that the operations and error dialogs receive. showSimpleMessage and the chooser
	 * dialogs use the NatTable's shell instead.
	 */
	public Shell getShell() {
		return useridRowTable.getUndoSupport().getShell();
	}

	public ApprovalActions getApprovalActions() {
		return approvalActions;
	}
	
	public ApplicationFilterActions getApplicationFilterActions() {
		return applicationFilterActions;
	}


	public void setShowUACC(boolean showUACC) {
		final String METHOD_NAME = "setShowUACC"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, showUACC);
		
		// Calls the model directly with a throwaway progress monitor, so this toggle is not
		// recorded in the operation history and cannot be undone. It is not blocked by
		// rejectIfFilterAll either.
		model.setShowUACC(showUACC, new NullProgressMonitor());

		DEBUG.exit(METHOD_NAME);
	}
	
	/**
	 * Set the active class type filter
	 */
	public void setActiveClassType(String sitParmName) {
		// Not guarded by rejectIfFilterAll, so it can set the scope to any value, including ALL,
		// which most other actions then refuse. The boolean from executeOperation is discarded; a
		// failure shows up only as the error dialog opened there.
		final String METHOD_NAME = "setActiveClassType"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, sitParmName);

		DEBUG.info(METHOD_NAME, "New active class type is " + sitParmName); //$NON-NLS-1$

		
		Shell shell = useridRowTable.getUndoSupport().getShell();

		// Runs as an undoable operation, so a change of class type can be undone like any edit.
		SetActiveClassTypeOperation op = new SetActiveClassTypeOperation(model, shell, sitParmName);
		executeOperation(op, Messages.SetClassTypeOperationErrorTitle);


		DEBUG.exit(METHOD_NAME, sitParmName);
	}


	/**
	 * Row-based overloads only resolve the role of the selected tree node. A row with no role
	 * yields null, which the Role overload rejects with the not-a-role-row warning.
	 */
	public boolean mergeRole(TreeNode<AbstractUserRow> currentRowObject) {
		Role role = RowHelper.getRoleFromRow(currentRowObject);			
		return mergeRole(role);
	}
	
	public boolean mergeRoleIntersect(TreeNode<AbstractUserRow> currentRowObject) {
		Role role = RowHelper.getRoleFromRow(currentRowObject);			
		return mergeRoleIntersect(role);
	}
	

	/**
	 * Merge the selected role with another role chosen by the user
	 */
	public boolean mergeRole(Role currentRole) {
		// Guards run in this order: class-type scope, null role, unresolved (dummy) role. Each
		// failed guard has already shown its own warning, so the method only returns false.
		final String METHOD_NAME = "mergeRole(currentRole)"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, currentRole);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		boolean success = false;
		if (rejectIfRowRoleIsNull(currentRole, METHOD_NAME)) {
			return false;
		}

		if (rejectIfRowRoleUnresolved(currentRole, METHOD_NAME)) {
			return false;
		}
			

		final Role newRole;
		// With an application filter active, the user does not choose a target; the role is merged
		// into its parent role. Without a filter, the user picks from every role in the role list
		// that is neither dummy nor individual, other than this role.
		if (getModel().getApplicationFilter() != null) {
			newRole = currentRole.getParent();
		} else {
			 newRole = promptForMergeRoleSelection(currentRole);
		}

		DEBUG.info(METHOD_NAME, "new role is " + newRole); //$NON-NLS-1$

		// A null target ends the action with false and no message. That covers a cancelled dialog,
		// an empty selection, and a role without a parent under an application filter.
		if (newRole != null) {
			success = mergeRole(currentRole, newRole);
		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}	

	/**
	 * Merge two roles chosen by the user
	 */
	public boolean mergeRole(Role currentRole, Role targetRole) {
		// Repeats every guard on both roles, because this public overload may be called with a
		// target that did not come from the chooser. The result comes from the operation's
		// wasSuccessful flag rather than from executeOperation.
		final String METHOD_NAME = "mergeRole(currentRole, targetRole)"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, currentRole);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}

		boolean success = false;

		if (rejectIfRowRoleIsNull(currentRole, METHOD_NAME)) {
			return false;
		}

		// The target is checked for null before either role is checked for being unresolved,
		// because rejectIfRowRoleUnresolved lets null through.
		if (rejectIfRowRoleIsNull(targetRole, METHOD_NAME)) {
			return false;
		}

		if (rejectIfRowRoleUnresolved(currentRole, METHOD_NAME)) {
			return false;
		}

		if (rejectIfRowRoleUnresolved(targetRole, METHOD_NAME)) {
			return false;
		}

		DEBUG.info(METHOD_NAME, "target role is " + targetRole); //$NON-NLS-1$

		Shell shell = useridRowTable.getUndoSupport().getShell();

		MergeRoleOperation op = new MergeRoleOperation(model, shell, 
													   currentRole, targetRole);
		executeOperation(op, Messages.MergeRoleOperationErrorTitle);

		// Read even after an ExecutionException. In that case executeOperation has already shown
		// the error dialog.
		success = op.wasSuccessful();

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}


	/**
	 * Merge the selected role with another role chosen by the user
	 */
	public boolean mergeRoleIntersect(Role currentRole) {
		// Unlike mergeRole, the target is always chosen by the user. The candidates are limited to
		// roles whose filtered access rows overlap this role's; see
		// promptForMergeRoleIntersectSelection.
		final String METHOD_NAME = "mergeRoleIntersect"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, currentRole);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}

		boolean success = false;

		if (rejectIfRowRoleIsNull(currentRole, METHOD_NAME)) {
			return false;
		}

		
		// Same isDummy test and message as rejectIfRowRoleUnresolved, written inline. The null
		// case was refused just above.
		if (currentRole.isDummy()  ) {
			DEBUG.info(METHOD_NAME, "role is dummy"); //$NON-NLS-1$
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectUnresolvedRole);
			return false;
		}
		
		// Null when the user cancels, selects nothing, or when no overlapping role exists and only
		// an information box was shown.
		final Role newRole = promptForMergeRoleIntersectSelection(currentRole);
		
		DEBUG.info(METHOD_NAME, "new role is " + newRole); //$NON-NLS-1$

		if (newRole != null) {
			Shell shell = useridRowTable.getUndoSupport().getShell();
			
			MergeRoleIntersectOperation op = new MergeRoleIntersectOperation(model, shell, 
					currentRole, newRole);
			executeOperation(op, Messages.MergeRoleIntersectOperationErrorTitle);


			success = op.wasSuccessful();
		}
		
		DEBUG.exit(METHOD_NAME, success);
		return success;
	}
	
	/**
	 * Merge the selected profile with another profile chosen by the user
	 */
	public boolean mergeProfile(Profile currentProfile) {
		// The source must be non-null, not the ungrouped (dummy) profile, not a raw generic
		// profile, and without a UACC other than no access. Null is tested first because
		// rejectIfGenericProfile and rejectIfUACCProfile both dereference the profile.
		final String METHOD_NAME = "mergeProfile"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, currentProfile);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}

		
		if (currentProfile == null) {
			DEBUG.info(METHOD_NAME, "profile is null"); //$NON-NLS-1$
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogNotAMListColumn);
			return false;
		}

		if (currentProfile.isDummy()) {
			DEBUG.info(METHOD_NAME, "profile is dummy"); //$NON-NLS-1$
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectUngroupedProfile);
			return false;
		}
		
		if (rejectIfGenericProfile(currentProfile, METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfUACCProfile(currentProfile, METHOD_NAME)) {
			return false;
		}
		
		boolean success = false;
		
		// Candidates come from getNullProfileFitMap, which drops this profile and every dummy,
		// discrete, generic or UACC profile. The chosen target therefore meets the same conditions
		// as the source.
		final Profile newProfile = promptForMergeProfileSelection(currentProfile);

		DEBUG.info(METHOD_NAME, "new profile is " + newProfile); //$NON-NLS-1$

		if (newProfile != null) {
			success = mergeProfile(currentProfile, newProfile);
		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}
	
	/**
	 * Merge two profiles chosen by the user
	 */
	public boolean mergeProfile(Profile currentProfile, Profile targetProfile) {
		// Unlike the single-argument form, these checks fail without any message, and the generic
		// and UACC checks are not repeated for either profile.
		final String METHOD_NAME = "mergeProfile(currentProfile, targetProfile)"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, currentProfile, targetProfile);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}

		boolean success = false;

		if (currentProfile == null) {
			return false;
		}

		if (targetProfile == null) {
			return false;
		}

		if (currentProfile.isDummy()) {
			return false;
		}

		if (targetProfile.isDummy()) {
			return false;
		}

		DEBUG.info(METHOD_NAME, "target profile is " + targetProfile); //$NON-NLS-1$

		Shell shell = useridRowTable.getUndoSupport().getShell();

		MergeProfileOperation op = new MergeProfileOperation(model, shell, 
				currentProfile, targetProfile);
		executeOperation(op, Messages.MergeProfileOperationErrorTitle);

		// Success is the operation's own flag; executeOperation's boolean is not used here.
		success = op.wasSuccessful();

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}



	/** 
	 * Ask the user for the location of an sdd file and load it
	 */
	public boolean loadSDDFile() {
		// Not scoped by rejectIfFilterAll, so a file can be loaded whatever the active class type.
		// The file dialog uses the workbench's modal dialog shell, while the operation and its
		// error dialog use the UndoSupport shell.
		final String METHOD_NAME = "loadSDDFile"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME);


		String sddFileName = null;
		File sddFile = null;
		// Loops until the chosen path exists. Cancelling the file dialog returns false. For a
		// missing file the user is asked whether to try again: the default button is No (index 1),
		// and Yes (index 0) clears sddFile so the loop runs again.
		while (sddFile == null) {
			Shell shell = PlatformUI.getWorkbench().getModalDialogShellProvider().getShell();
			FileDialog dialog = new FileDialog(shell, SWT.OPEN);
			dialog.setText(Messages.DialogLoadSDDTitle);
			// The filter only narrows the dialog's listing; any path can still be entered, which
			// is why existence is checked below.
			dialog.setFilterExtensions(new String[]{"*.sdd"}); //$NON-NLS-1$
			sddFileName = dialog.open();
			if (sddFileName == null) {
				DEBUG.exit(METHOD_NAME, "No file name - false"); //$NON-NLS-1$
				return false;
			}

			sddFile = new File(sddFileName);
			if (!sddFile.exists()) {
				DEBUG.event(METHOD_NAME, "File not exist: " + sddFileName); //$NON-NLS-1$
				MessageDialog overwriteDialog = new MessageDialog(
						shell,
						Messages.DialogLoadFileNotExistTitle, 
						null, 
						MessageFormat.format(Messages.DialogLoadFileNotExistMessage, sddFileName), 
						MessageDialog.WARNING, new String[] {
								IDialogConstants.YES_LABEL,
								IDialogConstants.NO_LABEL}, 1);    
				// Closing the question box without choosing Yes counts as No and ends the load
				// with false.
				if (overwriteDialog.open() == 0) {
					sddFile = null;
					continue;
				}
				DEBUG.exit(METHOD_NAME, "File not exist, no retry - false"); //$NON-NLS-1$
				return false;
			}
		}

		Shell shell = useridRowTable.getUndoSupport().getShell();
		
		// Uses the throwing overload of executeOperation, so the catch block below can map the
		// exception's cause to a message specific to this file instead of the generic one.
		LoadSDDFileOperation op = new LoadSDDFileOperation(model, shell, 
									sddFileName);
		try {
			executeOperation(op);
			// Warnings are read from the SDD matrix after the load. Only the two
			// missing-resource-class-name types produce a box, one per warning, titled with the
			// file path; other warning types are ignored here.
			List<ModelDataWarning> warnings = 	model.getSDDMatrix().getWarnings();
			if (warnings != null && warnings.size() > 0) {
				for (ModelDataWarning warning : warnings) {
					String errorMessage = null;
					ModelDataWarning.WarningType warningType = warning.getWarningType();
					
					if (ModelDataWarning.WarningType.ESM_MISSING_RESOURCE_CLASS_NAME.equals(warningType)) {
						errorMessage = MessageFormat.format(Messages.UndoableOperationESMMissingNameWarningMessage, 	
								warning.getParm(0), warning.getParm(1));
					} else if (ModelDataWarning.WarningType.SDD_MISSING_RESOURCE_CLASS_NAME.equals(warningType)) {
						errorMessage = MessageFormat.format(Messages.UndoableOperationSDDMissingNameWarningMessage, 	
								warning.getParm(0), warning.getParm(1));
					}
					if (errorMessage != null) {
						showSimpleMessage(SWT.ICON_WARNING, sddFileName, errorMessage);
					}
				}
			}

			// The return value comes from the operation, not from executeOperation, which only
			// reports that no exception was thrown.
			boolean success = op.wasSuccessful();
			DEBUG.exit(METHOD_NAME, success);
			return success;

		} catch (ExecutionException e) {
			DEBUG.warning(METHOD_NAME, "executeOperation", e); //$NON-NLS-1$
			String errorMessage = null;
			// The message is chosen by the exception's cause. A parse or I/O failure names the
			// file; the two data mismatch types fill their placeholders from the exception's
			// parameters; any other cause falls back to the generic message with the exception's
			// own text.
			Throwable cause = e.getCause();
			DEBUG.warning(METHOD_NAME, "executeOperation cause", e); //$NON-NLS-1$
			if (cause instanceof SDDParseException) {
				errorMessage = MessageFormat.format(Messages.UndoableOperationSDDParseExceptionMessage, sddFileName);

			} else if (cause instanceof SDDDataException) {
				SDDDataException ex = (SDDDataException)cause;
				// SECPRFX_NOT_MATCH fills two placeholders and RESOURCE_CLASS_NAME_NOT_MATCH fills
				// three, taken in order from getParm(0). Other data error types use the generic
				// message.
				if (SDDDataException.ErrorType.SECPRFX_NOT_MATCH.equals(ex.getErrorType())) {
					errorMessage = MessageFormat.format(Messages.UndoableOperationSDDSECPRFXNotMatchExceptionMessage, 	
							ex.getParm(0), ex.getParm(1));
				} else if (SDDDataException.ErrorType.RESOURCE_CLASS_NAME_NOT_MATCH.equals(ex.getErrorType())) {
					errorMessage = MessageFormat.format(Messages.UndoableOperationResourceClassNotMatchExceptionMessage, 	
							ex.getParm(0), ex.getParm(1), ex.getParm(2));
				} else {
					errorMessage = MessageFormat.format(Messages.UndoableOperationExceptionMessage, e.getMessage());
				}

			} else if (cause instanceof IOException) {
				errorMessage = MessageFormat.format(Messages.UndoableOperationSDDIOExceptionMessage, sddFileName);
			} else {
				errorMessage = MessageFormat.format(Messages.UndoableOperationExceptionMessage, e.getMessage());
			}
			// Shown once for any load failure, after which the method returns false.
			MessageDialog.openError(useridRowTable.getUndoSupport().getShell(), Messages.LoadSDDFileOperationErrorTitle, errorMessage);

			return false;
		} 
	
	}
	
	/**
	 * Perform Analysis using similarity
	 * @return true if analysis was successful
	 */
	public boolean analyseSimilarity() {
		// Guarded only by the class-type scope. The analysis itself runs inside the operation, and
		// the result is the operation's own flag.
		final String METHOD_NAME = "analyseSimilarity"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		

		Shell shell = useridRowTable.getUndoSupport().getShell();
		
		AnalyseSimilarityOperation op = new AnalyseSimilarityOperation(model, shell);
		executeOperation(op, Messages.AnalyseSimilarityOperationErrorTitle);


		boolean success = op.wasSuccessful();

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}
	
	/**
	 * Perform Analysis using exact match only
	 * @return true if analysis was successful
	 */
	public boolean analyseExact() {
		// Same shape as analyseSimilarity; only the operation class and the error title differ.
		final String METHOD_NAME = "analyseExact"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		

		Shell shell = useridRowTable.getUndoSupport().getShell();
		AnalyseExactOperation op = new AnalyseExactOperation(model, shell);
		executeOperation(op, Messages.AnalyseExactOperationErrorTitle);


		boolean success = op.wasSuccessful();

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}
	
	/**
	 * Perform the best fit analysis
	 * @return true if the analysis was successfully completed
	 */
	public boolean analyseBestFit() {
		// Needs three conditions, checked in this order: a specific class type, no ungrouped
		// transactions in the ESM matrix, and a loaded SDD. The first check that fails shows its
		// own warning and stops the action.
		final String METHOD_NAME = "analyseBestFit"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME);
		
		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}

		if (rejectIfUngroupedTransactions (METHOD_NAME)) {
			return false;
		}

		if (rejectIfNoSDD(METHOD_NAME)) {
			return false;
		}
		

		Shell shell = useridRowTable.getUndoSupport().getShell();
		
		AnalyseBestFitOperation op = new AnalyseBestFitOperation(model, shell);
		executeOperation(op, Messages.AnalyseBestFitOperationErrorTitle);


		boolean success = op.wasSuccessful();

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}

	/**
	 * Move the cell to an individual cell of its own
	 * This row remains within the role but is now recognised as individual access
	 */
	public boolean moveCellToIndividual(TreeNode<AbstractUserRow> currentRowObject, ResourceColumn resourceColumn, boolean moveToDiscrete) {
		// The row supplies the user and its parent role. The column supplies the resource used to
		// query the model and the profile shown in the table; the access lookup and the operation
		// both use the profile shown in the table.
		final String METHOD_NAME = "moveCellToIndividual"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, currentRowObject, resourceColumn);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		User user = RowHelper.getUserFromRow(currentRowObject);
		Role role = RowHelper.getParentRoleFromRow(currentRowObject);
		Profile displayProfile = resourceColumn.getProfileShownInTable();
		Resource resource = resourceColumn.getResourceToQueryModel();
		boolean isIndividualUser = RowHelper.isIndividualUserRow(currentRowObject);

		if (rejectIfRowUserIsull(user, METHOD_NAME)) {
			return false;
		}
		if (rejectIfColumnResourceIsNull(resource, METHOD_NAME)) {
			return false;
		}
			
			

		// Allowed only when the user row sits under a dummy role and is not already an individual
		// row. A null role, a real role or an individual row all fall through to the not-ungrouped
		// warning at the end.
		if (role != null && role.isDummy() && !isIndividualUser) {
			Access access = model.getEsmMatrix().getAccess(user, role, resource, displayProfile);
			// The cell must hold ESM access. A null access, or one without ESM access, is refused
			// with the no-access warning.
			if (access != null && access.hasESMAccess()) {
				Shell shell = useridRowTable.getUndoSupport().getShell();
				MoveCellToIndividualOperation op = new MoveCellToIndividualOperation(model,  user, role, resource, displayProfile, moveToDiscrete, shell);
				boolean success = executeOperation(op, Messages.MoveCellToIndividualOperationErrorTitle);
				
				// On failure a warning names the user and the resource, and an all-changed event
				// is fired so the whole table is redrawn from the current model.
				if (!success) {
					showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogMoveCellToIndividualFailed, user, resource ));
					model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
				}			
				DEBUG.exit(METHOD_NAME, success);
				return success;
			}

			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNoAccess);
			DEBUG.exit(METHOD_NAME, "No access to move. User is " + user + " Resource is " + resource); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		} 
		
		showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotUngroupedRole);
		DEBUG.exit(METHOD_NAME, "Not a member of unresolved role " + role); //$NON-NLS-1$
		return false;
	}

	/**
	* Move the member list cell to a member list cell of its own
	 * This row remains within the role but is now recognised as individual access
	 */
	public boolean moveUserMemberListToIndividual(TreeNode<AbstractUserRow> currentRowObject, ResourceColumn resourceColumn) {
		final String METHOD_NAME = "moveCellToIndividual"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, currentRowObject, resourceColumn);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		// Same row rules as moveCellToIndividual, but the action covers a whole member-list column
		// rather than one resource, so no resource is taken from the column.
		User user = RowHelper.getUserFromRow(currentRowObject);
		Role role = RowHelper.getParentRoleFromRow(currentRowObject);
		Profile displayProfile = resourceColumn.getProfileShownInTable();
		boolean isIndividualUser = RowHelper.isIndividualUserRow(currentRowObject);

		if (rejectIfRowUserIsull(user, METHOD_NAME)) {
			return false;
		}

		if (role != null && role.isDummy() && !isIndividualUser) {
			// The column must show a profile; without one it is not a resource column within a
			// member list.
			if (displayProfile == null) {
				showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogNotAResourceInAMListColumn);
				DEBUG.exit(METHOD_NAME, "resource is null"); //$NON-NLS-1$
				return false;
			}
			
			// Access counts if any resource in the profile gives this user, in this role, anything
			// other than no access. Example: three resources giving none, none and read set
			// foundAccess to true. The loop visits every resource even after a match.
			boolean foundAccess = false;
			List<Resource> profileResources = model.getEsmMatrix().getProfileResources(displayProfile);
			for(Resource resource : profileResources) {
				Access access = model.getEsmMatrix().getAccess(user, role, resource, displayProfile);
				if (!Access.noAccess(access)) {
					foundAccess = true;
				}
			}
			
			if (!foundAccess) {
				showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNoAccess);
				DEBUG.exit(METHOD_NAME, "No access to move. User is " + user + " Profile is " + displayProfile); //$NON-NLS-1$ //$NON-NLS-2$
				return false;
			}

			
			Shell shell = useridRowTable.getUndoSupport().getShell();
			MoveUserMemberListToIndividualOperation op = new MoveUserMemberListToIndividualOperation(model,  user, role, 
					displayProfile,
					shell);

			// Reuses the error title of the single-cell move; only the failure warning below is
			// specific to member lists.
			boolean success = executeOperation(op, Messages.MoveCellToIndividualOperationErrorTitle);
			
			if (!success) {
				showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogMoveUserMemberListToIndividualFailed, user, displayProfile ));
				model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
			}
			
			DEBUG.exit(METHOD_NAME, success);
			return success;
		} 

		showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotUngroupedRole);
		DEBUG.exit(METHOD_NAME, "Not a member of unresolved role " + role); //$NON-NLS-1$
		return false;
	}

	/**
	 * Move the cell from an individual cell of its own
	 * This row is now recognised as within the role
	 */
	public boolean moveCellFromIndividual(TreeNode<AbstractUserRow> currentRowObject, ResourceColumn resourceColumn) {
		final String METHOD_NAME = "moveCellFromIndividual"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, currentRowObject, resourceColumn);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		User user = RowHelper.getUserFromRow(currentRowObject);
		Role role = RowHelper.getParentRoleFromRow(currentRowObject);
		// Unlike moveCellToIndividual, the access lookup and the operation use the profile for
		// model queries rather than the one shown in the table.
		Profile profile = resourceColumn.getProfileToQueryModel();
		Resource resource = resourceColumn.getResourceToQueryModel();
		boolean isIndividualUser = RowHelper.isIndividualUserRow(currentRowObject);

		if (rejectIfRowUserIsull(user, METHOD_NAME)) {
			return false;
		}

		if (rejectIfColumnResourceIsNull(resource, METHOD_NAME)) {
			return false;
		}
		

		// The reverse rule: the row must be an individual row with a non-null parent role. The
		// role does not have to be dummy here.
		if (role != null && isIndividualUser) {
			Access access = model.getEsmMatrix().getAccess(user, role, resource, profile);
			if (access != null && access.hasESMAccess()) {
				Shell shell = useridRowTable.getUndoSupport().getShell();
				MoveCellFromIndividualOperation op = new MoveCellFromIndividualOperation(model,  user, role, resource, profile, shell);
				boolean success = executeOperation(op, Messages.MoveCellFromIndividualOperationErrorTitle);
				
				if (!success) {
					showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogMoveCellFromIndividualFailed, user, resource ));
					model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
				}			
				
				DEBUG.exit(METHOD_NAME, success);
				return success;
			}

			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNoAccess);
			DEBUG.exit(METHOD_NAME, "No access to move. User is " + user + " Resource is " + resource); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		} 

		// A non-individual row, or an individual row without a parent role, ends with the
		// not-individual-user warning.
		showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotIndividualUser);
		DEBUG.exit(METHOD_NAME, "Not a member of individuals " + role); //$NON-NLS-1$
		return false;
	}
	
	/**
	 * Move the user to an individual role
	 */
	public boolean moveUserToIndividual(TreeNode<AbstractUserRow> currentRowObject) {
		final String METHOD_NAME = "moveUserToIndividual"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, currentRowObject);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		User user = RowHelper.getUserFromRow(currentRowObject);
		Role role = RowHelper.getParentRoleFromRow(currentRowObject);
		boolean isIndividualUser = RowHelper.isIndividualUserRow(currentRowObject);

		if (rejectIfRowUserIsull(user, METHOD_NAME)) {
			return false;
		}

		// Same row rule as moveCellToIndividual: a non-individual user under a dummy role. The
		// whole user moves, so there is no column or access check, and the operation receives only
		// the user.
		if (role != null && role.isDummy() && !isIndividualUser) {
			Shell shell = useridRowTable.getUndoSupport().getShell();
			MoveUserToIndividualOperation op = new MoveUserToIndividualOperation(model,  user, shell);
			boolean success = executeOperation(op, Messages.MoveUserToIndividualOperationErrorTitle);
			
			if (!success) {
				showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogMoveUserToIndividualFailed, user ));
				model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
			}			
			
			DEBUG.exit(METHOD_NAME, success);
			return success;
		} 

		//Only Unresolved users can be moved to individual
		showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotUngroupedRole);
		DEBUG.exit(METHOD_NAME, "Not a member of unresolved role " + role); //$NON-NLS-1$
		return false;
	}
	
	/**
	 * Move the user from the Individual role back to an unresolved role
	 */
	public boolean moveUserFromIndividual(TreeNode<AbstractUserRow> currentRowObject) {
		final String METHOD_NAME = "moveUserFromIndividual"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, currentRowObject);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		User user = RowHelper.getUserFromRow(currentRowObject);
		Role role = RowHelper.getParentRoleFromRow(currentRowObject);
		boolean isIndividualUser = RowHelper.isIndividualUserRow(currentRowObject);

		if (rejectIfRowUserIsull(user, METHOD_NAME)) {
			return false;
		}

		// Any individual row with a parent role qualifies. As with moveUserToIndividual, the
		// operation takes only the user.
		if (role != null && isIndividualUser) {
			Shell shell = useridRowTable.getUndoSupport().getShell();
			MoveUserFromIndividualOperation op = new MoveUserFromIndividualOperation(model,  user, shell);
			boolean success = executeOperation(op, Messages.MoveUserFromIndividualOperationErrorTitle);
			
			if (!success) {
				showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogMoveUserFromIndividualFailed, user ));
				model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
			}			
			
			DEBUG.exit(METHOD_NAME, success);
			return success;
		} 

		//Only individual users can be moved from the individual role
		showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotIndividualUser);
		DEBUG.exit(METHOD_NAME, "Not a member of individuals " + role); //$NON-NLS-1$
		return false;
	}
	
	/**
	 * Move the resource from the ungrouped profile to the discrete profile
	 */
	public boolean moveResourceToDiscrete(ResourceColumn resourceColumn) {
		// Column-side counterpart of moveUserToIndividual. The displayed profile must be the dummy
		// ungrouped profile, and the column must not already be a discrete resource.
		final String METHOD_NAME = "moveResourceToIndividual"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, resourceColumn);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		boolean isIndividualResource = resourceColumn.isDiscreteResource();
		Profile displayProfile = resourceColumn.getProfileShownInTable();
		Resource resource = resourceColumn.getResourceToQueryModel();
		

		if (rejectIfColumnResourceIsNull(resource, METHOD_NAME)) {
			return false;
		}

		// A null displayed profile, a real profile, or a column that is already discrete all fall
		// through to the not-ungrouped warning below.
		if (displayProfile != null && displayProfile.isDummy() && !isIndividualResource) {
			Shell shell = useridRowTable.getUndoSupport().getShell();
			MoveResourceToDiscreteOperation op = new MoveResourceToDiscreteOperation(model,  resource, displayProfile, shell);
			boolean success = executeOperation(op, Messages.MoveResourceToIndividualOperationErrorTitle);
			
			if (!success) {
				showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogMoveResourceToIndividualFailed, resource ));
				model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
			}			
			
			DEBUG.exit(METHOD_NAME, success);
			return success;
		} 

		//Can only move from ungrouped profile
		showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotUngroupedProfile);
		DEBUG.exit(METHOD_NAME, "Not a member of ungrouped profile. Profile is " + displayProfile); //$NON-NLS-1$
		return false;
	}
	
	/**
	 * Move the resource from the Individual profile back to the ungrouped profile
	 */
	public boolean moveResourceFromIndividual(ResourceColumn resourceColumn) {
		final String METHOD_NAME = "moveResourceFromIndividual"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, resourceColumn);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		Resource resource = resourceColumn.getResourceToQueryModel();
		if (rejectIfColumnResourceIsNull(resource, METHOD_NAME)) {
			return false;
		}

		// Only discrete resource columns can be moved back.
		if (!resourceColumn.isDiscreteResource()) {
			//Can only move individual resources
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotDiscreteProfile);
			DEBUG.exit(METHOD_NAME, "Not a discrete resource. Resource is " + resource); //$NON-NLS-1$
			return false;
		} 

		// rejectIfGenericProfile dereferences the profile used for model queries, so a discrete
		// column must have one here.
		if (rejectIfGenericProfile(resourceColumn.getProfileToQueryModel(), METHOD_NAME)) {
			return false;
		}
		
		Shell shell = useridRowTable.getUndoSupport().getShell();
		// The operation takes only the resource; the profile it goes back to is not passed in from
		// here.
		MoveResourceFromDiscreteOperation op = new MoveResourceFromDiscreteOperation(model, resource, shell);
		boolean success = executeOperation(op, Messages.MoveResourceFromIndividualOperationErrorTitle);
		
		if (!success) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogMoveResourceFromIndividualFailed, resource ));
			model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
		}			
		
		DEBUG.exit(METHOD_NAME, success);
		return success;
	}
	
	/**
	 * Ask user what role to move a particular user to when user has permissions
	 */
	public boolean moveUserWithPermissions(User user, Role currentRole) {
		final String METHOD_NAME = "moveUserWithPermissions"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, user, currentRole);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfRowUserIsull(user, METHOD_NAME)) {
			return false;
		}
			
	
		boolean success = false; 
		
		// The current role is wrapped in a one-element list so the chooser can hide it and
		// preselect it.
		List<Role> currentRoles = new ArrayList<>();
		currentRoles.add(currentRole);

		Role newRole = promptForUserRoleSelectionWithPermissions(user, currentRoles);
		// Cancelling, selecting nothing, or choosing the current role leaves success false with no
		// message. Only a different role starts the move.
		if (newRole != null && !newRole.equals(currentRole)) {
			DEBUG.info(METHOD_NAME, "New role is " + newRole); //$NON-NLS-1$
			Shell shell = useridRowTable.getUndoSupport().getShell();
			MoveUserToRoleOperation op = new MoveUserToRoleOperation(model, 
					shell, 
					user, currentRole, newRole);

			success = executeOperation(op, Messages.MoveUserToRoleOperationErrorTitle);
		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}
	
	/**
	 * Move a user to the unresolved role when the user has permissions
	 */
	public boolean moveUserToUnresolvedWithPermissions(User user, Role currentRole) {
		// Refuses individual users, and users that are already unresolved or have no role. Both of
		// those guards run before the null-user check; neither of them reads the user.
		final String METHOD_NAME = "moveUserToUnresolvedWithPermissions"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, user, currentRole);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		if (rejectIfIndividualUser(user, currentRole, METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfUnresolvedUser(user, currentRole, METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfRowUserIsull(user, METHOD_NAME)) {
			return false;
		}
			
	
		boolean success = false; 

		Shell shell = useridRowTable.getUndoSupport().getShell();
		MoveUserToUnresolvedWithPermissionsOperation op = new MoveUserToUnresolvedWithPermissionsOperation(model, 
				shell, 
				user, currentRole);

		// The result is executeOperation's boolean: false only if an ExecutionException was
		// reported.
		success = executeOperation(op, Messages.MoveUserToUnresolvedWithPermissionsOperationErrorTitle);


		DEBUG.exit(METHOD_NAME, success);
		return success;
	}
	
	/**
	 * Move User to another role without permissions
	 */
	public boolean moveUserWithoutPermissions(User user, Role currentRole) {
		// Unlike the move with permissions, the user may choose any set of roles. The chooser is
		// preselected with all the user's current roles in the ESM matrix, and the difference is
		// applied in one SelectRolesOperation.
		final String METHOD_NAME = "moveUserWithoutPermissions"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, user);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		// Individual users are refused, but unlike moveUserToUnresolvedWithPermissions unresolved
		// users may be given roles here.
		if (rejectIfIndividualUser(user, currentRole, METHOD_NAME)) {
			return false;
		}
		if (rejectIfRowUserIsull(user, METHOD_NAME)) {
			return false;
		}
		
		
		boolean success = false;

		List<Role> currentRoles = model.getEsmMatrix().getUserRoles(user);

		List<Role> updatedRoles = promptForUserRoleSelectionWithoutPermissions(user, currentRoles);

		if (updatedRoles != null) {
			DEBUG.info(METHOD_NAME, "OK pressed"); //$NON-NLS-1$
			// The current roles are the first list and the dialog's result is the second;
			// secondOnly feeds rolesToBeAdded and firstOnly feeds rolesToBeRemoved.
			ListComparison<Role> comparison = new ListComparison<>(currentRoles, updatedRoles);

			List<Role> rolesToBeAdded = comparison.secondOnly();
			List<Role> rolesToBeRemoved = comparison.firstOnly();
			
			//Leave the individual roles out of the changes
			UiModelUtil.removeIndividualRoles(rolesToBeAdded);
			UiModelUtil.removeIndividualRoles(rolesToBeRemoved);

			Shell shell = useridRowTable.getUndoSupport().getShell();
			// Runs whenever OK is pressed, even if both lists end up empty.
			SelectRolesOperation op = new SelectRolesOperation(model, shell, 
					user, rolesToBeRemoved, rolesToBeAdded);

			success = executeOperation(op, Messages.SelectRolesOperationErrorTitle);

		}


		DEBUG.exit(METHOD_NAME, success);
		return success;
	}
	
	/**
	 * Ask user what profile to move a particular resource to when the resource has permissions
	 */
	public boolean moveResourceWithPermissions(Resource resource, Profile currentProfile) {
		// Refused for dummy resources, resources in a raw generic profile, and resources with a
		// UACC other than no access.
		final String METHOD_NAME = "moveResourceWithPermissions"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, resource, currentProfile);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		if (rejectIfDummyResource(resource, METHOD_NAME)) {
			return false;
		}
		
		// rejectIfGenericProfile dereferences currentProfile, so callers must pass a non-null
		// profile.
		if (rejectIfGenericProfile(currentProfile, METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfUACCResource(resource, METHOD_NAME)) {
			return false;
		}
		
		// The null check comes last, but the dummy and UACC guards before it both let a null
		// resource through.
		if (rejectIfColumnResourceIsNull(resource, METHOD_NAME)) {
			return false;
		}
		
	
		boolean success = false; 
		
		// One-element list, so the chooser hides and preselects the resource's current profile.
		List<Profile> currentProfiles = new ArrayList<>();
		currentProfiles.add(currentProfile);

		Profile newProfile = promptForResourceProfileSelectionWithPermissions(resource, currentProfiles);
		// As with users, choosing the current profile, cancelling or selecting nothing leaves
		// success false without a message.
		if (newProfile != null && !newProfile.equals(currentProfile)) {
			DEBUG.info(METHOD_NAME, "New profile is " + newProfile); //$NON-NLS-1$
			Shell shell = useridRowTable.getUndoSupport().getShell();
			MoveResourceToProfileOperation op = new MoveResourceToProfileOperation(model, 
					shell, 
					resource, currentProfile, newProfile);

			success = executeOperation(op, Messages.MoveResourceToProfileOperationErrorTitle);
		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}
	
	/**
	 * Move resource to the ungrouped profile when the resource has permissions
	 */
	public boolean moveResourceToUngroupedWithPermissions(Resource resource, Profile currentProfile) {
		final String METHOD_NAME = "moveResourceToUngroupedWithPermissions"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, resource, currentProfile);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		// Between them the two dummy-profile guards refuse a resource in the discrete profile and
		// one in the ungrouped profile. Only a resource in a real, non-generic profile reaches the
		// operation.
		if (rejectIfDiscreteResource(resource, currentProfile, METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfUngroupedResource(resource, currentProfile, METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfGenericProfile(currentProfile, METHOD_NAME)) {
			return false;
		}

		if (rejectIfColumnResourceIsNull(resource, METHOD_NAME)) {
			return false;
		}
		
			
		boolean success = false; 

		Shell shell = useridRowTable.getUndoSupport().getShell();
		MoveResourceToUngroupedWithPermissionsOperation op = new MoveResourceToUngroupedWithPermissionsOperation(model, 
				shell, 
				resource, currentProfile);

		success = executeOperation(op, Messages.MoveResourceToUngroupedWithPermissionsOperationErrorTitle);

		// Runs whether or not the move succeeded, so the ungrouped report reflects the model as it
		// now stands.
		HiddenUngroupedDialog.reportUngroupedResources(model);


		DEBUG.exit(METHOD_NAME, success);
		return success;
	}

	/**
	 * Move resource to another profile without permissions
	 */
	public boolean moveResourceWithoutPermissions(Resource resource, Profile profile) {
		// Same guards as the move with permissions, but without the UACC check and with a
		// discrete-profile check added.
		final String METHOD_NAME = "moveResourceWithoutPermissions"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, resource);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfDiscreteResource(resource, profile, METHOD_NAME)) {
			return false;
		}
		

		if (rejectIfDummyResource(resource, METHOD_NAME)) {
			return false;
		}
		

		if (rejectIfGenericProfile(profile, METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfColumnResourceIsNull(resource, METHOD_NAME)) {
			return false;
		}

		
		
		boolean success = false;

		// Every profile the resource is in, taken from the ESM matrix. The chooser is preselected
		// with these, and the difference is applied in one SelectProfilesOperation.
		List<Profile> currentProfiles = model.getEsmMatrix().getResourceProfiles(resource);

		List<Profile> updatedProfiles = promptForResourceProfileSelectionWithoutPermissions(resource, currentProfiles);

		if (updatedProfiles != null) {
			DEBUG.info(METHOD_NAME, "OK pressed"); //$NON-NLS-1$
			// The current profiles are the first list and the dialog's result is the second;
			// secondOnly feeds profilesToBeAdded and firstOnly feeds profilesToBeRemoved. Unlike
			// the role version, no entries are filtered out.
			ListComparison<Profile> comparison = new ListComparison<>(currentProfiles, updatedProfiles);

			List<Profile> profilesToBeAdded = comparison.secondOnly();
			List<Profile> profilesToBeRemoved = comparison.firstOnly();

			Shell shell = useridRowTable.getUndoSupport().getShell();
			SelectProfilesOperation op = new SelectProfilesOperation(model, shell, 
					resource, profilesToBeRemoved, profilesToBeAdded);

			success = executeOperation(op, Messages.SelectProfilesOperationErrorTitle);

		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}


	/**
	 * Create a new role
	 */
	public Role createRole() {
		// Returns the created role, or null when the scope is ALL, the dialog is cancelled or the
		// name is empty. The name is checked against the names of all roles and users.
		final String METHOD_NAME = "createRole"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return null;
		}
		
		Role createdRole = null;

		List<String> existingNames = getAllRoleAndUserNames();

		// Passes no initial values and false for description-only edits, so the full list of
		// existing names goes to the validator.
		Pair<String, String> result = promptForRoleName(existingNames, null, false);

		if (result != null) {
			String newName = result.getFirst();
			String description = result.getSecond();

			if (newName != null && newName.length() > 0) {
				DEBUG.info(METHOD_NAME, "New role name is " + newName); //$NON-NLS-1$
				Shell shell = useridRowTable.getUndoSupport().getShell();

				CreateRoleOperation op = new CreateRoleOperation(model, newName, description, shell);
				executeOperation(op, Messages.CreateRoleOperationErrorTitle);
				// Read straight after executeOperation without checking its result.
				createdRole = op.getRole();
			}
		}

		DEBUG.exit(METHOD_NAME, createdRole);
		return createdRole;
	}

	public boolean deleteMultipleRoles(TreeNode<AbstractUserRow> currentRowObject) {
		Role role = RowHelper.getRoleFromRow(currentRowObject);			
		return deleteMultipleRoles(role);
	}
	
	/**
	 * Delete one or more roles
	 */
	public boolean deleteMultipleRoles(Role role) {
		// Lets the user empty one or more roles, and optionally delete them afterwards. The role
		// of the selected row is preselected in the chooser. Nothing happens unless OK is pressed
		// with at least one role selected.
		final String METHOD_NAME = "deleteMultipleRoles"; //$NON-NLS-1$ 
		DEBUG.enter(METHOD_NAME, role);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfRowRoleIsNull(role, METHOD_NAME)) {
			return false;
		}
		
		boolean success = false;

		// Copied into a new list before dummy roles are stripped, so the removal cannot change the
		// collection returned by the matrix.
		List<Role> allRoles = new ArrayList<>(model.getEsmMatrix().getAllRoles());
		Util.removeDummyGroupingObjects(allRoles);

		List<Role> rolesToEmpty = null;
		boolean deleteRoles = false;

		// Here both the dialog and the operation get the NatTable's shell, unlike most actions,
		// which give the operation the UndoSupport shell.
		Shell shell = natTable.getShell();

		List<Role> preselectedRoles = new ArrayList<>();
		preselectedRoles.add(role);
		DeleteRoleChooserDialog dialog = new DeleteRoleChooserDialog(shell, this, allRoles, preselectedRoles); 
		dialog.setTitle(Messages.DeleteRolesTitle);

		if (dialog.open() == Window.OK) {
			// Checked for null so that a dialog that returns no selection also ends without an
			// operation.
			rolesToEmpty = dialog.getSelectedGroups();  //Return value is a List<Role> (ok because Role extends RoleOrUser)
			deleteRoles = dialog.deleteGroupsRequested();
		}

		if (rolesToEmpty != null && !rolesToEmpty.isEmpty()) {
			DEBUG.info(METHOD_NAME, "Got roles to empty" + rolesToEmpty); //$NON-NLS-1$ 
			DEBUG.info(METHOD_NAME, "Delete roles after empty is " + deleteRoles); //$NON-NLS-1$ 
			ClearRolesOperation op = new ClearRolesOperation(model, shell, rolesToEmpty, deleteRoles);
			success = executeOperation(op, Messages.ClearRolesOperationErrorTitle);
		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}
	
	/**
	 * Delete one or more member lists
	 */
	public boolean deleteMultipleMLists(Profile profile) {
		// Same flow as deleteMultipleRoles, for member lists. The profile passed in must be
		// non-null, because rejectIfGenericProfile dereferences it.
		final String METHOD_NAME = "deleteMultipleMLists"; //$NON-NLS-1$ 
		DEBUG.enter(METHOD_NAME, profile);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfGenericProfile(profile, METHOD_NAME)) {
			return false;
		}
		
		boolean success = false;

		// Dummy and generic profiles are then removed from this list in place, so the chooser
		// offers only real, non-generic member lists from the filtered list.
		List<Profile> allProfiles = model.getFilteredProfileList(); 

		Util.removeDummyGroupingObjects(allProfiles);
		Util.removeGenericProfiles(allProfiles);
		
		List<Profile> profilesToEmpty = null;
		boolean deleteProfiles = false;

		Shell shell = natTable.getShell();

		List<Profile> preSelectedProfiles = new ArrayList<>();
		preSelectedProfiles.add(profile);
		DeleteProfileChooserDialog dialog = new DeleteProfileChooserDialog(shell, this, allProfiles, preSelectedProfiles); 
		dialog.setTitle(Messages.DeleteProfilesTitle);

		if (dialog.open() == Window.OK) {
			profilesToEmpty = dialog.getSelectedGroups();  
			deleteProfiles = dialog.deleteGroupsRequested();
		}

		if (profilesToEmpty != null && !profilesToEmpty.isEmpty()) {
			DEBUG.info(METHOD_NAME, "Got profiles to empty" + profilesToEmpty); //$NON-NLS-1$ 
			DEBUG.info(METHOD_NAME, "Delete profiles after empty is " + deleteProfiles); //$NON-NLS-1$ 
			ClearProfilesOperation op = new ClearProfilesOperation(model, shell, profilesToEmpty, deleteProfiles);
			success = executeOperation(op, Messages.ClearProfilesOperationErrorTitle);
		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}


	/** 
	 * Execute an undoable operation
	 * @param op - the operation
	 * @param errorTitle - the title to use for the error if an error occurs
	 * @return true if the operation succeeded
	 */
	 
	boolean executeOperation(AbstractOperation op, String errorTitle) {
		// Turns an ExecutionException into an error dialog with the given title and returns false.
		// The cause is only logged and is not shown to the user. Runtime exceptions are not caught
		// and reach the caller.
		final String METHOD_NAME = "executeOperation"; //$NON-NLS-1$
		
		try {
			return executeOperation(op);

		} catch (ExecutionException e) {
			DEBUG.warning(METHOD_NAME, "ExecutionException caught: " + e.getMessage(), e); //$NON-NLS-1$
			Throwable cause = e.getCause();
			if (cause != null) {
				DEBUG.warning(METHOD_NAME, "ExecutionException caught. Caused by " + cause.getMessage(), cause); //$NON-NLS-1$
			}
			
			// The message uses the exception's own text, not its cause's.
			String errorMessage = MessageFormat.format(Messages.UndoableOperationExceptionMessage, e.getMessage());
			MessageDialog.openError(useridRowTable.getUndoSupport().getShell(), errorTitle, errorMessage);
			return false;
		}
		
	}

	/** 
	 * Execute an undoable operation
	 * @param op - the operation
	 * @throws ExecutionException - operation failed
	 * @return true if the operation succeeded
	 */
	 
	boolean executeOperation(AbstractOperation op) throws ExecutionException {
	
		// Attaches the editor's undo context before executing, so the operation is recorded under
		// the context that the editor's undo and redo work with.
		UndoSupport undoSupport = useridRowTable.getUndoSupport();
		IProgressMonitor monitor = undoSupport.getProgressMonitor();
		IAdaptable info = undoSupport.getAdapter();
		IOperationHistory operationHistory = undoSupport.getOperationHistory();
		op.addContext(undoSupport.getUndoContext());
		// The IStatus returned by execute is not examined, so this method returns true whenever
		// execute returns normally. Callers that need the real outcome read the operation's
		// wasSuccessful.
		operationHistory.execute(op, monitor, info);

		return true;
	}


	
	/**
	 * Create a new profile
	 */
	public Profile createMList() {
		// Like createRole, but the name is checked against every profile and resource name, and
		// the new profile is created for the current active class type.
		final String METHOD_NAME = "createMList"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME);

		if (rejectIfFilterAll(METHOD_NAME)) {
			return null;
		}
		
		Profile createdMList = null;

		List<String> existingNames = getAllProfileAndResourceNames();

		Pair<String, String> result = promptForProfileName(existingNames, null, false);

		if (result != null) {
			String newName = result.getFirst();
			String description = result.getSecond();

			if (newName != null && newName.length() > 0) {
				DEBUG.info(METHOD_NAME, "New profile name is " + newName); //$NON-NLS-1$

				// Read after the scope guard, so it is a specific class type, never ALL or empty.
				String activeClassType = model.getActiveClassType();

				Shell shell = useridRowTable.getUndoSupport().getShell();

				CreateProfileOperation op = new CreateProfileOperation(model, newName, activeClassType, description,  shell);
				executeOperation(op, Messages.CreateProfilesOperationErrorTitle);
				createdMList = op.getProfile();
			}
		}

		DEBUG.exit(METHOD_NAME, createdMList);
		return createdMList;
	}


	

	/**
	 * Delete the current resource from a generic profile resource column
	 * The generic profile must have no proposed access beyond the
	 * original SDD load
	 */
	public boolean deleteGenericProfileResource(ResourceColumn column) {
		// The column must show a generic profile resource. The check uses the resource shown in
		// the table, while the operation is given the resource and profile used for model queries.
		final String METHOD_NAME = "deleteGenericProfileResource"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, column);
		
		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (column == null) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogNotAGenericResourceColumn);
			DEBUG.exit(METHOD_NAME, "Resource column is null"); //$NON-NLS-1$
			return false;
		}
		
		Resource displayResource = column.getResourceShownInTable();
		if (displayResource != null && displayResource.isGenericProfileResource()) {
			
			Profile profile = column.getProfileToQueryModel();
			
			// Refused unless the row helper reports the profile as generic with no proposed access
			// beyond the SDD load.
			if (rejectIfNotEmptyGenericAfterSDDLoad(profile , METHOD_NAME)) {
				return false;
			}
			
			Resource modelResource = column.getResourceToQueryModel();
			
			Shell shell = useridRowTable.getUndoSupport().getShell();
			DeleteGenericProfileResourceOperation op = new DeleteGenericProfileResourceOperation(model, modelResource, profile, shell);
			
			boolean success = executeOperation(op, Messages.DeleteGenericProfileResourceOperationErrorTitle);
			
			// On failure the warning names the profile, and an all-changed event redraws the
			// table.
			if (!success) {
				showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogFailedToDeleteGenericProfile, profile.getName()));
				model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
			}			

			DEBUG.exit(METHOD_NAME, success);
			return success;
		}
		
		showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotGenericProfileResourceColumn);
		DEBUG.exit(METHOD_NAME, "not a generic profile resource column"); //$NON-NLS-1$

		return false;
	}

	
	/**
	 * Delete the selected generic profile
	 * The profile must have no proposed access beyond the
	 * original SDD load
	 */
	public boolean deleteGenericProfile(Profile profile) {
		// Three guards in turn: non-null, generic, and no proposed access after the SDD load. The
		// generic test uses isGeneric, whereas rejectIfGenericProfile uses isRawGeneric.
		final String METHOD_NAME = "deleteGenericProfile"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, profile);
		
		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfNullProfile(profile, METHOD_NAME)) {
			return false;
		}


		if (rejectIfNotGeneric(profile, METHOD_NAME)) {
			return false;
		}

		if (rejectIfNotEmptyGenericAfterSDDLoad(profile , METHOD_NAME)) {
			return false;
		}

		Shell shell = useridRowTable.getUndoSupport().getShell();
		DeleteGenericProfileOperation op = new DeleteGenericProfileOperation(model, shell, profile);
		
		// Shares its error title with deleteMList.
		boolean success = executeOperation(op, Messages.DeleteProfileOperationErrorTitle);
		
		if (!success) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogFailedToDeleteGenericProfile, profile.getName()));
			model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
		}			
				
		DEBUG.exit(METHOD_NAME, success);
		return success;
	}
	

	
	/**
	 * Convert a UACC member list into a member list
	 * by removing the UACC attribute from the profile
	 * and instead add access for roles or users that
	 * was allowed by the UACC
	 */
	public boolean convertUACCMList(Profile profile) {
		// Only a profile whose UACC gives some access can be converted. The user then picks which
		// roles or users receive explicit access in place of the UACC. Cancelling returns false
		// and runs nothing.
		final String METHOD_NAME = "convertUACCMList"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, profile);
		
		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfNullProfile(profile, METHOD_NAME)) {
			return false;
		}
		
		if (Access.noAccess(profile.getUACC())) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotUACCProfile);
			DEBUG.exit(METHOD_NAME, "profile does not have a UACC that is not NONE"); //$NON-NLS-1$
			return false;
		}
		
		
		// Candidates for the chooser, supplied by UiModelUtil from the model.
		List<RoleOrUser> rolesOrUsers = UiModelUtil.getRolesOrUsers(model);
		boolean success = false;
		
		List<RoleOrUser> selectedRolesOrUsers = promptForRoleOrUserSelection(rolesOrUsers, profile);
		
		// Only a cancel gives null. An empty selection still runs the conversion.
		if (selectedRolesOrUsers != null) {
			
			Shell shell = useridRowTable.getUndoSupport().getShell();
			ConvertUACCProfileOperation op = new ConvertUACCProfileOperation(model, shell, profile, selectedRolesOrUsers);
			
			success = executeOperation(op, Messages.ConvertUACCProfileOperationErrorTitle);
			
			if (!success) {
				showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogFailedToConvertUACCMemberlist, profile.getName()));
				model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
			}
		}
				
		
		DEBUG.exit(METHOD_NAME, success);
		return success;
	}

	/**
	 * Convert a UACC resource into a discrete resource, 
	 * with the UACC removed and instead add access for roles or users that
	 * was allowed by the UACC
	 */
	public boolean convertUACCResource(Profile profile, Resource resource) {
		// Mirrors convertUACCMList for a single resource. The profile argument is not checked and
		// is handed to the operation as given.
		final String METHOD_NAME = "convertUACCResource"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, profile);
		
		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfNullResource(resource, METHOD_NAME)) {
			return false;
		}
		
		// A resource whose UACC is no access has nothing to convert and is refused with the
		// not-UACC warning.
		if (Access.noAccess(resource.getUACC())) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotUACCResource);
			DEBUG.exit(METHOD_NAME, "resource does not have a UACC that is not NONE"); //$NON-NLS-1$
			return false;
		}
		
		
		List<RoleOrUser> rolesOrUsers = UiModelUtil.getRolesOrUsers(model);
		boolean success = false;
		
		List<RoleOrUser> selectedRolesOrUsers = promptForRoleOrUserSelection(rolesOrUsers, resource);
		
		if (selectedRolesOrUsers != null) {
			
			Shell shell = useridRowTable.getUndoSupport().getShell();
			ConvertUACCResourceOperation op = new ConvertUACCResourceOperation(model, shell, profile, 
					resource, 
					selectedRolesOrUsers);
			
			success = executeOperation(op, Messages.ConvertUACCResourceOperationErrorTitle);
			
			if (!success) {
				showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogFailedToConvertUACCResource, resource.getName()));
				model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
			}
		}
				
		
		DEBUG.exit(METHOD_NAME, success);
		return success;
	}

	
	
	/**
	 * Convert an expanded generic profile into a member list
	 */
	public boolean convertGenericProfile(Profile profile) {
		// Needs a generic profile that is both expanded and currently displayed as expanded. The
		// user must enter a new name, which is validated against the names in the filtered profile
		// list.
		final String METHOD_NAME = "convertGenericProfile"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, profile);
		
		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfNullProfile(profile, METHOD_NAME)) {
			return false;
		}
		
		// Accepted states for the three profile actions, written as (isExpandedGeneric,
		// isDisplayAsExpandedGeneric): convert and revert need (true, true), expand needs (true,
		// false), and (false, any) is refused by all three.
		if (!profile.isExpandedGeneric() || !profile.isDisplayAsExpandedGeneric()) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotGenericProfile);
			DEBUG.exit(METHOD_NAME, "profile is not an expanded generic profile"); //$NON-NLS-1$
			return false;
		}

		List<Profile> profileList = model.getFilteredProfileList(); 
		List<String> profileNames = Util.getNameList(profileList);

		boolean success = false;
		
		Pair<String, String> currentNameAndDescription = new Pair<>(profile.getName(), profile.getDescription());
		// requireNameChange is true here, so the current name is offered as the initial value but
		// must be changed; renameMList passes false.
		Pair<String,String> newNameAndDescription = promptForProfileName(profileNames, currentNameAndDescription, true);
		if (newNameAndDescription != null) {
			String newProfileName = newNameAndDescription.getFirst();
			String newDescription = newNameAndDescription.getSecond();
			
			// An empty name after OK ends the action without an operation or a message.
			if (newProfileName != null && newProfileName.length() > 0) {
				DEBUG.info(METHOD_NAME, "New profile name is " + newProfileName); //$NON-NLS-1$
				
				Shell shell = useridRowTable.getUndoSupport().getShell();
				ConvertGenericProfileOperation op = new ConvertGenericProfileOperation(model, shell, profile, newProfileName, newDescription); 
				success = executeOperation(op, Messages.ConvertProfileOperationErrorTitle);
				
				if (!success) {
					showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogFailedToConvertGenericProfile, profile.getName()));
					model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
				}
			}
		}
		
		DEBUG.exit(METHOD_NAME, success);
		return success;
	}
	
	/**
	 * Revert an expanded generic profile to a collapsed profile
	 */
	public boolean revertGenericProfile(Profile profile) {
		final String METHOD_NAME = "revertGenericProfile"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, profile);
		
		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfNullProfile(profile, METHOD_NAME)) {
			return false;
		}
		
		if (!profile.isExpandedGeneric() || !profile.isDisplayAsExpandedGeneric()) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotExpandedGenericProfile);
			DEBUG.exit(METHOD_NAME, "profile is not an expanded generic profile"); //$NON-NLS-1$
			return false;
		} 

		Shell shell = useridRowTable.getUndoSupport().getShell();
		// No dialog is involved: passing the guard is enough to run the operation.
		RevertGenericProfileOperation op = new RevertGenericProfileOperation(model, shell, profile);
		boolean success = executeOperation(op, Messages.RevertProfileOperationErrorTitle);
		if (!success) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogFailedToRevertGenericProfile, profile.getName()));
			model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}

	/**
	 * Expand a collapsed generic profile
	 */
	public boolean expandGenericProfile(Profile profile) {
		final String METHOD_NAME = "expandGenericProfile"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, profile);
		
		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfNullProfile(profile, METHOD_NAME)) {
			return false;
		}
		
		// Note the second test is not negated here: a profile already displayed as expanded is
		// refused.
		if (!profile.isExpandedGeneric() || profile.isDisplayAsExpandedGeneric()) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotCollapsedGenericProfile);
			DEBUG.exit(METHOD_NAME, "profile is not a collapsed generic profile"); //$NON-NLS-1$
			return false;
		} 

		Shell shell = useridRowTable.getUndoSupport().getShell();
		ExpandGenericProfileOperation op = new ExpandGenericProfileOperation(model, shell, profile);
		boolean success = executeOperation(op, Messages.ExpandProfileOperationErrorTitle);
		if (!success) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogFailedToExpandGenericProfile, profile.getName()));
			model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}
	
	/**
	 * Move a proposed resource belonging to a generic profile to a chosen member list
	 */
	public boolean moveProposedResourceGP(Resource resource, Profile genericProfile) {
		// The resource must be mapped to a generic profile and must not be that profile's own
		// generic profile resource. The user then picks a target member list, and the move runs
		// only if one is chosen.
		final String METHOD_NAME = "moveProposedResourceGP"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, resource);
		
		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfNullResource(resource, METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfNotProposedResourceGP(resource, METHOD_NAME)) {
			return false;
		}
	
		// Because a generic source profile is not put in the current-profile list,
		// getProfileFitMap skips every generic profile, so the target is never generic.
		Profile targetMemberList = promptForTargetProfileForConvertProposedResource(resource, genericProfile);
		boolean success = false;
		
		if (targetMemberList != null) {
			
			Shell shell = useridRowTable.getUndoSupport().getShell();
			MoveProposedResourceGPOperation op = new MoveProposedResourceGPOperation(model, shell, resource, genericProfile, targetMemberList); 
			success = executeOperation(op, Messages.MoveProposedResourceGPOperationErrorTitle);

			if (!success) {
				showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogFailedToConvertGenericResource, resource.getName()));
				model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
			}
		}
		

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}
	
	/**
	 * Move a proposed resource belonging to a generic resource to a chosen member list
	 */
	public boolean moveProposedResourceGR(Resource resource, Profile memberList) {
		// The resource must have a mapped generic resource. memberList is preselected in the
		// chooser when it is not generic.
		final String METHOD_NAME = "moveProposedResourceGR"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, resource);
		
		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfNullResource(resource, METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfNotProposedResourceGR(resource, METHOD_NAME)) {
			return false;
		}
	
		// Same chooser as moveProposedResourceGP; only the source check and the operation class
		// differ.
		Profile targetMemberList = promptForTargetProfileForConvertProposedResource(resource, memberList);
		boolean success = false;
		
		if (targetMemberList != null) {
			
			Shell shell = useridRowTable.getUndoSupport().getShell();
			MoveProposedResourceGROperation op = new MoveProposedResourceGROperation(model, shell, resource, memberList, targetMemberList); 
			success = executeOperation(op, Messages.MoveProposedResourceGROperationErrorTitle);

			if (!success) {
				showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogFailedToConvertGenericResource, resource.getName()));
				model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
			}
		}
		

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}

	
	
	/**
	 * Convert the generic resource of a proposed resource
	 */
	public boolean convertGenericResource(Resource resource) {
		// Takes a proposed resource, but the operation acts on the generic resource that it is
		// mapped to. The failure message still names the proposed resource.
		final String METHOD_NAME = "convertGenericResource"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, resource);
		
		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfNullResource(resource, METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfNotProposedResourceGR(resource, METHOD_NAME)) {
			return false;
		}
				
		Shell shell = useridRowTable.getUndoSupport().getShell();
		Resource genericResource = resource.getMappedGenericResource();
		ConvertGenericResourceOperation op = new ConvertGenericResourceOperation(model, shell, genericResource); 
		boolean success = executeOperation(op, Messages.ConvertResourceOperationErrorTitle);
		if (!success) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogFailedToConvertGenericResource, resource.getName()));
			model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}
	
	
	/**
	 * Delete a generic resource
	 */
	public boolean deleteGenericResource(Resource resource) {
		// Any generic resource can be deleted; there is no emptiness check here, unlike
		// deleteMList and deleteRole.
		final String METHOD_NAME = "deleteGenericResource"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, resource);
		
		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfNullResource(resource, METHOD_NAME)) {
			return false;
		}
		
		if (!resource.isGenericResource()) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotGenericResource);
			DEBUG.exit(METHOD_NAME, "resource is not generic"); //$NON-NLS-1$
			return false;
		} 

		Shell shell = useridRowTable.getUndoSupport().getShell();
		DeleteGenericResourceOperation op = new DeleteGenericResourceOperation(model, shell, resource);
		boolean success = executeOperation(op, Messages.DeleteResourceOperationErrorTitle);
		if (!success) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogFailedToDeleteGenericResource, resource.getName()));
			model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}

	/**
	 * Expand generic resource into the proposed resources
	 */
	public boolean expandGenericResource(Resource resource) {
		// Besides being generic, the resource must report isExpandedGeneric. Otherwise the warning
		// says that no members are proposed for it.
		final String METHOD_NAME = "expandGenericResource"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, resource);
		
		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfNullResource(resource, METHOD_NAME)) {
			return false;
		}
		
		if (!resource.isGenericResource()) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotGenericResource);
			DEBUG.exit(METHOD_NAME, "resource is not generic"); //$NON-NLS-1$
			return false;
		} 
		
		if (!resource.isExpandedGeneric()) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectGenericResourceNoMembers);
			DEBUG.exit(METHOD_NAME, "No members proposed for generic resource"); //$NON-NLS-1$
			return false;
		} 

		Shell shell = useridRowTable.getUndoSupport().getShell();
		ExpandGenericResourceOperation op = new ExpandGenericResourceOperation(model, shell, resource);
		boolean success = executeOperation(op, Messages.ExpandResourceOperationErrorTitle);
		if (!success) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogFailedToExpandGenericResource, resource.getName()));
			model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}

	/**
	 * Move a proposed resource back into the generic resource
	 */
	public boolean revertGenericResource(Resource resource) {
		// The input is a proposed resource, not the generic one. It must have a mapped generic
		// resource, and the operation receives the proposed resource itself.
		final String METHOD_NAME = "revertGenericResource"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, resource);
		
		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfNullResource(resource, METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfNotProposedResourceGR(resource, METHOD_NAME)) {
			return false;
		}
		
		Shell shell = useridRowTable.getUndoSupport().getShell();
		RevertGenericResourceOperation op = new RevertGenericResourceOperation(model, shell, resource);
		boolean success = executeOperation(op, Messages.RevertResourceOperationErrorTitle);
		if (!success) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogFailedToRevertGenericResource, resource.getName()));
			model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}


	/**
	 * Delete a member list as long as it has no resources
	 */
	public boolean deleteMList(Profile profile) {
		// Refused for null, dummy and raw generic profiles, and for any profile that still holds
		// resources according to Util.isEmptyModelObjectList. Only an empty real member list is
		// deleted.
		final String METHOD_NAME = "deleteMList"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, profile);
		
		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfNullProfile(profile, METHOD_NAME)) {
			return false;
		}

		if (profile.isDummy()) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectUngroupedProfile);
			DEBUG.exit(METHOD_NAME, "profile is dummy"); //$NON-NLS-1$
			return false;
		}

		if (profile.isRawGeneric()) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectGenericProfile);
			DEBUG.exit(METHOD_NAME, "profile is dummy"); //$NON-NLS-1$
			return false;
		}

		
		// Resources are read from the ESM matrix.
		List<Resource> resourceList = model.getEsmMatrix().getProfileResources(profile);
		if (!Util.isEmptyModelObjectList(resourceList)) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogMemberlistContainsResources, profile.getName()));
			DEBUG.exit(METHOD_NAME, "profile is not empty"); //$NON-NLS-1$
			return false;
		} 

		Shell shell = useridRowTable.getUndoSupport().getShell();
		DeleteProfileOperation op = new DeleteProfileOperation(model, profile, shell);
		boolean success = executeOperation(op, Messages.DeleteProfileOperationErrorTitle);
		if (!success) {
			// The same contains-resources message as the check above is reused for any failure of
			// the operation.
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogMemberlistContainsResources, profile.getName()));
			model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}


	/**
	 * Rename the member list at the current column position
	 * @param columnPosition
	 */
	public void renameMList(int columnPosition) {
		final String METHOD_NAME = "renameMList(int)"; //$NON-NLS-1$

		// Maps a column position to its profile. A position with no profile does nothing and shows
		// nothing.
		Profile profile = useridRowTable.getProfileForGroupColumn(columnPosition);
		
		// Repeated inside renameMList(Profile); a generic profile therefore returns here before
		// the name dialog opens.
		if (profile != null && rejectIfGenericProfile(profile, METHOD_NAME)) {
			return;
		}
		
		
		if (profile != null) {
			renameMList(profile);
		}
	}
	
	/**
	 * Rename the specified member list
	 * @param currentProfile - the member list
	 */
	public boolean renameMList(Profile currentProfile) {
		// Not guarded by rejectIfFilterAll. Null, dummy and raw generic profiles are refused.
		final String METHOD_NAME = "renameMList(Profile)"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, currentProfile);

		if (currentProfile == null) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogNotAMListColumn);
			DEBUG.exit(METHOD_NAME, "profile is null"); //$NON-NLS-1$
			return false;
		}

		if (currentProfile.isDummy()) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectUngroupedProfile);
			DEBUG.exit(METHOD_NAME, "profile is dummy"); //$NON-NLS-1$
			return false;
		}

		if (rejectIfGenericProfile(currentProfile, METHOD_NAME)) {
			return false;
		}

		// Names are taken from the filtered profile list only, unlike createMList, which checks
		// every profile and resource.
		List<Profile> profileList = model.getFilteredProfileList();
		List<String> profileNames = Util.getNameList(profileList);

		boolean success = false;
		Pair<String, String> currentNameAndDescription = new Pair<>(currentProfile.getName(), currentProfile.getDescription());
		Pair<String,String> newNameAndDescription = promptForProfileName(profileNames, currentNameAndDescription, false);
		if (newNameAndDescription != null) {
			String newProfileName = newNameAndDescription.getFirst();
			String newDescription = newNameAndDescription.getSecond();
			
			if (newProfileName != null && newProfileName.length() > 0) {
				DEBUG.info(METHOD_NAME, "New profile name is " + newProfileName); //$NON-NLS-1$

				Shell shell = useridRowTable.getUndoSupport().getShell();
				RenameProfileOperation op = new RenameProfileOperation(model, currentProfile, newProfileName, newDescription, shell);
				executeOperation(op, Messages.RenameProfileOperationErrorTitle);
				// Set once a non-empty name is accepted, whatever the operation's outcome; a
				// failure shows up only as executeOperation's error dialog.
				success = true;
			}
		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}
	

	/**
	 * Edit the description text of a generic profile
	 * 
	 * @param currentProfile - the generic profile
	 * @return true if a new description was entered
	 */
	public boolean editDescriptionGenericProfile(Profile currentProfile) {
		// Accepts any profile that isGeneric reports as generic. The update runs only when OK
		// returns a description different from the current one, compared with equals, so a
		// cancelled or unchanged dialog returns false.
		final String METHOD_NAME = "editDescriptionGenericProfile"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, currentProfile);

		if (currentProfile == null) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogNotAMListColumn);
			DEBUG.exit(METHOD_NAME, "profile is null"); //$NON-NLS-1$
			return false;
		}

		if (rejectIfNotGeneric(currentProfile, METHOD_NAME)) {
			return false;
		}

		boolean success = false;
		String currentDescription = currentProfile.getDescription();
		String newDescription = promptForGenericProfileDescription(currentProfile.getName(), currentDescription);
		if (newDescription != null && !newDescription.equals(currentDescription)) {
			DEBUG.info(METHOD_NAME, "New profile description is " + newDescription); //$NON-NLS-1$

			Shell shell = useridRowTable.getUndoSupport().getShell();
			UpdateGenericProfileDescriptionOperation op = new UpdateGenericProfileDescriptionOperation(model, currentProfile, newDescription, shell);
			executeOperation(op, Messages.UpdateGenericProfileDescriptionOperationErrorTitle);
			// As with renaming, true means a new description was entered, not that the operation
			// succeeded.
			success = true;
		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}


	public boolean renameRole(TreeNode<AbstractUserRow> currentRowObject) {
		Role role = RowHelper.getRoleFromRow(currentRowObject);			
		return renameRole(role);
	}
	
	public boolean renameRole(Role currentRole) {
		// Not guarded by rejectIfFilterAll. Null and dummy roles are refused. Names are checked
		// against all role and user names.
		final String METHOD_NAME = "renameRole"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, currentRole);

		if (rejectIfRowRoleIsNull(currentRole, METHOD_NAME)) {
			return false;
		}

		if (currentRole.isDummy()) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectUnresolvedRole);
			DEBUG.exit(METHOD_NAME, "role is dummy"); //$NON-NLS-1$
			return false;
		}

		List<String> existingNames = getAllRoleAndUserNames();

		boolean success = false;
		Pair<String, String> currentNameAndDescription = new Pair<>(currentRole.getName(), currentRole.getDescription());
		// allowDescriptionOnlyChange is true, so the role's own name is removed from the clash
		// list and the role can keep its name while only its description changes.
		Pair<String,String> newNameAndDescription = promptForRoleName(existingNames, currentNameAndDescription, true);
		if (newNameAndDescription != null) {
			String newRoleName = newNameAndDescription.getFirst();
			String newDescription = newNameAndDescription.getSecond();
			if (newRoleName != null && newRoleName.length() > 0) {
				DEBUG.info(METHOD_NAME, "New role name is " + newRoleName); //$NON-NLS-1$

				Shell shell = useridRowTable.getUndoSupport().getShell();
				RenameRoleOperation op = new RenameRoleOperation(model, currentRole, newRoleName, newDescription, shell);
				executeOperation(op, Messages.RenameRoleOperationErrorTitle);
				// As with renameMList, this reflects the accepted name, not the result of the
				// operation.
				success = true;
			}
		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}
	
	/**
	 * Delete the current role
	 */
	public boolean deleteRole(TreeNode<AbstractUserRow> currentRowObject) {
		Role role = RowHelper.getRoleFromRow(currentRowObject);			
		return deleteRole(role);
	}

	public boolean deleteRole(Role role) {
		// Only a real role with no users can be deleted here. deleteMultipleRoles is the path that
		// empties roles before deleting them.
		final String METHOD_NAME = "deleteRole"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, role);
		
		if (rejectIfFilterAll(METHOD_NAME)) {
			return false;
		}
		
		if (rejectIfRowRoleIsNull(role, METHOD_NAME)) {
			return false;
		}

		if (role.isDummy()) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectUnresolvedRole);
			DEBUG.exit(METHOD_NAME, "role is dummy"); //$NON-NLS-1$
			return false;
		}

		// Users are read from the ESM matrix; an empty list according to
		// Util.isEmptyModelObjectList is required.
		List<User> userList = model.getEsmMatrix().getRoleUsers(role);
		if (!Util.isEmptyModelObjectList(userList)) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogRoleContainsUsers, role));
			DEBUG.exit(METHOD_NAME, "role is not empty"); //$NON-NLS-1$
			return false;
		} 

		Shell shell = useridRowTable.getUndoSupport().getShell();
		DeleteRoleOperation op = new DeleteRoleOperation(model, role, shell);
		boolean success = executeOperation(op, Messages.DeleteRoleOperationErrorTitle);
		if (!success) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, MessageFormat.format(Messages.DialogRoleContainsUsers, role));
			model.fireModelUpdate(new EventTypeAllChanged(model), new NullProgressMonitor());
		}

		DEBUG.exit(METHOD_NAME, success);
		return success;
	}

	/**
	 * Rejects when the active class type is ALL, null or empty. equals is called on the literal,
	 * so a null type cannot throw, and the null test comes before length().
	 */
	boolean rejectIfFilterAll(String callingMethodName) {
		String activeClassType = model.getActiveClassType();

		if ("ALL".equals(activeClassType) || activeClassType == null || activeClassType.length() == 0) { //$NON-NLS-1$
			DEBUG.info(callingMethodName, "rejecting action because active class type is " + activeClassType); //$NON-NLS-1$
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectScopeAll);
			return true;
		}
		return false;
	}

	/**
	 * Used by analyseBestFit. The test is hasUngroupedTransactions on the ESM matrix.
	 */
	boolean rejectIfUngroupedTransactions(String callingMethodName) {
		if (model.getEsmMatrix().hasUngroupedTransactions()) {
			DEBUG.warning(callingMethodName, "rejecting action as the action can only be performed if all the transactions are grouped and users accessing transactions"  //$NON-NLS-1$
					+ " are in roles"); //$NON-NLS-1$
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectUngroupedResources);
			return true;
		}
		return false;
	}

	/**
	 * Used by analyseBestFit after the ungrouped-transactions check.
	 */
	boolean rejectIfNoSDD(String callingMethodName) {
		if (!model.isSDDLoaded()) {
			DEBUG.warning(callingMethodName, "rejecting action as the action can only be performed SDD has been loaded"); //$NON-NLS-1$
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNoSDD);
			return true;
		}
		return false;
	}

	/**
	 * Shows the not-a-member-list-column message, the same one mergeProfile and renameMList use
	 * for a null profile.
	 */
	private boolean rejectIfNullProfile(Profile profile, String callingMethodName) {
		if (profile == null) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogNotAMListColumn);
			DEBUG.exit(callingMethodName, "profile is null"); //$NON-NLS-1$
			return true;
		}
		return false;
	}
	
	/*
	 * User is in the Unresolved/Undefined role or having no role at all.
	 */
	private boolean rejectIfUnresolvedUser(User user, Role currentRole, String callingMethodName) {
		// A null role is treated the same as the unresolved (dummy) role. The user argument is not
		// read.
		if (currentRole == null || currentRole.isDummy()) {
			DEBUG.warning(callingMethodName, "rejecting action as user in unresolved"); //$NON-NLS-1$
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectUnresolvedUser);
			return true;
		}
		return false;
	}
	
	/*
	 * User is in the Individual group
	 */
	private boolean rejectIfIndividualUser(User user, Role role, String callingMethodName) {
		// Triggers only on a dummy role that is also individual; a null role or a real role
		// passes. The user argument is not read.
		if (role != null && role.isDummy()) {
			if (role.isIndividual()) {
				DEBUG.warning(callingMethodName, "rejecting action as user is Individual"); //$NON-NLS-1$
				showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectIndividualUser);
				return true;
			}
			return false;
		}
		return false;
	}
	
	/*
	 * Resource is in the Discrete/Individual profile
	 */
	private boolean rejectIfDiscreteResource(Resource resource, Profile profile, String callingMethodName) {
		// rejectIfDiscreteResource and rejectIfUngroupedResource split dummy profiles by
		// isDiscrete: discrete ones trip this guard and the rest trip the other. Null and
		// non-dummy profiles pass both.
		if (profile != null && profile.isDummy()) {
			if (profile.isDiscrete()) {
				DEBUG.warning(callingMethodName, "rejecting action as resource is Discrete"); //$NON-NLS-1$
				showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectIndividualResource);
				return true;
			}
			return false;
		}
		return false;
	}
	
	/*
	 * Resource is in the Ungrouped profile
	 */
	private boolean rejectIfUngroupedResource(Resource resource, Profile profile, String callingMethodName) {
		// Only the isDiscrete test is inverted from rejectIfDiscreteResource. The resource
		// argument is not read by either guard.
		if (profile != null && profile.isDummy()) {
			if (!profile.isDiscrete()) {
				DEBUG.warning(callingMethodName, "rejecting action as resource is ungrouped"); //$NON-NLS-1$
				showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectUngroupedResource);
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Check if the resource is dummy/unresolved 
	 *
	 */
	private boolean rejectIfDummyResource(Resource resource, String callingMethodName) {
		// A null resource passes, leaving null to rejectIfColumnResourceIsNull later in the
		// callers.
		if (resource != null && resource.isDummy()) {
			DEBUG.warning(callingMethodName, "rejecting action as resource is dummy"); //$NON-NLS-1$
				showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectDummyResource);
				return true;
		}
		return false;
	}

	private boolean rejectIfNotProposedResourceGR(Resource resource, String callingMethodName) {
		// Dereferences the resource, so callers run rejectIfNullResource first.
		if (resource.getMappedGenericResource() != null) {
			return false;
		}
		
		showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotProposedForGenericResource);
		DEBUG.exit(callingMethodName, "resource is not proposed for generic resource"); //$NON-NLS-1$
		return true;
	}

	private boolean rejectIfNotProposedResourceGP(Resource resource, String callingMethodName) {
		

		// Refused when there is no mapped generic profile, and also when the resource is itself a
		// generic profile resource, even if it has a mapped generic profile.
		if (resource.getMappedGenericProfile() == null || resource.isGenericProfileResource()) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotProposedForGenericProfile);
			DEBUG.exit(callingMethodName, "resource is not proposed for generic profile"); //$NON-NLS-1$
			return true;
		}
		
		return false;
	}

	/**
	 * Shows the not-a-resource-column message; rejectIfColumnResourceIsNull shows a different one
	 * for the same null test.
	 */
	private boolean rejectIfNullResource(Resource resource, String callingMethodName) {
		if (resource == null) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogNotResourceColumn);
			DEBUG.exit(callingMethodName, "resource is null"); //$NON-NLS-1$
			return true;
		}
		return false;
	}

	private boolean rejectIfGenericProfile(Profile profile, String callingMethodName) {
		// Tests isRawGeneric, not isGeneric. It dereferences the profile, so callers must pass a
		// non-null one.
		if (profile.isRawGeneric()) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectGenericProfile);
			DEBUG.exit(callingMethodName, "Generic profile. Profile is " + profile); //$NON-NLS-1$
			return true;
		}
		return false;
	}
	
	private boolean rejectIfUACCProfile(Profile profile, String callingMethodName) {
		// Refuses any profile whose UACC is not no access. It dereferences the profile, so callers
		// must check for null first.
		if (!Access.noAccess(profile.getUACC())) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectUACCProfile);
			DEBUG.exit(callingMethodName, "UACC profile or member list. Profile is " + profile); //$NON-NLS-1$
			return true;
		}
		return false;
	}
	
	private boolean rejectIfUACCResource(Resource resource, String callingMethodName) {
		// A null resource passes.
		if (resource != null && !Access.noAccess(resource.getUACC())) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectUACCResource);
			DEBUG.exit(callingMethodName, "UACC Resource. Resource is " + resource); //$NON-NLS-1$
			return true;
		}
		return false;
	}
	
	public void showSimpleMessage(int icon, String text, String message) {
		// Opens a blocking message box on the NatTable's shell with the given icon plus an OK
		// button, and returns once it is closed. Every rejection and failure warning in this class
		// goes through here.
		Shell shell = natTable.getShell();
		MessageBox messageBox = new MessageBox(shell, icon | SWT.OK);
		messageBox.setText(text);
		messageBox.setMessage(message);
		messageBox.open();
	}
	

	
	private Pair<String,String> promptForRoleName(List<String> existingNames, 
			Pair<String, String> initialValues, 
			boolean allowDescriptionOnlyChange) {

		// Returns the entered name and description, or null if cancelled.
		Shell shell = natTable.getShell();

		String initialNameValue = null;
		if (initialValues != null) {
			initialNameValue = initialValues.getFirst();
		}
		// Removing the initial name changes the caller's list. Example: renaming R1 with existing
		// names [U1, R1, R2] hands the validator [U1, R2].
		if (allowDescriptionOnlyChange && initialNameValue != null) {
			existingNames.remove(initialNameValue); 
		}

		IInputValidator validator = new RACFNameInputValidator(8, existingNames);

		NewRoleDialog dialog = new NewRoleDialog(shell, initialValues, validator, true);

		Pair<String, String> pair = null;
		if (dialog.open() == Window.OK) {
			String roleName = dialog.getObjectName();
			String description = dialog.getDescription();
			pair = new Pair<> (roleName, description);
		} 

		return pair;

	}

	private Pair<String,String> promptForProfileName(List<String> profileNames, 
			Pair<String, String> initialValues, 
			boolean requireNameChange) {
		Shell shell = natTable.getShell();

		// The length limit comes from an editor preference, read each time the dialog opens.
		int maxLength = SecurityDiscoveryEditorPreferencesPage.getIntPreference("INT_MLIST_NAME_LENGTH"); //$NON-NLS-1$
		IInputValidator validator = new MemberListNameInputValidator(maxLength, profileNames);

		// requireNameChange is passed straight to the dialog; it is true for convertGenericProfile
		// and false for renameMList.
		NewProfileDialog dialog = new NewProfileDialog(shell, initialValues, validator, false, requireNameChange);

		Pair<String, String> pair = null;
		if (dialog.open() == Window.OK) {
			String profileName = dialog.getObjectName();
			String description = dialog.getDescription();
			pair = new Pair<> (profileName, description);
		} 

		return pair;


	}

	/**
	 * Returns the dialog's description on OK and null on cancel. The caller compares the result
	 * with the current description.
	 */
	private String promptForGenericProfileDescription(String name, String description) {
		Shell shell = natTable.getShell();
		UpdateDescriptionDialog dialog = new UpdateDescriptionDialog(shell, name, description, Messages.UpdateGenericProfileDescriptionPrompt);

		String newDescription = null;
		if (dialog.open() == Window.OK) {
			newDescription = dialog.getDescription();
		} 

		return newDescription;

	}
	
	/**
	 * The map carries null fits, so the chooser simply lists roles. Only the first selected role
	 * is used.
	 */
	private Role promptForMergeRoleSelection(Role selectedRole) {
		Role newRole = null;
		boolean filteredGroupedList = false;
		boolean includeDummyRoles = false;
		
		Map<Role, Fit> roleFitMap = getNullRoleFitMap(selectedRole, filteredGroupedList, includeDummyRoles);

		Shell shell = natTable.getShell();
		RoleChooserDialog dialog = new MergeRolesDialog(shell, this, roleFitMap, selectedRole);
		if (dialog.open() == Window.OK) {
			List<Role> selectedRoles = dialog.getSelectedGroups();  //Return value is a List<Role> (ok because Role extends RoleOrUser)
			if (selectedRoles != null && !selectedRoles.isEmpty()) {
				newRole = selectedRoles.get(0);
			}
		} 

		return newRole;
	}

	private Role promptForMergeRoleIntersectSelection(Role selectedRole) {
		Role newRole = null;
		
		boolean filteredGroupedList = false;
		boolean includeDummyRoles = false;
		Map<Role, Fit> roleFitMap;
		// With an application filter, candidates must also contain every user of the selected
		// role; without one, any overlapping role qualifies. An empty result shows an information
		// box naming the role instead of opening an empty chooser, and returns null.
		if (getModel().getApplicationFilter() != null) {
			roleFitMap = getSubRoleSameUsersFitMap(selectedRole, filteredGroupedList, includeDummyRoles);
		} else {
			roleFitMap = getSubRoleFitMap(selectedRole, filteredGroupedList, includeDummyRoles);
		}
		if (roleFitMap == null || roleFitMap.size() == 0) {
			showSimpleMessage(SWT.ICON_INFORMATION, Messages.DialogTextInformation, 
					MessageFormat.format(Messages.DialogNoIntersectingRolePermissions, selectedRole.getName()));
		} else {

			Shell shell = natTable.getShell();
			RoleChooserDialog dialog = new MergeRolesIntersectDialog(shell, this, roleFitMap, selectedRole);
			if (dialog.open() == Window.OK) {
				List<Role> selectedRoles = dialog.getSelectedGroups();  //Return value is a List<Role> (ok because Role extends RoleOrUser)
				if (selectedRoles != null && !selectedRoles.isEmpty()) {
					newRole = selectedRoles.get(0);
				}
			} 
		}
		return newRole;
	}
	
	private Profile promptForMergeProfileSelection(Profile selectedProfile) {
		Profile newProfile = null;
		
		// false leaves generic profiles out of the candidates.
		Map<Profile, Fit> profileFitMap = getNullProfileFitMap(selectedProfile, false);

		Shell shell = natTable.getShell();
		ProfileChooserDialog dialog = new MergeProfilesDialog(shell, this, profileFitMap, selectedProfile);
		if (dialog.open() == Window.OK) {
			List<Profile> selectedProfiles = dialog.getSelectedGroups();  //Return value is a List<Profile> (ok because Profile extends ProfileOrResource)
			if (selectedProfiles != null && !selectedProfiles.isEmpty()) {
				newProfile = selectedProfiles.get(0);
			}
		} 

		return newProfile;
	}
	
	/**
	 * Returns the dialog's selection on OK and null on cancel.
	 */
	private List<RoleOrUser> promptForRoleOrUserSelection(List<RoleOrUser> rolesOrUsers, ProfileOrResource convertable) { 
		
		List<RoleOrUser> selectedRoles = null;
		Shell shell = natTable.getShell();
		RoleOrUserChooserDialog dialog = new RoleOrUserChooserDialog(shell, this, rolesOrUsers, convertable);
		if (dialog.open() == Window.OK) {
			selectedRoles = dialog.getSelected();
		} 
		return selectedRoles;
	}

	/**
	 * Ask the user for the role to move the specified user to
	 * This operation will propagate the permissions of the user being moved
	 * @param user - the user to be moved
	 * @param currentRoles - the current roles that the user is a member of
	 * @return the new role the user is to be moved to
	 */
	private Role promptForUserRoleSelectionWithPermissions(User user, List<Role> currentRoles) {
		final boolean hideCurrentRoles = true;  //Can't move a user to the same role although this might be needed in the retain access case
		final boolean showDummy = false;
		final boolean excludeNoFit = false;
		Role newRole = null;
		// With these flags the candidates are every role in the role list that is neither dummy
		// nor individual, except the current ones, each paired with the model's fit for this user,
		// zero fits included.
		Map<Role, Fit> roleFitMap = getRoleFitMap(user, showDummy, hideCurrentRoles, currentRoles, excludeNoFit);

		Shell shell = natTable.getShell();
		RoleChooserDialog dialog = new MoveUserWithPermissionsDialog(shell, this, roleFitMap, user);
		dialog.preSelectGroups(currentRoles);
		if (dialog.open() == Window.OK) {
			List<Role> selectedRoles = dialog.getSelectedGroups();  //Return value is a List<Role> (ok because Role extends RoleOrUser)
			if (selectedRoles != null && !selectedRoles.isEmpty()) {
				newRole = selectedRoles.get(0);
			}
		} 

		return newRole;
	}	
	
	/**
	 * Ask the user what roles the user should be a member of
	 * This operation will not transfer permissions but may remove permissions for a user that is already a member of some roles
	 * @param user - the user to be moved
	 * @param currentRoles - the current roles that the user is a member of
	 * @return the list of roles to make the user a member of
	 */
	private List<Role> promptForUserRoleSelectionWithoutPermissions(User user, List<Role> currentRoles) {
		final boolean hideCurrentRoles = false;  //The whole point of this operation is to change the list of current roles
		final boolean showDummy = false;
		final boolean excludeNoFit = true;  		//For this operation null fits don't make sense
		List<Role> selectedRoles = null;
		// Current roles stay in the map so they can appear preselected, while roles with a zero
		// fit are left out.
		Map<Role, Fit> roleFitMap = getRoleFitMap(user, showDummy, hideCurrentRoles, currentRoles, excludeNoFit);

		Shell shell = natTable.getShell();
		RoleChooserDialog dialog = new MoveUserWithoutPermissionsDialog(shell, this, roleFitMap, user);
		dialog.setTitle(Messages.MoveUserWithoutPermissionsTitle);
		dialog.setHelpTextMessage(Messages.MoveUserWithoutPermissionsDialogHelp);

		dialog.preSelectGroups(currentRoles);
		if (dialog.open() == Window.OK) {
			selectedRoles = dialog.getSelectedGroups();  //Return value is a List<Role> (ok because Role extends RoleOrUser)
		} 

		return selectedRoles;
	}	
	
	/**
	 * Ask the user for the target profile for a proposed resource
	 * @param resource the resource to be moved
	 * @param currentProfile the profile where the resource has been proposed
	 * @return the target profile
	 */
	private Profile promptForTargetProfileForConvertProposedResource(Resource resource, Profile currentProfile) {
		final boolean showDummy = false;
		final boolean excludeNoFit = false;
		final boolean hideCurrentProfiles = false;
		Profile newProfile = null;
		List<Profile> currentProfiles = new ArrayList<>();
		// A generic current profile is not added, so getProfileFitMap skips every generic profile
		// and nothing is preselected. A non-generic current profile is shown and preselected.
		if (!currentProfile.isGeneric()) {
			currentProfiles.add(currentProfile);
		}

		Map<Profile, Fit> profileFitMap = getProfileFitMap(resource, showDummy, hideCurrentProfiles, currentProfiles, excludeNoFit);

		Shell shell = natTable.getShell();
		ProfileChooserDialog dialog = new MoveResourceFromGenericProfileDialog(shell, this, profileFitMap, resource);

		dialog.preSelectGroups(currentProfiles);
		if (dialog.open() == Window.OK) {
			List<Profile> selectedRoles = dialog.getSelectedGroups();  //Return value is a List<Profile> (ok because Profile extends ProfileOrResource)
			if (selectedRoles != null && !selectedRoles.isEmpty()) {
				newProfile = selectedRoles.get(0);
			}
		} 

		return newProfile;
	}


	/**
	 * Ask the user for the profile (excluding currently selected profiles) to move the specified resource to 
	 * @param resource the resource to be moved
	 * @param currentProfiles the currently selected profiles
	 * @return the new profile the resource is to be moved to
	 */
	private Profile promptForResourceProfileSelectionWithPermissions(Resource resource, List<Profile> currentProfiles) {
		final boolean hideCurrentProfiles = true;  //Can't move a resource to the same profile as the move retains access
		final boolean showDummy = false;
		final boolean excludeNoFit = false;
		Profile newProfile = null;
		// Hides the current profile. getProfileFitMap also skips generic and UACC profiles that
		// are not current, and shows zero fits.
		Map<Profile, Fit> profileFitMap = getProfileFitMap(resource, showDummy, hideCurrentProfiles, currentProfiles, excludeNoFit);

		Shell shell = natTable.getShell();
		ProfileChooserDialog dialog = new MoveResourceWithPermissionsDialog(shell, this, profileFitMap, resource);

		dialog.preSelectGroups(currentProfiles);
		if (dialog.open() == Window.OK) {
			List<Profile> selectedRoles = dialog.getSelectedGroups();  //Return value is a List<Profile> (ok because Profile extends ProfileOrResource)
			if (selectedRoles != null && !selectedRoles.isEmpty()) {
				newProfile = selectedRoles.get(0);
			}
		} 

		return newProfile;
	}
	
	/**
	 * Ask the user what profiles the resource should be in
	 * This operation will not transfer permissions but may remove permissions for a resource that is already in some profiles
	 * @param resource - the resource to be moved
	 * @param currentProfiles - the current profiles that the resource is a member of
	 * @return the list of profiles for the resource to reside in
	 */
	private List<Profile> promptForResourceProfileSelectionWithoutPermissions(Resource resource, List<Profile> currentProfiles) {
		final boolean hideCurrentProfiles = false;  //The whole point of this operation is to change the list of current profiles
		final boolean showDummy = false;
		final boolean excludeNoFit = true;  		//For this operation null fits don't make sense
		List<Profile> selectedProfiles = null;
		// Current profiles stay in the map to be preselected, while profiles with a zero fit are
		// left out.
		Map<Profile, Fit> profileFitMap = getProfileFitMap(resource, showDummy, hideCurrentProfiles, currentProfiles, excludeNoFit);

		Shell shell = natTable.getShell();
		ProfileChooserDialog dialog = new MoveResourceWithoutPermissionsDialog(shell, this, profileFitMap, resource);
		dialog.preSelectGroups(currentProfiles);
		
		if (dialog.open() == Window.OK) {
			selectedProfiles = dialog.getSelectedGroups();  //Return value is a List<Profile> (ok because Profile extends ProfileOrResource)
		} 

		return selectedProfiles;
	}	
	
	/**
	 * Keeps a role from the ESM role list when three tests pass: dummy roles are allowed or the
	 * role is neither dummy nor individual; current roles are not hidden or the role is not
	 * current; zero fits are allowed or the fit is non-zero. Example: with hideCurrentRoles true
	 * and currentRoles [R1], R1 is skipped, while R2 with a zero fit is kept unless excludeNoFit
	 * is true.
	 */
	private Map<Role, Fit> getRoleFitMap(User user, boolean showDummy, boolean hideCurrentRoles, List<Role> currentRoles, boolean excludeNoFit) {
		List<Role> roleList  = model.getEsmMatrix().getRoleList();
		Map<Role, Fit>  roleFitMap = new HashMap<>();
		for (Role role : roleList) {
			if (showDummy || (!role.isDummy() && !role.isIndividual())) {
				if (!hideCurrentRoles || currentRoles == null || !currentRoles.contains(role)) {
					//Show this role with its fit for the user
						Fit fit = model.getFit(role, user);
					
					// isFitZero is called only when excludeNoFit is true, so a null fit from the
					// model would throw only in that case.
					if (!excludeNoFit || fit.isFitZero() == false) {
						roleFitMap.put(role, fit);
					} 
				}
			}
		}
		
		return roleFitMap;
	}
	
	/**
	 * filteredGroupedList chooses getAllRoles over getRoleList; the caller in this class passes
	 * false. Every value is null, so only the key set matters.
	 */
	private Map<Role, Fit> getNullRoleFitMap(Role excludedRole, boolean filteredGroupedList, boolean includeDummy) {
		Collection<Role>  roleList ;
		if (filteredGroupedList) {
			roleList = model.getEsmMatrix().getAllRoles();
		} else {
			roleList = model.getEsmMatrix().getRoleList();
		}
		
		Map<Role, Fit>  roleFitMap = new HashMap<>();
		for (Role role : roleList) {
			if ((includeDummy || (!role.isDummy() && !role.isIndividual())) && !role.equals(excludedRole) ) {
					//Used just as a map of roles, with no fits
					roleFitMap.put(role, null);
			}
		}
		
		return roleFitMap;
		
	}
	
	/**
	 * Starts from the overlap map of getSubRoleFitMap and keeps only roles that contain every user
	 * of the selected role, carrying their fits across unchanged.
	 */
	private Map<Role, Fit> getSubRoleSameUsersFitMap(Role excludedRole, boolean filteredGroupedList, boolean includeDummy) {
		Map<Role, Fit> roleFitMap = getSubRoleFitMap(excludedRole, filteredGroupedList, includeDummy);
		
		//Keep only the roles that contain all the users of the current role
		
		Map<Role, Fit> newRoleFitMap = new HashMap<>();
		List<User> currentRoleUsers = getModel().getEsmMatrix().getRoleUsers(excludedRole);
		int numberOfUsersInCurrentRole = currentRoleUsers.size();
		
		for (Role key : roleFitMap.keySet()) {
			List<User> userList = getModel().getEsmMatrix().getRoleUsers(key);
			// retainAll trims the candidate's user list to users who are also in the selected
			// role; if its size then equals the selected role's user count, all of them are
			// present. Example: selected [A, B] and candidate [A, B, C] give [A, B], size 2, kept;
			// candidate [A, C] gives [A], size 1, dropped.
			userList.retainAll(currentRoleUsers);
			if (userList.size() == numberOfUsersInCurrentRole) {
				Fit fit = roleFitMap.get(key);
				newRoleFitMap.put(key, fit);
			}
		}
		
		return newRoleFitMap;
		
	}
	
	/**
	 * Compares each candidate's filtered access row with the selected role's through
	 * ModelUtil.getSubsetCount. A positive count keeps the role with an unselected fit set by
	 * setItemFit(subsetCount, 1); a count of zero leaves the role out.
	 */
	private Map<Role, Fit> getSubRoleFitMap(Role excludedRole, boolean filteredGroupedList, boolean includeDummy) {
		Collection<Role>  roleList;
		if (filteredGroupedList) {
			roleList = model.getEsmMatrix().getAllRoles();
		} else {
			roleList = model.getEsmMatrix().getRoleList();
		}
		
		// Computed once, before the loop, and reused for every candidate.
		List<Access> oldRoleAccesses = model.getEsmMatrix().getFilteredRoleRow(excludedRole);
		
		Map<Role, Fit>  roleFitMap = new HashMap<>();
		for (Role role : roleList) {
			if ((includeDummy || (!role.isDummy() && !role.isIndividual())) && !role.equals(excludedRole) ) {
					List<Access> newRoleAccesses = model.getEsmMatrix().getFilteredRoleRow(role);
					int subsetCount = ModelUtil.getSubsetCount(newRoleAccesses, oldRoleAccesses);
					if (subsetCount > 0) {
						Fit fit = new Fit();
						fit.setSelected(false);
						fit.setItemFit(subsetCount, 1);
						roleFitMap.put(role, fit);
					}
			}
		}
		
		return roleFitMap;
		
	}

	/**
	 * Drops, in this order, the excluded profile, dummy and discrete profiles, generic profiles
	 * unless they are allowed, and UACC profiles. Every remaining profile from the filtered list
	 * maps to a null fit.
	 */
	private Map<Profile, Fit> getNullProfileFitMap(Profile excludedProfile, boolean includeGenericProfiles) {
		List<Profile> profileList  = model.getFilteredProfileList(); 

		Map<Profile, Fit>  profileFitMap = new HashMap<>();
		for (Profile profile : profileList) {
			if (profile.equals(excludedProfile) || profile.isDummy() || profile.isDiscrete()) {
				;  //Never show ungrouped or discrete profile
			} else if (!includeGenericProfiles && profile.isGeneric()) {
				;  //Do not show generic profiles
			} else if (profile.hasUACC()) {
				; //Do not show UACC profiles
			} else {
				//Show with dummy (null) fit
				profileFitMap.put(profile, null);
			}
		}
		
		return profileFitMap;
		
	}
	
	/**
	 * Generic and UACC profiles are shown only if they are in currentProfiles. A null
	 * currentProfiles skips that filter and the hide-current test.
	 */
	private Map<Profile, Fit> getProfileFitMap(Resource resource, boolean showDummy, boolean hideCurrentProfiles, List<Profile> currentProfiles, boolean excludeNoFit) {
		List<Profile> profileList  = model.getFilteredProfileList(); 

		Map<Profile, Fit>  profileFitMap = new HashMap<>();
		for (Profile profile : profileList) {
			if (showDummy || (!profile.isDummy() && !profile.isDiscrete())) {
				if (!hideCurrentProfiles || currentProfiles == null || !currentProfiles.contains(profile)) {
					//Show this profile with its fit for the resource
						if (profile.isGeneric() && currentProfiles != null && !currentProfiles.contains(profile)) {
							//Don't show other generic profiles
							continue;
						} else if (profile.hasUACC() && currentProfiles != null && !currentProfiles.contains(profile)) {
							//Don't show other UACC profiles
							continue;
						} else {
							// The fit is computed only for profiles that pass every filter above;
							// with excludeNoFit set it must be non-null.
							Fit fit = model.getFit(profile, resource);
							if (!excludeNoFit || fit.isFitZero() == false) {
								profileFitMap.put(profile, fit);
							} 
						}
					}
			}
		}
		
		return profileFitMap;
	}
	
	
	/**
	 * User names come first and role names are appended to the same list, which becomes the clash
	 * list. promptForRoleName may then remove one entry from it.
	 */
	private List<String> getAllRoleAndUserNames() {
		List<Role> roleList  = model.getEsmMatrix().getRoleList();
		List<String> roleNames = Util.getNameList(roleList);

		Set<User> userList = model.getEsmMatrix().getUserSet();
		List<String> userNames = Util.getNameList(userList);

		userNames.addAll(roleNames);

		return userNames;

	}

	/**
	 * Uses every profile in the matrix, not the filtered list used by rename and convert. Resource
	 * names go first and profile names are appended.
	 */
	private List<String> getAllProfileAndResourceNames() {
		Set<Profile> profileList  = model.getEsmMatrix().getAllProfilesSet();
		List<String> profileNames = Util.getNameList(profileList);

		Set<Resource> resourceSet = model.getEsmMatrix().getResourceSet();
		List<String> resourceNames = Util.getNameList(resourceSet);

		resourceNames.addAll(profileNames);

		return resourceNames;

	}
	
	/**
	 * Shows the not-a-user-row message.
	 */
	private boolean rejectIfRowUserIsull(User user, String callingMethodName) {
		if (user == null) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogNotAUserRow);
			DEBUG.exit(callingMethodName, "User is null"); //$NON-NLS-1$
			return true;
		}
		return false;
	}
	
	/**
	 * Shows the not-a-resource-column message; rejectIfNullResource makes the same test with a
	 * different message.
	 */
	private boolean rejectIfColumnResourceIsNull(Resource resource, String callingMethodName) {
		if (resource == null) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogNotAResourceColumn);
			DEBUG.exit(callingMethodName, "resource is null"); //$NON-NLS-1$
			return true;
		}
		return false;
	}
	
	/**
	 * The role must be non-null before rejectIfRowRoleUnresolved, which lets null through.
	 */
	private boolean rejectIfRowRoleIsNull(Role role,  String callingMethodName) {
		if (role == null) {
			DEBUG.info(callingMethodName, "role is null"); //$NON-NLS-1$
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogNotARoleRow);
			return true;
		}
		return false;
	}
	
	private boolean rejectIfRowRoleUnresolved(Role role, String callingMethodName) {
		// Only dummy roles are refused; individual roles that are not dummy pass.
		if (role != null && role.isDummy() ) {
			DEBUG.info(callingMethodName, "role is dummy (unresolved)"); //$NON-NLS-1$
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectUnresolvedRole);
			return true;
		}
		return false;
	}
	
	private boolean rejectIfNotGeneric(Profile profile, String callingMethodName) {
		// A null profile is refused here too, with the not-generic message.
		if (profile == null || !profile.isGeneric()) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotGenericProfile);
			DEBUG.exit(callingMethodName, "profile is dummy"); //$NON-NLS-1$
			return true;
		}
		return false;
	}

	/**
	 * Check that the profile is a generic profile and has no proposed 
	 * resources other than the ones defined from the original SDD load
	 * @param profile - the generic profile
	 * @return true if the request is to be rejected for one of these reasons
	 */
	private boolean rejectIfNotEmptyGenericAfterSDDLoad(Profile profile, String callingMethodName) {
		// The whole decision belongs to the row helper's check, and one warning is shown whatever
		// part of it fails.
		if (!useridRowTable.getRowHelper().isGenericProfileWithNoProposedAccessAfterSDDLoad(profile)) {
			showSimpleMessage(SWT.ICON_WARNING, Messages.DialogTextWarning, Messages.DialogRejectNotGenericProfileWithoutProposed);
			DEBUG.exit(callingMethodName, "profile is dummy"); //$NON-NLS-1$
			return true;
		}
		return false;
	}
	
}
