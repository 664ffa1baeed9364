/*
 * Writes the model as YAML to filePath through AbstractModel.saveYAML, running as an
 * AbstractRunnableOperation. An IOException is saved for the caller, logged together with the file
 * path, and the monitor is then marked cancelled.
 */
package com.ibm.cics.security.discovery.ui.editors.runnable;

import com.ibm.cics.common.util.Debug;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;

public class ExportYamlOperation extends AbstractRunnableOperation {

	final static String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023" //$NON-NLS-1$
			+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication" //$NON-NLS-1$
			+ " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final Debug DEBUG = new Debug(ExportYamlOperation.class);
	private final String filePath;
	/**
	 * This field holds the same model object as the inherited protected field.
	 */
	private final AbstractModel model;

	public ExportYamlOperation(final AbstractModel model, final String filePath) {
		super(model);
		this.model = model;
		this.filePath = filePath;
	}

	@Override
	protected void runnableOperation(IProgressMonitor monitor) {
		final String METHOD_NAME = "runnableOperation"; //$NON-NLS-1$
		try {
			model.saveYAML(filePath, monitor);
			// done is reached only when saveYAML returns without throwing.
			monitor.done();
		} catch (IOException e) {
			saveException(e);
			DEBUG.error(METHOD_NAME, new StringBuilder("Export failed for file:").append(filePath).toString()); //$NON-NLS-1$
			DEBUG.error(METHOD_NAME, new StringBuilder("Export failed, message:").append(getExceptionMessage()).toString(), e); //$NON-NLS-1$
			// The error is not rethrown, so run's own handler never sees it. Marking the monitor
			// cancelled is what signals to its owner that the export did not complete.
			monitor.setCanceled(true);
		}
		
	}

}
