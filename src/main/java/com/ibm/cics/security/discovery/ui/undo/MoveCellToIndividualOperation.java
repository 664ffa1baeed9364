/*
 * Wraps model.moveCellToIndividual for one user, role, resource and profile as an
 * AbstractCloneBackedOperation, with the user's name in its label. The base class fetches the
 * change from getRunnableOperation and the start texts from the two message methods; each runnable
 * it gets reads the fields stored here when it runs.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.runnable.AbstractRunnableOperation;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class MoveCellToIndividualOperation extends AbstractCloneBackedOperation {
	
	static final String COPYRIGHT = "Copyright Example Vendor 2023, 2025.";
	
	private final User user;
	private final Role role;
	private final Resource resource;
	private final Profile profile;
	/**
	 * Passed through unchanged to moveCellToIndividual; its effect is decided by the model, not by
	 * this class.
	 */
	private final boolean moveToDiscrete;
	
	public MoveCellToIndividualOperation(AbstractModel model, User user, Role role, Resource resource, Profile profile, boolean moveToDiscrete, Shell shell) {
		// Static helper, since it runs in super(...) before the fields are assigned.
		super(getLabelFor(user), model, shell);
		this.user = user;
		this.role = role;
		this.resource = resource;
		this.profile = profile;
		this.moveToDiscrete = moveToDiscrete;
	}

	@Override
	protected String getStartRedoMessage() {
		return Messages.MoveCellToIndividualBegin;
	}
	
	@Override
	protected String getStartUndoMessage() {
		return Messages.UndoMoveCellToIndividualBegin;
	}
	
	@Override
	protected AbstractRunnableOperation getRunnableOperation() {
		return new AbstractRunnableOperation(model) {
			
			@Override
			protected void runnableOperation(IProgressMonitor monitor) {
				model.moveCellToIndividual(user, role, resource, profile, moveToDiscrete, monitor);
			}
		};
	}

	private static String getLabelFor(User user) {
		return MessageFormat.format(Messages.MoveCellToIndividualLabel, user.getName());
	}

}
