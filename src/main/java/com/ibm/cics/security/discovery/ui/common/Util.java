package com.ibm.cics.security.discovery.ui.common;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.impl.AbstractGroupingObject;
import com.ibm.cics.security.discovery.model.impl.AbstractModelObject;
import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;
import com.ibm.cics.security.discovery.model.impl.Role;
import com.ibm.cics.security.discovery.model.impl.User;
import com.ibm.cics.security.discovery.ui.editors.internal.TreeNode;
import com.ibm.cics.security.discovery.ui.internal.model.AbstractUserRow;
import com.ibm.cics.security.discovery.ui.internal.model.RoleRow;
import com.ibm.cics.security.discovery.ui.internal.model.UserRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class Util {

	static final String COPYRIGHT = "Copyright IBM Corp. 2023, 2025.";
	/**
	 * Used for validating characters entered into the user screen.
	 * <br> String is limited to A-Z, 0-9, #, @ and $ characters.
	 */
	private static final Pattern nonRACFUserPattern = Pattern.compile("[A-Z0-9#@\\$]*");  // $NON-NLS-1$

	/**
	 * Used for validating characters entered into the TransactionID screen.
	 * <br>valid chars:-
	 * <br>  - alphabetic A-Za-z
	 * <br>  - numeric (0-9)
	 * <br>  - national $@#
	 * <br>  - special /-_&?!:|=¬,;<>
	 */
	private static final Pattern transactionRACFPattern = Pattern.compile("[A-Za-z0-9$@#/\\-_&\\?!:\\|\\=\u00ac,;\\<\\>]*");  // $NON-NLS-1$

	/**
	 * Used for validating characters entered into the user screen when in permissive mode.
	 * <br>String is limited to all characters except whitespace and *%& characters.
	 */
	private static final Pattern permissiveRACFUserPattern = Pattern.compile("[^\\*%&\\s]*");  // $NON-NLS-1$

	/**
	 * Always returns a new list, even for null or empty input. Names follow the collection's
	 * iteration order.
	 */
	public static List<String> getNameList(Collection< ? extends AbstractModelObject> objects) {
		List<String> names = new ArrayList<>();
		if (objects != null && objects.size() > 0) {
			for (AbstractModelObject obj : objects) {
				names.add(obj.getName());
			}
			return names;
		}
		return names;
	}

	/**
	 * A list whose only entry is a dummy counts as empty. A dummy among other entries does not.
	 */
	public static boolean isEmptyModelObjectList(List< ? extends AbstractModelObject> modelObjectList) {
		if (modelObjectList == null || modelObjectList.isEmpty()) {
			return true;
		} else if (modelObjectList.size() == 1 && modelObjectList.get(0).isDummy()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Null or empty text is reported as valid. Only uppercase letters, digits, #, @ and $ pass, so
	 * "USER#1" is valid and "user1" is not.
	 */
	static public boolean containsInvalidRACFCharacters(String text) {

		if (text != null && text.length() > 0) {

			return !nonRACFUserPattern.matcher(text).matches();
		}
		return false;
	}

	/**
	 * Only accepts valid chars for Transaction ID.
	 * @param text
	 * @return true if the text contains invalid characters
	 */
	static public boolean containsInvalidTransactionRACFCharacters(String text) {

		if (text != null && text.length() > 0) {
			return !transactionRACFPattern.matcher(text).matches();
		}
		return false;
	}

	/**
	 * Allows any non-whitespace characters with exception of *,% and &
	 * @param text
	 * @return true if the text contains invalid characters
	 */
	static public boolean containsInvalidPermissiveRACFCharacters(String text) {

		if (text != null && text.length() > 0) {
			return !permissiveRACFUserPattern.matcher(text).matches();
		}
		return false;
	}

	static public boolean containsUppercaseCharacters(String Text) {
		if (Text != null && Text.length() > 0) {
			return Text.chars().anyMatch(Character::isUpperCase);
		}
		return false;
	}

	static public boolean containsLowercaseCharacters(String Text) {
		if (Text != null && Text.length() > 0) {
			return Text.chars().anyMatch(Character::isLowerCase);
		}
		return false;
	}

	/**
	 * Walks from the end so that remove(i) never shifts an element that has not been checked yet.
	 * Besides dummies, this also drops discrete profiles and individual roles. The list must be
	 * modifiable.
	 */
	static public void removeDummyGroupingObjects(List< ? extends AbstractGroupingObject> objectList) {
		if (objectList != null && objectList.size() > 0) {

			for (int i = objectList.size() - 1; i >= 0; i--) {
				AbstractGroupingObject groupingObject = objectList.get(i);
				if (groupingObject.isDummy() ||
						(groupingObject instanceof Profile && ((Profile) groupingObject).isDiscrete()) ||
						(groupingObject instanceof Role && ((Role) groupingObject).isIndividual()))
					objectList.remove(i);
			}
		}
	}

	/**
	 * Removes Generic Profiles from a profile list
	 */
	static public void removeGenericProfiles(List<Profile> profileList) {
		if (profileList != null && profileList.size() > 0) {
			// Walks backwards so removals do not skip the element that moves into slot i.
			for (int i = profileList.size() - 1; i >= 0; i--) {
				Profile profile = profileList.get(i);
				if (profile.isRawGeneric() || profile.isExpandedGeneric())
					profileList.remove(i);
			}
		}
	}

	/**
	 * Removes MemberLists from a profile list
	 */
	static public void removeMemberlists(List<Profile> profileList) {
		// Keeps only profiles that are raw generic or expanded generic. Every other profile is
		// removed.
		if (profileList != null && profileList.size() > 0) {
			for (int i = profileList.size() - 1; i >= 0; i--) {
				Profile profile = profileList.get(i);
				if (!profile.isRawGeneric() && !profile.isExpandedGeneric())
					profileList.remove(i);
			}
		}
	}

	/**
	 * Removes all generic profile resources from the resourceList
	 */
	static public void removeGenericProfileResources(List<Resource> resourceList) {
		if (resourceList != null && resourceList.size() > 0) {
			// Walks backwards so removals do not skip the element that moves into slot i.
			for (int i = resourceList.size() - 1; i >= 0; i--) {
				Resource resource = resourceList.get(i);
				if (resource.isGenericProfileResource())
					resourceList.remove(i);
			}
		}
	}

	/**
	 * Get Role and User from AbstractUserRow's TreeNode if they exist.
	 */
	public static Pair<Role, User> getRoleAndUserFromNode(TreeNode<AbstractUserRow> node) {
		// Never returns null. For a UserRow the role comes from its parent row. A RoleRow gives a
		// null user, and any other row or a null node gives two nulls.
		if (node != null) {
			AbstractUserRow row = node.getItem();

			if (row instanceof UserRow) {
				UserRow userRow = ((UserRow) row);
				return new Pair<>(userRow.getParentRow().getRole(), userRow.getUser());
			}

			if (row instanceof RoleRow) {
				RoleRow roleRow = ((RoleRow) row);
				return new Pair<>(roleRow.getRole(), null);
			}
		}
		return new Pair<>(null, null);
	}

	/*
	 * Boolean conditions for null, empty and same size, but useful for when we are
	 * unsure whether we will check nulls, empty list or not, independent of true
	 * values we are comparing.
	 */
	public static boolean safeListsMatch(List< ? extends AbstractModelObject> l1, List< ? extends AbstractModelObject> l2) {
		// Null and empty lists count as the same. Matching uses the elements' equals and ignores
		// order. Duplicates are not counted, so [A, A, B] and [A, B, B] match.
		if (l1 == null || l1.isEmpty()) {
			if (l2 == null || l2.isEmpty()) {
				return true;
			}
			return false;
		}

		if (l2 == null || l2.isEmpty()) {
			return false;
		}

		if (l1.size() != l2.size()) {
			return false;
		}
		return l1.containsAll(l2) && l2.containsAll(l1);
	}

	/**
	 * We need to explicitly handle nulls. Return true if the field's value has
	 * changed.
	 *
	 * @param oldValue - the field value at the start of the edit process.
	 * @param newValue - the new value of the field.
	 * @return Boolean
	 */
	public static boolean hasFieldChanged(Object oldValue, Object newValue) {

		// equals is only called on newValue. (null, "x") and ("x", null) both count as changed;
		// (null, null) does not.
		if (newValue != null && newValue.equals(oldValue)) {
			// If this passes, we know both values are valued and they are equal.
			return false;
		}

		// If oldValue = newValue = null, we know nothing has changed
		if (newValue == null && oldValue == null) {
			return false;
		}
		return true;
	}

	/**
	 * Finds the profile in the list with the matching name.
	 * @param profileList
	 * @param name
	 * @return The first profile within list where the name matches, null otherwise.
	 */
	public static Profile findProfile(List<Profile> profileList, String name) {
		// The name match is exact and case sensitive, and the first match wins. Profiles with a
		// null name never match.
		if (name == null || profileList == null) {
			return null;
		}

		for (Profile profile : profileList) {
			if (name.equals(profile.getName())) {
				return profile;
			}
		}

		return null;
	}
}
