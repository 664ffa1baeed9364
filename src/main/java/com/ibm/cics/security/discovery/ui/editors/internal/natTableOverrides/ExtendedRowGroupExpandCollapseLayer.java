package com.ibm.cics.security.discovery.ui.editors.internal.natTableOverrides;

import org.eclipse.nebula.widgets.nattable.group.RowGroupExpandCollapseLayer;
import org.eclipse.nebula.widgets.nattable.group.model.IRowGroupModel;
import org.eclipse.nebula.widgets.nattable.layer.IUniqueIndexLayer;

/**
 * Extended class to handle expand/collapse groups, caching the result of hasHiddenRows.
 * 
 * The first time hasHiddenRows is called the result of the scan of the base class is cached, and the cached result is
 * returned on later calls instead of scanning again. The cached result is discarded whenever invalidateCache is
 * called.
 */
public class ExtendedRowGroupExpandCollapseLayer<T> extends RowGroupExpandCollapseLayer<T> {

	private boolean haveCachedHasHiddenRows = false;
	private boolean hasHiddenRowsCachedValue = false;

	public ExtendedRowGroupExpandCollapseLayer(IUniqueIndexLayer underlyingLayer, IRowGroupModel<T> rowGroupModel) {
		super(underlyingLayer, rowGroupModel);
	}

	@Override
	public boolean hasHiddenRows() {
		// only needs to scan for hidden rows if we have a cache miss.
		if (!haveCachedHasHiddenRows) {
			// The value is written before the flag, so a set flag always pairs with a completed
			// scan of the base class.
			hasHiddenRowsCachedValue = super.hasHiddenRows();
			haveCachedHasHiddenRows = true;
		}
		return hasHiddenRowsCachedValue;
	}

	@Override
	protected synchronized void invalidateCache() {
		super.invalidateCache();
		// the hidden rows may have changed, so scan again on the next call to hasHiddenRows
		haveCachedHasHiddenRows = false;
	}
}
