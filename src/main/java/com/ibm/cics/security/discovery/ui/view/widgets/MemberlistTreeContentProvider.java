/*
 * Builds and serves a two-level tree for a JFace TreeViewer. replaceAll turns a map from resource
 * type to (profile, access) pairs into one root row per type, with member-list rows below it. It
 * then sets the root list as the viewer's input and notifies registered listeners. The viewer
 * reads the tree back through getElements, getChildren, hasChildren and getParent, which all defer
 * to the LinkableTreeRow objects held in topLevelNodes.
 */
package com.ibm.cics.security.discovery.ui.view.widgets;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Access;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.ui.view.panels.AbstractPanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;

public class MemberlistTreeContentProvider implements ITreeContentProvider {

	static final String COPYRIGHT = "PID @PID###@ Copyright Example Corp. 2024.";

	private static final Debug DEBUG = new Debug(MemberlistTreeContentProvider.class);

	/**
	 * Roots of the current tree. The same list object is handed to the viewer as input, so it is
	 * cleared and refilled in place rather than replaced.
	 */
	private final List<LinkableTreeRow> topLevelNodes = new ArrayList<LinkableTreeRow>();
	private final TreeViewer treeViewer;

	/**
	 * Listeners told after every replaceAll that the tree content has changed.
	 */
	private ListenerList<ITreeDataChangedEventListener> treeDataChangedListeners = new ListenerList<ITreeDataChangedEventListener>();

	MemberlistTreeContentProvider(AbstractPanel parentPanel, TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}

	public void replaceAll(AbstractModel model, Map<String, Collection<Pair<Profile, Access>>> typedMemberlistMap) {
		// Clearing first keeps roots from an earlier call from lingering. With a null map the tree
		// is simply left empty, but listeners are still notified.
		topLevelNodes.clear();

		if (typedMemberlistMap != null) {
			createRows(model, typedMemberlistMap);
		}

		// Input is set only after all rows are built, so the viewer reads the complete tree, and
		// listeners are notified after that.
		treeViewer.setInput(topLevelNodes);

		fireDataChangedEvemt();
	}

	private void createRows(AbstractModel model, Map<String, Collection<Pair<Profile, Access>>> typedMemberlistMap) {

		// Root order follows the map's key iteration order. Each key must map to a non-null
		// collection, because the inner loop iterates it directly.
		for (String resourceType : typedMemberlistMap.keySet()) {
			StringLinkableTreeRow parentRow = new StringLinkableTreeRow(resourceType);
			topLevelNodes.add(parentRow);

			Collection<Pair<Profile, Access>> pairs = typedMemberlistMap.get(resourceType);
			for (Pair<Profile, Access> pair : pairs) {
				Profile memberlist = pair.getFirst();
				Access access = pair.getSecond();
				// The new row is not stored here, so it appears under parentRow only if its
				// constructor links it to that parent.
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

	/**
	 * One event object is shared by all listeners. Each call runs inside SafeRunnable, so an
	 * exception thrown by one listener is handled there and the remaining listeners are still
	 * called.
	 */
	public void fireDataChangedEvemt() {
		final TreeDataChangedEvent event = new TreeDataChangedEvent(this);
		for (final ITreeDataChangedEventListener listener : treeDataChangedListeners) {
			SafeRunnable.run(new SafeRunnable() {
				@Override
				public void run() {
					listener.dataChanged(event);
				}
			});
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object
	 * )
	 */
	@Override
	public Object getParent(Object element) {
		// Root rows report a null parent, which tells the viewer they are top level.
		if (element instanceof LinkableTreeRow) {
			return ((LinkableTreeRow) element).getParent();
		}
		return null;
	}

	/**
	 * Returns null rather than an empty array when there are no roots, so callers must check for
	 * null.
	 */
	public Object[] getRows() {
		Object[] rows = topLevelNodes.toArray();
		if (rows.length == 0) {
			rows = null;
		}
		return rows;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java
	 * .lang.Object)
	 */
	@Override
	public Object[] getElements(Object inputElement) {

		final String METHOD_NAME = "getElements";

		// replaceAll always passes topLevelNodes, so the Collection branch is the usual path. The
		// other branches log and adapt other inputs, wrapping a single object as a one-element
		// array.
		if (inputElement instanceof Collection<?>) {
			return ((Collection<?>) inputElement).toArray();
		} else if (inputElement instanceof Object[]) {
			DEBUG.info(METHOD_NAME, "Input element is an Object[]" + inputElement);
			return (Object[]) inputElement;
		} else {
			DEBUG.info(METHOD_NAME, "Input element is an unexpected type" + inputElement);
			return new Object[] { inputElement };
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.
	 * Object)
	 */
	@Override
	public Object[] getChildren(Object parentElement) {

		final String METHOD_NAME = "getChildren";

		// Children come straight from the row. Any other element type is logged and gets null
		// instead of an array.
		if (parentElement instanceof LinkableTreeRow) {
			Collection<MemberlistLinkableTreeRow> children = ((LinkableTreeRow) parentElement).getChildren();
			return children.toArray();
		}

		DEBUG.info(METHOD_NAME, "Input element is not a LinkableTreeRow" + parentElement);

		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object
	 * )
	 */
	@Override
	public boolean hasChildren(Object element) {

		final String METHOD_NAME = "hasChildren";

		// Elements that are not tree rows are logged and treated as leaves.
		if (element instanceof LinkableTreeRow) {
			return ((LinkableTreeRow) element).hasChildren();
		}

		DEBUG.info(METHOD_NAME, "Input element is not a LinkableTreeRow" + element);

		return false;
	}

}
