package com.ibm.cics.security.discovery.ui.view.details.panels;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Access.AccessType;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.common.Util;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkableTableRow;
import com.ibm.cics.security.discovery.ui.view.details.widgets.AbstractLinkableTableRowTwoObject;
import com.ibm.cics.security.discovery.ui.view.details.widgets.ApplicationLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.LinkableLabel;
import com.ibm.cics.security.discovery.ui.view.details.widgets.LinkableLabelTwoObject;
import com.ibm.cics.security.discovery.ui.view.details.widgets.MemberlistLinkableTree;
import com.ibm.cics.security.discovery.ui.view.details.widgets.MemberlistLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.ResourceLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.RoleLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.RoleOrUserLinkingTable;
import com.ibm.cics.security.discovery.ui.view.details.widgets.UserLinkingTable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Base for the details panels. The constructor calls layoutPanel before any subclass field
 * initializers run, so a subclass field with an explicit initializer would overwrite whatever
 * layoutPanel assigned to it.
 */
public abstract class AbstractPanel {

	final static String COPYRIGHT = "Copyright Example Corp. 2024, 2025.";

	private static final Debug DEBUG = new Debug(AbstractPanel.class);

	private final SecurityDiscoveryDetails detailsView;

	/** Common parent for all Control (Composite) components */
	protected final Composite composite;

	/** Number of columns in the main layout of this (maybe sub-) panel */
	protected final int columnCount;

	/** Panel title label */
	private Label panelTitle = null;

	/**
	 * The order matters. columnCount and the composite must be set before layoutPanel, because
	 * createTitle and the widget helpers use them. The parent size is set last from
	 * getPreferredSizeX and getPreferredSizeY, which are overridable and run during construction.
	 */
	public AbstractPanel(SecurityDiscoveryDetails detailsView, Composite parent, int columnCount, boolean sameSizeColumns) {
		this.detailsView = detailsView;
		this.columnCount = columnCount;

		// create the composite to define the layout of the panel
		this.composite = createComposite(parent, columnCount, sameSizeColumns);

		// layout the panel
		layoutPanel();

		// set the desired panel size on the parent
		this.composite.getParent().setSize(getPreferredSizeX(), getPreferredSizeY());
	}

	/**
	 * Layout the panel. Must be implemented in the sub-class. This way the sub-class decides how to display the panel
	 */
	protected abstract void layoutPanel();

	/**
	 * Returns horizontal size in pixels. Can be overridden.
	 * 
	 * @return horizontal size, 400 by default
	 */
	protected int getPreferredSizeX() {
		return 400;
	}

	/**
	 * Returns vertical size in pixels. Can be overridden.
	 * 
	 * @return vertical size, 600 by default
	 */
	protected int getPreferredSizeY() {
		return 600;
	}

	/**
	 * Dispose this panel
	 */
	public void dispose() {
		// Calling dispose twice is harmless. Disposing the main composite also disposes every
		// widget the panel created inside it.
		if (!this.composite.isDisposed()) {
			this.composite.dispose();
		}
	}

	/**
	 * Check if this panel has been disposed
	 * 
	 * @return the result of invoking Composite.isDisposed on the main composite
	 */
	public boolean isDisposed() {
		return this.composite.isDisposed();
	}

	/**
	 * Create the panel's title
	 * 
	 * @param title
	 *            the text of the title
	 */
	protected void createTitle(String title) {
		// The title spans all columns, so it takes a whole grid row to itself.
		this.panelTitle = new Label(this.composite, SWT.NONE);
		final GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = this.columnCount;
		this.panelTitle.setLayoutData(gridData);
		this.panelTitle.setText(title);
	}

	/**
	 * The label is created only on the first call; later calls just replace its text. GridLayout
	 * places children in creation order, so the first call decides where the title sits among the
	 * other widgets.
	 */
	public void setTitle(String title) {
		if (this.panelTitle == null) {
			createTitle(title);
		} else {
			this.panelTitle.setText(title);
		}
	}

	/**
	 * Create a text field with a label on the left
	 * 
	 * @param composite
	 *            the parent composite
	 * @param labelString
	 *            the string to display in the label
	 * @param lines
	 *            the number of lines to provide. If greater than 1, a wrapping field of that height is created,
	 *            otherwise a single-line field filling the cell horizontally
	 * 
	 * @param editable
	 *            indication if the {@link Text} should be editable or not
	 */
	protected Text createLabelledTextField(Composite composite, String labelString, int lines, boolean editable) {
		// The label and the field are added one after the other, so they occupy two consecutive
		// grid cells.
		createLabelForField(composite, labelString);

		Text text;
		// For more than one line, the height hint is the line count times the line height, for
		// example 3 lines at 15 px gives 45 px. A value of 1, 0 or a negative number gives a
		// single-line field.
		if (lines > 1) {
			text = new Text(composite, SWT.BORDER | SWT.WRAP);
			final GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
			gridData.heightHint = lines * text.getLineHeight();
			text.setLayoutData(gridData);
		} else {
			text = new Text(composite, SWT.BORDER);
			text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		}
		text.setEditable(editable);
		return text;
	}

	/**
	 * Create a read-only {@link Text} field with an action attached, allowing required users to jump to another view and
	 * focus on the clicked object as the selection
	 * 
	 * @param <T>
	 *            {@link AbstractModelObject} subclass
	 * @param composite
	 *            the parent composite
	 * @param labelString
	 *            the label preceding the text field
	 * @param tableRow
	 *            the row of the table for which this button is shown
	 * @return the button with the action attached, ready for display
	 */
	protected <T extends AbstractModelObject> LinkableLabel<T> createLinkableTextField(Composite composite,
			String labelString, AbstractLinkableTableRow<T> tableRow) {
		Label label = createLabelForField(composite, labelString);
		return new LinkableLabel<T>(detailsView, tableRow, label, composite);
	}

	/**
	 * Create a read-only {@link Text} field with an action attached, allowing required users to jump to another view and
	 * focus on the clicked object as the selection. Used with a two-object table
	 * 
	 * @param <G>
	 *            the constructor {@link AbstractGroupingObject}
	 * @param <T>
	 *            the constructor {@link AbstractModelObject}
	 * @param composite
	 *            the parent composite
	 * @param labelString
	 *            the label preceding the text field
	 * @param tableRow
	 *            the row of the table for which this button is shown
	 * @return the button with the action attached, ready for display
	 */
	protected <G extends AbstractGroupingObject, T extends AbstractModelObject> LinkableLabelTwoObject<G, T> createTwoObjectLinkableTextField(
			Composite composite, String labelString, AbstractLinkableTableRowTwoObject<G, T> tableRow) {
		Label label = createLabelForField(composite, labelString);
		LinkableLabelTwoObject<G, T> linkableLabel = new LinkableLabelTwoObject<G, T>(detailsView, tableRow, label,
				composite);
		return linkableLabel;
	}

	/**
	 * Create a table with suitable context menu for users and roles
	 * 
	 * @param panel
	 *            the panel that owns the table
	 * @param labelString
	 *            the label in front of the table
	 * @return the newly created table
	 */
	protected RoleOrUserLinkingTable createRoleOrUserLinkingTable(AbstractPanel panel, String labelString) {
		// The label and table are always added to this panel's main composite, not to a
		// caller-supplied one.
		createLabelForField(composite, labelString);

		return new RoleOrUserLinkingTable(detailsView, panel, composite);
	}

	/**
	 * Create a table (with suitable context menu) for roles
	 * 
	 * @param panel
	 *            the panel that owns the table
	 * @param labelString
	 *            the label in front of the table
	 * @return the newly created table
	 */
	protected RoleLinkingTable createRoleLinkingTable(AbstractPanel panel, String labelString) {
		createLabelForField(composite, labelString);

		return new RoleLinkingTable(detailsView, panel, composite);
	}

	/**
	 * Create a table (with suitable context menu) for users
	 * 
	 * @param panel
	 *            the panel that owns the table
	 * @param labelString
	 *            the label in front of the table
	 * @return the newly created table
	 */
	protected UserLinkingTable createUserLinkingTable(AbstractPanel panel, String labelString) {
		createLabelForField(composite, labelString);

		return new UserLinkingTable(detailsView, panel, composite);
	}

	/**
	 * Create a table (with suitable context menu) for resources
	 * 
	 * @param panel
	 *            the panel that owns the table
	 * @param labelString
	 *            the label in front of the table
	 * @return the newly created table
	 */
	protected ResourceLinkingTable createResourceLinkingTable(AbstractPanel panel, String labelString) {
		createLabelForField(composite, labelString);

		return new ResourceLinkingTable(detailsView, panel, composite);
	}

	/**
	 * Create a table (with suitable context menu) for memberlists
	 * 
	 * @param panel
	 *            the panel that owns the table
	 * @param labelString
	 *            the label in front of the table
	 * @return the newly created table
	 */
	protected MemberlistLinkingTable createMemberlistLinkingTable(AbstractPanel panel, String labelString) {
		createLabelForField(composite, labelString);

		return new MemberlistLinkingTable(detailsView, panel, composite);
	}
	
	/**
	 * Create a table (with suitable context menu) for applications
	 * 
	 * @param panel
	 *            the panel that owns the table
	 * @param labelString
	 *            the label in front of the table
	 * @return the newly created table
	 */
	protected ApplicationLinkingTable createApplicationLinkingTable(AbstractPanel panel, String labelString) {
		createLabelForField(composite, labelString);

		return new ApplicationLinkingTable(detailsView, panel, composite);
	}

	/**
	 * Create a tree (with suitable context menu) for typed memberlists
	 * 
	 * @param panel
	 *            the panel that owns the table
	 * @param labelString
	 *            the label in front of the tree
	 * @param composite
	 *            the parent composite
	 * @return the newly created tree
	 */
	protected MemberlistLinkableTree createMemberlistLinkableTree(AbstractPanel panel, Composite composite,
			String labelString) {
		// Unlike the table helpers, this one places the label and tree in the given composite.
		createLabelForField(composite, labelString);

		return new MemberlistLinkableTree(detailsView, panel, composite);
	}

	/**
	 * Create the label for the given field
	 * 
	 * @param composite
	 *            the parent composite
	 * @param labelString
	 *            the label to display in the field
	 * @return the label
	 */
	private Label createLabelForField(Composite composite, String labelString) {
		// The label is anchored at the top-left, so it stays beside the first line of a tall
		// table, tree or multi-line field.
		Label label = new Label(composite, SWT.NONE);
		label.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));
		label.setText(labelString);
		return label;
	}

	/**
	 * Adds pairs of (profile, access) to typedProfileMap, keyed by profile class type. The map is
	 * never cleared here, so repeated calls accumulate into it. A null selectedProfiles means no
	 * filtering.
	 */
	protected void buildProfileTreeData(AbstractModel model, Map<String, Collection<Pair<Profile, Access>>> typedProfileMap,
			Role role, Collection<Profile> selectedProfiles, boolean genericProfiles) {

		Set<Profile> roleProfileSet = new HashSet<>();

		// For an individual role, collect the profiles of all individual roles
		if (role.isIndividual()) {
			List<Role> individuals = model.getEsmMatrix().getIndividualRoles();

			for (Role r : individuals) {
				roleProfileSet.addAll(model.getEsmMatrix().getRoleProfiles(r));
			}
		} else {
			roleProfileSet.addAll(model.getEsmMatrix().getRoleProfiles(role));
		}

		// The set removes profiles shared by several individual roles before they are copied into
		// a list for the Util filters.
		List<Profile> roleProfiles = new ArrayList<>();
		roleProfiles.addAll(roleProfileSet);

		if (genericProfiles) {
			// Show generic profiles (type = generic profile only)
			Util.removeMemberlists(roleProfiles);
		} else {
			// Show all profiles in memberlist panel (memberlist, memberlist dummy and discrete profile)
			Util.removeGenericProfiles(roleProfiles);
		}

		for (Profile memberlist : roleProfiles) {
			if (selectedProfiles != null && !selectedProfiles.contains(memberlist)) {
				continue;
			}
			String resourceType = memberlist.getClassType();

			Collection<Pair<Profile, Access>> memberListsForResourceType = typedProfileMap.get(resourceType);
			// The first profile of a class type creates that type's bucket. Whether duplicate
			// pairs collapse in this HashSet depends on Pair's equality.
			if (memberListsForResourceType == null) {
				// New resource type in the map
				memberListsForResourceType = new HashSet<>();
				typedProfileMap.put(resourceType, memberListsForResourceType);
			}

			Access access = null;
			// Dummy and discrete profiles get a null Access, so consumers of the map must accept
			// null.
			if (!memberlist.isDummy() && !memberlist.isDiscrete()) {
				access = model.getEsmMatrix().getAccess(role, memberlist, false);
			}
			Pair<Profile, Access> pair = new Pair<>(memberlist, access);

			memberListsForResourceType.add(pair);
		}

	}

	/**
	 * Creates a composite that grabs all the free vertical space available
	 * 
	 * @param composite
	 *            the parent composite
	 * @param horizontalSpan
	 *            the number of columns the filler spans
	 * @param verticalSpan
	 *            the number of rows the filler spans
	 */
	protected void addExpandingFiller(Composite composite, int horizontalSpan, int verticalSpan) {
		Composite filler = new Composite(composite, 1073741824);
		GridData gd = new GridData();
		gd.horizontalSpan = horizontalSpan;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalSpan = verticalSpan;
		gd.verticalAlignment = GridData.FILL;
		// The filler takes the spare vertical space, which keeps the rows above it packed at the
		// top.
		gd.grabExcessVerticalSpace = true;
		filler.setLayoutData(gd);
	}

	/**
	 * Returns UACC in string form
	 * 
	 * @param profile
	 *            for which access rights are given
	 * @param resource
	 *            to which access should be granted
	 * @return string representation of UACC
	 */
	protected String getUACCString(Profile profile, Resource resource) {
		// A null profile gives "". A null resource is treated as having a null UACC.
		final String METHOD_NAME = "getUACCString";
		String uacc = "";

		if (profile == null) {
			DEBUG.info(METHOD_NAME, "null profile passed. Resource is " + resource);
			return uacc;
		}

		AccessType profileUACC = profile.getUACC();
		AccessType resourceUACC = resource != null ? resource.getUACC() : null;

		// When both UACCs are set, the result is "", not either value.
		if (!Access.noAccess(resourceUACC) && !Access.noAccess(profileUACC)) {
			DEBUG.info(METHOD_NAME, "UACC set for resource & profile. Resource is " + resource + ", Profile is " + profile);
			uacc = "";
		} else if (Access.noAccess(resourceUACC) && Access.noAccess(profileUACC)) {
			// This branch returns the untranslated enum name, unlike the message-formatted
			// branches.
			uacc = AccessType.NONE.name();
		} else if (!Access.noAccess(resourceUACC)) {
			uacc = MessageFormat.format(Messages.AbstractPanelUACCSourceResource, resourceUACC.name());
		} else if (profile.isGeneric()) {
			uacc = MessageFormat.format(Messages.AbstractPanelUACCSourceGenericProfile, profileUACC.name());
		} else {
			uacc = MessageFormat.format(Messages.AbstractPanelUACCSourceMemberList, profileUACC.name());
		}

		return uacc;
	}

	/**
	 * Returns the {@link Access} object associated with the given memberlist, resource and role combination
	 * 
	 * @param model
	 * @param profile
	 *            for which access rights are given
	 * @param resource
	 *            to which access should be granted
	 * @param role
	 *            that should have access to the resource
	 * @param user
	 *            user that may get access to the resource via the membership in the above role
	 * @return Access access level, or null if profile, resource or role is null
	 */
	protected Access getAccessObject(AbstractModel model, Profile profile, Resource resource, Role role, User user) {
		final String METHOD_NAME = "getAccessObject";
		Access access = null;

		// If any of profile, resource or role is null, the result is null and the model is not
		// queried.
		if (profile == null || resource == null || role == null) {
			DEBUG.info(METHOD_NAME, "null profile, resource or role passed. Profile is " + profile + ", Resource is "
					+ resource + ", Role is " + role);
			return access;
		}

		// Without a user, the access is the role's own. With a user, it is the user's access
		// through that role.
		if (user == null) {
			access = model.getEsmMatrix().getAccess(role, resource, profile);
		} else {
			access = model.getEsmMatrix().getAccess(user, role, resource, profile);
		}

		return access;
	}

	/**
	 * Returns the given {@link AccessType} object in correct translated text format.
	 * 
	 * @param accessType
	 *            the access type to convert
	 * 
	 * @return the translated text, or an empty string for null or other access types
	 */
	protected String convertAccessToString(AccessType accessType) {

		if (accessType == null) {
			return "";
		}
		
		String str;
		switch (accessType) {
		case NONE:
			str = Messages.AbstractPanelAccessStringNone;
			break;
		case READ:
			str = Messages.AbstractPanelAccessStringRead;
			break;
		case UPDATE:
			str = Messages.AbstractPanelAccessStringUpdate;
			break;
		case CONTROL:
			str = Messages.AbstractPanelAccessStringControl;
			break;
		case ALTER:
			str = Messages.AbstractPanelAccessStringAlter;
			break;
		// Any access type not listed maps to "", the same as null.
		default:
			str = "";
			break;
		}

		return str;
	}

	/**
	 * Create the main composite with suitable layout
	 * 
	 * @param parent
	 *            the owner of the returned composite
	 * @param columnCount
	 *            the number of columns to use in this composite
	 * @param sameSizeColumns
	 *            indication if columns need to be of the same width or not
	 * @return the main composite
	 */
	private Composite createComposite(Composite parent, int columnCount, boolean sameSizeColumns) {
		Composite composite = new Composite(parent, SWT.NONE);
		// GridData assumes the parent uses a GridLayout. The composite fills and grabs space in
		// both directions.
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		GridLayout compositeGridLayout = new GridLayout();
		compositeGridLayout.numColumns = columnCount;
		// When true, all columns get the width of the widest one.
		compositeGridLayout.makeColumnsEqualWidth = sameSizeColumns;

		composite.setLayout(compositeGridLayout);

		return composite;
	}
}
