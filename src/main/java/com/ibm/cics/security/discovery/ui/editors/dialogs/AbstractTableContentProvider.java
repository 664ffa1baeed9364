package com.ibm.cics.security.discovery.ui.editors.dialogs;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.util.SafeRunnable;

/**
 * Abstract ContentProvider for rows in tables. Methods indicate when data has changed etc. 
 */
public abstract class AbstractTableContentProvider {

	static final String COPYRIGHT = "PID @PID###@ Copyright Sample Corp. 2023, 2024.";

	/**
	 * Whether at least one row is selected
	 * @return
	 */
	public abstract boolean isSomethingSelected();
	
	/**
	 * Whether there are no rows in the table
	 * @return
	 */
	public abstract boolean isEmpty();
	
	/**
	 * Adding an equal listener twice has no effect. Listeners may add or remove themselves while
	 * an event is being delivered.
	 */
	private ListenerList<ITableDataChangedEventListener> tableDataChangedListeners = new ListenerList<>();
	
	public void addTableDataChangedListener(ITableDataChangedEventListener listener) {
		tableDataChangedListeners.add(listener);
	}
	
	public void removeTableDataChangedListener(ITableDataChangedEventListener listener) {
		tableDataChangedListeners.remove(listener);
	}
	
	/**
	 * Each listener runs inside SafeRunnable, so an exception in one is logged and the rest are
	 * still notified.
	 */
	public void fireDataChangedEvemt() {
		TableDataChangedEvent event = new TableDataChangedEvent(this);
		for (final ITableDataChangedEventListener listener : tableDataChangedListeners) {
            SafeRunnable.run(new SafeRunnable() {
                public void run() {
                    listener.dataChanged(event);
                }
            });
        }
	}
}
