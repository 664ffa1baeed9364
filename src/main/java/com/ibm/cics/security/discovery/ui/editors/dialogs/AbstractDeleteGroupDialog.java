package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;
import com.ibm.cics.security.discovery.ui.Activator;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.util.List;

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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A modal dialog in which the user picks groups (roles or member lists) to empty, and says whether
 * to delete them too. Besides ticking rows, whole kinds of rows (all, imported, generated, renamed,
 * approved, not approved, without access) can be selected or deselected at once. OK is enabled
 * while something is selected. Callers read {@link #getSelectedGroups()} and
 * {@link #deleteGroupsRequested()} after the dialog closes.
 *
 * @param <G> the kind of group
 */
public abstract class AbstractDeleteGroupDialog<G extends AbstractGroupingObject> extends TableDialog {

	static final String COPYRIGHT = "Copyright IBM Corp. 2023, 2025."; //$NON-NLS-1$

	/**
	 * The entries of the select and deselect combos, in the order of {@link #selectKind(int, boolean)}
	 */
	private static final String[] KIND_ENTRIES = { Messages.ComboAll, Messages.ComboImported, Messages.ComboGenerated, Messages.ComboRenamed,
			Messages.ComboApproved, Messages.ComboUnapproved, Messages.ComboNoAccesses };

	private final DeleteGroupChooserTable<G> chooserTable;
	private final List<G> preselectedGroups;

	private GroupChooserFilter<G> chooserFilter;
	private Button deleteCheckbox;
	private List<G> selectedGroups;
	private boolean deleteGroups;

	/**
	 * @param parentShell the parent shell
	 * @param tableActions table actions
	 * @param allGroups the groups to offer
	 * @param preselectedGroups the groups selected when the dialog opens, may be null
	 */
	public AbstractDeleteGroupDialog(Shell parentShell, TableActions tableActions, List<G> allGroups, List<G> preselectedGroups) {
		super(parentShell, tableActions);
		this.preselectedGroups = preselectedGroups;
		this.chooserTable = new DeleteGroupChooserTable<G>(tableActions, allGroups, getGroupColumnName(), this);
	}

	/** @return the instructions shown above the table */
	protected abstract String getInstructionsText();

	/** @return the header of the group column */
	protected abstract String getGroupColumnName();

	/** @return the tooltip of the filter */
	protected abstract String getMessageFilterLabel();

	/** @return the text of the checkbox that asks for the groups to be deleted */
	protected abstract String getMessageDeleteCheckbox();

	@Override
	protected DeleteGroupChooserTable<G> getChooserTable() {
		return chooserTable;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite dialogArea = (Composite) super.createDialogArea(parent);
		dialogArea.setLayout(new GridLayout(1, false));

		Label instructionsLabel = new Label(dialogArea, SWT.WRAP);
		instructionsLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		instructionsLabel.setText(getInstructionsText());

		// Select and deselect whole kinds of rows
		Composite selectRowComposite = new Composite(dialogArea, SWT.NONE);
		selectRowComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		selectRowComposite.setLayout(new GridLayout(4, false));
		createKindCombo(selectRowComposite, Messages.LabelSelect, true);
		createKindCombo(selectRowComposite, Messages.LabelDeselect, false);

		Composite filterRowComposite = new Composite(dialogArea, SWT.NONE);
		filterRowComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		filterRowComposite.setLayout(new GridLayout(2, false));
		Label filterLabel = new Label(filterRowComposite, SWT.NONE);
		filterLabel.setImage(Activator.getDefault().getImageRegistry().get(Activator.IMGD_FILTER_IMAGE));
		filterLabel.setToolTipText(getMessageFilterLabel());
		final Text filterText = new Text(filterRowComposite, SWT.BORDER);
		filterText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		chooserTable.createControl(dialogArea);
		chooserTable.preSelectgroups(preselectedGroups);
		Composite chooserTableComposite = chooserTable.getComposite();
		chooserTableComposite.setLayoutData(GridDataFactory.createFrom((GridData) chooserTableComposite.getLayoutData()).hint(600, 400).create());

		deleteCheckbox = new Button(dialogArea, SWT.CHECK);
		deleteCheckbox.setText(getMessageDeleteCheckbox());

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

	private void createKindCombo(Composite parent, String labelText, final boolean select) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(labelText);
		final Combo combo = new Combo(parent, SWT.READ_ONLY);
		combo.setItems(KIND_ENTRIES);
		combo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				selectKind(combo.getSelectionIndex(), select);
				// Cleared, so the same entry can be chosen again
				combo.deselectAll();
				chooserTable.refreshTable();
			}
		});
	}

	private void selectKind(int kindIndex, boolean select) {
		switch (kindIndex) {
		case 0:
			chooserTable.selectAll(select);
			break;
		case 1:
			chooserTable.selectImported(select);
			break;
		case 2:
			chooserTable.selectGenerated(select);
			break;
		case 3:
			chooserTable.selectRenamed(select);
			break;
		case 4:
			chooserTable.selectApproved(select);
			break;
		case 5:
			chooserTable.selectUnapproved(select);
			break;
		case 6:
			chooserTable.selectNoAccesses(select);
			break;
		default:
			break;
		}
	}

	@Override
	public void create() {
		super.create();
		// The OK button exists now; it follows the preselection
		enableOKButton(chooserTable.getContentProvider());
	}

	@Override
	public void dataChanged(TableDataChangedEvent event) {
		enableOKButton(event.getSource());
	}

	private void enableOKButton(Object source) {
		boolean enable = true;
		if (source instanceof AbstractGroupingTableContentProvider) {
			enable = ((AbstractGroupingTableContentProvider) source).isSomethingSelected();
		}
		Button button = getButton(IDialogConstants.OK_ID); // This can be null (pre-open).
		if (button != null && !button.isDisposed()) {
			button.setEnabled(enable);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void okPressed() {
		// Read before super.okPressed closes the dialog and disposes the widgets
		selectedGroups = (List<G>) (List<?>) chooserTable.getSelections();
		deleteGroups = deleteCheckbox.getSelection();
		super.okPressed();
	}

	@Override
	protected void cancelPressed() {
		selectedGroups = null;
		deleteGroups = false;
		super.cancelPressed();
	}

	/**
	 * @return the groups selected when OK was pressed, or null if the dialog was cancelled
	 */
	public List<G> getSelectedGroups() {
		return selectedGroups;
	}

	/**
	 * @return true if the selected groups are to be deleted after they are emptied
	 */
	public boolean deleteGroupsRequested() {
		return deleteGroups;
	}
}
