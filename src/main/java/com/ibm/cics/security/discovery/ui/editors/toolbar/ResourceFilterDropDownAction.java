package com.ibm.cics.security.discovery.ui.editors.toolbar;

import com.ibm.cics.security.discovery.ui.Activator;
import com.ibm.cics.security.discovery.ui.editors.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;
import com.ibm.cics.security.discovery.ui.editors.internal.UseridRowTable;

import java.util.Set;
import java.util.TreeSet;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

/**
 * The tool bar's resource filter: shows all resource types, or only those of one resource class
 * that the model uses. The active one is checked. Clicking the button itself opens the menu too.
 */
public class ResourceFilterDropDownAction extends AbstractDropDownAction {

	static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025."; //$NON-NLS-1$

	/**
	 * The resource filter that shows every resource class
	 */
	private static final String ALL_CLASS_TYPES = "ALL"; //$NON-NLS-1$

	/**
	 * @param toolbarHelper the tool bar, which gives the table actions to run
	 */
	public ResourceFilterDropDownAction(SDDEditorToolbarHelper toolbarHelper) {
		super(Messages.resourceFilterLabel, Messages.resourceFilterLabel, toolbarHelper);
		setImageDescriptor(Activator.getDefault().getImageRegistry().getDescriptor(Activator.IMGD_FILTER_IMAGE));
	}

	/**
	 * @param classType the security parameter name of a resource class, for example XTRAN, or ALL
	 * @return its description, or the name itself if it is not one of the known classes
	 */
	public static String getClassTypeDescription(String classType) {
		switch (classType) {
		case ALL_CLASS_TYPES:
			return Messages.SIT_PARM_ALL_DESCRIPTION;
		case "XTRAN": //$NON-NLS-1$
			return Messages.SIT_PARM_XTRAN_DESCRIPTION;
		case "XCMD": //$NON-NLS-1$
			return Messages.SIT_PARM_XCMD_DESCRIPTION;
		case "XDB2": //$NON-NLS-1$
			return Messages.SIT_PARM_XDB2_DESCRIPTION;
		case "XDCT": //$NON-NLS-1$
			return Messages.SIT_PARM_XDCT_DESCRIPTION;
		case "XFCT": //$NON-NLS-1$
			return Messages.SIT_PARM_XFCT_DESCRIPTION;
		case "XHFS": //$NON-NLS-1$
			return Messages.SIT_PARM_XHFS_DESCRIPTION;
		case "XJCT": //$NON-NLS-1$
			return Messages.SIT_PARM_XJCT_DESCRIPTION;
		case "XPCT": //$NON-NLS-1$
			return Messages.SIT_PARM_XPCT_DESCRIPTION;
		case "XPPT": //$NON-NLS-1$
			return Messages.SIT_PARM_XPPT_DESCRIPTION;
		case "XPSB": //$NON-NLS-1$
			return Messages.SIT_PARM_XPSB_DESCRIPTION;
		case "XRES": //$NON-NLS-1$
			return Messages.SIT_PARM_XRES_DESCRIPTION;
		case "XTST": //$NON-NLS-1$
			return Messages.SIT_PARM_XTST_DESCRIPTION;
		case "XUSER": //$NON-NLS-1$
			return Messages.SIT_PARM_XUSER_DESCRIPTION;
		default:
			return classType;
		}
	}

	@Override
	protected void fillMenu() {
		// The menu is built each time it opens, from the classes that the model uses now
		UseridRowTable useridRowTable = toolbarHelper.getUseridRowTable();
		String activeClassType = null;
		Set<String> classTypes = new TreeSet<String>();
		if (useridRowTable != null) {
			activeClassType = useridRowTable.getActiveClassType();
			classTypes.addAll(useridRowTable.getUsedClassTypes());
		}
		classTypes.remove(ALL_CLASS_TYPES);

		addClassTypeItem(ALL_CLASS_TYPES, activeClassType);
		for (String classType : classTypes) {
			addClassTypeItem(classType, activeClassType);
		}
	}

	private void addClassTypeItem(final String classType, final String activeClassType) {
		IAction action = new Action(getClassTypeDescription(classType), IAction.AS_RADIO_BUTTON) {
			@Override
			public void run() {
				// Radio items run when they are unchecked too; only a newly checked class acts
				if (isChecked() && !classType.equals(activeClassType)) {
					TableActions tableActions = toolbarHelper.beforeActionGetTableActions("resourceFilter.run"); //$NON-NLS-1$
					if (tableActions != null) {
						tableActions.setActiveClassType(classType);
					}
				}
			}
		};
		action.setChecked(classType.equals(activeClassType));
		addItem(action, null);
	}
}
