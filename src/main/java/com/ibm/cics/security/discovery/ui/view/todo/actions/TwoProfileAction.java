/*
 * Base for to-do actions that work on a pair of profiles: the message pattern is formatted with
 * both profile names as arguments {0} and {1}, and both profiles are kept for subclasses.
 */
package com.ibm.cics.security.discovery.ui.view.todo.actions;

import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue;

import java.text.MessageFormat;

public abstract class TwoProfileAction extends AbstractTodoAction {

	protected final Profile profile1;
	protected final Profile profile2;
	
	TwoProfileAction(String messageID, Profile profile1, Profile profile2) {
		super(MessageFormat.format(messageID, AbstractIssue.getProfileName(profile1), AbstractIssue.getProfileName(profile2)));
		
		this.profile1 = profile1;
		this.profile2 = profile2;
	}

}
