package com.ibm.cics.security.discovery.ui.view.todo.actions;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.model.todo.AbstractDuplicateRoleIssue;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue;
import com.ibm.cics.security.discovery.model.todo.AbstractProfileIssue;
import com.ibm.cics.security.discovery.model.todo.AbstractResourceIssue;
import com.ibm.cics.security.discovery.model.todo.AnalyseTransactionsIssue;
import com.ibm.cics.security.discovery.model.todo.DuplicateMemberListResourcesIssue;
import com.ibm.cics.security.discovery.model.todo.EmptyMemberListIssue;
import com.ibm.cics.security.discovery.model.todo.EmptyRoleIssue;
import com.ibm.cics.security.discovery.model.todo.InvalidRoleNameIssue;
import com.ibm.cics.security.discovery.model.todo.LoadModelIssue;
import com.ibm.cics.security.discovery.model.todo.MemberListDenyListIssue;
import com.ibm.cics.security.discovery.model.todo.MemberListUACCIssue;
import com.ibm.cics.security.discovery.model.todo.MemberListUaccMatchingAccessIssue;
import com.ibm.cics.security.discovery.model.todo.ProfileDenyListIssue;
import com.ibm.cics.security.discovery.model.todo.ProfileUACCIssue;
import com.ibm.cics.security.discovery.model.todo.ProfileUaccMatchingAccessIssue;
import com.ibm.cics.security.discovery.model.todo.ResourceDenyListIssue;
import com.ibm.cics.security.discovery.model.todo.ResourceUACCIssue;
import com.ibm.cics.security.discovery.model.todo.ResourceUaccMatchingAccessIssue;
import com.ibm.cics.security.discovery.model.todo.UngroupedResourcesIssue;
import com.ibm.cics.security.discovery.model.todo.UnresolvedUserIssue;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.todo.SecurityDiscoveryTodoList;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Factory whose create methods each capture their arguments as final locals, so a returned action
 * carries everything it needs and can be run later from the menu.
 */
public class TodoListActionFactory {

  /**
   * Logger for info traces from the file-loading and analysis actions, tagged with a per-method
   * name string.
   */
  private final static Debug DEBUG = new Debug(TodoListActionFactory.class);

  /**
   * Receives the selection events from the show-me actions and supplies TableActions for the
   * editing actions; subclasses can use it because it is protected.
   */
  protected final SecurityDiscoveryTodoList todoList;
  /**
   * Parent for every file, confirm and error dialog these actions open.
   */
  protected final Shell shell;

  public TodoListActionFactory(Shell shell, SecurityDiscoveryTodoList todoList) {
    this.shell = shell;
    this.todoList = todoList;
  }

  /**
   * Actions to show on the issue context menu. The generic hide/unhide actions come first.
   */
  public AbstractTodoAction[] createActionsList(AbstractIssue issue) {
    // A null issue skips every branch below, so the caller gets an empty array rather than null.
    final List<AbstractTodoAction> actionsList = new ArrayList<>();
    if (issue != null) {
      // A hidden issue gets only the unhide action; its type-specific actions appear again once it
      // is unhidden.
      if (issue.isHidden()) {
        actionsList.add(createUnhideIssueAction(issue));

      } else {
        if (issue.canBeHidden()) {
          actionsList.add(createHideIssueAction(issue));
        }
        // The instanceof chain stops at the first type that matches. An issue type not listed here
        // ends up with at most the hide action.
        if (issue instanceof AbstractDuplicateRoleIssue) {
          final AbstractDuplicateRoleIssue specificIssue = (AbstractDuplicateRoleIssue) issue;
          final Role role1 = specificIssue.getRole1();
          final Role role2 = specificIssue.getRole2();
          actionsList.add(createShowMeRoleAction(role1));
          actionsList.add(createShowMeRoleAction(role2));

          // Each merge direction is offered only when the role passed second is neither a dummy
          // nor an individual role. For example, if role1 is a dummy and role2 is an ordinary
          // role, only merge(role1, role2) is added. The menu then holds hide, two show-me actions
          // and one merge.
          if (!role2.isDummy() && !role2.isIndividual()) {
            actionsList.add(createMergeRolesAction(role1, role2));
          }

          if (!role1.isDummy() && !role1.isIndividual()) {
            actionsList.add(createMergeRolesAction(role2, role1));
          }

        } else if (issue instanceof AnalyseTransactionsIssue) {
          // Gives an overview show-me, then similarity analysis, then exact analysis; each
          // analysis asks for confirmation when run.
          actionsList.add(createShowMeOverviewAction());
          actionsList.add(createAnalyseAction(AnalyseType.SIMILARITY));
          actionsList.add(createAnalyseAction(AnalyseType.EXACT));
        } else if (issue instanceof UngroupedResourcesIssue) {
          // just have one default profile
          actionsList.add(createShowMeUngroupedAction(Profile.getUngroupedProfile("XTRAN")));
        } else if (issue instanceof UnresolvedUserIssue) {
          final UnresolvedUserIssue specificIssue = (UnresolvedUserIssue) issue;
          // The user is shown paired with Role.DUMMY_ROLE as its role argument.
          actionsList.add(createShowMeUserAction(Role.DUMMY_ROLE, specificIssue.getUser()));
        } else if (issue instanceof DuplicateMemberListResourcesIssue) {
          final DuplicateMemberListResourcesIssue specificIssue = (DuplicateMemberListResourcesIssue) issue;
          actionsList.add(createShowMeMemberListAction(specificIssue.getProfile1()));
          actionsList.add(createShowMeMemberListAction(specificIssue.getProfile2()));
          // Unlike role merges, both member-list merge directions are always added, whatever the
          // two profiles are.
          actionsList.add(createMergeMemberListsAction(specificIssue.getProfile1(), specificIssue.getProfile2()));
          actionsList.add(createMergeMemberListsAction(specificIssue.getProfile2(), specificIssue.getProfile1()));
        } else if (issue instanceof InvalidRoleNameIssue) {
          final InvalidRoleNameIssue specificIssue = (InvalidRoleNameIssue) issue;
          final Role role = specificIssue.getRole();
          actionsList.add(createShowMeRoleAction(specificIssue.getRole()));
          actionsList.add(createRenameRoleAction(role));
        } else if (issue instanceof LoadModelIssue) {
          final LoadModelIssue specificIssue = (LoadModelIssue) issue;
          actionsList.add(createLoadESMAction(specificIssue));
          actionsList.add(createLoadSDMAction(specificIssue));
        } else if (issue instanceof EmptyRoleIssue) {
          final EmptyRoleIssue specificIssue = (EmptyRoleIssue) issue;
          actionsList.add(createShowMeRoleAction(specificIssue.getRole()));
          actionsList.add(createDeleteRoleAction(specificIssue.getRole()));
        } else if (issue instanceof EmptyMemberListIssue) {
          final EmptyMemberListIssue specificIssue = (EmptyMemberListIssue) issue;
          actionsList.add(createShowMeMemberListAction(specificIssue.getProfile()));
          actionsList.add(createDeleteMemberListAction(specificIssue.getProfile()));

          // member list issues come before the similar profile ones
        } else if (issue instanceof MemberListDenyListIssue) {
          // This cast, and the ones in the next five branches, expect these issue types to extend
          // AbstractProfileIssue; any other type would throw ClassCastException here.
          final AbstractProfileIssue specificIssue = (AbstractProfileIssue) issue;
          actionsList.add(createShowMeMemberListAction(specificIssue.getProfile()));
          actionsList.add(createConvertUACCMemberListAction(specificIssue.getProfile()));
        } else if (issue instanceof MemberListUACCIssue) {
          final AbstractProfileIssue specificIssue = (AbstractProfileIssue) issue;
          actionsList.add(createShowMeMemberListAction(specificIssue.getProfile()));
          actionsList.add(createConvertUACCMemberListAction(specificIssue.getProfile()));
        } else if (issue instanceof MemberListUaccMatchingAccessIssue) {
          final AbstractProfileIssue specificIssue = (AbstractProfileIssue) issue;
          actionsList.add(createShowMeMemberListAction(specificIssue.getProfile()));
          actionsList.add(createConvertUACCMemberListAction(specificIssue.getProfile()));
        } else if (issue instanceof ProfileDenyListIssue) {
          final AbstractProfileIssue specificIssue = (AbstractProfileIssue) issue;
          actionsList.add(createShowMeProfileAction(specificIssue.getProfile()));
          actionsList.add(createConvertUACCProfileAction(specificIssue.getProfile()));
        } else if (issue instanceof ProfileUACCIssue) {
          final AbstractProfileIssue specificIssue = (AbstractProfileIssue) issue;
          actionsList.add(createShowMeProfileAction(specificIssue.getProfile()));
          actionsList.add(createConvertUACCProfileAction(specificIssue.getProfile()));
        } else if (issue instanceof ProfileUaccMatchingAccessIssue) {
          final AbstractProfileIssue specificIssue = (AbstractProfileIssue) issue;
          actionsList.add(createShowMeProfileAction(specificIssue.getProfile()));
          actionsList.add(createConvertUACCProfileAction(specificIssue.getProfile()));
        } else if (issue instanceof ResourceDenyListIssue) {
          // These three branches cast to AbstractResourceIssue and pass both the profile and the
          // resource to each action.
          final AbstractResourceIssue specificIssue = (AbstractResourceIssue) issue;
          actionsList.add(createShowMeResourceAction(specificIssue.getProfile(), specificIssue.getResource()));
          actionsList.add(createConvertUACCResourceAction(specificIssue.getProfile(), specificIssue.getResource()));
        } else if (issue instanceof ResourceUACCIssue) {
          final AbstractResourceIssue specificIssue = (AbstractResourceIssue) issue;
          actionsList.add(createShowMeResourceAction(specificIssue.getProfile(), specificIssue.getResource()));
          actionsList.add(createConvertUACCResourceAction(specificIssue.getProfile(), specificIssue.getResource()));
        } else if (issue instanceof ResourceUaccMatchingAccessIssue) {
          final AbstractResourceIssue specificIssue = (AbstractResourceIssue) issue;
          actionsList.add(createShowMeResourceAction(specificIssue.getProfile(), specificIssue.getResource()));
          actionsList.add(createConvertUACCResourceAction(specificIssue.getProfile(), specificIssue.getResource()));
        }
      }

    }

    // Copies the list into an array sized to match, keeping the order in which the actions were
    // added.
    return actionsList.toArray(new AbstractTodoAction[actionsList.size()]);
  }

  private AbstractTodoAction createHideIssueAction(final AbstractIssue issue) {
    return new NoParameterAction(Messages.TodolistActionHideIssue) {

      public void execute() {
        todoList.setModelIssueHidden(issue, true);
      }

    };
  }

  /**
   * Clears the hidden flag, so the issue's full action set is offered again.
   */
  private AbstractTodoAction createUnhideIssueAction(final AbstractIssue issue) {
    return new NoParameterAction(Messages.TodolistActionUnhideIssue) {

      public void execute() {
        todoList.setModelIssueHidden(issue, false);
      }

    };
  }

  /**
   * The overload with no arguments fires a selection change that is not tied to any model object.
   */
  private AbstractTodoAction createShowMeOverviewAction() {
    return new NoParameterAction(Messages.TodolistActionShowMe) {

      public void execute() {
        todoList.fireSelectionChanged();
      }

    };
  }

  /**
   * Fires a selection change for the role. The duplicate-role, invalid-name and empty-role
   * branches all reuse it.
   */
  private AbstractTodoAction createShowMeRoleAction(final Role role) {
    return new SingleRoleAction(Messages.TodolistActionShowMeRole, role) {

      public void execute() {
        todoList.fireSelectionChanged(role);
      }

    };
  }

  /**
   * The profile show-me, member-list show-me and ungrouped show-me actions all make the same
   * fireSelectionChanged(profile) call; they differ only in their menu label.
   */
  private AbstractTodoAction createShowMeProfileAction(final Profile profile) {
    return new SingleProfileAction(Messages.TodolistActionShowMeProfile, profile) {

      public void execute() {
        todoList.fireSelectionChanged(profile);
      }

    };
  }

  private AbstractTodoAction createShowMeMemberListAction(final Profile profile) {
    return new SingleProfileAction(Messages.TodolistActionShowMeMemberList, profile) {

      public void execute() {
        todoList.fireSelectionChanged(profile);
      }

    };
  }

  private AbstractTodoAction createShowMeUngroupedAction(final Profile profile) {
    return new SingleProfileAction(Messages.TodolistActionShowMeUngrouped, profile) {

      public void execute() {
        todoList.fireSelectionChanged(profile);
      }

    };
  }

  /**
   * Sends both the profile and the resource so that the listener can find the resource within that
   * profile.
   */
  private AbstractTodoAction createShowMeResourceAction(final Profile profile, final Resource resource) {
    return new SingleResourceProfileAction(Messages.TodolistActionShowMeResource, profile, resource) {

      public void execute() {
        todoList.fireSelectionChanged(profile, resource);
      }

    };
  }

  /**
   * Passes the role and the user together, in that order, to the two-argument selection event.
   */
  private AbstractTodoAction createShowMeUserAction(final Role role, final User user) {
    return new SingleUserRoleAction(Messages.TodolistActionShowMeUser, role, user) {

      public void execute() {
        todoList.fireSelectionChanged(role, user);
      }

    };
  }

  /**
   * Filter pattern and extension check for ESM files; both lead to the same open-in-editor flow.
   */
  private AbstractTodoAction createLoadESMAction(LoadModelIssue specificIssue) {
    return createLoadFileAction(specificIssue, Messages.TodolistActionLoadESM, "*.esm", "esm");
  }

  private AbstractTodoAction createLoadSDMAction(LoadModelIssue specificIssue) {
    return createLoadFileAction(specificIssue, Messages.TodolistActionLoadSDM, "*.sdm", "sdm");
  }

  /**
   * The dialog filter uses the pattern form, for example "*.sdm", while the name check uses the
   * bare extension. The check lower-cases the chosen name and tests endsWith, so
   * "C:/work/Model.SDM" becomes "c:/work/model.sdm" and passes the "sdm" check.
   */
  private AbstractTodoAction createLoadFileAction(final LoadModelIssue specificIssue, final String message, final String fileExtensionWithAsterisk,
      final String fileExtensionForCheck) {
    // The filter array is built once, when the action is created, and reused on every run.
    final String[] fileExtensionForDialog = new String[] { fileExtensionWithAsterisk };
    return new NoParameterAction(message) {

      public void execute() {
        final String METHOD_NAME = "createLoadFileAction.execute";
        FileDialog dialog = new FileDialog(shell, SWT.OPEN);
        dialog.setFilterExtensions(fileExtensionForDialog);
        // open() returns null when the user cancels, and that case is only logged.
        String fileName = dialog.open();

        if (fileName != null) {
          if (fileName.toLowerCase().endsWith(fileExtensionForCheck)) {
            File file = new File(fileName);
            // A missing path or a directory stops with an error dialog before any editor is tried.
            if (!file.exists() || !file.isFile()) {
              DEBUG.info(METHOD_NAME, "File does not exist or is not a file");
              MessageDialog.openError(shell, Messages.ErrorTitle, MessageFormat.format(Messages.ErrorCannotLoadFileNotAFile, fileName));
              return;
            }
            // Wraps the local file as an EFS store, so the file can be opened even if it lies
            // outside the workspace.
            IFileStore fileStore = EFS.getLocalFileSystem().getStore(file.toURI());

            // Opens the editor in the active page of the active workbench window.
            IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

            // Checks again through the file store; if this check fails, no dialog is shown and
            // nothing opens.
            if (!fileStore.fetchInfo().isDirectory() && fileStore.fetchInfo().exists()) {
              try {
                // Lets the IDE choose the editor registered for the file store's name.
                IDE.openEditorOnFileStore(page, fileStore);
              } catch (PartInitException e) {
                MessageDialog.openError(shell, Messages.ErrorTitle, MessageFormat.format(Messages.ErrorFailedToOpenEditor, fileName));
                DEBUG.info(METHOD_NAME, e);
                return;
              }
            }
          } else {
            // Shows both the chosen name and the expected pattern, so the user can see why the
            // file was refused.
            MessageDialog.openError(shell, Messages.ErrorTitle,
                MessageFormat.format(Messages.ErrorLoadFileIncorrectFileType, fileName, fileExtensionWithAsterisk));
            DEBUG.info(METHOD_NAME, "Incorrect file type " + fileName);
            return;
          }
        } else {
          DEBUG.info(METHOD_NAME, "Null file string...nothing to load");
        }

      }

    };
  }

  /**
   * Analysis kinds, each mapped in createAnalyseAction to a label, a confirm text and a
   * TableActions method.
   */
  private static enum AnalyseType {
    SIMILARITY, EXACT, BEST_FIT
  }

  /**
   * Picks the label and confirm text when the action is created. The default branch logs and
   * returns null, and no constant of the enum reaches it.
   */
  private AbstractTodoAction createAnalyseAction(final AnalyseType type) {
    final String METHOD_NAME = "createAnalyseAction";
    String message = null;
    String confirmMsg = null;
    switch (type) {
    case SIMILARITY:
      message = Messages.TodolistActionPerformSimilarityAnalysis;
      confirmMsg = Messages.TodolistConfirmPerformSimilarityMessage;
      break;
    case EXACT:
      message = Messages.TodolistActionPerformExactAnalysis;
      confirmMsg = Messages.TodolistConfirmPerformExactMessage;
      break;
    case BEST_FIT:
      message = Messages.TodolistActionPerformBestFitAnalysis;
      confirmMsg = Messages.TodolistConfirmPerformBestFitMessage;
      break;
    default:
      DEBUG.info(METHOD_NAME, "invalid analyse type "+type);
      return null;
    }
    // Copies confirmMsg into a variable that is never reassigned, because the anonymous class can
    // capture only final or effectively final locals and the switch reassigns confirmMsg.
    final String confirmMsg2 = confirmMsg;
    return new NoParameterAction(message) {

      public void execute() {
        // Choosing cancel leaves the model unchanged.
        boolean confirmed = MessageDialog.openConfirm(shell, Messages.TodolistConfirmTitle, confirmMsg2);

        if (confirmed) {
          TableActions tableActions = todoList.getTableActions();
          if (tableActions != null) {
            // Switches again on the captured type to call the matching analysis method.
            switch (type) {
            case SIMILARITY:
              tableActions.analyseSimilarity();
              break;
            case EXACT:
              tableActions.analyseExact();
              break;
            case BEST_FIT:
              tableActions.analyseBestFit();
              break;
            default:
              break;
            }
          }
        }

      }

    };
  }

  /**
   * Renames without its own confirm dialog and hands the role straight to TableActions.
   */
  private AbstractTodoAction createRenameRoleAction(final Role role) {
    return new SingleRoleAction(Messages.TodolistActionRenameRole, role) {

      public void execute() {
        TableActions tableActions = todoList.getTableActions();
        if (tableActions != null) {
          tableActions.renameRole(role);
        }

      }
    };
  }

  /**
   * The confirm message is formatted with role1's name as {0} and role2's name as {1}, in the same
   * order the roles are passed to mergeRole.
   */
  private AbstractTodoAction createMergeRolesAction(final Role role1, final Role role2) {
    return new TwoRoleAction(Messages.TodolistActionMergeRoles, role1, role2) {

      public void execute() {
        String confirmMsg = MessageFormat.format(Messages.TodolistConfirmRoleMergeMessage, role1.getName(), role2.getName());
        boolean confirmed = MessageDialog.openConfirm(shell, Messages.TodolistConfirmTitle, confirmMsg);

        if (confirmed) {
          TableActions tableActions = todoList.getTableActions();
          if (tableActions != null) {
            tableActions.mergeRole(role1, role2);
          }
        }

      }

    };

  }

  /**
   * Same confirm-then-merge flow as for roles; profile1 and profile2 keep their order in both the
   * message and mergeProfile.
   */
  private AbstractTodoAction createMergeMemberListsAction(final Profile profile1, final Profile profile2) {
    return new TwoProfileAction(Messages.TodolistActionMergeMemberLists, profile1, profile2) {

      public void execute() {
        String confirmMsg = MessageFormat.format(Messages.TodolistConfirmMemberListMergeMessage,
            profile1.getName(), profile2.getName());
        boolean confirmed = MessageDialog.openConfirm(shell, Messages.TodolistConfirmTitle, confirmMsg);

        if (confirmed) {
          TableActions tableActions = todoList.getTableActions();
          if (tableActions != null) {
            tableActions.mergeProfile(profile1, profile2);
          }
        }
      }

    };
  }

  /**
   * Converts without confirmation and does nothing if TableActions is null.
   */
  private AbstractTodoAction createConvertUACCMemberListAction(final Profile profile) {
    return new SingleProfileAction(Messages.TodolistActionConvertUACCMemberList, profile) {

      public void execute() {
        TableActions tableActions = todoList.getTableActions();
        if (tableActions != null) {
          tableActions.convertUACCMList(profile);
        }

      }

    };
  }
  
  /**
   * Apart from its label, this behaves exactly like createConvertUACCMemberListAction.
   */
  private AbstractTodoAction createConvertUACCProfileAction(final Profile profile) {
    return new SingleProfileAction(Messages.TodolistActionConvertUACCProfile, profile) {

      public void execute() {
        TableActions tableActions = todoList.getTableActions();
        if (tableActions != null) {
          tableActions.convertUACCMList(profile);
        }

      }

    };
  }

  /**
   * Sends both the profile and the resource, in that order, to convertUACCResource; no
   * confirmation is asked.
   */
  private AbstractTodoAction createConvertUACCResourceAction(final Profile profile, final Resource resource) {
    return new SingleResourceProfileAction(Messages.TodolistActionConvertUACCResource, profile, resource) {

      public void execute() {
        TableActions tableActions = todoList.getTableActions();
        if (tableActions != null) {
          tableActions.convertUACCResource(profile, resource);
        }

      }

    };
  }
  
  /**
   * The confirm text gets the profile's display name from AbstractIssue.getProfileName, and
   * deletion happens only after the user confirms.
   */
  private AbstractTodoAction createDeleteMemberListAction(final Profile profile) {
    return new SingleProfileAction(Messages.TodolistActionDeleteMemberList, profile) {

      public void execute() {
        boolean confirmed  = MessageDialog.openConfirm(shell,
            Messages.TodolistConfirmTitle, MessageFormat.format(Messages.TodoListConfirmMemberListDelete, AbstractIssue.getProfileName(profile)));
        if (confirmed) {
          TableActions tableActions = todoList.getTableActions();
          if (tableActions != null) {
            tableActions.deleteMList(profile);
          }
        }

      }

    };
  }
  
  /**
   * The role object itself fills the {0} placeholder, so MessageFormat shows it through its
   * toString().
   */
  private AbstractTodoAction createDeleteRoleAction(final Role role) {
    return new SingleRoleAction(Messages.TodolistActionDeleteRole, role) {

      public void execute() {
        boolean confirmed  = MessageDialog.openConfirm(shell,
            Messages.TodolistConfirmTitle, MessageFormat.format(Messages.TodoListConfirmRoleDelete,  role));
        if (confirmed) {
          TableActions tableActions = todoList.getTableActions();
          if (tableActions != null) {
            tableActions.deleteRole(role);
          }
        }

      }

    };
  }

}
