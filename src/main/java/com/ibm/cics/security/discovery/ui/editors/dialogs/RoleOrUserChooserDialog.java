/*
 * Modal dialog that asks which roles or users should receive an explicit access in place of a
 * resource or profile's universal access. The constructor builds the chooser table model.
 * createDialogArea then lays out a caption group, a filter row, the table and a help label, and
 * wires the typed filter text into a viewer filter. Row selection changes come back through
 * dataChanged, which sets whether OK is enabled. On OK the ticked roles and users are captured for
 * getSelected, and on Cancel that result is null.
 */
package com.ibm.cics.security.discovery.ui.editors.dialogs;

import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.ProfileOrResource;
import com.ibm.cics.security.discovery.model.impl.RoleOrUser;
import com.ibm.cics.security.discovery.ui.Activator;
import com.ibm.cics.security.discovery.ui.editors.internal.Messages;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class RoleOrUserChooserDialog 
extends TableDialog {

	/**
	 * The resource or profile being converted; its name and UACC fill the caption above the table.
	 */
	private final ProfileOrResource convertable;
	private List<RoleOrUser> selected;

	private RoleOrUserChooserTable chooserTable;
	private RoleOrUserChooserFilter chooserFilter;
	private String helpTextMessage;

	public RoleOrUserChooserDialog(
			Shell parent, TableActions tableActions, List<RoleOrUser> rolesAndUsers, ProfileOrResource convertable) {
		super(parent, tableActions);
		this.convertable = convertable;
		// The dialog passes itself as the table's data-change listener, so row selection changes
		// reach dataChanged.
		this.chooserTable = new RoleOrUserChooserTable(rolesAndUsers, this);
			
		setTitle(Messages.ConvertUACCAccessToSpecificAccessTitle);	
		setHelpTextMessage(Messages.ConvertUACCAccessToSpecificAccessHelp);
	}

	@Override
	protected String getHelpID() {
		return "com.ibm.cics.security.discovery.ui.editors.dialogs.ConvertUACCResourceOrProfileDialog"; //$NON-NLS-1$
	}

	public void setHelpTextMessage(String helpTextMessage) {
		this.helpTextMessage = helpTextMessage;
	}
	
	@Override
	public RoleOrUserChooserTable getChooserTable() {
		return chooserTable;
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite dialogArea = (Composite) super.createDialogArea(parent);
		Display display = Display.getCurrent();

		GridLayout dialogAreaGridLayout = new GridLayout();
		dialogAreaGridLayout.numColumns = 1;
		dialogArea.setLayout(dialogAreaGridLayout);

		// Stays empty when the item has no UACC, so the caption still formats, with a blank access
		// level.
		String accessLevel = "";

		String name = convertable.getName();
		Access.AccessType uacc = convertable.getUACC();
		if (uacc != null) {
			accessLevel = uacc.name();
		}

		String groupingBorderText = MessageFormat.format(Messages.SelectedResourceOrProfilePromptForUACCConversion, accessLevel, name);

		Composite selectedItemComposite; 
		if (groupingBorderText != null) {
			Group selectedItemGroup = new Group(dialogArea, SWT.SHADOW_OUT);
			selectedItemGroup.setText(groupingBorderText);
			selectedItemComposite = selectedItemGroup;
		} else {
			// Groupless composite so we can keep layout
			selectedItemComposite = new Composite(dialogArea, SWT.NONE);
		}

		selectedItemComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		GridLayout selectedItemGroupGridLayout = new GridLayout();
		selectedItemComposite.setLayout(selectedItemGroupGridLayout);
		selectedItemGroupGridLayout.numColumns = 1;

		Label selectedItemLabel = new Label(selectedItemComposite, SWT.NONE);
		selectedItemLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Composite controlsRowComposite = new Composite(dialogArea, SWT.NONE);
		controlsRowComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		GridLayout controlsRowCompositeGridLayout = new GridLayout();
		controlsRowCompositeGridLayout.numColumns = 3;
		controlsRowComposite.setLayout(controlsRowCompositeGridLayout);

		final Label filterLabel = new Label(controlsRowComposite, SWT.NONE);
		filterLabel.setImage(Activator.getDefault().getImageRegistry().get("FILTER_ICON")); //$NON-NLS-1$
		filterLabel.setToolTipText(getMessageFilterLabel());		
		final Text filterText = new Text(controlsRowComposite, SWT.BORDER);
		filterText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Must run before getComposite below, because the table's composite is only created here.
		chooserTable.createControl(dialogArea);
		
		Composite groupChooserTableComposite = chooserTable.getComposite();
		// Copies the layout data the table set for itself and replaces its 0 by 0 size hint with
		// 500 by 400, so the table opens at a usable size.
		groupChooserTableComposite.setLayoutData(
				GridDataFactory.createFrom((GridData) groupChooserTableComposite.getLayoutData())
				.hint(500, 400).create());
		
		Label helpTextLabel = new Label(dialogArea, SWT.BORDER | SWT.WRAP);
		helpTextLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		helpTextLabel.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		helpTextLabel.setText(helpTextMessage);
			
		// On each key release the current text goes into the filter and a refresh is queued;
		// chooserFilter is assigned just below, before any key can be released.
		filterText.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				chooserFilter.setFilterString(filterText.getText());
				chooserTable.refreshTable();
			}
		});

		chooserFilter = new RoleOrUserChooserFilter();
		
		chooserTable.getTableViewer().addFilter(chooserFilter);
		
		return dialogArea;
	}
	
	@Override
	public void dataChanged(TableDataChangedEvent event) {
		Object source = event.getSource();		
		enableOKButton(source);
	}

	/**
	 * Any source that is not a grouping content provider leaves OK enabled; a grouping provider
	 * enables it only while one of its rows is selected.
	 */
	void enableOKButton(Object source) {
		boolean enable = true;
		if (source instanceof AbstractGroupingTableContentProvider) {
			AbstractGroupingTableContentProvider provider = (AbstractGroupingTableContentProvider) source;
			enable = provider.isSomethingSelected();
		}

		Button button = getButton(IDialogConstants.OK_ID); // This can be null (pre-open).
		if (button != null && !button.isDisposed()) {
			button.setEnabled(enable);
		} 
	}


	@Override
	protected void okPressed() {
		// Builds a new list of the ticked roles and users from the table's rows, so getSelected
		// still answers after the dialog has closed.
		selected = chooserTable.getSelections();
		super.okPressed();
	}

	@Override
	protected void cancelPressed() {
		// A null result lets callers of getSelected tell a cancelled dialog apart from one
		// confirmed with an empty selection.
		selected = null;
		super.cancelPressed();
	}

	/**
	 * Null until OK is pressed, and null again after Cancel.
	 */
	public List<RoleOrUser> getSelected(){
		return selected;
	}
	
	protected String getMessageFilterLabel() {
		return Messages.FilterLabel;
	}
}
