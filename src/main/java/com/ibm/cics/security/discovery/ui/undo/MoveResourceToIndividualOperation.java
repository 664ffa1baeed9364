/*
 * Defines an undoable operation that marks one resource as individual through model.setIndividual,
 * the counterpart of the remove-from-individual operation. The class gives its base class a label
 * built from the resource name, distinct start messages for redo and undo, and a runnable holding
 * the model change. The base class calls these hooks and decides when the runnable runs.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class MoveResourceToIndividualOperation extends AbstractCloneBackedOperation {
	
	static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-Y04 " //$NON-NLS-1$
			+ "(c) Copyright IBM Corp. 2023"  //$NON-NLS-1$
			+ " All Rights Reserved." //$NON-NLS-1$
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The resource is set once and then used each time the runnable executes.
	 */
	private final Resource resource;

	public MoveResourceToIndividualOperation(AbstractModel model, Resource resource, Shell shell) {
		// A static helper builds the label because the superclass constructor runs before
		// this.resource is assigned.
		super(getLabelFor(resource), model, shell);
		this.resource = resource;
	}


	@Override
	protected String getStartRedoMessage() {
		return Messages.MoveResourceToIndividualBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoMoveResourceToIndividualBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		// The anonymous runnable reads the inherited model and this resource, and passes the
		// monitor through to setIndividual.
		return new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				model.setIndividual(resource, monitor);
			}
			
		};
	}
	
	private static String getLabelFor(Resource resource) {
		// The resource name fills the first message argument, so passing null fails here before
		// the operation exists.
		return MessageFormat.format(Messages.MoveResourceToIndividualLabel, resource.getName());
	}
	
}
