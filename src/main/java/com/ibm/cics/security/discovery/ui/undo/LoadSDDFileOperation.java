/*
 * Loads an SDD file into the model as an undoable operation. Only the forward step is defined
 * here: the runnable calls loadSDD with the file name given to the constructor. Because doUndo is
 * not overridden, undo comes from AbstractCloneBackedOperation. Load failures are caught inside
 * the runnable, saved and logged rather than thrown.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.io.IOException;
import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class LoadSDDFileOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT = "Copyright Example Corp. 2023, 2025."; //$NON-NLS-1$
	private static final Debug DEBUG = new Debug(LoadSDDFileOperation.class);
	private final String sddFileName;

	public LoadSDDFileOperation(AbstractModel model, Shell shell, String sddFileName) {
		super(getLabelFor(sddFileName), model, shell);
		this.sddFileName = sddFileName;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.LoadSDDFileMonitorBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoLoadSDDFileMonitorBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// Tag passed with each warning so the log lines identify this method.
				String METHOD_NAME = "LoadSDDFileOperation.runnableOperation";
				try {
					model.loadSDD(LoadSDDFileOperation.this.sddFileName, monitor);
				} catch (IOException e) {
					saveException(e);
					DEBUG.warning(METHOD_NAME, "Load failed for SDD file:" + LoadSDDFileOperation.this.sddFileName);
					DEBUG.warning(METHOD_NAME, "Load failed, message:" + getExceptionMessage(), e);
					monitor.setCanceled(true);
				} catch (Exception e) {
					saveException(e);
					DEBUG.warning(METHOD_NAME, "Load failed for SDD file:" + LoadSDDFileOperation.this.sddFileName);
					DEBUG.warning(METHOD_NAME, "Load failed, message:" + getExceptionMessage(), e);
				}
			}
		};
	}

	private static String getLabelFor(String sddFileName) {
		return MessageFormat.format(Messages.LoadSDDFileLabel, sddFileName);
	}

	/**
	 * Returns true in every case; it does not look at the exception saved by the runnable.
	 */
	public boolean wasSuccessful() {
		return true;
	}
}
