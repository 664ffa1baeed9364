package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.model.impl.Fit;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.Activator;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A modal dialog in which the user picks groups (roles or member lists) for an item (a user or a
 * resource), from a table that shows how well each group fits the item. It shows the item, a
 * filter, optionally a button that creates a new group, the table and a help text. Callers read the
 * choice through {@link #getSelectedGroups()} after the dialog closes.
 * <p>
 * The OK button starts disabled and follows the selection: it is disabled while nothing is selected
 * unless {@link #isNoSelectionAllowed()}, and, unless {@link #setBlockPreselected(boolean)} turned
 * it off, while the selection is just the preselected groups, as OK would then change nothing.
 *
 * @param <G> the kind of group
 * @param <I> the kind of item
 */
public abstract class AbstractChooserDialog<G extends AbstractGroupingObject, I extends AbstractModelObject> extends TableDialog {

	static final String COPYRIGHT = "Copyright IBM Corp. 2023, 2025."; //$NON-NLS-1$

	/**
	 * Which fit columns the table shows
	 */
	public enum FitColumnsDisplay {
		/** No fit column */
		NO_FIT_COLUMNS,
		/** Only the column of the permissions that the item and the group share */
		MATCHING_FIT_COLUMN_ONLY,
		/** The shared permissions and the permissions of the group */
		ALL_FIT_COLUMNS
	}

	private final I item;
	private final boolean showCreateButton;
	private final GroupChooserTable<G, I> chooserTable;

	private GroupChooserFilter<G> chooserFilter;
	private String helpTextMessage;
	private List<G> preselectedGroups;
	private boolean blockPreselected = true;
	private List<G> selectedGroups;

	/**
	 * @param parent the parent shell
	 * @param tableActions table actions
	 * @param multiSelect true if several groups may be selected (checkboxes), false for one (radio
	 *            buttons)
	 * @param groupFitMap the groups to offer and their fit with the item
	 * @param item the item, or null where the dialog is not about an item (the merges)
	 * @param showFitColumns which fit columns to show
	 * @param showCreateButton true to show the button that creates a new group
	 */
	public AbstractChooserDialog(Shell parent, TableActions tableActions, boolean multiSelect, Map<G, Fit> groupFitMap, I item,
			FitColumnsDisplay showFitColumns, boolean showCreateButton) {
		super(parent, tableActions);
		this.item = item;
		this.showCreateButton = showCreateButton;
		// Built here so that getChooserTable is never null; its widgets are created in
		// createDialogArea.
		this.chooserTable = new GroupChooserTable<G, I>(multiSelect, groupFitMap, getGroupColumnName(), getGroupPermissionsName(), this,
				showFitColumns);
		setDisableOKButtonOnLaunch(true);
	}

	/** @return the header of the group column */
	protected abstract String getGroupColumnName();

	/** @return the header of the column of the group's permissions */
	protected abstract String getGroupPermissionsName();

	/** @return the text of the button that creates a new group */
	protected abstract String getMessageCreateGroupAction();

	/** @return the tooltip of the filter */
	protected abstract String getMessageFilterLabel();

	/** @return the title of the box that shows the item, or null for no box */
	protected abstract String getMessageSelectedItemTitle();

	/**
	 * @param permissions the number of permissions of the item
	 * @return the text that shows the item
	 */
	protected abstract String getItemNameMessage(int permissions);

	/** @return true if OK may be pressed with nothing selected */
	protected abstract boolean isNoSelectionAllowed();

	/**
	 * Creates a new group, and adds it to the table with {@link #addGrouping(AbstractGroupingObject, Fit)}.
	 */
	protected abstract void createGrouping();

	@Override
	public GroupChooserTable<G, I> getChooserTable() {
		return chooserTable;
	}

	/**
	 * @param helpTextMessage the help text shown below the table
	 */
	public void setHelpTextMessage(String helpTextMessage) {
		this.helpTextMessage = helpTextMessage;
	}

	/**
	 * @param block true (the default) to keep OK disabled while the selection is just the
	 *            preselected groups
	 */
	protected void setBlockPreselected(boolean block) {
		this.blockPreselected = block;
	}

	/**
	 * Selects these groups when the table is created. Call before the dialog opens.
	 *
	 * @param groups the groups to select; those not in the table are ignored
	 */
	public void preSelectGroups(List<G> groups) {
		this.preselectedGroups = groups;
	}

	/**
	 * @return the item, or null
	 */
	protected I getItem() {
		return item;
	}

	/**
	 * Adds a group to the table.
	 *
	 * @param group the group
	 * @param fit its fit with the item, may be null
	 */
	protected void addGrouping(G group, Fit fit) {
		chooserTable.addGroup(group, fit);
	}

	/**
	 * @return the groups selected when OK was pressed, or null if the dialog was cancelled
	 */
	public List<G> getSelectedGroups() {
		return selectedGroups;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite dialogArea = (Composite) super.createDialogArea(parent);

		GridLayout dialogAreaGridLayout = new GridLayout();
		dialogAreaGridLayout.numColumns = 1;
		dialogArea.setLayout(dialogAreaGridLayout);

		// The item, in a titled box where there is a title
		String selectedItemTitle = getMessageSelectedItemTitle();
		Composite selectedItemComposite;
		if (selectedItemTitle != null) {
			Group selectedItemGroup = new Group(dialogArea, SWT.SHADOW_OUT);
			selectedItemGroup.setText(selectedItemTitle);
			selectedItemComposite = selectedItemGroup;
		} else {
			selectedItemComposite = new Composite(dialogArea, SWT.NONE);
		}
		selectedItemComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		selectedItemComposite.setLayout(new GridLayout(1, false));
		Label selectedItemLabel = new Label(selectedItemComposite, SWT.NONE);
		selectedItemLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		selectedItemLabel.setText(getItemNameMessage(getItemPermissions()));

		// The filter, and the create button where there is one
		Composite controlsRowComposite = new Composite(dialogArea, SWT.NONE);
		controlsRowComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		controlsRowComposite.setLayout(new GridLayout(showCreateButton ? 3 : 2, false));

		Label filterLabel = new Label(controlsRowComposite, SWT.NONE);
		filterLabel.setImage(Activator.getDefault().getImageRegistry().get(Activator.IMGD_FILTER_IMAGE));
		filterLabel.setToolTipText(getMessageFilterLabel());
		final Text filterText = new Text(controlsRowComposite, SWT.BORDER);
		filterText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		if (showCreateButton) {
			Button createButton = new Button(controlsRowComposite, SWT.PUSH);
			createButton.setText(getMessageCreateGroupAction());
			createButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					createGrouping();
				}
			});
		}

		chooserTable.createControl(dialogArea);
		Composite chooserTableComposite = chooserTable.getComposite();
		chooserTableComposite.setLayoutData(GridDataFactory.createFrom((GridData) chooserTableComposite.getLayoutData()).hint(500, 400).create());
		chooserTable.preSelectgroups(preselectedGroups);

		if (helpTextMessage != null) {
			Label helpTextLabel = new Label(dialogArea, SWT.BORDER | SWT.WRAP);
			helpTextLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			helpTextLabel.setBackground(dialogArea.getDisplay().getSystemColor(SWT.COLOR_WHITE));
			helpTextLabel.setText(helpTextMessage);
		}

		chooserFilter = new GroupChooserFilter<G>();
		chooserTable.getTableViewer().addFilter(chooserFilter);
		filterText.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				chooserFilter.setFilterString(filterText.getText());
				chooserTable.refreshTable();
			}
		});

		return dialogArea;
	}

	/**
	 * The item's number of permissions, as its fits count them. The count does not depend on the
	 * group, so the fit is taken with none; the map may hold no group or no fit.
	 */
	private int getItemPermissions() {
		AbstractModel model = getTableActions().getModel();
		if (item instanceof User) {
			return model.getFit(null, (User) item).getItemDenominator();
		} else if (item instanceof Resource) {
			return model.getFit(null, (Resource) item).getItemDenominator();
		}
		return 0;
	}

	@Override
	public void dataChanged(TableDataChangedEvent event) {
		enableOKButton(event.getSource());
	}

	/**
	 * Enables or disables OK for the selection of the given content provider. Any other source
	 * enables it. Does nothing while the dialog has no OK button.
	 *
	 * @param source the content provider whose data changed
	 */
	protected void enableOKButton(Object source) {
		boolean enable = true;
		if (source instanceof AbstractGroupingTableContentProvider) {
			AbstractGroupingTableContentProvider provider = (AbstractGroupingTableContentProvider) source;
			if (!isNoSelectionAllowed() && !provider.isSomethingSelected()) {
				enable = false;
			} else if (blockPreselected && preselectedGroups != null
					&& new HashSet<AbstractGroupingObject>(provider.getSelectedGroups()).equals(new HashSet<G>(preselectedGroups))) {
				enable = false;
			}
		}

		Button button = getButton(IDialogConstants.OK_ID); // This can be null (pre-open).
		if (button != null && !button.isDisposed()) {
			button.setEnabled(enable);
		}
	}

	@Override
	protected void okPressed() {
		// Read before super.okPressed closes the dialog and disposes the table
		selectedGroups = chooserTable.getSelections();
		super.okPressed();
	}

	@Override
	protected void cancelPressed() {
		selectedGroups = null;
		super.cancelPressed();
	}
}
