/*
 * Action base for a resource within a profile, keeping both for subclasses and building display
 * text from the message pattern.
 */
package com.ibm.cics.security.discovery.ui.view.todo.actions;

import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue;

import java.text.MessageFormat;

public abstract class SingleResourceProfileAction extends AbstractTodoAction {

	protected final Profile profile;
	protected final Resource resource;

	SingleResourceProfileAction(String messageID, Profile profile, Resource resource) {
		// The resource name fills {0} and the profile name fills {1}; resource must not be null,
		// since its name is read here.
		super(MessageFormat.format(messageID, resource.getName(), AbstractIssue.getProfileName(profile)));
		this.profile = profile;
		this.resource = resource;
	}

}
