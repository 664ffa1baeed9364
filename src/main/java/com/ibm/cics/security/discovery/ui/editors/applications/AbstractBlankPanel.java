/*
 * Provides a base for simple single-column panels: the constructor builds a filling grid composite
 * under the given parent and then hands control to the subclass's layoutPanel to add widgets to
 * it. Subclasses add their widgets to the protected composite, can use createTitle for a
 * full-width wrapping label, and call dispose to remove the panel from its parent.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public abstract class AbstractBlankPanel {
    static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2024 All "
        + "Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
        + "ADP Schedule Contract with IBM Corp.";
    
    protected final Composite composite;
    protected final int columnCount;
    
    /**
     * Because layoutPanel is called from this constructor, subclass field initializers and
     * subclass constructor bodies have not yet run when it executes, so it can rely only on
     * composite and columnCount.
     */
    public AbstractBlankPanel(Composite parent) {
        columnCount = 1;
        composite = createComposite(parent, columnCount, false);
        layoutPanel();
    }
    
    /**
     * Create the contents of this panel.
     */
    protected abstract void layoutPanel();
    
    /**
     * Tidy up any resources used by this class.
     */
    public void dispose() {
        if (!composite.isDisposed()) {
            composite.dispose();
        }
    }

    /**
     * Returns true if the underlying composite is disposed
     * 
     * @return <code>true</code> if the composite is disposed,
     *         <code>false</code> otherwise.
     */
    public boolean isDisposed() {
        return composite.isDisposed();
    }

    protected void createTitle(String title) {
        Label label = new Label(composite, SWT.WRAP);
        GridData gridData = new GridData();
        gridData.horizontalAlignment = SWT.FILL;
        gridData.grabExcessHorizontalSpace = true;
        // Spanning columnCount columns makes the title fill a whole grid row; with the single
        // column set in the constructor that is one cell.
        gridData.horizontalSpan = columnCount;
        label.setLayoutData(gridData);
        label.setText(title);
    }
    
    private Composite createComposite(Composite parent, int columnCount, boolean sameSizeColumns) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        GridLayout compositeGridLayout = new GridLayout();
        compositeGridLayout.numColumns = columnCount;
        compositeGridLayout.makeColumnsEqualWidth = sameSizeColumns;
        composite.setLayout(compositeGridLayout);

        return composite;
    }
}
