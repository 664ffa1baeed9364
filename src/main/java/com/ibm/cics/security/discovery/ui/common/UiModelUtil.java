package com.ibm.cics.security.discovery.ui.common;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.RoleOrUser;
import com.ibm.cics.security.discovery.model.impl.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * These are useful methods that are called from more than one place.
 * They require access to the model or model layer, but not to the GUI,
 * but they are not a necessary part of the model itself.
 */
public class UiModelUtil {
	static final String COPYRIGHT = "Copyright Sample Vendor Inc. 2023, 2025."; //$NON-NLS-1$


	/**
	 * Find the memberlist for a transaction, which is the first of the profiles
	 * the matrix assigns to it.
	 * @param model Current model
	 * @param node Current node
	 * @return Profile object, or null if there is none
	 */
	public static Profile getMemberlistForTransaction(AbstractModel model, Resource node) {

		// A null or empty profile list gives null; otherwise the first entry is used, whatever its
		// kind.
		List<Profile> profiles = model.getEsmMatrix().getResourceProfiles(node);
		
		Profile memberlist = null;
		if (profiles != null && !profiles.isEmpty()) {
			// The first one is the best 
			memberlist = profiles.get(0);
		}

		return memberlist;
	}
	

	/** 
	 * For application models, if are hiding unassigned resources,
	 * we need to know how many there are and generate a message appropriately
	 * @param model Current model
	 * @return the number of resources hidden, or -1 if we don't need to say
	 */
	public static int calculateHiddenUngroupedResources(AbstractModel model) {

		// Work out how many ungrouped resources we are hiding, if any
		if (model.getApplicationFilter() == null) {
			// -1 means no application filter, so no message; 0 means a filter is active but
			// nothing is hidden.
			return -1;
		}

		String classType = model.getActiveClassType();

		Profile ungroupedProfile = Profile.getUngroupedProfile(classType);
		// A null index list from the matrix counts as zero hidden resources.
		List<Integer> ungroupedResources = model.getEsmMatrix().getProfileResourceIndexesFast(ungroupedProfile);

		return (ungroupedResources == null) ? 0 : ungroupedResources.size();	
	}
	

	/**
	 * Get a list of pairs of origin resource and profile for a resource, which is the user's 
	 * equivalent of a transaction. There is one pair for each origin resource.
	 * @param model current model
	 * @param transaction Transaction to be checked
	 * @param currentMemberlist profile to prefer if the transaction has it
	 * @return pairs of origin resource and profile
	 */

	public static List<Pair<Resource, Profile>> getOriginPairs(AbstractModel model, Resource transaction, Profile currentMemberlist) {
	
		List<Resource> originResources = model.getOriginNodes(transaction);

		List<Pair<Resource, Profile>> pairs = new ArrayList<Pair<Resource, Profile>>();

		// The profiles are looked up for the transaction, not the origin resource, so every pair
		// gets the same profile; currentMemberlist is chosen whenever it is among them.
		for (Resource originResource : originResources) {
			// The originResource is the resource in this case, not the group, so
			// look up the matrix to find which group it actually belongs to.
			List<Profile> profiles = model.getEsmMatrix().getResourceProfiles(transaction);
			// If there is a memberlist assigned to this transaction, then we put it on each origin node
			// if it had physical groups assigned, but we only display it in the first. So make this one the first one if we can
			Profile origin = getBestProfile(profiles, currentMemberlist);

			pairs.add(new Pair<Resource, Profile>(originResource, origin));
		}

		return pairs;
	}

	
	/**
	 * This returns all the roles and users that this model covers. Don't return the "no role" role, instead it contains 
	 * a list of the users belonging to that role so return each one of these.  
	 * @param model 
	 * @return list of roles or users
	 */
	public static List<RoleOrUser> getRolesOrUsers(AbstractModel model) {

		List<RoleOrUser> rolesAndUsers = new ArrayList<>();

		List<Role> roles = model.getEsmMatrix().getRoleList();
		
		// The dummy role is replaced by its non-dummy users at its own position, so they sit among
		// the roles in matrix order.
		for (Role role : roles) {
			// Replace the dummy with the list of its users
			if (role.isDummy()) {
				List<User> users = model.getEsmMatrix().getRoleUsers(role);
				for (User user : users) {
					// Don't add any dummy users if there are any...
					if (user.isDummy()) {
						continue;
					}
					rolesAndUsers.add(user);
				}
			} else {
				rolesAndUsers.add(role);
			}
		}

		return rolesAndUsers;
	}


	
	/**
	 * Pick the best profile from a list of possible ones
	 * @param profiles list
	 * @param preferredProfile If it is in the list, always pick this one
	 * @return  the best one
	 */
	static Profile getBestProfile(List<Profile> profiles, Profile preferredProfile) {

		// Ranking, highest first: the preferred profile, then a profile that is not generic,
		// discrete or dummy, then generic, discrete, dummy. Among plain ones the last wins; for
		// the other kinds the first found is kept. Example: [dummy D, generic G1, generic G2,
		// plain P1, plain P2] gives P2; with preferred G2 it gives G2. A null or empty list gives
		// null.
		if (profiles == null) {
			return null;
		}
		
		// Always use the currently assigned one if in the list
		int bestFoundType = 6;
		Profile bestFoundProfile = null;

		for (Profile profile : profiles) {

			// if this is the preferred one then exit the loop now.
			if (profile.equals(preferredProfile)) {
				return profile;
			}

			// bestFoundType only decreases: 6 nothing found, 5 dummy, 4 discrete, 3 generic, 2
			// plain. Entering at the current level and falling through tests only kinds better
			// than the one held; each continue skips the plain check below.
			switch (bestFoundType) {
				// The fall throughs are deliberate! This is a cascade 
				case 6:
					if (profile.isDummy()) {
						bestFoundType = 5;
						bestFoundProfile = profile;
						continue;
					}
				case 5:
					if (profile.isDiscrete()) {
						bestFoundType = 4;
						bestFoundProfile = profile;
						continue;
					}
				case 4:
					if (profile.isGeneric()) {
						bestFoundType = 3;
						bestFoundProfile = profile;
						continue;
					}
					break;
				default:
					break;
			}

			if (!profile.isGeneric() && !profile.isDiscrete() && !profile.isDummy()) {
				bestFoundType = 2;
				bestFoundProfile = profile;
			}
		}

		return bestFoundProfile;
	}
	

	/**
	 * Takes a list of roles, and removes all the ones from the list that belong to individual
	 * users. Note that this is not the same as a role that doesn't belong to any groups, which
	 * is a dummy role which contains users. This just removes the fake roles created by things like
	 * userid as the source of access to resources
	 * @param roleList list to process
	 */
	public static void removeIndividualRoles(List<Role> roleList) {

		// Edits the list in place, so it must support Iterator.remove. Null or empty input is left
		// alone.
		if (roleList == null || roleList.isEmpty()) {
			return;
		}
			
		Iterator<Role> it = roleList.iterator();
		while (it.hasNext()) {
			Role r = it.next();
			// The no role is a dummy object containing all users so don't
			// remove here - it it has had it's users removed already though.
			if (r.isIndividual()) {
				it.remove();
			}
		}

	}
	
}
