package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.security.discovery.model.impl.RoleOrUser;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;
import com.ibm.cics.security.discovery.ui.view.details.panels.AbstractPanel;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.widgets.Composite;

/**
 * Class represents a table that contains:
 * <p>
 * {@link RoleOrUser} objects; those that are Roles have the individual flag considered
 * when displaying
 * <p>
 * access types, displayed as strings by their <code>toString()</code>
 */
public class RoleOrUserLinkingTable extends AbstractLinkingTable<RoleOrUser> {
	public static final int TYPE_COLUMN = 1;
	public static final int ACCESS_COLUMN = 2;

	/**
	 * Constructor.
	 * 
	 * @param detailsView The view in which to place this table 
	 * @param parentPanel The panel in which to place this table
	 * @param composite The composite that will contain this table
	 */
	public RoleOrUserLinkingTable(SecurityDiscoveryDetails detailsView, AbstractPanel parentPanel, Composite composite) {
		super(detailsView, parentPanel, composite);
	} 

	@Override
	protected AbstractLinkingListTableContentProvider<RoleOrUser> createContentProvider() {
		return new RoleOrUserListTableContentProvider(getTableViewer());
	}

	/**
	 * @return the typed data provider for this table
	 */
	public RoleOrUserListTableContentProvider getDataProvider() {
		return (RoleOrUserListTableContentProvider)contentProvider;
	}

	/**
	 * Create additional columns other than name.
	 */
	@Override
	protected void createColumns(TableColumnLayout layout, Composite parent) {
		super.createColumns(layout, parent);

		{
			TableViewerColumn memberlistColumn = createColumn(layout, Messages.RoleOrUserTypeHeader,
					TYPE_COLUMN, 100);
			memberlistColumn.setLabelProvider(new ColumnLabelProvider() {

				@Override
				public String getText(Object element) {
					if (element instanceof RoleOrUserLinkableTableRow) {
						RoleOrUserLinkableTableRow row = (RoleOrUserLinkableTableRow) element;
						return row.getDisplayType();
					}

					return ""; //$NON-NLS-1$
				}
			});
		}
		{
			TableViewerColumn accessTypeColumn = createColumn(layout, Messages.RoleOrUserAccessTypeHeader,
					ACCESS_COLUMN, 100);
			accessTypeColumn.setLabelProvider(new ColumnLabelProvider() {

				@Override
				public String getText(Object element) {
					if (element instanceof RoleOrUserLinkableTableRow) {
						RoleOrUserLinkableTableRow row = (RoleOrUserLinkableTableRow) element;
						return row.getDisplayAccessType();
					}

					return ""; //$NON-NLS-1$
				}
			});
		}
	}

}
