/*
 * Hosts the application filter editing area in a five-column grid and swaps its contents by model
 * state: a panel for when the SDD is not loaded, a panel for when the active class type is not
 * "XTRAN", or the four editor panels for filter name, origins, origin memberlists and
 * transactions. createPartControl must be called with the TableActions before anything else, since
 * the model and the state checks come from it; it builds the panels and registers an
 * ApplicationFilterModelListener. That listener forwards model events to the public changed
 * methods, which refresh the affected panels and then mark the model's application update as
 * completed; while that flag is set most of them do nothing.
 */
package com.ibm.cics.security.discovery.ui.editors.applications;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Application;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.common.UiModelUtil;
import com.ibm.cics.security.discovery.ui.editors.internal.ApplicationFilterActions;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;

import java.util.List;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class ApplicationFilterEditor {
    static final String COPYRIGHT = "Copyright IBM Corp. 2024, 2025.";

    private final Composite parentComposite;
    
    private final ApplicationFilterActionsListener actionListener;
    
    private TableActions tableActions;

    private AbstractModel model;
    
    private NotTransactionSelectedPanel notTransactionSelectedPanel;
    private SDDNotLoadedPanel sddNotLoadedPanel;
    
    private FilterNamePanel filterNamePanel;
    private OriginChooserPanel originChooserPanel;
    private OriginMemberlistChooserPanel originMemberlistChooserPanel;
    private TransactionListPanel transactionListPanel;

    public ApplicationFilterEditor(Composite parentComposite) {
        this.parentComposite = parentComposite;
        actionListener = new ApplicationFilterActionsListener(this);
    }
    
    public TableActions getTableActions() {
        return tableActions;
    }
    public ApplicationFilterActions getApplicationFilterActions() {
        return tableActions.getApplicationFilterActions();
    }
    
    /**
     * The completed flag lives on the model rather than the editor, so it is shared with anything
     * else holding the same model.
     */
    public boolean isEditorUpdated() {
        return model.isApplicationUpdateCompleted();
    }
    public void setEditorUpdateCompleted() {
        model.setApplicationUpdateCompleted(true);
    }
    public Profile getMemberlistForTransaction(Resource transaction) {
        return UiModelUtil.getMemberlistForTransaction(model, transaction);
    }

    public void createPartControl(TableActions tableActions) {
        this.tableActions = tableActions;
        // The model is cached before the panels are built because the class type check and
        // populateEditor read it.
        model = tableActions.getModel();

        GridLayout editorAreaGridLayout = new GridLayout();
        editorAreaGridLayout.numColumns = 5;
        parentComposite.setLayout(editorAreaGridLayout);

        createRequiredPanels();

        // The listener registers itself with the model in its own constructor; no reference to it
        // is kept here.
        new ApplicationFilterModelListener(this, parentComposite.getDisplay());
    }
    
    private boolean isSDDLoaded() {
        // A null or empty list of origin nodes counts as the SDD not being loaded.
        List<Resource> originNodes = tableActions.getModel().getOriginNodes(null);
        if ((originNodes == null) || (originNodes.isEmpty())) {
            return false;
        } else {
            return true;
        }
    }
    private boolean isTransactionClassTypeActive() {
        // The literal is on the left so that a null active class type gives false instead of
        // failing.
        return "XTRAN".equals(model.getActiveClassType());
    }

    private void populateEditor() {
        // All four editor panels must exist; when one is missing, for example while the SDD panel
        // is shown, nothing is filled in.
        if (filterNamePanel==null 
            || originChooserPanel==null 
            || originMemberlistChooserPanel==null
            || transactionListPanel==null) {
            return;
        }
        if (isEditorUpdated()) return;
        
        List<Application> allApplicationFilters = model.getApplicationFilters();
        // The current filter comes from getRefreshedApplicationFilter and the same object is given
        // to all four panels, so they all show one filter.
        Application currentApplicationFilter = model.getRefreshedApplicationFilter();
        filterNamePanel.setFilterList(allApplicationFilters);
        filterNamePanel.setCurrentFilter(currentApplicationFilter);
        originChooserPanel.setCurrentFilter(currentApplicationFilter);
        originMemberlistChooserPanel.setCurrentFilter(currentApplicationFilter);
        transactionListPanel.setCurrentFilter(currentApplicationFilter);

        setEditorUpdateCompleted();
    }

    public void applicationFilterRenamed() {
        if (filterNamePanel != null) {
            filterNamePanel.refreshFilterSelector();
        }
    }
    public void activeApplicationFilterChanged() {
        populateEditor();
    }
    public void applicationFilterDetailsChanged(Application applicationFilter) {
        if (filterNamePanel == null
            || isEditorUpdated()) {
            return;
        }
        filterNamePanel.updateDetailsFields(applicationFilter);
        setEditorUpdateCompleted();
    }
    /**
     * Updates cascade down the panels: memberlists only when the origin memberlist panel exists,
     * transactions only when that panel exists too; the completed flag is set whether or not the
     * inner panels were updated.
     */
    public void applicationFilterOriginsChanged(Application applicationFilter) {
        if (originChooserPanel == null
            || isEditorUpdated()) {
            return;
        }
        originChooserPanel.setCurrentFilter(applicationFilter);
        if (originMemberlistChooserPanel != null) {
            originMemberlistChooserPanel.setCurrentFilter(applicationFilter);
            if (transactionListPanel != null) {
                transactionListPanel.setCurrentFilter(applicationFilter);
            }
        }
        setEditorUpdateCompleted();
    }
    public void applicationFilterMemberlistsChanged(Application applicationFilter) {
        if (originMemberlistChooserPanel == null
            || isEditorUpdated()) {
            return;
        }
        originMemberlistChooserPanel.setCurrentFilter(applicationFilter);
        if (transactionListPanel != null) {
            transactionListPanel.setCurrentFilter(applicationFilter);
        }
        setEditorUpdateCompleted();
    }
    
    /**
     * Rebuilds whichever panel set fits the current SDD and class type state, which may switch the
     * editor between its three layouts.
     */
    public void modelResourceFilterChanged() {
        if (isEditorUpdated()) {
            return;
        }
        createRequiredPanels();
        setEditorUpdateCompleted();
    }
    
    
    private void createRequiredPanels() {
        // Three exclusive states, each removing the other panels before creating its own: with no
        // SDD loaded the SDD panel is shown whatever the class type; loaded with class type
        // "XTRAN" the editor panels are shown and filled; loaded with any other class type the
        // not-transaction panel is shown.
        boolean transactionClassTypeActive = isTransactionClassTypeActive();
        boolean sddLoaded = isSDDLoaded();
        
        if (!sddLoaded) {
            removeNotTransactionSelectedPanel();
            removeEditorPanels();
            createSDDNotLoadedPanel();
        } else if (transactionClassTypeActive) {
            removeSDDNotLoadedPanel();
            removeNotTransactionSelectedPanel();
            createEditorPanels();
            populateEditor();
        } else {
            removeSDDNotLoadedPanel();
            removeEditorPanels();
            createNotTransactionSelectedPanel();
        }
    }
    private void removeEditorPanels() {
        // Each reference is cleared after disposal so the matching create method, which checks for
        // null, builds a fresh panel next time.
        if (filterNamePanel != null
            && (!filterNamePanel.isDisposed())) {
            filterNamePanel.dispose();
            filterNamePanel = null;
        }
        if (originChooserPanel != null
            && (!originChooserPanel.isDisposed())) {
            originChooserPanel.dispose();
            originChooserPanel = null;
        }
        if (originMemberlistChooserPanel != null
            && (!originMemberlistChooserPanel.isDisposed())) {
            originMemberlistChooserPanel.dispose();
            originMemberlistChooserPanel = null;
        }
        if (transactionListPanel != null
            && (!transactionListPanel.isDisposed())) {
            transactionListPanel.dispose();
            transactionListPanel = null;
        }
    }
    private void removeNotTransactionSelectedPanel() {
        if (notTransactionSelectedPanel != null 
            && (!notTransactionSelectedPanel.isDisposed())) {
            notTransactionSelectedPanel.dispose();
            notTransactionSelectedPanel = null;
        }
    }
    private void removeSDDNotLoadedPanel() {
        if (sddNotLoadedPanel != null 
            && (!sddNotLoadedPanel.isDisposed())) {
            sddNotLoadedPanel.dispose();
            sddNotLoadedPanel = null;
        }
    }
    private void createEditorPanels() {
        // All or nothing: if any editor panel still exists the set is not rebuilt, so
        // removeEditorPanels must run before the panels can be recreated.
        if (filterNamePanel != null
            || originChooserPanel != null
            || originMemberlistChooserPanel != null
            || transactionListPanel != null) {
            return;
        }

        filterNamePanel = new FilterNamePanel(actionListener);
        filterNamePanel.createDialogArea(parentComposite);

        originChooserPanel = new OriginChooserPanel(this, actionListener);
        originChooserPanel.createDialogArea(parentComposite);

        originMemberlistChooserPanel = new OriginMemberlistChooserPanel(this, actionListener);
        originMemberlistChooserPanel.createDialogArea(parentComposite);

        transactionListPanel = new TransactionListPanel(this, actionListener);
        transactionListPanel.createDialogArea(parentComposite);
        
        // Packing and then laying out the grandparent gives the newly created controls sizes and
        // positions.
        parentComposite.pack(true);
        parentComposite.getParent().layout(true, true);
    }
    private void createNotTransactionSelectedPanel() {
        if (notTransactionSelectedPanel != null) {
            return;
        }
        notTransactionSelectedPanel = new NotTransactionSelectedPanel(parentComposite);
        parentComposite.pack(true);
        parentComposite.getParent().layout(true, true);
    }
    private void createSDDNotLoadedPanel() {
        if (sddNotLoadedPanel != null) {
            return;
        }
        sddNotLoadedPanel = new SDDNotLoadedPanel(parentComposite);
        parentComposite.pack(true);
        parentComposite.getParent().layout(true, true);
    }

    /**
     * Unlike the other changed methods this neither checks nor sets the completed flag, and it
     * does nothing while the editor panels are absent.
     */
    public void applicationFilterTransactionMemberlistsChanged(Application applicationFilter) {
        if (transactionListPanel != null) {
            transactionListPanel.transactionMemberlistsChanged(applicationFilter);
        }
    }

    /**
     * Only valid while the editor panels exist; filterNamePanel is null in the other two states.
     */
    protected Application getApplicationFilter() {
        return filterNamePanel.getCurrentFilter();
    }
    protected TransactionListPanel getTranactionsPanel() {
        return transactionListPanel;
    }
    protected NotTransactionSelectedPanel getNotTransactionSelectedPanel() {
        return notTransactionSelectedPanel;
    }
    protected SDDNotLoadedPanel getSDDNotLoadedPanel() {
        return sddNotLoadedPanel;
    }
    
}
