/*
 * Saves the model to filePath through AbstractModel.saveModel, running as an
 * AbstractRunnableOperation, and traces entry and exit. On an IOException it stores the error for
 * getException, logs it with the file path, and marks the monitor cancelled instead of throwing.
 */
package com.ibm.cics.security.discovery.ui.editors.runnable;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;

public class SaveModelOperation extends AbstractRunnableOperation{

	final static String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023" //$NON-NLS-1$
			+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication" //$NON-NLS-1$
			+ " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final Debug DEBUG = new Debug(SaveModelOperation.class);
	private final String filePath;
	private final AbstractModel model;

	public SaveModelOperation(final AbstractModel model, final String filePath) {
		super(model);
		this.model = model;
		this.filePath = filePath;
	}

	@Override
	protected void runnableOperation(IProgressMonitor monitor) {
		final String METHOD_NAME = "runnableOperation"; //$NON-NLS-1$
		DEBUG.enter(METHOD_NAME, monitor);
		try {
			model.saveModel(filePath, monitor);
			// done is reached only when saveModel returns normally.
			monitor.done();
		} catch (IOException e) {
			saveException(e);
			DEBUG.error(METHOD_NAME, new StringBuilder("Save failed for file:").append(filePath).toString()); //$NON-NLS-1$
			DEBUG.error(METHOD_NAME, new StringBuilder("Save failed, message:").append(getExceptionMessage()).toString(), e); //$NON-NLS-1$
			monitor.setCanceled(true);
		}
		// An IOException is caught above, so this exit trace is written after a failed save too.
		// Unchecked exceptions skip it and pass up to run's handler.
		DEBUG.exit(METHOD_NAME, monitor);
	}



}
