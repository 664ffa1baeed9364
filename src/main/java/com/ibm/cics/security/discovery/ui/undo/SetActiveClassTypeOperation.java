package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * <p>
 * This class handles Set Active Class Type
 * </p>
 *
 */
public class SetActiveClassTypeOperation extends AbstractCloneBackedOperation {

	static final String COPYRIGHT =
		"Licensed Materials - Property of Northwind Ltd. " + //$NON-NLS-1$
		"5655-Y04 " + //$NON-NLS-1$
		"(c) Copyright Northwind Ltd. 2024 " + //$NON-NLS-1$
		"All Rights Reserved. " + //$NON-NLS-1$
		"US Government Users Restricted Rights - " + //$NON-NLS-1$
		"Use, duplication or disclosure restricted by " + //$NON-NLS-1$
		"GSA ADP Schedule Contract with Northwind Ltd."; //$NON-NLS-1$

	private final String classType;

	/**
	 * Set the active class type on the model.
	 *
	 * @param model
	 *            The model.
	 * @param shell
	 *            The shell used to show undo/redo confirmation dialogs.
	 * @param newClassType
	 * 			  The class type to make active.
	 */
	public SetActiveClassTypeOperation(AbstractModel model, Shell shell, String newClassType) {
		// The label is formatted from the requested class type. A null type appears as the text
		// null.
		super(getLabelFor(newClassType), model, shell);
		// Only the target type is stored. The previously active type is not kept here, and undo is
		// left to AbstractCloneBackedOperation.
		this.classType = newClassType;
	}

	/**
	 * @return Always returns <code>false</code>.
	 *
	 */
	@Override
	protected boolean useProgressMonitor() {
		return false;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.SetActiveClassTypeBegin;
	}

	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoSetActiveClassTypeBegin;
	}

	@Override
	protected AbstractRunnableOperation getRunnableOperation() {

		AbstractRunnableOperation runnableOperation = new AbstractRunnableOperation(model) {

			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				// Every run and redo sets the same stored class type.
				model.setActiveClassType(classType, monitor);
			}

		};

		return runnableOperation;
	}

	private static String getLabelFor(String newClassType) {
		return MessageFormat.format(Messages.SetActiveClassTypeLabel, newClassType);
	}

	/**
	 * Always reports success; no outcome is recorded by this class.
	 */
	public boolean wasSuccessful() {
		return true;
	}
}
