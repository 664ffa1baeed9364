/*
 * Action base for a single profile, which subclasses use in execute; the display text is the
 * message pattern formatted with the profile name.
 */
package com.ibm.cics.security.discovery.ui.view.todo.actions;

import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue;

import java.text.MessageFormat;

public abstract class SingleProfileAction extends AbstractTodoAction {

	protected final Profile profile;

	SingleProfileAction(String messageID, Profile profile) {
		// The profile name fills {0}, so a pattern such as "Remove {0}" shows that name.
		super(MessageFormat.format(messageID, AbstractIssue.getProfileName(profile)));
		this.profile = profile;
	}

}
