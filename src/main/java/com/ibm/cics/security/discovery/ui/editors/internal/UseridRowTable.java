/*
 * Builds and drives a NatTable grid in which user and role rows meet resource columns, each column
 * a resource shown under a profile, with values taken from the model's access matrix. The
 * constructor derives the columns and the row tree, stacks corner, row header, column header and
 * body layers into a two-by-two composite, registers label-driven painters and click bindings,
 * then calls configure once. Checkbox clicks in headers become approval requests rather than data
 * edits. Model events rebuild columns and rows while keeping their collapse state, then relabel
 * rows and headers; dispose detaches the listeners registered here.
 */
package com.ibm.cics.security.discovery.ui.editors.internal;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.core.ui.UIPlugin;
import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.events.EventType;
import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterMemberlistsChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterRenamed;
import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterTextDetailsChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeRoleNameChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeTableRepaintRequired;
import com.ibm.cics.security.discovery.model.events.EventTypeTodoListChanged;
import com.ibm.cics.security.discovery.model.events.IModelListener;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.AccessMatrix;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.SDDEditor;
import com.ibm.cics.security.discovery.ui.editors.internal.natTableOverrides.ExtendedNatEventData;
import com.ibm.cics.security.discovery.ui.editors.internal.natTableOverrides.UseridTableContentTooltip;
import com.ibm.cics.security.discovery.ui.editors.internal.painters.ColumnGroupHeaderCheckBoxPainter;
import com.ibm.cics.security.discovery.ui.editors.internal.painters.RowGroupHeaderFactory;
import com.ibm.cics.security.discovery.ui.editors.internal.painters.RowHeaderCheckBoxPainter;
import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;
import com.ibm.cics.security.discovery.ui.internal.model.ResourceColumn;
import com.ibm.cics.security.discovery.ui.internal.model.RoleRow;
import com.ibm.cics.security.discovery.ui.internal.model.UserRow;
import com.ibm.cics.security.discovery.ui.prefs.SecurityDiscoveryEditorPreferencesListener;
import com.ibm.cics.security.discovery.ui.themes.HybridNatTableThemeConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.config.AbstractRegistryConfiguration;
import org.eclipse.nebula.widgets.nattable.config.CellConfigAttributes;
import org.eclipse.nebula.widgets.nattable.config.ConfigRegistry;
import org.eclipse.nebula.widgets.nattable.config.DefaultNatTableStyleConfiguration;
import org.eclipse.nebula.widgets.nattable.config.IConfigRegistry;
import org.eclipse.nebula.widgets.nattable.config.IEditableRule;
import org.eclipse.nebula.widgets.nattable.data.IDataProvider;
import org.eclipse.nebula.widgets.nattable.data.ListDataProvider;
import org.eclipse.nebula.widgets.nattable.edit.CheckBoxStateEnum;
import org.eclipse.nebula.widgets.nattable.edit.EditConfigAttributes;
import org.eclipse.nebula.widgets.nattable.edit.action.MouseEditAction;
import org.eclipse.nebula.widgets.nattable.edit.action.ToggleCheckBoxColumnAction;
import org.eclipse.nebula.widgets.nattable.edit.command.UpdateDataCommand;
import org.eclipse.nebula.widgets.nattable.edit.command.UpdateDataCommandHandler;
import org.eclipse.nebula.widgets.nattable.edit.config.DefaultEditBindings;
import org.eclipse.nebula.widgets.nattable.edit.config.DefaultEditConfiguration;
import org.eclipse.nebula.widgets.nattable.edit.editor.CheckBoxCellEditor;
import org.eclipse.nebula.widgets.nattable.grid.data.DefaultCornerDataProvider;
import org.eclipse.nebula.widgets.nattable.grid.layer.CornerLayer;
import org.eclipse.nebula.widgets.nattable.grid.layer.config.DefaultRowStyleConfiguration;
import org.eclipse.nebula.widgets.nattable.group.ColumnGroupHeaderLayer;
import org.eclipse.nebula.widgets.nattable.group.ColumnGroupModel;
import org.eclipse.nebula.widgets.nattable.group.RowGroupHeaderLayer;
import org.eclipse.nebula.widgets.nattable.group.painter.ColumnGroupExpandCollapseImagePainter;
import org.eclipse.nebula.widgets.nattable.group.painter.ColumnGroupHeaderTextPainter;
import org.eclipse.nebula.widgets.nattable.group.painter.RowGroupExpandCollapseImagePainter;
import org.eclipse.nebula.widgets.nattable.group.painter.RowGroupHeaderTextPainter;
import org.eclipse.nebula.widgets.nattable.hierarchical.HierarchicalTreeAlternatingRowConfigLabelAccumulator;
import org.eclipse.nebula.widgets.nattable.layer.CompositeLayer;
import org.eclipse.nebula.widgets.nattable.layer.DataLayer;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;
import org.eclipse.nebula.widgets.nattable.layer.LayerUtil;
import org.eclipse.nebula.widgets.nattable.layer.cell.AggregateConfigLabelAccumulator;
import org.eclipse.nebula.widgets.nattable.layer.cell.ColumnOverrideLabelAccumulator;
import org.eclipse.nebula.widgets.nattable.layer.cell.ILayerCell;
import org.eclipse.nebula.widgets.nattable.layer.cell.RowOverrideLabelAccumulator;
import org.eclipse.nebula.widgets.nattable.layer.config.DefaultColumnHeaderStyleConfiguration;
import org.eclipse.nebula.widgets.nattable.layer.event.CellVisualChangeEvent;
import org.eclipse.nebula.widgets.nattable.layer.event.VisualRefreshEvent;
import org.eclipse.nebula.widgets.nattable.painter.cell.BackgroundPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.ColumnHeaderCheckBoxPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.ICellPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.ImagePainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.TextPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.decorator.BeveledBorderDecorator;
import org.eclipse.nebula.widgets.nattable.painter.cell.decorator.CellPainterDecorator;
import org.eclipse.nebula.widgets.nattable.selection.SelectionLayer;
import org.eclipse.nebula.widgets.nattable.sort.painter.SortableHeaderTextPainter;
import org.eclipse.nebula.widgets.nattable.style.CellStyleAttributes;
import org.eclipse.nebula.widgets.nattable.style.DisplayMode;
import org.eclipse.nebula.widgets.nattable.style.HorizontalAlignmentEnum;
import org.eclipse.nebula.widgets.nattable.style.Style;
import org.eclipse.nebula.widgets.nattable.ui.NatEventData;
import org.eclipse.nebula.widgets.nattable.ui.binding.UiBindingRegistry;
import org.eclipse.nebula.widgets.nattable.ui.matcher.CellPainterMouseEventMatcher;
import org.eclipse.nebula.widgets.nattable.ui.util.CellEdgeEnum;
import org.eclipse.nebula.widgets.nattable.viewport.ViewportLayer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.ACC;
import org.eclipse.swt.accessibility.Accessible;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleControlAdapter;
import org.eclipse.swt.accessibility.AccessibleControlEvent;
import org.eclipse.swt.accessibility.AccessibleControlListener;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.accessibility.AccessibleListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.ISelectionListener;

/**
 * Acts as a model listener: modelChanged may be called from any thread and moves its work onto the
 * UI thread before touching the table.
 */
public class UseridRowTable implements IModelListener {

	static final String COPYRIGHT = "Copyright Sample Software Ltd. 2023, 2025."; //$NON-NLS-1$

	private static final Debug DEBUG = new Debug(UseridRowTable.class);

	public static final int NON_RESOURCE_COLUMN_COUNT = 0;

	/**
	 * The two row header columns are the checkbox and the user name.
	 */
	public static final int ROW_HEADER_COLUMN_COUNT = 2;

	/**
	 * Indent used by the checkbox painter of the row header column.
	 */
	public static final int ROW_HEADER_COLUMN_USER_INDENT = 20;

	/**
	 * Row labels set by updateRowDependentLabels, USERID_ROW for user rows and ROLE_ROW for role
	 * rows; each label picks its own text painter, and role rows are also drawn bold.
	 */
	private static final String LABEL_ROW_USER_CELL = "USERID_ROW"; //$NON-NLS-1$
	private static final String LABEL_ROW_ROLE_CELL = "ROLE_ROW"; //$NON-NLS-1$

	/**
	 * Row header column labels, registered on positions 0 and 1; the checkbox column label also
	 * carries the editable rule and the checkbox cell editor.
	 */
	private static final String LABEL_ROW_HEADER_CHECKBOX_COLUMN = "LABEL_ROW_HEADER_CHECKBOX_COLUMN"; //$NON-NLS-1$
	private static final String LABEL_ROW_HEADER_USERNAME_COLUMN = "LABEL_ROW_HEADER_USERNAME_COLUMN"; //$NON-NLS-1$
	private static final String LABEL_ROW_HEADER_COLUMN_ROLE = "LABEL_ROW_HEADER_COLUMN_ROLE"; //$NON-NLS-1$
	private static final String LABEL_ROW_HEADER_COLUMN_USER = "LABEL_ROW_HEADER_COLUMN_USER"; //$NON-NLS-1$
	private static final String LABEL_ROW_GROUP_HEADER_COLUMN = "LABEL_ROW_GROUP_HEADER_COLUMN"; //$NON-NLS-1$
	/**
	 * Column header labels; registerColumnHeaderForCheckbox leaves exactly one of these on each
	 * resource column, and each selects a different painter: checkbox with or without warning
	 * icon, plain text with or without icon, the fixed collapsed text, or the empty-profile
	 * message.
	 */
	private static final String LABEL_RESOURCE_COLUMN_HEADER = "LABEL_RESOURCE_COLUMN"; //$NON-NLS-1$
	private static final String LABEL_COLLAPSED_COLUMN_HEADER = "LABEL_COLLAPSED_COLUMN"; //$NON-NLS-1$
	private static final String LABEL_EMPTY_COLUMN_HEADER = "LABEL_EMPTY_COLUMN"; //$NON-NLS-1$
	private static final String LABEL_RESOURCE_COLUMN_WARNING_HEADER = "LABEL_RESOURCE_COLUMN_WARNING"; //$NON-NLS-1$
	private static final String LABEL_GENERIC_PROFILE_RESOURCE_COLUMN_HEADER = "LABEL_GENERIC_PROFILE_RESOURCE_COLUMN_HEADER"; //$NON-NLS-1$
	private static final String LABEL_GENERIC_PROFILE_RESOURCE_WARNING_COLUMN_HEADER = "LABEL_GENERIC_PROFILE_RESOURCE_WARNING_COLUMN_HEADER"; //$NON-NLS-1$

	/**
	 * Group header labels set by labelColumnHeadersForCheckboxes: every column gets the base
	 * label, and discrete or dummy profiles add one of the other two.
	 */
	private static final String LABEL_COLUMN_GROUP_HEADER = "LABEL_COLUMN_GROUP_HEADER"; //$NON-NLS-1$
	private static final String LABEL_COLUMN_GROUP_HEADER_UNRESOLVED = "LABEL_COLUMN_GROUP_HEADER_UNRESOLVED"; //$NON-NLS-1$
	private static final String LABEL_COLUMN_GROUP_HEADER_INDIVIDUAL = "LABEL_COLUMN_GROUP_HEADER_INDIVIDUAL"; //$NON-NLS-1$

	/**
	 * Shared by both warning header painters.
	 */
	private final Image warningImage = UIPlugin.getImage(UIPlugin.IMGD_WARNING);

	/**
	 * Snapshot of model.isSDDLoaded taken in the constructor and again after each rebuild, so
	 * isSDDFileLoaded answers without querying the model.
	 */
	private boolean sddFileLoaded;

	/**
	 * Resource columns in display order; an index into this list is the column index used by the
	 * header data provider, the column label accumulators and columnCheckedCache, so all of them
	 * are rebuilt together whenever the list is replaced.
	 */
	private final List<ResourceColumn> columns = new ArrayList<>();

	/**
	 * Row tree built in the constructor; getRows and getRowForIndex read this list.
	 */
	private final List<TreeNode<AbstractUserRow>> allRowsAsTree;
	/**
	 * Passed to both the body stack and the column header stack so both see the same column
	 * grouping.
	 */
	private final ColumnGroupModel columnGroupModel = new ColumnGroupModel();

	// Profiles of the column group headers, looked up by column position
	private final List<Profile> columnGroupHeaderProfileList = new ArrayList<Profile>();

	/**
	 * Generic profile to the non-generic resources mapped onto it, filled by
	 * calculateGenericMappings; a key with a null value is a generic profile that nothing maps to.
	 */
	private final Map<Profile, List<Resource>> genericProfileToProposedResourcesMap = new HashMap<>();
	/**
	 * Generic resource to the non-generic resources mapped onto it; as above, a null value marks a
	 * generic resource with no mapped resources.
	 */
	private final Map<Resource, List<Resource>> genericResourceToProposedResourcesMap = new HashMap<>();

	private CollapsableBodyLayerStack bodyLayerStack;
	private NatTable natTable;
	private AbstractModel model;
	private UserRowTableMenuConfiguration userRowTableMenuConfiguration;
	private final UseridRowHeaderDataProvider rowHeaderDataProvider;
	private final ColumnHeaderLayerStack columnHeaderLayerStack;
	private final RowHeaderLayerStack rowHeaderLayer;
	private final CompositeLayer compositeLayer;
	private final SDDEditor sddEditor;

	private RowOverrideLabelAccumulator<TreeNode<AbstractUserRow>> rowLabelAccumulator;
	private ColumnOverrideLabelAccumulator bodyColumnOverrideLabelAccumulator;
	private ColumnOverrideLabelAccumulator rowHeaderOverrideLabelAccumulator;
	ColumnOverrideLabelAccumulator columnOverrideLabelAccumulator;
	ColumnOverrideLabelAccumulator columnGroupOverrideLabelAccumulator;
	/**
	 * Maps keys from createDisplayResourceProfileColumnMapKey to display column indexes;
	 * refreshDisplayResourceProfileColumnMap overwrites entries but never removes them.
	 */
	private final Map<String, Integer> displayResourceProfileMap;
	private final TableActions tableActions;
	private final RowHelper rowHelper;
	private NatTableFocusListener focusListener;
	private TableSelectionListener tableSelectionListener;
	private final TableSelectionHandler tableSelectionHandler;
	private final ISelectionListener selectionListener;
	private final UseridTableContentTooltip useridTableContentTooltip;
	/**
	 * True while a model-driven refresh is pending; isColumnChecked reads it to keep quiet about
	 * null approval statuses. It is set in the off-thread branch of modelChanged and cleared by
	 * refreshTableDataModel.
	 */
	private boolean updating;
	/**
	 * Handed to UserRoleTreeHelper whenever the row tree is built; it starts false and changes
	 * only through setHideUsersNoAccess.
	 */
	private boolean hideUsersNoAccess;

	/* ********** Accessibility ********** */

	private String accessibleText = ""; //$NON-NLS-1$
	/**
	 * The table's Accessible, taken once natTable exists; sendAccessibleSelectionEvent and dispose
	 * use it.
	 */
	private final Accessible acc;
	private AccessibleControlListener accessibleControlListener;
	private AccessibleListener accessibleListener;
	private SecurityDiscoveryEditorPreferencesListener securityDiscoveryEditorPreferencesListener;

	/** Holds boolean values of whether column is in checked state.
	 * An entry is null if its content is not cached.
	 * Cache is for efficiency.
	 */
	private Boolean[] columnCheckedCache;

	/**
	 * 
	 * @param sddEditor
	 *            the underlying SDD Editor instance
	 * @param parent
	 *            the parent composite
	 * @param model
	 *            the underlying data model
	 */
	public UseridRowTable(SDDEditor sddEditor, Composite parent, AbstractModel model) {
		this.sddEditor = sddEditor;
		this.model = model;

		securityDiscoveryEditorPreferencesListener = new SecurityDiscoveryEditorPreferencesListener(this);
		// RowHelper is created before createColumns runs, because createColumns asks it for the
		// resource columns.
		this.rowHelper = new RowHelper(this,model);

		final HybridNatTableThemeConfiguration theme = new HybridNatTableThemeConfiguration();
		final ConfigRegistry configRegistry = new ConfigRegistry();

		displayResourceProfileMap = new HashMap<>();
		// Must run before the layer stacks are built: it fills columns, sizes columnCheckedCache
		// to the column count and fills the display index map.
		createColumns();
		// The tree is built with hideUsersNoAccess still at its default false;
		// setHideUsersNoAccess changes the flag and rebuilds later.
		final UserRoleTreeHelper userRoleTreeHelper = new UserRoleTreeHelper(model, hideUsersNoAccess);
		allRowsAsTree = userRoleTreeHelper.getAllRowsAsTree();
		// The body stack gets the same column group model that the column header stack receives
		// below.
		bodyLayerStack = new CollapsableBodyLayerStack(this, allRowsAsTree, columnGroupModel);

		final DataLayer bodyDataLayer = bodyLayerStack.getBodyDataLayer();
		final IDataProvider colHeaderDataProvider = new SimpleColumnHeaderDataProvider();
		columnHeaderLayerStack = new ColumnHeaderLayerStack(this, colHeaderDataProvider, columnGroupModel, bodyLayerStack);
		// The row header provider wraps the body data provider, so its row count follows the body
		// rows.
		rowHeaderDataProvider = new UseridRowHeaderDataProvider(bodyLayerStack.getBodyDataProvider());

		rowHeaderLayer = new RowHeaderLayerStack(this, rowHeaderDataProvider, bodyLayerStack);

		final DefaultCornerDataProvider cornerDataProvider = new DefaultCornerDataProvider(colHeaderDataProvider, rowHeaderDataProvider);
		// The corner is sized from both header providers so it lines up with the header rows and
		// the row header columns.
		final CornerLayer cornerLayer = new CornerLayer(new DataLayer(cornerDataProvider), rowHeaderLayer, columnHeaderLayerStack);

		// Taken after the column and row structures exist; refreshTableDataModel takes it again
		// after each rebuild.
		sddFileLoaded = model.isSDDLoaded();

		//Some additional caching
		calculateGenericMappings();

		// The first coordinate of each child layer is its column, the second its row

		compositeLayer = new CompositeLayer(2, 2);
		// These region names are the ones the click matchers and the region label accumulators
		// refer to later, so a renamed region has to be renamed there too.
		compositeLayer.setChildLayer("CORNER", cornerLayer, 0, 0);
		compositeLayer.setChildLayer("ROW_HEADER", rowHeaderLayer, 0, 1);
		compositeLayer.setChildLayer("COLUMN_HEADER", columnHeaderLayerStack, 1, 0);
		compositeLayer.setChildLayer("BODY", bodyLayerStack, 1, 1);

		// The default edit configuration and bindings allow the checkbox cell editor registered
		// for the row header checkbox column to open.
		compositeLayer.addConfiguration(new DefaultEditConfiguration());
		compositeLayer.addConfiguration(new DefaultEditBindings());

		final DataLayer rowHeaderDataLayer = rowHeaderLayer.getDataLayer();
		// Intercepts updates on the row header data layer: a value written to column 0, the
		// checkbox column, becomes an approval request for that row and the command is reported
		// handled, so no checkbox value is stored; other columns fall through to the normal
		// update.
		rowHeaderDataLayer.registerCommandHandler(new UpdateDataCommandHandler(rowHeaderDataLayer) {
			protected boolean doCommand(UpdateDataCommand command) {
				final int columnPosition = command.getColumnPosition();
				final int rowPosition = command.getRowPosition();
				if (columnPosition == 0) {
					handleRowCheckboxClickAction(rowPosition);
					return true;// stop formal processing of this command
				}
				return super.doCommand(command);
			}
		});

		// A second handler, on the row header layer, reads the clicked value through the body data
		// provider; for a user or role row it asks the approval actions to approve it, then
		// repaints the whole table when something changed or only the clicked cell otherwise.
		rowHeaderLayer.getRowHeaderLayer().registerCommandHandler(new UpdateDataCommandHandler(bodyDataLayer) {
			protected boolean doCommand(UpdateDataCommand command) {

				final int columnPosition = command.getColumnPosition();
				final int rowPosition = command.getRowPosition();

				if (columnPosition == 0) {
					final Object obj = getDataValue(columnPosition, rowPosition);
					if (obj instanceof AbstractUserRow) {
						// tableActions is assigned further down the constructor, so a column 0
						// command arriving before then is consumed without any effect.
						if (tableActions != null) {
							final boolean changed = tableActions.getApprovalActions().approveChange((AbstractUserRow) obj);
							if (changed) {
								// The table model data has changed, we just need to refresh the table as the
								// underlying model data and the table is the same thing
								repaintTable();
							} else {
								// only repaint the clicked cell
								repaintCell(columnPosition, rowPosition);
							}
						}
					}
					// Column 0 commands are always consumed here, whether or not an approval
					// happened.
					return true;
				}
				return super.doCommand(command);
			}
		});

		// With auto-configuration off, every configuration added before the configure() call below
		// is applied by that one call, so new configurations must be added before it.
		natTable = new NatTable(parent, compositeLayer, false); //Configured manually below
		natTable.addLayerListener(new ExpandCollapseListener(this)); //This enables us to catch the ExpandCollapseEvent which is fired after any expand/collapse action takes place
		// The registry must be set before configure() so the registry configurations below write
		// into it.
		natTable.setConfigRegistry(configRegistry);

		natTable.addConfiguration(new DefaultColumnHeaderStyleConfiguration());
		natTable.addConfiguration(new DefaultRowStyleConfiguration());

		// Body and row header both get alternating-row labels computed through the row group
		// expand/collapse layer, so row striping follows the visible tree rows.
		compositeLayer.setConfigLabelAccumulatorForRegion("BODY", new HierarchicalTreeAlternatingRowConfigLabelAccumulator(bodyLayerStack.getRowGroupExpandCollapseLayer()));
		compositeLayer.setConfigLabelAccumulatorForRegion("ROW_HEADER", new HierarchicalTreeAlternatingRowConfigLabelAccumulator(bodyLayerStack.getRowGroupExpandCollapseLayer()));

		// Runs after the layer stacks exist and before configure(), because it adds label
		// accumulators and configurations that configure() applies.
		configureNatTableCellPainting(theme, bodyDataLayer);

		// Created after the layers and painting setup, and before the menu configuration that
		// needs it; the command handlers above read the field only when a command arrives.
		tableActions = new TableActions(sddEditor, this, natTable, model);

		//Add the context menu
		userRowTableMenuConfiguration = new UserRowTableMenuConfiguration(tableActions);
		natTable.addConfiguration(userRowTableMenuConfiguration);

		// Applies every configuration added so far in one pass.
		natTable.configure();

		natTable.setTheme(theme);
		natTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// The tooltip is given this table so it can resolve rows and columns for the cell under
		// the mouse.
		useridTableContentTooltip = new UseridTableContentTooltip(natTable, this);

		model.addModelListener(this); //This listener deals with changes to the underlying model (i.e. addition/removal of resources)

		focusListener = new NatTableFocusListener(this);
		// NatTableFocusListener is kept in a field so dispose can remove it before the table is
		// disposed.
		natTable.addFocusListener(focusListener);

		tableSelectionHandler = new TableSelectionHandler(this, natTable);
		// The workbench selection listener is registered on the editor's window; dispose removes
		// it from the same selection service.
		selectionListener = new UseridRowTableSelectionListener(this, tableSelectionHandler);
		sddEditor.getSite().getWorkbenchWindow().getSelectionService().addSelectionListener(selectionListener);

		//Set up accessibility mode for the table
		acc = natTable.getAccessible();
		// Runs after acc is set, since the listeners it installs use acc.
		addScreenReaderSupport();
	}

	public UndoSupport getUndoSupport() {
		return sddEditor.getUndoSupport();
	}

	public TableActions getTableActions() {
		return tableActions;
	}

	public UserRowTableMenuConfiguration getUserRowTableMenuConfiguration() {
		return userRowTableMenuConfiguration;
	}

	public NatTable getNatTable() {
		return natTable;
	}

	/** This is really a private method that provides a helper with miscellaneous access, and is not intended for public access */
	public RowHelper getRowHelper() {
		return rowHelper;
	}

	public TableSelectionHandler getTableSelectionHandler() {
		return tableSelectionHandler;
	}

	public CompositeLayer getCompositeLayer() {
		return compositeLayer;
	}

	public ILayer getColumnHeaderLayer() {
		return columnHeaderLayerStack.getColumnHeaderLayer();
	}

	public ViewportLayer getViewportLayer() {
		return bodyLayerStack.getViewportLayer();
	}

	public SelectionLayer getSelectionLayer() {
		return bodyLayerStack.getSelectionLayer();
	}

	public DataLayer getBodyDataLayer() {
		return bodyLayerStack.getBodyDataLayer();
	}

	public ColumnGroupHeaderLayer getColumnGroupHeaderLayer() {
		return columnHeaderLayerStack.getColumnGroupHeaderLayer();
	}

	public int getResourceColumnCount() {
		return columns.size();
	}

	/**
	 * Reads the count from the row header provider rather than from ROW_HEADER_COLUMN_COUNT.
	 */
	public int getRowHeaderColumnCount() {
		return this.rowHeaderDataProvider.getColumnCount();
	}

	/**
	 * Sets up labels first, then builds the painters, then adds one registry configuration that
	 * binds labels to painters, styles and editors and binds clicks on painter areas to actions;
	 * it must run after the layer stacks exist and before natTable.configure().
	 */
	private void configureNatTableCellPainting(final HybridNatTableThemeConfiguration theme, final DataLayer bodyDataLayer) {

		// -----------------------
		// Configuration
		// -----------------------

		final DefaultNatTableStyleConfiguration natTableConfiguration = new DefaultNatTableStyleConfiguration();
		// Default cell text is left-aligned rather than using the configuration's own alignment.
		natTableConfiguration.hAlign = HorizontalAlignmentEnum.LEFT;
		natTable.addConfiguration(natTableConfiguration);

		// The aggregate combines the body column labels with the row labels added below, and is
		// set on both the body data layer and the selection layer so cells resolved through either
		// layer carry the same labels.
		final AggregateConfigLabelAccumulator aggregrateConfigLabelAccumulator = new AggregateConfigLabelAccumulator();
		bodyDataLayer.setConfigLabelAccumulator(aggregrateConfigLabelAccumulator);
		this.bodyColumnOverrideLabelAccumulator = new ColumnOverrideLabelAccumulator(bodyLayerStack.getSelectionLayer());
		aggregrateConfigLabelAccumulator.add(bodyColumnOverrideLabelAccumulator);
		bodyLayerStack.getSelectionLayer().setConfigLabelAccumulator(aggregrateConfigLabelAccumulator);

		// Row header columns are labelled by position: 0 for the checkbox column, 1 for the user
		// name column.
		rowHeaderOverrideLabelAccumulator = new ColumnOverrideLabelAccumulator(rowHeaderLayer);
		rowHeaderLayer.setConfigLabelAccumulator(rowHeaderOverrideLabelAccumulator);
		rowHeaderOverrideLabelAccumulator.registerColumnOverrides(0, LABEL_ROW_HEADER_CHECKBOX_COLUMN);
		rowHeaderOverrideLabelAccumulator.registerColumnOverrides(1, LABEL_ROW_HEADER_USERNAME_COLUMN);

		final SimpleRowIdAccessor simpleRowIdAccessor = new SimpleRowIdAccessor();
		// Row labels are resolved through SimpleRowIdAccessor; updateRowDependentLabels registers
		// each row's label under its index in the body row list.
		rowLabelAccumulator = new RowOverrideLabelAccumulator<>(bodyLayerStack.getBodyDataProvider(), simpleRowIdAccessor);
		aggregrateConfigLabelAccumulator.add(rowLabelAccumulator);

		final RowGroupHeaderLayer<TreeNode<AbstractUserRow>> rowGroupHeaderLayer = rowHeaderLayer.getRowGroupHeaderLayer();
		final ColumnOverrideLabelAccumulator rowGroupHeaderOverrideLabelAccumulator = new ColumnOverrideLabelAccumulator(rowGroupHeaderLayer);
		rowGroupHeaderLayer.setConfigLabelAccumulator(rowGroupHeaderOverrideLabelAccumulator);
		// Column 0 of the row group header gets a label so the expand/collapse text painter is
		// used there.
		rowGroupHeaderOverrideLabelAccumulator.registerColumnOverrides(0, LABEL_ROW_GROUP_HEADER_COLUMN);

		// Called here and again after every rebuild, because these row labels decide whether the
		// user-row or role-row painter draws a body cell.
		updateRowDependentLabels();

		// Both column accumulators must exist before labelColumnHeadersForCheckboxes, which writes
		// into each of them.
		columnOverrideLabelAccumulator = new ColumnOverrideLabelAccumulator(columnHeaderLayerStack);
		columnHeaderLayerStack.setConfigLabelAccumulator(columnOverrideLabelAccumulator);
		final ColumnGroupHeaderLayer columnGroupHeaderLayer = columnHeaderLayerStack.getColumnGroupHeaderLayer();
		columnGroupOverrideLabelAccumulator = new ColumnOverrideLabelAccumulator(columnGroupHeaderLayer);
		columnGroupHeaderLayer.setConfigLabelAccumulator(columnGroupOverrideLabelAccumulator);

		labelColumnHeadersForCheckboxes();

		// ----
		// Checkbox painters
		// ----

		final ColumnHeaderCheckBoxPainter columnHeaderCheckBoxPainter = createColumnHeaderCheckBoxPainter(bodyDataLayer);
		// The factory supplies the group header text painter plus the checkbox and expand/collapse
		// image painters that the click matchers below look for.
		final ColumnGroupHeaderFactory columnGroupHeaderFactory = new ColumnGroupHeaderFactory(this, bodyDataLayer);
		final ColumnGroupHeaderTextPainter columnGroupHeaderTextPainter = columnGroupHeaderFactory.getColumnGroupHeaderTextPainter();
		final ColumnGroupHeaderCheckBoxPainter columnGroupHeaderCheckBoxPainter = columnGroupHeaderFactory.getColumnGroupHeaderCheckBoxPainter();
		final ColumnGroupExpandCollapseImagePainter columnGroupExpandCollapseImagePainter = columnGroupHeaderFactory.getColumnGroupExpandCollapseImagePainter();

		// The row header checkbox is drawn with a 20-pixel indent.
		final ICellPainter rowHeaderCheckBoxPainter = new RowHeaderCheckBoxPainter(ROW_HEADER_COLUMN_USER_INDENT);

		final RowGroupHeaderFactory rowGroupHeaderFactory = new RowGroupHeaderFactory(this, bodyDataLayer);
		final RowGroupHeaderTextPainter rowGroupHeaderTextPainter = rowGroupHeaderFactory.getRowGroupHeaderTextPainter();
		final RowGroupExpandCollapseImagePainter rowGroupExpandCollapseImagePainter = rowGroupHeaderFactory.getRowGroupExpandCollapseImagePainter();

		natTable.addConfiguration(new AbstractRegistryConfiguration() {
			@Override
			public void configureRegistry(IConfigRegistry configRegistry) {
				// Runs during natTable.configure(); the bold font it makes is disposed together
				// with the table.
				final Style boldStyle = getBoldFontStyle(theme);

				// ----
				// Painter formatting (e.g. role/user row painter)
				// ----
				configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_STYLE, boldStyle, DisplayMode.NORMAL, LABEL_ROW_ROLE_CELL);

				// Expanded resource column header: sortable text with the checkbox painter on its
				// left edge, in a beveled border. The same checkbox painter instance is what the
				// column header click matcher tests against, so a click on its area is recognised.
				configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, new BeveledBorderDecorator(new CellPainterDecorator(new SortableHeaderTextPainter(), CellEdgeEnum.LEFT, columnHeaderCheckBoxPainter)), DisplayMode.NORMAL,
						LABEL_RESOURCE_COLUMN_HEADER);

				// Warning variant: the warning icon sits left of the text and the checkbox further
				// left again.
				configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, new BeveledBorderDecorator(new CellPainterDecorator(new CellPainterDecorator(new SortableHeaderTextPainter(), CellEdgeEnum.LEFT, new ImagePainter(warningImage)), CellEdgeEnum.LEFT, columnHeaderCheckBoxPainter)), DisplayMode.NORMAL,
						LABEL_RESOURCE_COLUMN_WARNING_HEADER);

				//Headers of generic profile resource columns
				configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, new BeveledBorderDecorator(new TextPainter()), DisplayMode.NORMAL, LABEL_GENERIC_PROFILE_RESOURCE_COLUMN_HEADER);

				//Headers of generic profile resource columns with a warning image
				configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, new BeveledBorderDecorator(new CellPainterDecorator(new TextPainter(), CellEdgeEnum.LEFT, new ImagePainter(warningImage))), DisplayMode.NORMAL, LABEL_GENERIC_PROFILE_RESOURCE_WARNING_COLUMN_HEADER);

				// A collapsed column header always shows <...>
				configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, new BeveledBorderDecorator(new TextPainter() {
					@Override
					protected String getTextToDisplay(ILayerCell cell, GC gc, int availableLength, String text) {
						// The header text is ignored, so every collapsed column reads the same
						// whatever its name.
						return "<...>"; //$NON-NLS-1$
					}
				}), DisplayMode.NORMAL, LABEL_COLLAPSED_COLUMN_HEADER);

				//A non-collapsable column, but is empty of resources
				configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, new BeveledBorderDecorator(new TextPainter() {
					@Override
					protected String getTextToDisplay(ILayerCell cell, GC gc, int availableLength, String text) {
						// The header text is replaced by the empty-profile message.
						return Messages.EMPTY_PROFILE_RESOURCE;
					}
				}), DisplayMode.NORMAL, LABEL_EMPTY_COLUMN_HEADER);

				// Cell text of user rows; collapsed columns show the access of the whole profile
				configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, new TextPainter() {
					@Override
					protected String getTextToDisplay(ILayerCell cell, GC gc, int availableLength, String text) {

						final String METHOD_NAME = "UseridRowTable.CellPainter(UserRow).getTextToDisplay"; //$NON-NLS-1$

						String result = null;
						try {
							// A collapsed column standing for a grouped profile shows the model's
							// combined access of this user, under its parent role, to the whole
							// profile; a collapsed ungrouped column shows nothing; any other
							// column shows the cell data as text. The cast to UserRow depends on
							// this painter being bound only to rows labelled USERID_ROW.
							final ResourceColumn resourceColumn = getColumnForCell(cell);
							if (resourceColumn.isCollapsedProfileResource()) {
								if (resourceColumn.isUngroupedResource()) {
									result = "";
								} else {
									final AbstractUserRow row = getRowForCell(cell);
									final Profile profile = resourceColumn.getProfileToQueryModel();
									final User user = ((UserRow) row).getUser();
									final Role role = ((UserRow) row).getParentRow().getRole();
									final Access access = model.getEsmMatrix().getAccessPlus(user, role, profile);
									// A null access from the matrix is shown as an empty cell.
									result = (access == null) ? "" : (access.toString());
								}
							} else {
								result = cell.getDataValue().toString();
							}

						} catch (Exception e) {
							DEBUG.error(METHOD_NAME, e);
							throw e;
						}

						return result;
					}
				}, DisplayMode.NORMAL, LABEL_ROW_USER_CELL);

				configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, new TextPainter() {

					@Override
					protected String getTextToDisplay(ILayerCell cell, GC gc, int availableLength, String text) {

						final String METHOD_NAME = "UseridRowTable.CellPainter(RoleRow).getTextToDisplay"; //$NON-NLS-1$

						String result = null;

						try {
							// Same choice as the user-row painter, but a collapsed column asks for
							// the access of the role alone, and the cast to RoleRow depends on the
							// ROLE_ROW label.
							final ResourceColumn resourceColumn = getColumnForCell(cell);
							if (resourceColumn.isCollapsedProfileResource()) {
								if (resourceColumn.isUngroupedResource()) {
									result = "";
								} else {
									final AbstractUserRow row = getRowForCell(cell);
									final Profile profile = resourceColumn.getProfileToQueryModel();
									final Role role = ((RoleRow) row).getRole();
									final Access access = model.getEsmMatrix().getAccessPlus(role, profile);
									result = (access == null) ? "" : (access.toString());
								}
							} else {
								result = cell.getDataValue().toString();
							}
						} catch (Exception e) {
							DEBUG.error(METHOD_NAME, e);
							throw e;
						}

						return result;
					}
				}, DisplayMode.NORMAL, LABEL_ROW_ROLE_CELL);

				// ----
				// TreeColumnGroup expand/collapse formatting
				// ----
				configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, new BeveledBorderDecorator(columnGroupHeaderTextPainter), DisplayMode.NORMAL, LABEL_COLUMN_GROUP_HEADER);

				// ----
				// TreeRowGroup expand/collapse formatting
				// ----
				configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, new BeveledBorderDecorator(rowGroupHeaderTextPainter), DisplayMode.NORMAL, LABEL_ROW_GROUP_HEADER_COLUMN);

				// ----
				// Row header (hard-coded for now)
				// Horizontal alignment issue (left vs right justify)
				// ----
				// Style
				final Style rowHeaderUserCellStyle = new Style();
				// Both row header columns are left-aligned with one shared style object.
				rowHeaderUserCellStyle.setAttributeValue(CellStyleAttributes.HORIZONTAL_ALIGNMENT, HorizontalAlignmentEnum.LEFT);
				configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_STYLE, rowHeaderUserCellStyle, DisplayMode.NORMAL, LABEL_ROW_HEADER_CHECKBOX_COLUMN);
				configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_STYLE, rowHeaderUserCellStyle, DisplayMode.NORMAL, LABEL_ROW_HEADER_USERNAME_COLUMN);

				// Checkbox
				configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, new BackgroundPainter(new CellPainterDecorator(new TextPainter() {
					@Override
					protected String convertDataType(ILayerCell cell, IConfigRegistry configRegistry) {
						// The displayed text comes from getUseridColumnTextValue, which unwraps
						// tree nodes to the row's display name; the checkbox painter sits on the
						// left edge and the background painter fills the cell.
						return getUseridColumnTextValue(cell);
					}
				}, CellEdgeEnum.LEFT, rowHeaderCheckBoxPainter)), DisplayMode.NORMAL, LABEL_ROW_HEADER_CHECKBOX_COLUMN);

				// ----
				// Enable the row header column for editing
				// ----
				configRegistry.registerConfigAttribute(EditConfigAttributes.CELL_EDITABLE_RULE, IEditableRule.ALWAYS_EDITABLE, DisplayMode.EDIT, LABEL_ROW_HEADER_CHECKBOX_COLUMN);
				// With the cell always editable in edit mode, the checkbox editor sends update
				// commands, which the row header data layer handler turns into approval requests.
				configRegistry.registerConfigAttribute(EditConfigAttributes.CELL_EDITOR, new CheckBoxCellEditor(), DisplayMode.EDIT, LABEL_ROW_HEADER_CHECKBOX_COLUMN);
			}

			@Override
			public void configureUiBindings(UiBindingRegistry uiBindingRegistry) {

				// ----
				// Column Checkbox
				// ----
				uiBindingRegistry.registerFirstSingleClickBinding(new CellPainterMouseEventMatcher("COLUMN_HEADER", 1, columnHeaderCheckBoxPainter), new ToggleCheckBoxColumnAction(columnHeaderCheckBoxPainter, bodyDataLayer) {

					@Override
					public void run(NatTable natTable, MouseEvent event) {
						// override to intercept a checkbox click
						final int columnPosition = getColumnPositionForEvent(event);
						handleColumnCheckboxClickAction(columnPosition);
					}
				});

				// A click on a group header checkbox asks to approve the whole profile of the
				// clicked column.
				uiBindingRegistry.registerFirstSingleClickBinding(new CellPainterMouseEventMatcher("COLUMN_GROUP_HEADER", 1, columnGroupHeaderCheckBoxPainter), new ToggleCheckBoxColumnAction(columnGroupHeaderCheckBoxPainter, bodyDataLayer) {

					@Override
					public void run(NatTable natTable, MouseEvent event) {
						final int columnPosition = getColumnPositionForEvent(event);
						handleColumnGroupCheckboxClickAction(columnPosition);
					}
				});

				// ----
				// Column group expand/collapse click
				// ----
				uiBindingRegistry.registerFirstSingleClickBinding(new CellPainterMouseEventMatcher("COLUMN_GROUP_HEADER", 1, columnGroupExpandCollapseImagePainter), new ToggleColumnGroupExpandCollapseAction(bodyLayerStack.getSelectionLayer()));

				// ----
				// Row Checkbox
				// ----
				uiBindingRegistry.registerFirstSingleClickBinding(new CellPainterMouseEventMatcher("ROW_HEADER", 1, rowHeaderCheckBoxPainter), new MouseEditAction() {
					@Override
					public void run(NatTable natTable, MouseEvent event) {
						// The table row under the pointer, less the constant 2, is passed on as a
						// body row position, which getRowObject then maps through the viewport.
						// Example: a click on table row 6 hands over position 4, whose viewport
						// row index names the row to approve.
						final int rowPosition = natTable.getRowPositionByY(event.y);
						final int rowIndexByPosition = rowPosition - UseridRowTable.ROW_HEADER_COLUMN_COUNT;
						handleRowCheckboxClickAction(rowIndexByPosition);
					}
				});

				// ----
				// Row group expand/collapse click
				// ----
				uiBindingRegistry.registerFirstSingleClickBinding(new CellPainterMouseEventMatcher("ROW_GROUP_HEADER", 1, rowGroupExpandCollapseImagePainter), new ToggleRowGroupExpandCollapseAction(bodyLayerStack.getSelectionLayer()));
			}
		});
	}

	private ColumnHeaderCheckBoxPainter createColumnHeaderCheckBoxPainter(final DataLayer bodyDataLayer) {

		// Every checkbox state uses a disabled image; convertDataType reads the column's approval
		// status from the cache instead of column data.
		final ColumnHeaderCheckBoxPainter columnHeaderCheckBoxPainter = new ColumnHeaderCheckBoxPainter(bodyDataLayer, ImageConstants.IMAGE_CHECKED_DISABLED, ImageConstants.IMAGE_SEMICHECKED_DISABLED, ImageConstants.IMAGE_UNCHECKED_DISABLED) {
			@Override
			protected Boolean convertDataType(ILayerCell cell, IConfigRegistry configRegistry) {
				final int columnIndex = cell.getColumnIndex();
				return isColumnChecked(columnIndex);
			}
		};
		return columnHeaderCheckBoxPainter;
	}

	/**
	 * Re-labels every column header and group header from the current columns list; it can be
	 * called repeatedly because each column's earlier labels are removed before new ones are
	 * registered.
	 */
	private void labelColumnHeadersForCheckboxes() {

		for (int i = 0; i < columns.size(); i++) {
			final ResourceColumn resourceColumn = columns.get(i);
			// A dummy column is never treated as expanded, even when it is not collapsed.
			final boolean expanded = !resourceColumn.isDummy() && !resourceColumn.isCollapsedProfileResource();
			registerColumnHeaderForCheckbox(i, resourceColumn, expanded);
			final Profile profile = resourceColumn.getProfileShownInTable();
			// remove any previous column overrides
			columnGroupOverrideLabelAccumulator.removeOverride(i);
			columnGroupOverrideLabelAccumulator.registerColumnOverrides(i, LABEL_COLUMN_GROUP_HEADER);
			// labels for discrete and dummy profiles
			if (profile.isDiscrete()) {
				columnGroupOverrideLabelAccumulator.registerColumnOverrides(i, LABEL_COLUMN_GROUP_HEADER_INDIVIDUAL);
			} else if (profile.isDummy()) {
				columnGroupOverrideLabelAccumulator.registerColumnOverrides(i, LABEL_COLUMN_GROUP_HEADER_UNRESOLVED);
			}
		}

	}

	private String getUseridColumnTextValue(ILayerCell cell) {
		// Tree nodes are unwrapped to the row's display name; any other value is shown through
		// toString.
		final Object dataValue = cell.getDataValue();
		if (dataValue instanceof TreeNode) {
			@SuppressWarnings("unchecked")
			final TreeNode<AbstractUserRow> node = (TreeNode<AbstractUserRow>) dataValue;
			final AbstractUserRow row = node.getItem();
			return row.getDisplayName();
		}
		return cell.getDataValue().toString();
	}

	/**
	 * Clears the old row labels and labels each current row by its index, user rows as USERID_ROW
	 * and the rest as ROLE_ROW; it has to be rerun whenever the row list changes, or a row could
	 * keep the other kind's label and painter.
	 */
	void updateRowDependentLabels() {

		rowLabelAccumulator.removeOverride(LABEL_ROW_ROLE_CELL);
		rowLabelAccumulator.removeOverride(LABEL_ROW_USER_CELL);

		rowHeaderOverrideLabelAccumulator.removeOverride(LABEL_ROW_HEADER_COLUMN_USER);
		rowHeaderOverrideLabelAccumulator.removeOverride(LABEL_ROW_HEADER_COLUMN_ROLE);

		// Reads the body stack's current row list, not the allRowsAsTree field.
		final List<TreeNode<AbstractUserRow>> eventList = bodyLayerStack.getRows();

		final int rowCount = eventList.size();
		for (int i = 0; i < rowCount; i++) {
			final TreeNode<AbstractUserRow> treeNode = eventList.get(i);
			final AbstractUserRow item = treeNode.getItem();
			if (item instanceof UserRow) {
				rowLabelAccumulator.registerRowOverrides(i, LABEL_ROW_USER_CELL);
			} else {
				rowLabelAccumulator.registerRowOverrides(i, LABEL_ROW_ROLE_CELL);
			}
		}
	}

	/** Indicates a single cell value has changed. */
	private void repaintCell(int columnPosition, int rowPosition) {
		final DataLayer bodyDataLayer = bodyLayerStack.getBodyDataLayer();
		// Only the one cell is repainted, through the body data layer's cell coordinates.
		bodyDataLayer.fireLayerEvent(new CellVisualChangeEvent(bodyDataLayer, columnPosition, rowPosition));
	}

	/** Repaints the whole table. */
	private void repaintTable() {
		final DataLayer bodyDataLayer = bodyLayerStack.getBodyDataLayer();
		bodyLayerStack.getBodyDataLayer().fireLayerEvent(new VisualRefreshEvent(bodyDataLayer));
	}

	/**
	 * Rebuilds columns and rows from the model while keeping collapse state. It runs at most once
	 * per pending refresh: it returns at once when the model's refresh-completed flag is set and
	 * sets that flag itself at the end, so a caller wanting a rebuild outside a model event clears
	 * the flag first, as setHideUsersNoAccess does.
	 */
	private void refreshTableDataModel(boolean setDirty) {

		if (model.isRefreshCompleted()) {
			return;
		}

		// Collapse state is kept as two separate sets, profiles and resources; below, a new column
		// is collapsed when its profile is in the first set and its resource is in the second.
		Set<Profile> collapsedProfiles = new HashSet<Profile>();
		Set<Resource> collapsedResources = new HashSet<Resource>();
		for (int i = 0; i < columns.size(); i++) {
			ResourceColumn column = columns.get(i);
			if (column.isCollapsedProfileResource()) {
				collapsedProfiles.add(column.getProfileShownInTable());
				collapsedResources.add(column.getResourceShownInTable());
			}
		}
		// Must happen before createColumns, which appends to the list; createColumns also
		// allocates a new columnCheckedCache, dropping every cached status.
		columns.clear();

		createColumns();
		// Headers are recreated after the column list, so they are built for the new column count.
		columnHeaderLayerStack.recreateColumnHeaders();

		// Each restored column swaps the plain header label for the collapsed one and is collapsed
		// in the header stack; labelColumnHeadersForCheckboxes at the end derives the final labels
		// again from the restored flag.
		for (int i = columns.size() - 1; i >= 0; i--) {
			ResourceColumn column = columns.get(i);
			if (collapsedProfiles.contains(column.getProfileShownInTable()) && collapsedResources.contains(column.getResourceShownInTable())) {
				column.setCollapsedProfileResource(true);
				columnOverrideLabelAccumulator.unregisterOverrides(i, LABEL_RESOURCE_COLUMN_HEADER);
				columnOverrideLabelAccumulator.registerColumnOverrides(i, LABEL_COLLAPSED_COLUMN_HEADER);
				columnHeaderLayerStack.collapse(i);
			}
		}

		final UserRoleTreeHelper userRoleTreeHelper = new UserRoleTreeHelper(model, hideUsersNoAccess);
		List<TreeNode<AbstractUserRow>> allRowsAsTree = userRoleTreeHelper.getAllRowsAsTree();

		List<TreeNode<AbstractUserRow>> eventList = bodyLayerStack.getRows();

		// Collapsed roles are read from the current rows before the list is replaced, since
		// isCollapsed takes positions in the old list.
		Set<Role> collapsedRoles = new HashSet<Role>();
		for (int i = eventList.size() - 1; i >= 0; i--) {
			Role role = RowHelper.getRoleFromRow(eventList.get(i));
			if (role != null && rowHeaderLayer.isCollapsed(i)) {
				collapsedRoles.add(role);
			}
		}
		// The body row list is emptied and refilled in place, and refreshRows then receives the
		// same new tree.
		eventList.clear();
		eventList.addAll(allRowsAsTree);

		this.bodyLayerStack.refreshRows(allRowsAsTree);
		// Rows are re-collapsed by role rather than by position, because positions shift when rows
		// are added, removed or hidden.
		for (int i = eventList.size() - 1; i >= 0; i--) {
			Role role = RowHelper.getRoleFromRow(eventList.get(i));
			if (role != null && collapsedRoles.contains(role)) {
				rowHeaderLayer.collapse(i);
			}
		}

		sddFileLoaded = model.isSDDLoaded();

		calculateGenericMappings();

		// Order: a structural table refresh first, then row labels for the new positions, then
		// header labels for the new columns.
		refreshTable(true);
		updateRowDependentLabels();
		labelColumnHeadersForCheckboxes();

		// Clears the flag set by modelChanged; the editor is marked dirty only when the caller
		// asked for it, and the refresh-completed flag is set last.
		setUpdating(false);
		if (setDirty) {
			sddEditor.setDirty();
		}
		model.setRefreshCompleted(true);
	}

	/**
	 * Each key is the toString forms of resource and profile joined by a hyphen; when two columns
	 * produce the same key, the later index wins.
	 */
	private void refreshDisplayResourceProfileColumnMap() {

		for (int i = 0; i < columns.size(); i++) {
			final String key = createDisplayResourceProfileColumnMapKey(columns.get(i));
			displayResourceProfileMap.put(key, i);
		}
	}

	String createDisplayResourceProfileColumnMapKey(ResourceColumn column) {
		return createDisplayResourceProfileColumnMapKey(column.getResourceShownInTable(), column.getProfileShownInTable());
	}

	String createDisplayResourceProfileColumnMapKey(Resource resource, Profile profile) {
		return resource + "-" + profile;
	}

	/**
	 * The first column showing the profile decides; a profile with no column is logged and
	 * reported as not expanded.
	 */
	public boolean isExpandedProfileColumn(Profile profile) {

		final String METHOD_NAME = "isExpandedProfileColumn";

		for (int i = 0; i < columns.size(); i++) {
			final ResourceColumn column = columns.get(i);
			if (column.getProfileShownInTable().equals(profile)) {
				return !column.isCollapsedProfileResource();
			}
		}
		DEBUG.info(METHOD_NAME, new Object[] { "profile not found ", profile });
		return false;
	}

	/**
	 * Scans the body's current rows for a user row whose parent role and own row match the given
	 * display names; the position returned is the index in that list. User rows without a parent
	 * never match, and null means no match.
	 */
	public Pair<UserRow, Integer> findUserRow(String roleName, String userName) {

		final List<TreeNode<AbstractUserRow>> nodesList = bodyLayerStack.getRows();

		for (int i = 0; i < nodesList.size(); i++) {
			final TreeNode<AbstractUserRow> node = nodesList.get(i);
			final AbstractUserRow item = node.getItem();
			if (item instanceof UserRow) {
				final UserRow userRow = (UserRow) item;
				final RoleRow parentRow = userRow.getParentRow();
				if (parentRow != null) {
					if (parentRow.getDisplayName().equals(roleName)) {
						if (userRow.getDisplayName().equals(userName)) {
							return new Pair<UserRow, Integer>(userRow, i);
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first role row with the given display name and its index in the body row list,
	 * or null.
	 */
	public Pair<RoleRow, Integer> findRoleRow(String roleName) {

		final List<TreeNode<AbstractUserRow>> nodesList = bodyLayerStack.getRows();

		for (int i = 0; i < nodesList.size(); i++) {
			final TreeNode<AbstractUserRow> node = nodesList.get(i);
			final AbstractUserRow item = node.getItem();
			if (item instanceof RoleRow) {
				final RoleRow roleRow = (RoleRow) item;
				if (roleRow.getDisplayName().equals(roleName)) {
					return new Pair<RoleRow, Integer>(roleRow, i);
				}
			}
		}

		return null;
	}

	/**
	 * Returns the first column showing exactly this resource under this profile; -1 for a null
	 * argument or no match.
	 */
	public int findResourceColumn(Profile profile, Resource resource) {
		if ((profile == null) || (resource == null)) {
			return -1;
		}
		for (int i = 0; i < columns.size(); i++) {
			final ResourceColumn column = columns.get(i);
			if (resource.equals(column.getResourceShownInTable())) {
				if (profile.equals(column.getProfileShownInTable())) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 *
	 * @param row
	 *            do for rows or columns
	 * @param expand
	 *            do expand or collapse
	 */
	public void expandCollapseAll(boolean row, boolean expand) {
		// The row flag chooses the row header stack or the column header stack; the expand flag
		// chooses the direction.
		if (row) {
			if (expand) {
				rowHeaderLayer.expandAll();
			} else {
				rowHeaderLayer.collapseAll();
			}
		} else {
			if (expand) {
				columnHeaderLayerStack.expandAll();
			} else {
				columnHeaderLayerStack.collapseAll();
			}
		}
	}

	public AbstractModel getModel() {
		return model;
	}

	public AccessMatrix getESMMatrix() {
		return model.getEsmMatrix();
	}

	public boolean isSDDFileLoaded() {
		return sddFileLoaded;
	}

	public Object getDataValue(int columnPosition, int rowPosition) {
		// The positions are handed to the body data provider as they are, with no viewport
		// conversion.
		return getDataValue(bodyLayerStack.getBodyDataLayer().getDataProvider(), columnPosition, rowPosition);
	}

	public Object getDataValue(IDataProvider dataProvider, int columnPosition, int rowPosition) {
		return dataProvider.getDataValue(columnPosition, rowPosition);
	}

	public TreeNode<AbstractUserRow> getRowObject(int rowPosition) {

		// Remap the body row position as stored in the selection model
		// to the correct row in the body data provider
		// (for example, if column headers are collapsed/expanded).

		final int rowIndex = bodyLayerStack.getViewportLayer().getRowIndexByPosition(rowPosition);

		return bodyLayerStack.getBodyDataProvider().getRowObject(rowIndex);
	}

	/**
	 * The caller must already hold a provider row index, such as one from
	 * SelectionLayer.getRowIndexByPosition.
	 */
	public TreeNode<AbstractUserRow> getRowObjectWithoutIndexConversion(int rowIndex) {

		return bodyLayerStack.getBodyDataProvider().getRowObject(rowIndex);
	}

	/**
	 * Searches all table rows for the given user under the given role.
	 *
	 * @param user
	 * @param role
	 * @return corresponding table user role
	 */
	public TreeNode<AbstractUserRow> getUserRowObject(User user, Role role) {

		final ListDataProvider<TreeNode<AbstractUserRow>> rows = bodyLayerStack.getBodyDataProvider();
		// Matches the user against each row's model object, then the row's parent against the
		// role; a matched row must have a parent and role must be non-null, since role.equals is
		// called on it.
		for (TreeNode<AbstractUserRow> row : rows.getList()) {
			if (row.getItem().getModelObject().equals(user)) {
				final TreeNode<AbstractUserRow> parent = row.getParent();
				if (role.equals(parent.getItem().getModelObject())) {
					return row;
				}
			}
		}

		DEBUG.info("getRowObject", new Object[] { "failed to find the requested row for role", role });
		return null;
	}

	/**
	 * Searches all table rows for the given role.
	 *
	 * @param role
	 * @return corresponding table role
	 */
	public TreeNode<AbstractUserRow> getRoleRowObject(Role role) {

		final ListDataProvider<TreeNode<AbstractUserRow>> rows = bodyLayerStack.getBodyDataProvider();
		for (TreeNode<AbstractUserRow> row : rows.getList()) {
			// Returns the first row of the provider's list whose model object equals the role, or
			// null after logging.
			if (row.getItem().getModelObject().equals(role)) {
				return row;
			}
		}

		DEBUG.info("getRowObject", new Object[] { "failed to find the requested row for role", role });
		return null;
	}

	public Pair<Profile, Resource> getProfileAndResourceFromColumn(int column) {
		// The column must be a valid index into columns; the pair holds the profile first and the
		// resource second.
		final ResourceColumn resourceColumn = columns.get(column);
		final Resource resource = resourceColumn.getResourceShownInTable();
		final Profile profile = resourceColumn.getProfileShownInTable();
		return new Pair<>(profile, resource);
	}

	/**
	 * returns the profile for the given group column object
	 *
	 * @param natEventData
	 * @return the profile, or null if unable to find
	 */
	public Profile getProfileForGroupColumn(NatEventData natEventData) {
		return getProfileForGroupColumn(getColumnPosition(natEventData));
	}

	/**
	 * returns the profile for the given group column
	 *
	 * @param columnPosition
	 *            the column position to look up
	 * @return the profile or null if unable to find
	 */
	public Profile getProfileForGroupColumn(int columnPosition) {

		// An out-of-range position is logged and gives null rather than an exception.
		if ((columnPosition < 0) || (columnPosition >= columnGroupHeaderProfileList.size())) {
			DEBUG.warning("getProfileForGroupColumn", "Invalid columnPosition " + columnPosition + " for list size " + columnGroupHeaderProfileList.size());
			return null;
		}
		return columnGroupHeaderProfileList.get(columnPosition);
	}

	/** Returns the entire list */
	public List<Profile> getColumnGroupHeaderProfileList() {
		// Hands out the live list, so changes through it are seen by getProfileForGroupColumn.
		return columnGroupHeaderProfileList;
	}

	/**
	 * Collects every column showing the profile; with translateToModelIndex each table index is
	 * mapped through the column header stack to its matrix column, otherwise the table index is
	 * returned. Example: columns 3 and 4 show the profile, giving [3, 4] or their two matrix
	 * indexes.
	 */
	public List<Integer> getResourceColumnIndexesForProfile(Profile profile, boolean translateToModelIndex) {

		final String METHOD_NAME = "getResourceColumnIndexesForProfile";

		DEBUG.enter(METHOD_NAME, profile, translateToModelIndex);
		final List<Integer> columnIndexes = new ArrayList<>();
		for (int i = 0; i < columns.size(); i++) {
			final ResourceColumn resourceColumn = columns.get(i);
			if (profile.equals(resourceColumn.getProfileShownInTable())) {
				if (translateToModelIndex) {
					final int matrixColumnPosition = getMatrixColumnIndex(i);
					DEBUG.info(METHOD_NAME, new Object[] { i, matrixColumnPosition });
					columnIndexes.add(matrixColumnPosition);
				} else {
					columnIndexes.add(i);
				}
			}
		}
		DEBUG.exit(METHOD_NAME, columnIndexes);
		return columnIndexes;
	}

	/**
	 * returns a list containing all the ResourceColumns which are part of the given
	 * profile.
	 *
	 * @param displayedProfile
	 *            The profile for which we want to find the matching ResourceColumns
	 * @return a (possibly empty) list of ResourceColumns
	 */
	public List<ResourceColumn> getResourceColumnsForProfile(Profile displayedProfile) {

		final List<ResourceColumn> resourceColumns = new ArrayList<>();

		// A discrete profile gathers every discrete-resource column whatever profile that column
		// shows; any other profile matches columns by equality.
		final boolean isDiscrete = displayedProfile.isDiscrete();

		for (int i = 0; i < columns.size(); i++) {
			final ResourceColumn resourceColumn = columns.get(i);
			if (isDiscrete) {
				if (resourceColumn.isDiscreteResource()) {
					resourceColumns.add(resourceColumn);
				}
			} else {
				if (displayedProfile.equals(resourceColumn.getProfileShownInTable())) {
					resourceColumns.add(resourceColumn);
				}
			}
		}
		return resourceColumns;
	}

	/**
	 * Returns the first column with both the resource and the profile, or null after an info log;
	 * displayProfile must be non-null.
	 */
	public ResourceColumn getResourceColumn(Profile displayProfile, Resource displayResource) {

		final String METHOD_NAME = "getResourceColumn";

		for (int i = 0; i < columns.size(); i++) {
			final ResourceColumn resourceColumn = columns.get(i);
			if (resourceColumn.getResourceShownInTable().equals(displayResource)) {
				if (displayProfile.equals(resourceColumn.getProfileShownInTable())) {
					return resourceColumn;
				}
			}
		}
		DEBUG.info(METHOD_NAME, "Resource column not found for profile/resource " + displayProfile + ", " + displayResource);
		return null;
	}

	/**
	 * gets the resource column objects for the given profile
	 *
	 * @param profile
	 * @return an empty list if the profile is not found
	 */
	public List<Resource> getResourcesForProfile(Profile profile) {

		final String METHOD_NAME = "getResourcesForProfile";
		DEBUG.enter(METHOD_NAME, profile);

		// Resources come back in column order; a profile with no columns gives an empty list.
		final List<Resource> resources = new ArrayList<>();
		for (int i = 0; i < columns.size(); i++) {
			final ResourceColumn resourceColumn = columns.get(i);
			if (profile.equals(resourceColumn.getProfileShownInTable())) {
				resources.add(resourceColumn.getResourceShownInTable());
			}
		}
		DEBUG.exit(METHOD_NAME, resources);
		return resources;
	}

	/**
	 * Appends rather than replaces, so callers clear columns first; the status cache is re-created
	 * at the new size with every entry null, and the display index map is refreshed.
	 */
	private void createColumns() {

		// How many columns to display?
		final List<ResourceColumn> resourceColumns = rowHelper.createResourceColumns();
		this.columns.addAll(resourceColumns);
		this.columnCheckedCache = new Boolean[this.columns.size()];

		refreshDisplayResourceProfileColumnMap();
	}

	List<ResourceColumn> getColumns() {
		return columns;
	}

	/**
	 * returns the resource column for the given zero based column index
	 * 
	 * @param columnPosition the column position
	 * @return the corresponding Resource Column
	 */
	public ResourceColumn getColumnForIndex(int columnPosition) {
		// Positions outside the list, including negative positions from row header columns, make
		// the list throw.
		return columns.get(columnPosition);
	}

	/**
	 * Gets the text to display in the given row/column intersection.
	 * 
	 * This is always the underlying matrix value.
	 * 
	 * @param rowObject
	 * @param profileInTable
	 * @param resource
	 * @return the cell value
	 */
	public String getCellValue(TreeNode<AbstractUserRow> rowObject, Profile profileInTable, Resource resource, boolean annotateCellAccessAsProposed) {
		// The matrix index comes from the profile and resource pair, and the row item turns it
		// into the displayed value, annotated as proposed when asked.
		final int columnIndex = model.getEsmMatrix().findResourceProfileIndex(profileInTable, resource);
		return rowObject.getItem().getValue(columnIndex, annotateCellAccessAsProposed);
	}

	List<TreeNode<AbstractUserRow>> getRows() {
		return allRowsAsTree;
	}

	public TreeNode<AbstractUserRow> getRowForIndex(int rowPosition) {
		// Indexes the tree list built in the constructor.
		return allRowsAsTree.get(rowPosition);
	}

	/**
	 * Walks back from the last column and stops at the first non-discrete one, so only a trailing
	 * run of discrete columns is found. Example: discreteness [no, yes, no, yes, yes] gives {3,
	 * 4}. It returns null, not an empty map, when the last column is not discrete or there are no
	 * columns.
	 */
	public Map<Integer, ResourceColumn> getDiscreteColumns() {
		Map<Integer, ResourceColumn> discreteColumns = null;
		for (int i = columns.size() - 1; i >= 0; i--) {
			final ResourceColumn resourceColumn = columns.get(i);
			if (!resourceColumn.isDiscreteResource()) {
				break;
			}
			if (discreteColumns == null) {
				discreteColumns = new HashMap<>();
			}
			discreteColumns.put(i, resourceColumn);
		}
		return discreteColumns;
	}

	/** Gets the approved status of the column.
	 *  Now uses a cache.
	 * @param columnIndex
	 * @return null or column checked status
	 * 
	 */
	protected Boolean isColumnChecked(int columnIndex) {

		// A null entry means not yet computed; a null status from the model is stored as null and
		// so is looked up again on every call. Entries are cleared only when createColumns
		// allocates a new array.
		Boolean checked = columnCheckedCache[columnIndex];

		if (checked == null) {
			final ResourceColumn resourceColumn = columns.get(columnIndex);
			final Profile profile = resourceColumn.getProfileShownInTable();
			checked = isColumnChecked(profile, resourceColumn);
			columnCheckedCache[columnIndex] = checked;
		}
		return checked;
	}

	/** returns the checkbox status of the column for the given profile
	 *  does not use a cache
	 *
	 * @param profile
	 * @param resourceColumn
	 * @return null or checked flag
	 */
	public Boolean isColumnChecked(Profile profile, ResourceColumn resourceColumn) {

		// The query resource can differ from the shown one, for example the resource of a
		// collapsed column; a null status is logged unless an update is in progress.
		final Resource resource = resourceColumn.getResourceToQueryModel(); // could be collapsed resource
		AccessMatrix esmMatrix = model.getEsmMatrix();
		Boolean checked = esmMatrix.getResourceApprovalStatus(resource, profile);
		if ((checked == null) && (!isUpdating())) {
			final String profileName = (profile != null) ? profile.getName() : "null profile";
			final String resourceName = (resource != null) ? resource.getName() : "null resource";
			DEBUG.warning("isColumnChecked", "null checked object returned for profile " + profileName + ", resource " + resourceName);
		}
		return checked;
	}

	/**
	 *
	 * @param groupColumnPosition
	 *            a column position from the column group header
	 * @return if all resource columns under that group are checked
	 */
	public boolean isProfileColumnChecked(int groupColumnPosition) {

		final String METHOD_NAME = "isProfileColumnChecked";

		// A group position with no profile is logged and reported as checked.
		boolean checked = true;
		final Profile profile = getProfileForGroupColumn(groupColumnPosition);
		if (profile != null) {
			checked = isProfileColumnChecked(profile);
		} else {
			DEBUG.info(METHOD_NAME, new Object[] { "Profile not found for group column index ", groupColumnPosition });
			checked = true;
		}
		return checked;
	}

	/**
	 *
	 * @param profile
	 *            the profile of the column group
	 * @return if all resource columns under that group are checked
	 */
	public boolean isProfileColumnChecked(Profile profile) {

		// True when the profile has no resources; the first null or false status makes it false.
		// Example: statuses [true, null] give false.
		boolean checked = true;
		final List<Resource> resources = getResourcesForProfile(profile);
		for (Resource resource : resources) {
			AccessMatrix esmMatrix = model.getEsmMatrix();
			final Boolean approved = esmMatrix.getResourceApprovalStatus(resource, profile);
			if ((approved == null) || (!approved.booleanValue())) {
				checked = false;
				break;
			}
		}
		return checked;
	}

	/**
	 *
	 * @param columnIndex
	 *            the zero based column index
	 * @param column
	 * @param expanded
	 */
	void registerColumnHeaderForCheckbox(int columnIndex, ResourceColumn column, boolean expanded) {

		// Dummy, warning and generic-profile flags together with expanded decide which single
		// header label the column ends up with.
		final boolean emptyGroup = column.isDummy();
		final boolean flagWarning = column.isFlagWarning();
		final boolean genericProfile = column.isGenericProfileResourceOrProposedResource();

		// unregister all currently registered labels
		columnOverrideLabelAccumulator.unregisterOverrides(columnIndex, LABEL_RESOURCE_COLUMN_HEADER);
		columnOverrideLabelAccumulator.unregisterOverrides(columnIndex, LABEL_RESOURCE_COLUMN_WARNING_HEADER);
		columnOverrideLabelAccumulator.unregisterOverrides(columnIndex, LABEL_COLLAPSED_COLUMN_HEADER);
		columnOverrideLabelAccumulator.unregisterOverrides(columnIndex, LABEL_EMPTY_COLUMN_HEADER);
		columnOverrideLabelAccumulator.unregisterOverrides(columnIndex, LABEL_GENERIC_PROFILE_RESOURCE_COLUMN_HEADER);
		columnOverrideLabelAccumulator.unregisterOverrides(columnIndex, LABEL_GENERIC_PROFILE_RESOURCE_WARNING_COLUMN_HEADER);
		// Precedence: generic-profile columns first (collapsed label unless expanded, otherwise
		// the generic label with or without warning), then empty dummy groups, then ordinary
		// columns by expanded state. Example: an expanded generic column with a warning gets the
		// generic warning label and its icon painter.
		if (genericProfile) { //We're viewing a generic profile
			if (!expanded) {
				columnOverrideLabelAccumulator.registerColumnOverrides(columnIndex, LABEL_COLLAPSED_COLUMN_HEADER);
			} else {
				//Is expanded, so treat like an ordinary resource (but use a different label)
				if (flagWarning) {
					columnOverrideLabelAccumulator.registerColumnOverrides(columnIndex, LABEL_GENERIC_PROFILE_RESOURCE_WARNING_COLUMN_HEADER);
				} else {
					columnOverrideLabelAccumulator.registerColumnOverrides(columnIndex, LABEL_GENERIC_PROFILE_RESOURCE_COLUMN_HEADER);
				}
			}
		}
		//A non-collapsable column, but is empty of resources
		else if (emptyGroup) {
			columnOverrideLabelAccumulator.registerColumnOverrides(columnIndex, LABEL_EMPTY_COLUMN_HEADER);
		} //An ordinary resource column - either expanded or collapsed
		else if (expanded) {
			if (flagWarning) {
				columnOverrideLabelAccumulator.registerColumnOverrides(columnIndex, LABEL_RESOURCE_COLUMN_WARNING_HEADER);
			} else {
				columnOverrideLabelAccumulator.registerColumnOverrides(columnIndex, LABEL_RESOURCE_COLUMN_HEADER);
			}
		} else {
			columnOverrideLabelAccumulator.registerColumnOverrides(columnIndex, LABEL_COLLAPSED_COLUMN_HEADER);
		}
	}

	public void registerAsSelectionProvider(final SDDEditor editor) {
		// Only the latest listener is kept; getCurrentSelection asks it for the most recent
		// selection and falls back to the selection anchor while that is null.
		tableSelectionListener = new TableSelectionListener(this, bodyLayerStack, editor);
	}

	public void setHideUsersNoAccess(boolean hide) {

		final String METHOD_NAME = "setHideUsersNoAccess";
		DEBUG.enter(METHOD_NAME, hide);
		// Does nothing when the value is unchanged; otherwise it clears the refresh-completed flag
		// so the rebuild is not skipped, and passes false so toggling the filter does not mark the
		// editor dirty.
		if (hide != hideUsersNoAccess) {
			DEBUG.enter(METHOD_NAME, "Updating user hide status to " + hide);
			hideUsersNoAccess = hide;
			getModel().setRefreshCompleted(false);
			refreshTableDataModel(false);
		}
		DEBUG.exit(METHOD_NAME, hide);
	}

	public boolean isHideUsersNoAccess() {
		return hideUsersNoAccess;
	}

	public void refreshTable(boolean structuralChange) {

		final String METHOD_NAME = "refreshTable";
		DEBUG.enter(METHOD_NAME, structuralChange, natTable);
		// Guards calls that arrive before the table exists or after it is gone.
		if (natTable != null) {
			natTable.refresh(structuralChange);
		}
		DEBUG.exit(METHOD_NAME);
	}

	/** Handles model changes, where the underlying model has changed (such as addition or removal of resources) */
	@Override
	public void modelChanged(final EventType eventType) {
		// Display.getCurrent is null off the UI thread, so the work is run with syncExec, which
		// blocks the caller until it is done. Only that branch sets the updating flag, keeping
		// isColumnChecked quiet until refreshTableDataModel clears it.
		if (Display.getCurrent() == null) {
			natTable.getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					setUpdating(true);
					handleModelChanged(eventType);
				}
			});
		} else {
			handleModelChanged(eventType);
		}
	}

	private void handleModelChanged(EventType eventType) {

		final String METHOD_NAME = "handleModelChanged";

		// Filter renames and text-detail changes leave the table as is; to-do list changes only
		// mark the editor dirty; every other event, the three named types included, rebuilds the
		// table with the event's dirty setting.
		if ((eventType instanceof EventTypeApplicationFilterRenamed) || (eventType instanceof EventTypeApplicationFilterTextDetailsChanged)) {
			DEBUG.info(METHOD_NAME, "ignoring event " + eventType);
			return;
		} else if (eventType instanceof EventTypeApplicationFilterMemberlistsChanged) {
			refreshTableDataModel(eventType.isSetEditorDirty());
		} else if (eventType instanceof EventTypeRoleNameChanged) {
			refreshTableDataModel(eventType.isSetEditorDirty());
		} else if (eventType instanceof EventTypeTableRepaintRequired) {
			refreshTableDataModel(eventType.isSetEditorDirty());
		} else if (eventType instanceof EventTypeTodoListChanged) {
			if (eventType.isSetEditorDirty()) {
				sddEditor.setDirty();
			}
		} else {
			refreshTableDataModel(eventType.isSetEditorDirty());
		}
	}

	public void dispose() {
		// The workbench selection listener goes first. model.removeAllListeners drops every
		// listener on the model, not only this table. Accessibility and focus listeners are
		// removed while the table still exists, then the table is disposed; the preferences
		// listener is disposed and set to null so a second dispose skips it.
		sddEditor.getSite().getWorkbenchWindow().getSelectionService().removeSelectionListener(selectionListener);
		if (model != null) {
			model.removeAllListeners();
		}
		if (natTable != null && !natTable.isDisposed()) {

			if (acc != null && accessibleControlListener != null) {
				acc.removeAccessibleControlListener(accessibleControlListener);
			}
			if (accessibleListener != null) {
				natTable.getAccessible().removeAccessibleListener(accessibleListener);
			}
			if (focusListener != null) {
				natTable.removeFocusListener(focusListener);
				focusListener = null;
			}
			natTable.dispose();
		}

		if (securityDiscoveryEditorPreferencesListener != null) {
			securityDiscoveryEditorPreferencesListener.dispose();
			securityDiscoveryEditorPreferencesListener = null;
		}
	}

	/**
	 * User rows are unchecked when the row has inferred access and checked otherwise. Role rows
	 * are checked when dummy or childless, and otherwise follow their children. Example: three
	 * children with one inferred gives SEMICHECKED, all inferred gives UNCHECKED, none inferred
	 * gives CHECKED. Any row that is not a UserRow is cast to RoleRow.
	 */
	public static CheckBoxStateEnum getCheckBoxStatus(AbstractUserRow row) {

		if (row instanceof UserRow) {
			if (((UserRow) row).rowHasInferredAccess()) {
				return CheckBoxStateEnum.UNCHECKED;
			} else {
				return CheckBoxStateEnum.CHECKED;
			}
		} else {
			final RoleRow roleRow = (RoleRow) row;
			if (roleRow.isDummy()) {
				// always return checked for a dummy role row
				return CheckBoxStateEnum.CHECKED;
			}
			final Set<UserRow> childRows = roleRow.getChildRows();
			if (childRows.isEmpty()) {
				return CheckBoxStateEnum.CHECKED;
			}

			boolean provisionalRowFound = false;
			boolean nonProvisionalRowFound = false;

			// need to determine the role status from the status of the children
			for (UserRow userRow : childRows) {
				if (userRow.rowHasInferredAccess()) {
					// unchecked
					provisionalRowFound = true;
				} else {
					// either checked or semi-checked
					nonProvisionalRowFound = true;
				}
			}
			if (provisionalRowFound && nonProvisionalRowFound) {
				return CheckBoxStateEnum.SEMICHECKED;
			} else if (provisionalRowFound) {
				return CheckBoxStateEnum.UNCHECKED;
			}

			return CheckBoxStateEnum.CHECKED;
		}
	}

	int findDisplayColumnIndexForResource(Resource resource, Profile profile) {

		// The pair must have an entry, since the map's Integer is unboxed to int; the key is built
		// the same way as the map's keys.
		final String key = createDisplayResourceProfileColumnMapKey(resource, profile);
		return displayResourceProfileMap.get(key);
	}

	int findMatrixColumnIndexForResource(Resource resource, Profile profile) {
		// Returns the matrix column index, which is not the display column index from
		// findDisplayColumnIndexForResource.
		final AccessMatrix racfMatrix = model.getEsmMatrix();
		return racfMatrix.findResourceProfileIndex(profile, resource);
	}

	private void handleRowCheckboxClickAction(int rowPosition) {

		final String METHOD_NAME = "handleRowCheckboxClickAction";
		DEBUG.enter(METHOD_NAME, rowPosition);
		boolean changed = false;

		// The position is mapped through the viewport to a provider row before lookup; approval
		// runs only when the row still needs it, checked with no column, and the outcome goes to
		// the exit trace.
		final TreeNode<AbstractUserRow> node = getRowObject(rowPosition);
		final AbstractUserRow row = node.getItem();

		if (tableActions != null) {
			final boolean approvalRequired = tableActions.getApprovalActions().isCellThatRequiresApproval(node, null);
			if (approvalRequired) {
				changed = tableActions.getApprovalActions().approveChange(row);
			} else {
				DEBUG.info(METHOD_NAME, "row approval not required");
			}
		}
		DEBUG.exit(METHOD_NAME, changed);
	}

	private void handleColumnGroupCheckboxClickAction(int resourceColumnPosition) {

		final String METHOD_NAME = "handleColumnGroupCheckboxClickAction";
		DEBUG.enter(METHOD_NAME, resourceColumnPosition);
		boolean changed = false;

		// Starts from the clicked column's profile and checks every column of that profile without
		// the cache; approval of the whole profile is asked for only when some status is
		// explicitly false, so null statuses do not count here, unlike in isProfileColumnChecked.
		final ResourceColumn column = getColumnForIndex(resourceColumnPosition);
		final Profile profile = column.getProfileShownInTable();
		final List<ResourceColumn> profileResourceColumns = getResourceColumnsForProfile(profile);

		boolean uncheckedFound = false;
		for (ResourceColumn resourceColumn : profileResourceColumns) {
			final Boolean checked = isColumnChecked(profile, resourceColumn);
			if ((checked != null) && (!checked.booleanValue())) {
				uncheckedFound = true;
				break;
			}
		}
		if (uncheckedFound) {
			changed = tableActions.getApprovalActions().approveChange(profile);
		} else {
			DEBUG.info(METHOD_NAME, "member list approval not required");
		}
		DEBUG.exit(METHOD_NAME, changed);
	}

	private void handleColumnCheckboxClickAction(int columnPosition) {

		final String METHOD_NAME = "handleColumnCheckboxClickAction";
		DEBUG.enter(METHOD_NAME, columnPosition);
		boolean changed = false;

		// Any status other than TRUE, false or null, asks for approval; the status comes from the
		// cache. Example: a null status leads to an approval request for that resource and
		// profile.
		final boolean approvalRequired = !Boolean.TRUE.equals(isColumnChecked(columnPosition));
		if (approvalRequired) {
			final ResourceColumn resourceColumn = columns.get(columnPosition);
			final Resource resource = resourceColumn.getResourceShownInTable();
			final Profile profile = resourceColumn.getProfileShownInTable();
			changed = tableActions.getApprovalActions().approveChange(profile, resource);
		} else {
			DEBUG.info(METHOD_NAME, "column approval not required");
		}
		DEBUG.exit(METHOD_NAME, changed);
	}

	/**
	 * Column header data: a single row with one column per resource column, showing each column's
	 * display name; writes are refused.
	 */
	class SimpleColumnHeaderDataProvider implements IDataProvider {

		@Override
		public Object getDataValue(int columnIndex, int rowIndex) {
			return columns.get(columnIndex).getDisplayName();
		}

		@Override
		public void setDataValue(int columnIndex, int rowIndex, Object newValue) {
			throw new UnsupportedOperationException();
		}

		@Override
		public int getColumnCount() {
			return columns.size();
		}

		@Override
		public int getRowCount() {
			return 1;
		}
	}

	/**
	 * Takes a table column position (including row header columns) and finds
	 * actual index in the matrix
	 *
	 * @param tableColumnIndex
	 *            the column index in the table
	 * @return the matrix column index
	 */
	public int getMatrixColumnIndex(int tableColumnIndex) {
		// Delegates to the column header stack, which owns the mapping from table column to matrix
		// column.
		return columnHeaderLayerStack.getMatrixColumnIndex(tableColumnIndex);
	}

	/**
	 * The cell's row position less the constant is treated as a viewport row position and resolved
	 * through getRowObject, mirroring the row checkbox binding.
	 */
	private AbstractUserRow getRowForCell(ILayerCell cell) {
		final int rowPosition = cell.getRowPosition() - UseridRowTable.ROW_HEADER_COLUMN_COUNT; //Subtract 2 from row position
		final TreeNode<AbstractUserRow> rowObject = getRowObject(rowPosition);
		return rowObject.getItem();
	}

	private ResourceColumn getColumnForCell(ILayerCell cell) {
		final int columnIndex = cell.getColumnIndex();
		return getColumnForIndex(columnIndex);
	}

	/**
	 * Returns the column object for the given resource column
	 *
	 * @param natEventData
	 * @return the resource column at the body column position of the event
	 */
	ResourceColumn getColumn(NatEventData natEventData) {
		// A negative position from a row header column makes the column lookup throw.
		final int columnIndex = getColumnPosition(natEventData);
		return getColumnForIndex(columnIndex);
	}

	/**
	 * Returns the column for the given NatEventData object
	 *
	 * @param natEventData
	 * @return the body column position (take away row headers). Could return a
	 *         negative answer for row header columns.
	 */
	int getColumnPosition(NatEventData natEventData) {
		final MouseEvent originalEvent = natEventData.getOriginalEvent();
		return getColumnPositionForEvent(originalEvent);
	}

	/**
	 * Returns the column for the given mouse event
	 *
	 * @param event
	 * @return the body column position (take away row headers). Could return a
	 *         negative answer for row header columns.
	 */
	int getColumnPositionForEvent(MouseEvent event) {
		final int sourceColumnPosition = natTable.getColumnPositionByX(event.x);
		/*
		 * Convert the column position to the body layer if the underlying layer
		 * is different (e.g. if a column is moved to another position)
		 */
		return LayerUtil.convertColumnPosition(natTable, sourceColumnPosition, bodyLayerStack.getBodyDataLayer());
	}

	int getRowPosition(NatEventData natEventData) {
		final MouseEvent originalEvent = natEventData.getOriginalEvent();
		return getRowPositionForEvent(originalEvent);
	}

	/**
	 * returns the row position for the given mouse event
	 *
	 * @param event
	 * @return the body row position as given by a mouse event.
	 */
	int getRowPositionForEvent(MouseEvent event) {
		final int sourceRowPosition = natTable.getRowPositionByY(event.y);
		// The table row under the pointer is converted to a row position of the body data layer.
		return LayerUtil.convertRowPosition(natTable, sourceRowPosition, bodyLayerStack.getBodyDataLayer());
	}

	public boolean isUpdating() {
		return updating;
	}

	public MouseEvent createRightClickMouseEvent(final NatTableSelection selection) {
		// The event location is the top-left corner of the selected cell in the viewport.
		final int x = getViewportLayer().getStartXOfColumnPosition(selection.getColumnPosition());
		final int y = getViewportLayer().getStartYOfRowPosition(selection.getRowPosition());
		return createRightClickMouseEvent(x, y, selection);
	}

	/**
	 * Creates a mouse event for the given coordinates and stores a reference to the
	 * current selection provided
	 *
	 * @param x
	 * @param y
	 * @param selection
	 * @return a shiny new mouse event object
	 */
	public MouseEvent createRightClickMouseEvent(final int x, final int y, final NatTableSelection selection) {
		final Event event = new Event();
		event.widget = natTable;
		event.display = natTable.getDisplay();
		event.x = x;
		event.y = y;
		event.button = 3; //Right-click
		event.stateMask = 0;
		event.count = 1;
		final MouseEvent mouseEvent = new MouseEvent(event);
		final int columnPosition = natTable.getColumnPositionByX(event.x);
		// Adds the constant to the table row, mirroring the subtraction in getRowForCell and the
		// row checkbox binding; the column position is used as read.
		final int rowPosition = natTable.getRowPositionByY(event.y) + UseridRowTable.ROW_HEADER_COLUMN_COUNT;
		final ExtendedNatEventData extendedNatEventData = new ExtendedNatEventData(natTable, natTable.getRegionLabelsByXY(event.x, event.y), columnPosition, rowPosition, mouseEvent);
		extendedNatEventData.setNatTableSelection(selection);
		// The event's data carries the selection, so handlers receiving this synthetic right-click
		// can read what was selected.
		mouseEvent.data = extendedNatEventData;
		return mouseEvent;
	}

	void setUpdating(boolean updating) {
		DEBUG.info("setUpdating", "Setting updating flag to " + updating);
		this.updating = updating;
	}

	private Style getBoldFontStyle(final HybridNatTableThemeConfiguration theme) {
		// The bold font is derived from the theme's default font on the current display, so this
		// must run on the UI thread; SWT fonts hold system resources, hence the disposal tied to
		// the table, and each configureRegistry call creates one more font.
		final FontDescriptor boldDescriptor = FontDescriptor.createFrom(theme.defaultFont).setStyle(SWT.BOLD);
		final Font boldFont = boldDescriptor.createFont(Display.getCurrent());
		natTable.addDisposeListener(e -> boldFont.dispose());
		final Style style = new Style();
		style.setAttributeValue(CellStyleAttributes.FONT, boldFont);
		return style;
	}

	/**
	 * The active class for this table.
	 */
	public String getActiveClassType() {
		return model.getActiveClassType();
	}

	public Set<String> getUsedClassTypes() {
		return model.getUsedClassTypes();
	}

	public boolean isDummyResourceGroup(ResourceColumn resourceColumn) {
		final Profile profile = resourceColumn.getProfileShownInTable();
		// Columns of a dummy or discrete profile count as dummy groups.
		if (profile.isDummy() || profile.isDiscrete()) {
			return true;
		}
		return false;
	}

	public Profile getProfileForResourceColumnIndex(int column) {
		final ResourceColumn resourceColumn = columns.get(column);
		return resourceColumn.getProfileShownInTable();
	}

	/**
	 * Returns the most recent selection, if possible. Otherwise constructs a
	 * Selection based on the current anchor position.
	 *
	 * @return a non-null table selection object
	 */
	public NatTableSelection getCurrentSelection() {

		final String METHOD_NAME = "getCurrentSelection";

		NatTableSelection selection = null;
		if (tableSelectionListener != null) {
			selection = tableSelectionListener.getMostRecentSelection();
			DEBUG.info(METHOD_NAME, "mostRecentSelection=" + selection);
		}
		// Without a recorded selection, a selection is built from the anchor, with positions
		// converted to indexes through the selection layer.
		if (selection == null) {
			final SelectionLayer selectionLayer = this.bodyLayerStack.getSelectionLayer();
			final int rowPosition = selectionLayer.getSelectionAnchor().getRowPosition();
			final int rowIndex = selectionLayer.getRowIndexByPosition(rowPosition);
			DEBUG.info(METHOD_NAME, "Row convert from " + rowPosition + " to " + rowIndex);
			final int columnPosition = selectionLayer.getSelectionAnchor().getColumnPosition();
			final int columnIndex = selectionLayer.getColumnIndexByPosition(columnPosition);
			DEBUG.info(METHOD_NAME, "Column convert from " + columnPosition + " to " + columnIndex);
			final NatTableSelection.Type type;
			// A negative index in either axis gives UNKNOWN.
			if ((columnIndex >= 0) && (rowIndex >= 0)) {
				type = NatTableSelection.Type.CELL;
			} else {
				type = NatTableSelection.Type.UNKNOWN;
			}
			selection = new NatTableSelection(type, rowPosition, columnPosition, rowIndex, columnIndex);
			DEBUG.info(METHOD_NAME, "Queried selection=" + selection);
		}
		return selection;
	}

	public void sendAccessibleSelectionEvent(String newAccessibleText) {

		final String METHOD_NAME = "sendAccessibleSelectionEvent";
		DEBUG.enter(METHOD_NAME, accessibleText);
		// Null becomes empty text, and the text is stored before the event is sent so the
		// description and value callbacks answer with the new text.
		if (newAccessibleText == null) {
			newAccessibleText = ""; //$NON-NLS-1$
		}
		accessibleText = newAccessibleText;
		acc.sendEvent(32781, null);
		DEBUG.exit(METHOD_NAME, accessibleText);
	}

	private void addScreenReaderSupport() {

		// Gaining keyboard focus moves accessible focus to the control itself.
		natTable.addListener(SWT.FocusIn, event -> acc.setFocus(ACC.CHILDID_SELF));
		accessibleListener = new AccessibleAdapter() {
			@Override
			public void getDescription(AccessibleEvent event) {
				DEBUG.info("AccessibleAdapter.getDescription", accessibleText); //$NON-NLS-1$
				event.result = accessibleText;
			}
		};
		natTable.getAccessible().addAccessibleListener(accessibleListener);

		// Exposes the table to assistive tools as one item with no children, placed at the table's
		// screen bounds, whose value and description both come from accessibleText.
		accessibleControlListener = new AccessibleControlAdapter() {

			@Override
			public void getRole(AccessibleControlEvent e) {
				e.detail = 42;
			}

			@Override
			public void getLocation(AccessibleControlEvent e) {
				final Rectangle rect = natTable.getBounds();
				// Bounds are turned into display coordinates through the shell before being
				// reported.
				final Point pt = natTable.getShell().toDisplay(rect.x, rect.y);
				e.x = pt.x;
				e.y = pt.y;
				e.width = rect.width;
				e.height = rect.height;
			}

			@Override
			public void getValue(AccessibleControlEvent e) {
				DEBUG.info("AccessibleControlAdapter.getValue", accessibleText); //$NON-NLS-1$
				e.result = accessibleText;
			}

			@Override
			public void getFocus(AccessibleControlEvent e) {
				e.childID = ACC.CHILDID_SELF;
			}

			@Override
			public void getChildCount(AccessibleControlEvent e) {
				e.detail = 0;
			}

			@Override
			public void getState(AccessibleControlEvent e) {

				e.detail = 1048576;
				// Extra state bits are added only while the table holds keyboard focus, so the
				// reported state follows focus.
				if (natTable.isFocusControl()) {
					e.detail |= 0x200004;
				}
			}
		};
		acc.addAccessibleControlListener(accessibleControlListener);
	}

	public UseridTableContentTooltip getUseridTableContentTooltip() {
		return useridTableContentTooltip;
	}

	/**
	 * Creates local maps of generic resources to proposed resources
	 */
	private void calculateGenericMappings() {

		// Both maps are cleared first so entries for resources or profiles no longer in the matrix
		// do not remain.
		genericProfileToProposedResourcesMap.clear();
		genericResourceToProposedResourcesMap.clear();

		// map table resources (local) to server resources (proposed)
		final Set<Resource> allResources = model.getEsmMatrix().getResourceSet();
		for (Resource resource : allResources) {
			if (resource.isGenericResource()) {
				// A list already created for this generic resource by an earlier mapped resource
				// is kept; only a missing or null entry is set to null.
				if (genericResourceToProposedResourcesMap.get(resource) == null) {
					genericResourceToProposedResourcesMap.put(resource, null);
				}
			} else {
				// Map resource member lists to either equivalent generic profiles or generic resources
				final Resource mappedGenericResource = resource.getMappedGenericResource();
				final Profile mappedGenericProfile = resource.getMappedGenericProfile();
				// A mapped generic resource takes precedence over a mapped generic profile;
				// non-generic resources with neither mapping are not recorded.
				if (mappedGenericResource != null) {
					List<Resource> resourceList = genericResourceToProposedResourcesMap.get(mappedGenericResource);
					if (resourceList == null) {
						resourceList = new ArrayList<Resource>();
						genericResourceToProposedResourcesMap.put(mappedGenericResource, resourceList);
					}
					resourceList.add(resource);
				} else if (mappedGenericProfile != null) {
					List<Resource> resourceList = genericProfileToProposedResourcesMap.get(mappedGenericProfile);
					if (resourceList == null) {
						resourceList = new ArrayList<Resource>();
						genericProfileToProposedResourcesMap.put(mappedGenericProfile, resourceList);
					}
					resourceList.add(resource);
				}
			}
		}

		final Set<Profile> allProfiles = model.getEsmMatrix().getAllProfilesSet();
		for (Profile profile : allProfiles) {
			// Generic profiles that no resource maps to get a null entry, in the same way as
			// generic resources above.
			if (profile.isGeneric() && genericProfileToProposedResourcesMap.get(profile) == null) {
				genericProfileToProposedResourcesMap.put(profile, null);
			}
		}

	}

	public List<Resource> getMappedResourcesForGenericProfile(Profile profile) {
		// Null comes back both for a generic profile with no mapped resources and for a profile
		// that is not in the map.
		return genericProfileToProposedResourcesMap.get(profile);
	}

	public Object getMappedResourcesForGenericResource(Resource resource) {
		// Returns the mapped resource list, or null, typed as Object.
		return genericResourceToProposedResourcesMap.get(resource);
	}

}
