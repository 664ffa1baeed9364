/*
 * Supplies a two-level JFace tree from a map of resource type to (Profile, Access) pairs, and
 * tells registered listeners when the data is replaced. replaceAll clears the shared top-level
 * list, rebuilds it, hands it to the viewer as input and then fires the change event, so listeners
 * see the new rows. The viewer then calls getElements on that list, and getChildren and
 * hasChildren on each row. All three delegate to the LinkableTreeRow objects.
 */
package com.ibm.cics.security.discovery.ui.view.details.widgets;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.view.details.panels.AbstractPanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;

public class MemberlistTreeContentProvider implements ITreeContentProvider {

	static final String COPYRIGHT = "Copyright Example Vendor 2024, 2025.";

	private static final Debug DEBUG = new Debug(MemberlistTreeContentProvider.class);
	
	/**
	 * Holds only the header rows; profile rows are reached through each header's children.
	 */
	private final List<LinkableTreeRow> topLevelNodes = new ArrayList<LinkableTreeRow>();

	private final TreeViewer treeViewer;
	private ListenerList<ITreeDataChangedEventListener> treeDataChangedListeners = new ListenerList<ITreeDataChangedEventListener>();

	MemberlistTreeContentProvider(AbstractPanel parentPanel, TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}

	/**
	 * @param model 
	 * @param typedMemberlistMap
	 * 
	 */
	public void replaceAll(AbstractModel model, Map<String, Collection<Pair<Profile, Access>>> typedMemberlistMap) {
		topLevelNodes.clear();
		if (typedMemberlistMap != null) {
			createRows(model, typedMemberlistMap);
		}
		// The same list object is passed as input each time, so getElements sees a Collection and
		// converts it to an array.
		treeViewer.setInput(topLevelNodes);
		fireDataChangedEvemt();
	}


	/**
	 * Create the rows to display in the tree.  
	 * 
	 * @param model
	 * @param typedMemberlistMap
	 */
	private void createRows(AbstractModel model,	Map<String, Collection<Pair<Profile, Access>>> typedMemberlistMap) {
		// Creates one header row per map key, in the map's key order; for example, {"T1": [(p1,
		// a1), (p2, a2)]} gives header T1 with two profile rows.
		for (String resourceType : typedMemberlistMap.keySet()) {
			StringLinkableTreeRow parentRow = new StringLinkableTreeRow(resourceType);
			topLevelNodes.add(parentRow);
			Collection<Pair<Profile, Access>> pairs = typedMemberlistMap.get(resourceType);
			for (Pair<Profile, Access> pair : pairs) {
				Profile  memberlist = pair.getFirst();
				Access access = pair.getSecond();
				// The new row is not kept here because its constructor adds itself to the children
				// of parentRow.
				new MemberlistLinkableTreeRow(model, parentRow, memberlist, access);
			}
		}
	}

	public void addTableDataChangedListener(ITreeDataChangedEventListener listener) {
		treeDataChangedListeners.add(listener);
	}

	public void removeTableDataChangedListener(ITreeDataChangedEventListener listener) {
		treeDataChangedListeners.remove(listener);
	}

	public void fireDataChangedEvemt() {
		final TreeDataChangedEvent event = new TreeDataChangedEvent(this);
		for (final ITreeDataChangedEventListener listener : treeDataChangedListeners) {
			// SafeRunnable handles an exception from one listener, so the remaining listeners are
			// still notified.
			SafeRunnable.run(new SafeRunnable() {
				@Override
				public void run() {
					listener.dataChanged(event);
				}
			});
		}
	}
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
	 */
	@Override
	public Object getParent(Object element) {
		if (element instanceof LinkableTreeRow) {
			return ((LinkableTreeRow) element).getParent();
		}
		return null;
	}

	/**
	 * @return the top level rows, or null if there are none
	 */
	public Object[] getRows() {
		// An empty list maps to null rather than to an empty array, so callers must check for
		// null.
		Object[] rows = topLevelNodes.toArray();
		if (rows.length == 0) {
			rows = null;
		}
		return rows;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	@Override
	public Object[] getElements(Object inputElement) {
		final String METHOD_NAME = "getElements"; //$NON-NLS-1$

		if (inputElement instanceof Collection<?>) {
			return ((Collection<?>)inputElement).toArray();
		} else if (inputElement instanceof Object[]) {
			// Reached when the viewer input was set from getRows, which returns an array rather
			// than the list.
			DEBUG.info(METHOD_NAME, "Input element is an Object[]" + inputElement); //$NON-NLS-1$
			return (Object[]) inputElement;
		} else {
			DEBUG.info(METHOD_NAME, "Input element is an unexpected type" + inputElement); //$NON-NLS-1$
			// Any other input, including null, is shown as a single element.
			return new Object[] {inputElement};
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
	 */
	@Override
	public Object[] getChildren(Object parentElement) {
		final String METHOD_NAME = "getChildren"; //$NON-NLS-1$

		if (parentElement instanceof LinkableTreeRow) {
			LinkableTreeRow parent = (LinkableTreeRow) parentElement;
			Collection<MemberlistLinkableTreeRow> children = parent.getChildren();
			return children.toArray();

		} else {
			DEBUG.info(METHOD_NAME, "Input element is not a LinkableTreeRow" + parentElement); //$NON-NLS-1$
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
	 */
	@Override
	public boolean hasChildren(Object element) {
		final String METHOD_NAME = "hasChildren"; //$NON-NLS-1$

		if (element instanceof LinkableTreeRow) {
			LinkableTreeRow parent = (LinkableTreeRow) element;
			// Profile rows always answer false, so they never show an expander.
			return parent.hasChildren();

		} else {
			DEBUG.info(METHOD_NAME, "Input element is not a LinkableTreeRow" + element); //$NON-NLS-1$
			// Elements that are not rows are logged and treated as leaves.
			return false;
		}	
	}
}
