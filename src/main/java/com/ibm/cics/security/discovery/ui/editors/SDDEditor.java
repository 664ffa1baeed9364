package com.ibm.cics.security.discovery.ui.editors;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.exceptions.ESMParseException;
import com.ibm.cics.security.discovery.ui.common.SelectionProviderProxy;
import com.ibm.cics.security.discovery.ui.common.UiUtil;
import com.ibm.cics.security.discovery.ui.editors.internal.TableActions;
import com.ibm.cics.security.discovery.ui.editors.internal.UndoSupport;
import com.ibm.cics.security.discovery.ui.editors.runnable.ExportYamlOperation;
import com.ibm.cics.security.discovery.ui.editors.runnable.SaveModelOperation;
import com.ibm.cics.security.discovery.ui.editors.toolbar.SDDEditorToolbarHelper;
import com.ibm.cics.security.discovery.ui.selection.AbstractSelection;
import com.ibm.cics.security.discovery.ui.wizard.ModelExportWizard;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IURIEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.ide.FileStoreEditorInput;

/**
 * Editor for an ESM file (<code>.esm</code>) or a saved model (<code>.sdm</code>). The model is
 * read by a background job while the matrix page shows a loading message; when it is read, the
 * page gets the model and the listeners of {@link #getModelChangedProvider()} are told. The editor
 * is its site's selection provider and owns the undo support and the actions registered with it.
 * It saves to <code>.sdm</code> files and exports ESM files through the export wizard.
 */
public class SDDEditor extends FormEditor {

	static final String COPYRIGHT = "Copyright IBM Corp. 2023, 2025."; //$NON-NLS-1$

	/** Debug trace for this class */
	private static final Debug DEBUG = new Debug(SDDEditor.class);

	/** Extension of a saved model */
	private static final String SAVED_MODEL_EXTENSION = ".sdm"; //$NON-NLS-1$

	/** The matrix page. It builds the application filter pane below the table itself. */
	private SDDEditorUseridRowPage useridRowPage;

	/** Null until the load job has read the input */
	private AbstractModel loadedModel;

	/** The saved model that Save writes to; null while the input is an ESM file not yet saved */
	private String savedModelFileName;

	private boolean dirty;

	private final ModelCreatedProxy modelChangedProvider = new ModelCreatedProxy();

	private SelectionProviderProxy selectionProvider;

	private UndoSupport undoSupport;

	/** Actions registered by id, such as the undo and redo handlers */
	private final Map<String, IAction> actions = new HashMap<String, IAction>();

	/**
	 * Accepts the inputs that the workbench makes for a file: workspace files and files opened
	 * from the file system both have a URI.
	 */
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		final String METHOD_NAME = "init"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, input);

		if (!(input instanceof IURIEditorInput)) {
			DEBUG.exit(METHOD_NAME, "unsupported input"); //$NON-NLS-1$
			throw new PartInitException(MessageFormat.format(Messages.ImportESMFailedToLoad, input.getName()));
		}
		super.init(site, input);
		setPartName(input.getName());

		// After super.init, which set the multi-page provider: this proxy replaces it.
		selectionProvider = new SelectionProviderProxy(site);
		// Needs the site; it registers the undo and redo handlers with this editor.
		undoSupport = new UndoSupport(this);

		String fileName = getInputFileName();
		if (isSavedModel(fileName)) {
			savedModelFileName = fileName;
		}

		DEBUG.exit(METHOD_NAME, fileName);
	}

	@Override
	protected void addPages() {
		final String METHOD_NAME = "addPages"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME);
		try {
			useridRowPage = new SDDEditorUseridRowPage(this);
			addPage(useridRowPage);
		} catch (PartInitException e) {
			DEBUG.error(METHOD_NAME, "Failed to add the page", e); //$NON-NLS-1$
		}
		DEBUG.exit(METHOD_NAME);
	}

	/**
	 * Starts reading the input once the first page, with its loading message, exists.
	 */
	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		loadModel();
	}

	/**
	 * Reads the input in a job: an <code>.sdm</code> file as a saved model, any other as an ESM
	 * file. The page gets the model, or the message for a file that cannot be read, on the UI
	 * thread.
	 */
	private void loadModel() {
		final String METHOD_NAME = "loadModel"; //$NON-NLS-1$
		final String fileName = getInputFileName();
		DEBUG.enter(METHOD_NAME, fileName);

		final Display display = getSite().getShell().getDisplay();
		Job job = new Job(Messages.LoadModel) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				AbstractModel model = null;
				String failedMessage = null;
				try {
					if (isSavedModel(fileName)) {
						model = AbstractModel.readSavedModel(fileName, monitor);
					} else {
						model = new RACFAccessMatrix(fileName, monitor);
					}
				} catch (Exception e) {
					DEBUG.error(METHOD_NAME, "Failed to load " + fileName, e); //$NON-NLS-1$
					failedMessage = getLoadFailedMessage(fileName, e);
				}
				final AbstractModel newModel = model;
				final String message = failedMessage;
				display.asyncExec(new Runnable() {
					@Override
					public void run() {
						modelLoaded(newModel, message);
					}
				});
				return Status.OK_STATUS;
			}
		};
		job.setUser(false);
		job.schedule();

		DEBUG.exit(METHOD_NAME);
	}

	/**
	 * On the UI thread: gives the page the model and tells the listeners, or shows why the input
	 * could not be read. Does nothing if the editor closed while loading.
	 */
	private void modelLoaded(AbstractModel model, String failedMessage) {
		final String METHOD_NAME = "modelLoaded"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, model, failedMessage);

		if (getContainer() == null || getContainer().isDisposed()) {
			DEBUG.exit(METHOD_NAME, "editor closed"); //$NON-NLS-1$
			return;
		}
		if (model == null) {
			useridRowPage.setLoadFailedMessage(failedMessage);
		} else {
			loadedModel = model;
			useridRowPage.setModel(model);
			modelChangedProvider.fireModelChanged(this, model);
		}
		DEBUG.exit(METHOD_NAME);
	}

	/**
	 * The message that the page shows for an input that could not be read: for an ESM file that
	 * breaks the format, the InvalidEsmFileLoad_ message that the exception names.
	 */
	private static String getLoadFailedMessage(String fileName, Exception e) {
		if (isSavedModel(fileName)) {
			return Messages.InvalidSavedModelLoad;
		}
		if (e instanceof ESMParseException) {
			try {
				return (String)Messages.class.getField(((ESMParseException)e).getMessageKey()).get(null);
			} catch (ReflectiveOperationException noMessage) {
				DEBUG.warning("getLoadFailedMessage", "No message for " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return MessageFormat.format(Messages.ImportESMFailedToLoad, fileName);
	}

	/**
	 * Adds the tool bar's buttons and drop-downs to the matrix page's form.
	 */
	void contributeToToolbar(IToolBarManager tbm) {
		new SDDEditorToolbarHelper(tbm, useridRowPage);
	}

	/**
	 * Saves to the saved model that the editor was opened on or last saved as. An editor opened
	 * on an ESM file asks for one first, as Save As does.
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
		final String METHOD_NAME = "doSave"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, savedModelFileName);

		if (savedModelFileName == null) {
			doSaveAs();
		} else {
			saveModel(savedModelFileName);
		}
		// Still dirty when the save failed or Save As was cancelled: tells a closing workbench
		// not to close the editor.
		if (dirty) {
			monitor.setCanceled(true);
		}

		DEBUG.exit(METHOD_NAME, dirty);
	}

	/**
	 * Asks for an <code>.sdm</code> file, confirms replacing one that exists, saves the model
	 * there and makes it the editor's input.
	 */
	@Override
	public void doSaveAs() {
		final String METHOD_NAME = "doSaveAs"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME);

		Shell shell = getSite().getShell();
		FileDialog fd = new FileDialog(shell, SWT.SAVE);
		fd.setFilterExtensions(new String[] { "*" + SAVED_MODEL_EXTENSION }); //$NON-NLS-1$
		String fileName = fd.open();
		if (fileName == null) {
			DEBUG.exit(METHOD_NAME, "file dialog cancelled"); //$NON-NLS-1$
			return;
		}
		if (!isSavedModel(fileName)) {
			fileName = fileName + SAVED_MODEL_EXTENSION;
		}

		File file = new File(fileName);
		if (file.exists() && !MessageDialog.openQuestion(shell, Messages.SaveAsFileExistsTitle, Messages.SaveAsFileExistsConfirmOverwrite)) {
			DEBUG.exit(METHOD_NAME, "not replacing " + fileName); //$NON-NLS-1$
			return;
		}

		if (saveModel(fileName)) {
			savedModelFileName = fileName;
			setInputWithNotify(new FileStoreEditorInput(EFS.getLocalFileSystem().getStore(file.toURI())));
			setPartName(file.getName());
		}

		DEBUG.exit(METHOD_NAME, fileName);
	}

	/**
	 * Writes the model to the file under a progress dialog and clears the dirty state, or tells
	 * the user that the file could not be saved.
	 *
	 * @return true if the model was saved
	 */
	private boolean saveModel(String fileName) {
		final String METHOD_NAME = "saveModel"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, fileName);

		SaveModelOperation op = new SaveModelOperation(loadedModel, fileName);
		boolean saved;
		try {
			new ProgressMonitorDialog(getSite().getShell()).run(true, false, op);
			saved = op.getException() == null;
		} catch (InvocationTargetException | InterruptedException e) {
			DEBUG.error(METHOD_NAME, "Save failed", e); //$NON-NLS-1$
			saved = false;
		}
		if (saved) {
			dirty = false;
			firePropertyChange(PROP_DIRTY);
		} else {
			MessageDialog.openError(getSite().getShell(), Messages.SaveFileFailedTitle, Messages.SaveFileFailedMessage);
		}

		DEBUG.exit(METHOD_NAME, saved);
		return saved;
	}

	/**
	 * Save As is possible once a model is loaded.
	 */
	@Override
	public boolean isSaveAsAllowed() {
		return loadedModel != null;
	}

	@Override
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Marks the model as changed since it was read or saved.
	 */
	public void setDirty() {
		dirty = true;
		firePropertyChange(PROP_DIRTY);
	}

	/**
	 * Runs the export wizard on the loaded model. The wizard's Finish writes the ESM file, with
	 * the part of the model that its pages chose.
	 */
	public void exportYAML() {
		final String METHOD_NAME = "exportYAML"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME);

		Shell shell = getSite().getShell();
		if (loadedModel == null) {
			UiUtil.showSimpleMessage(shell, SWT.ICON_ERROR, Messages.ExportESMFileDialogTitle, Messages.ExportEsmNoDataMessage);
			DEBUG.exit(METHOD_NAME, "no model"); //$NON-NLS-1$
			return;
		}

		ModelExportWizard wizard = new ModelExportWizard();
		int result = new WizardDialog(shell, wizard).open();
		if (result == Window.OK) {
			ExportYamlOperation op = new ExportYamlOperation(loadedModel, wizard.getIntroPage().getExportFileLocation());
			try {
				new ProgressMonitorDialog(shell).run(true, false, op);
			} catch (InvocationTargetException | InterruptedException e) {
				DEBUG.error(METHOD_NAME, "Export failed", e); //$NON-NLS-1$
			}
			if (op.getException() != null) {
				MessageDialog.openError(shell, Messages.ExportESMFileDialogTitle, op.getExceptionMessage());
			}
		}

		DEBUG.exit(METHOD_NAME, result == Window.OK);
	}

	/**
	 * Tells the site's selection listeners of a selection, wrapped in a structured selection.
	 */
	public void fireSelectionChanged(AbstractSelection selection) {
		fireSelectionChanged(new StructuredSelection(selection));
	}

	/**
	 * Tells the site's selection listeners of a selection.
	 */
	public void fireSelectionChanged(ISelection selection) {
		selectionProvider.fireSelectionChanged(selection);
	}

	/**
	 * @return the model, or null until it is loaded
	 */
	public AbstractModel getLoadedModel() {
		return loadedModel;
	}

	/**
	 * @return the proxy whose listeners are told when the model is loaded
	 */
	public ModelCreatedProxy getModelChangedProvider() {
		return modelChangedProvider;
	}

	/**
	 * @return the matrix page's table actions, or null until the model is loaded
	 */
	public TableActions getTableActions() {
		return useridRowPage == null ? null : useridRowPage.getTableActions();
	}

	public UndoSupport getUndoSupport() {
		return undoSupport;
	}

	/**
	 * Keeps an action under its id, for the action bar contributor.
	 */
	public void registerAction(String id, IAction action) {
		actions.put(id, action);
	}

	/**
	 * @return the action registered under the id, or null
	 */
	public IAction getAction(String id) {
		return actions.get(id);
	}

	@Override
	public void dispose() {
		if (undoSupport != null) {
			undoSupport.getUndoActionHandler().dispose();
			undoSupport.getRedoActionHandler().dispose();
			undoSupport.getOperationHistory().dispose(undoSupport.getUndoContext(), true, true, true);
		}
		super.dispose();
	}

	/**
	 * The local path of the input
	 */
	private String getInputFileName() {
		return new File(((IURIEditorInput)getEditorInput()).getURI()).getAbsolutePath();
	}

	private static boolean isSavedModel(String fileName) {
		return fileName.toLowerCase().endsWith(SAVED_MODEL_EXTENSION);
	}
}
