package com.ibm.cics.security.discovery.model.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ibm.cics.security.discovery.model.impl.Access.AccessType;
import com.ibm.cics.security.discovery.model.impl.exceptions.ESMParseException;
import com.ibm.cics.security.discovery.model.impl.exceptions.ESMParseException.ErrorType;
import com.ibm.cics.security.discovery.model.impl.exceptions.SDDParseException;

/**
 * The text formats of the model's files: the ESM file (read and written) and the SDD file (read).
 * The README describes both.
 */
final class ModelFiles
{
	/** The only ESM file version */
	static final int ESM_VERSION = 1;

	private static final Pattern KEY_LINE = Pattern.compile("^(\\s*)(- )?\\s*([^:\\s][^:]*?)\\s*:\\s*(.*)$"); //$NON-NLS-1$
	private static final Pattern LOWER_KEY = Pattern.compile("[a-z]+"); //$NON-NLS-1$
	/** A RACF name (user id, group, class): a letter, #, @ or $ followed by up to 7 letters, digits, #, @ or $ */
	static final Pattern RACF_NAME = Pattern.compile("[A-Z$#@][A-Z0-9$#@]{0,7}"); //$NON-NLS-1$
	private static final Pattern CICS_CLASS = Pattern.compile("X(TRAN|CMD|DB2|DCT|FCT|HFS|JCT|PCT|PPT|PSB|RES|TST|USER)"); //$NON-NLS-1$
	private static final Pattern NUMBER = Pattern.compile("\\d+"); //$NON-NLS-1$

	private ModelFiles()
	{
	}

	// ------------------------------------------------------------------------------------------
	// ESM file: reading
	// ------------------------------------------------------------------------------------------

	/** A profile as the ESM file gives it */
	static final class EsmProfile
	{
		String name;
		String classType;
		String description;
		AccessType uacc;
		List<String> members;
		Map<String, AccessType> access;
		int line;
	}

	/** An ESM file as read */
	static final class EsmData
	{
		String secPrefix;
		Map<String, String> userNames = new LinkedHashMap<>();
		Map<String, String> groupDescriptions = new LinkedHashMap<>();
		Map<String, List<String>> groupUsers = new LinkedHashMap<>();
		List<EsmProfile> profiles = new ArrayList<>();
	}

	/**
	 * @param name a profile or resource name
	 * @return true if the name has a RACF generic character
	 */
	static boolean isGenericName(String name)
	{
		return name.indexOf('*') >= 0 || name.indexOf('%') >= 0;
	}

	/**
	 * @param pattern a generic name, where % is one character, * any characters but a period at
	 *            its end, and ** any characters
	 * @param name a name
	 * @return true if the generic name covers the name
	 */
	static boolean matchesGeneric(String pattern, String name)
	{
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++)
		{
			char c = pattern.charAt(i);
			if (c == '*')
			{
				if (i + 1 < pattern.length() && pattern.charAt(i + 1) == '*')
				{
					regex.append(".*"); //$NON-NLS-1$
					i++;
				}
				else
				{
					regex.append("[^.]*"); //$NON-NLS-1$
				}
			}
			else if (c == '%')
			{
				regex.append('.');
			}
			else
			{
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return name.matches(regex.toString());
	}

	private static ESMParseException error(ErrorType type, int line, String detail)
	{
		return new ESMParseException(type, line, detail, null);
	}

	private static AccessType accessType(String value, int line) throws ESMParseException
	{
		if (value.isEmpty())
		{
			throw error(ErrorType.NO_ACCESS_IN_LINE, line, "no access level"); //$NON-NLS-1$
		}
		try
		{
			return AccessType.valueOf(value.toUpperCase());
		}
		catch (IllegalArgumentException e)
		{
			throw error(ErrorType.BAD_ACCESS_TYPE, line, value);
		}
	}

	private static List<String> nameList(String value)
	{
		List<String> names = new ArrayList<>();
		String list = value.trim();
		if (list.startsWith("[") && list.endsWith("]")) //$NON-NLS-1$ //$NON-NLS-2$
		{
			list = list.substring(1, list.length() - 1);
		}
		for (String name : list.split(",")) //$NON-NLS-1$
		{
			if (!name.trim().isEmpty())
			{
				names.add(name.trim());
			}
		}
		return names;
	}

	private static String unquote(String value)
	{
		String v = value.trim();
		if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) //$NON-NLS-1$ //$NON-NLS-2$
		{
			return v.substring(1, v.length() - 1).replace("\\\"", "\""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return v;
	}

	private static void checkUserId(String id, int line) throws ESMParseException
	{
		if (id.isEmpty())
		{
			throw error(ErrorType.MISSING_USER_ID, line, "no user id"); //$NON-NLS-1$
		}
		if (!RACF_NAME.matcher(id).matches())
		{
			throw error(ErrorType.BAD_USER_ID, line, id);
		}
	}

	/**
	 * Read the lines of an ESM file
	 * @param lines the lines
	 * @return what the file holds
	 * @throws ESMParseException if the file breaks a rule of the format
	 */
	static EsmData parseEsm(List<String> lines) throws ESMParseException
	{
		if (lines == null || lines.isEmpty())
		{
			throw error(ErrorType.PRE_PROCESS, 0, "the file is empty"); //$NON-NLS-1$
		}
		EsmData data = new EsmData();
		String section = null;
		String classType = null;
		EsmProfile profile = null;
		String group = null;
		String user = null;
		boolean inAccess = false;
		boolean versionSeen = false;
		boolean secPrefixSeen = false;
		Set<String> classesWithProfiles = new LinkedHashSet<>();
		for (int i = 0; i < lines.size(); i++)
		{
			int lineNumber = i + 1;
			String raw = lines.get(i);
			for (int c = 0; c < raw.length(); c++)
			{
				char ch = raw.charAt(c);
				if ((ch < 0x20 && ch != '\t') || ch == 0x7F)
				{
					throw error(ErrorType.HAS_NON_PRINTABLE_CHAR, lineNumber, "character " + (int) ch); //$NON-NLS-1$
				}
			}
			String line = raw.startsWith("#") ? "" : raw.replaceAll("\\s+#.*$", "").replaceAll("\\s+$", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			if (line.trim().isEmpty())
			{
				continue;
			}
			if (inAccess && line.trim().matches("-\\s*:.*")) //$NON-NLS-1$
			{
				throw error(ErrorType.MISSING_USER_ID, lineNumber, "no user id"); //$NON-NLS-1$
			}
			Matcher m = KEY_LINE.matcher(line);
			if (!m.matches())
			{
				throw error(ErrorType.INVALID_TOKEN, lineNumber, line.trim());
			}
			boolean topLevel = m.group(1).isEmpty() && m.group(2) == null;
			boolean item = m.group(2) != null;
			String key = m.group(3);
			String value = unquote(m.group(4));
			if (!versionSeen)
			{
				if (!topLevel || !"version".equals(key)) //$NON-NLS-1$
				{
					throw error(ErrorType.INCORRECT_ESM_FORMAT, lineNumber, "the file must start with its version"); //$NON-NLS-1$
				}
				if (!NUMBER.matcher(value).matches())
				{
					throw error(ErrorType.INVALID_VERSION, lineNumber, value);
				}
				if (Integer.parseInt(value) != ESM_VERSION)
				{
					throw error(ErrorType.INCORRECT_ESM_VERSION, lineNumber, value);
				}
				versionSeen = true;
				continue;
			}
			if (inAccess && item && !LOWER_KEY.matcher(key).matches())
			{
				checkUserId(key, lineNumber);
				profile.access.put(key, accessType(value, lineNumber));
				continue;
			}
			inAccess = false;
			if (topLevel)
			{
				switch (key)
				{
					case "secprfx": //$NON-NLS-1$
						if (value.isEmpty())
						{
							throw error(ErrorType.NO_SEC_PREFIX_IN_ESM, lineNumber, "empty security prefix"); //$NON-NLS-1$
						}
						data.secPrefix = value;
						secPrefixSeen = true;
						break;
					case "users": //$NON-NLS-1$
					case "groups": //$NON-NLS-1$
					case "classes": //$NON-NLS-1$
						if (!value.isEmpty())
						{
							throw error(ErrorType.BAD_DATA, lineNumber, key + " takes no value"); //$NON-NLS-1$
						}
						section = key;
						break;
					case "version": //$NON-NLS-1$
						throw error(ErrorType.INCORRECT_ESM_FORMAT, lineNumber, "second version"); //$NON-NLS-1$
					default:
						throw error(ErrorType.BAD_KEY, lineNumber, key);
				}
				continue;
			}
			if (section == null)
			{
				throw error(ErrorType.INCORRECT_ESM_FORMAT, lineNumber, "entry outside a section"); //$NON-NLS-1$
			}
			if ("users".equals(section)) //$NON-NLS-1$
			{
				if (item)
				{
					if (!"id".equals(key)) //$NON-NLS-1$
					{
						throw error(ErrorType.MISSING_USER_ID, lineNumber, "a user starts with its id"); //$NON-NLS-1$
					}
					checkUserId(value, lineNumber);
					user = value;
					data.userNames.put(user, null);
				}
				else if ("name".equals(key) && user != null) //$NON-NLS-1$
				{
					data.userNames.put(user, value.isEmpty() ? null : value);
				}
				else
				{
					throw error(ErrorType.BAD_KEY, lineNumber, key);
				}
			}
			else if ("groups".equals(section)) //$NON-NLS-1$
			{
				if (item)
				{
					if (!"group".equals(key)) //$NON-NLS-1$
					{
						throw error(ErrorType.BAD_KEY, lineNumber, key);
					}
					if (!RACF_NAME.matcher(value).matches())
					{
						throw error(ErrorType.BAD_DATA, lineNumber, "group name " + value); //$NON-NLS-1$
					}
					group = value;
					data.groupUsers.put(group, new ArrayList<>());
				}
				else if (group != null && "description".equals(key)) //$NON-NLS-1$
				{
					data.groupDescriptions.put(group, value);
				}
				else if (group != null && "users".equals(key)) //$NON-NLS-1$
				{
					for (String id : nameList(value))
					{
						checkUserId(id, lineNumber);
						data.groupUsers.get(group).add(id);
					}
				}
				else
				{
					throw error(ErrorType.BAD_KEY, lineNumber, key);
				}
			}
			else
			{
				if (item && "class".equals(key)) //$NON-NLS-1$
				{
					if (!RACF_NAME.matcher(value).matches())
					{
						throw error(ErrorType.BAD_CLASS_TYPE, lineNumber, value);
					}
					if (!CICS_CLASS.matcher(value).matches())
					{
						throw error(ErrorType.INCORRECT_ESM_CLASS_TYPE, lineNumber, value);
					}
					checkProfileAccess(profile);
					checkClassHasProfiles(classType, classesWithProfiles);
					classType = value;
					profile = null;
				}
				else if (classType == null)
				{
					throw error(ErrorType.INCORRECT_ESM_FORMAT, lineNumber, "profiles outside a class"); //$NON-NLS-1$
				}
				else if (!item && "profiles".equals(key)) //$NON-NLS-1$
				{
					// the list of the class's profiles follows
				}
				else if (item && "profile".equals(key)) //$NON-NLS-1$
				{
					if (value.isEmpty())
					{
						throw error(ErrorType.BAD_DATA, lineNumber, "empty profile name"); //$NON-NLS-1$
					}
					checkProfileAccess(profile);
					profile = new EsmProfile();
					profile.name = value;
					profile.classType = classType;
					profile.line = lineNumber;
					data.profiles.add(profile);
					classesWithProfiles.add(classType);
				}
				else if (profile == null)
				{
					throw error(ErrorType.BAD_KEY, lineNumber, key);
				}
				else if ("description".equals(key)) //$NON-NLS-1$
				{
					profile.description = value.isEmpty() ? null : value;
				}
				else if ("uacc".equals(key)) //$NON-NLS-1$
				{
					profile.uacc = accessType(value, lineNumber);
				}
				else if ("members".equals(key)) //$NON-NLS-1$
				{
					profile.members = nameList(value);
					if (isGenericName(profile.name))
					{
						boolean genericMember = profile.members.stream().anyMatch(ModelFiles::isGenericName);
						throw error(genericMember ? ErrorType.GENERIC_WITH_MEMBERS : ErrorType.GENERIC_PROFILE_WITH_MEMBERS, lineNumber,
								profile.name);
					}
				}
				else if ("access".equals(key)) //$NON-NLS-1$
				{
					if (!value.isEmpty())
					{
						throw error(ErrorType.BAD_DATA, lineNumber, "access takes a list"); //$NON-NLS-1$
					}
					profile.access = new LinkedHashMap<>();
					inAccess = true;
				}
				else
				{
					throw error(ErrorType.BAD_KEY, lineNumber, key);
				}
			}
		}
		if (!versionSeen)
		{
			throw error(ErrorType.INCORRECT_ESM_FORMAT, 0, "no version"); //$NON-NLS-1$
		}
		if (!secPrefixSeen)
		{
			throw error(ErrorType.NO_SEC_PREFIX_IN_ESM, 0, "no secprfx"); //$NON-NLS-1$
		}
		checkProfileAccess(profile);
		checkClassHasProfiles(classType, classesWithProfiles);
		boolean anyAccess = false;
		for (EsmProfile p : data.profiles)
		{
			anyAccess |= !p.access.isEmpty();
		}
		if (!anyAccess)
		{
			throw error(ErrorType.NO_ACCESS_IN_ESM, 0, "no profile grants access"); //$NON-NLS-1$
		}
		return data;
	}

	private static void checkProfileAccess(EsmProfile profile) throws ESMParseException
	{
		if (profile == null)
		{
			return;
		}
		if (profile.access == null)
		{
			throw error(ErrorType.NO_ACCESS_IN_PROFILE, profile.line, profile.name);
		}
		if (profile.access.isEmpty())
		{
			throw error(ErrorType.PROFILE_NO_ACCESS, profile.line, profile.name);
		}
	}

	private static void checkClassHasProfiles(String classType, Set<String> classesWithProfiles) throws ESMParseException
	{
		if (classType != null && !classesWithProfiles.contains(classType))
		{
			throw error(ErrorType.NO_PROFILE_IN_CLASS, 0, classType);
		}
	}

	/**
	 * Build the ESM matrix from what an ESM file holds. The groups become roles; a user's own
	 * accesses go to the user's individual role when the user is in a group, otherwise to the
	 * dummy role of unresolved users.
	 * @param data the file's content
	 * @param matrix an empty matrix to fill
	 */
	static void buildEsmMatrix(EsmData data, AccessMatrix matrix)
	{
		matrix.setSecPrefix(data.secPrefix);
		Map<String, User> users = new LinkedHashMap<>();
		for (Map.Entry<String, String> entry : data.userNames.entrySet())
		{
			users.put(entry.getKey(), new User(entry.getKey(), entry.getValue()));
		}
		Set<String> groupedUsers = new LinkedHashSet<>();
		for (Map.Entry<String, List<String>> entry : data.groupUsers.entrySet())
		{
			Role role = matrix.addRole(new Role(entry.getKey(), data.groupDescriptions.get(entry.getKey()),
					AbstractGroupingObject.NAME_STATE_IMPORTED));
			for (String id : entry.getValue())
			{
				matrix.addUser(role, users.computeIfAbsent(id, name -> new User(name, null)));
				groupedUsers.add(id);
			}
		}
		matrix.addRole(Role.DUMMY_ROLE);
		for (EsmProfile esmProfile : data.profiles)
		{
			Profile profile = new Profile(esmProfile.name, esmProfile.classType, AbstractGroupingObject.NAME_STATE_IMPORTED,
					esmProfile.description);
			profile.setUACC(esmProfile.uacc);
			List<Integer> columns = new ArrayList<>();
			if (esmProfile.members != null)
			{
				for (String member : esmProfile.members)
				{
					Resource resource = new Resource(member, esmProfile.classType);
					resource.setGenericResource(isGenericName(member));
					columns.add(matrix.addResource(profile, resource));
				}
			}
			else if (isGenericName(esmProfile.name))
			{
				profile.setGeneric(true);
				Resource resource = new Resource(esmProfile.name, esmProfile.classType);
				resource.setGenericProfileResource(true);
				columns.add(matrix.addResource(profile, resource));
			}
			else
			{
				profile.setDiscrete(true);
				columns.add(matrix.addResource(profile, new Resource(esmProfile.name, esmProfile.classType)));
			}
			for (int column : columns)
			{
				matrix.getColumn(column).getSecond().setUACC(esmProfile.uacc);
			}
			for (Map.Entry<String, AccessType> entry : esmProfile.access.entrySet())
			{
				String id = entry.getKey();
				Role role = matrix.findRole(id);
				if (role == null || role.isDummy() || role.isIndividual())
				{
					User user = users.computeIfAbsent(id, name -> new User(name, null));
					role = groupedUsers.contains(id) ? new Role(id, AbstractGroupingObject.NAME_STATE_INDIVIDUAL) : Role.DUMMY_ROLE;
					role = matrix.addRole(role);
					List<Access> row = matrix.addUser(role, user);
					for (int column : columns)
					{
						AccessMatrix.cell(row, column).setESMAccess(entry.getValue());
						AccessMatrix.cell(row, column).setGenericAccess(profile.isGeneric());
					}
				}
				if (!role.isDummy())
				{
					for (int column : columns)
					{
						matrix.setRoleAccess(role, column, entry.getValue());
					}
				}
			}
		}
		for (String id : users.keySet())
		{
			if (!groupedUsers.contains(id) && matrix.getUserRoles(users.get(id)).isEmpty())
			{
				matrix.addUser(Role.DUMMY_ROLE, users.get(id));
			}
		}
		for (Role role : matrix.getAllRoles())
		{
			if (!role.isDummy())
			{
				List<Access> roleRow = matrix.getRoleRow(role);
				for (User user : matrix.getRoleUsers(role))
				{
					List<Access> row = matrix.getUserRow(user, role);
					for (int i = 0; i < roleRow.size(); i++)
					{
						if (roleRow.get(i) != null && roleRow.get(i).getESMAccess() != null)
						{
							AccessMatrix.cell(row, i).setESMAccess(roleRow.get(i).getESMAccess());
							row.get(i).setGenericAccess(matrix.getColumn(i).getFirst().isGeneric());
						}
					}
				}
			}
		}
		for (Profile profile : matrix.getAllProfilesSet())
		{
			matrix.syncUACC(profile);
		}
	}

	// ------------------------------------------------------------------------------------------
	// ESM file: writing
	// ------------------------------------------------------------------------------------------

	private static String quoteIfNeeded(String value)
	{
		if (value.contains("#") || value.contains(":") || value.startsWith("\"") || value.startsWith(" ") || value.endsWith(" ")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		{
			return "\"" + value.replace("\"", "\\\"") + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		return value;
	}

	/**
	 * Write the ESM file of a matrix, limited by an export filter. Roles become groups, the users
	 * of individual roles and unresolved users get their own access entries, and so do the users
	 * of roles for the access of their own that their rows hold beside the role's; ungrouped resources
	 * become discrete profiles. A profile with no access entry is left out, since the format does
	 * not allow it.
	 * @param matrix the ESM matrix
	 * @param filter what to write; null or not filtered for everything
	 * @param application the application filter that the filter names, or null
	 * @return the lines of the file
	 */
	static List<String> writeEsm(AccessMatrix matrix, ExportFilter filter, Application application)
	{
		boolean filtered = filter != null && filter.isFiltered();
		boolean includeUnresolved = !filtered || filter.isIncludeUnresolvedUngrouped();
		List<Role> roles = new ArrayList<>();
		for (Role role : matrix.getRoleList())
		{
			if ((!filtered || filter.getRoles().contains(role))
					&& (application == null || application.getApplicationRoles().contains(role)))
			{
				roles.add(role);
			}
		}
		List<RowOfUser> userRows = new ArrayList<>();
		for (Role role : matrix.getAllRoles())
		{
			if (role.isIndividual() || (role.isDummy() && includeUnresolved))
			{
				for (User user : matrix.getRoleUsers(role, true))
				{
					if (!filtered || filter.getRoles().contains(role) || filter.getRoles().contains(user) || role.isDummy())
					{
						userRows.add(new RowOfUser(user, role));
					}
				}
			}
		}
		for (Role role : roles)
		{
			for (User user : matrix.getRoleUsers(role, true))
			{
				userRows.add(new RowOfUser(user, role));
			}
		}
		List<String> lines = new ArrayList<>();
		lines.add("version: " + ESM_VERSION); //$NON-NLS-1$
		lines.add("secprfx: " + (matrix.getSecPrefix() == null ? "NO" : matrix.getSecPrefix())); //$NON-NLS-1$ //$NON-NLS-2$
		Set<User> users = new LinkedHashSet<>();
		for (Role role : roles)
		{
			users.addAll(matrix.getRoleUsers(role, true));
		}
		for (RowOfUser row : userRows)
		{
			users.add(row.user);
		}
		if (!users.isEmpty())
		{
			lines.add("users:"); //$NON-NLS-1$
			for (User user : users)
			{
				lines.add("  - id: " + user.getName()); //$NON-NLS-1$
				if (user.getUserNameFromESM() != null)
				{
					lines.add("    name: " + quoteIfNeeded(user.getUserNameFromESM())); //$NON-NLS-1$
				}
			}
		}
		if (!roles.isEmpty())
		{
			lines.add("groups:"); //$NON-NLS-1$
			for (Role role : roles)
			{
				lines.add("  - group: " + role.getName()); //$NON-NLS-1$
				if (role.getDescription() != null)
				{
					lines.add("    description: " + quoteIfNeeded(role.getDescription())); //$NON-NLS-1$
				}
				List<String> names = new ArrayList<>();
				for (User user : matrix.getRoleUsers(role, true))
				{
					names.add(user.getName());
				}
				lines.add("    users: [" + String.join(", ", names) + "]"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		Map<String, List<String>> classLines = new LinkedHashMap<>();
		for (Profile profile : matrix.getAllProfilesSet())
		{
			if (filtered && !filter.getResourceTypes().isEmpty() && !filter.getResourceTypes().contains(profile.getClassType()))
			{
				continue;
			}
			if (application != null && !application.getApplicationMemberlists().contains(profile) && !profile.isDummy())
			{
				continue;
			}
			if (profile.isDummy())
			{
				if (includeUnresolved)
				{
					for (Resource resource : matrix.getProfileResources(profile))
					{
						if (!filtered || filter.getMemberlists().contains(resource) || filter.getMemberlists().isEmpty())
						{
							writeProfile(matrix, profile, resource, roles, userRows, classLines);
						}
					}
				}
			}
			else if (!filtered || filter.getMemberlists().contains(profile))
			{
				writeProfile(matrix, profile, null, roles, userRows, classLines);
			}
		}
		if (!classLines.isEmpty())
		{
			lines.add("classes:"); //$NON-NLS-1$
			for (Map.Entry<String, List<String>> entry : classLines.entrySet())
			{
				lines.add("  - class: " + entry.getKey()); //$NON-NLS-1$
				lines.add("    profiles:"); //$NON-NLS-1$
				lines.addAll(entry.getValue());
			}
		}
		return lines;
	}

	/** A user and the role of the row whose accesses are written for the user */
	private static final class RowOfUser
	{
		final User user;
		final Role role;

		RowOfUser(User user, Role role)
		{
			this.user = user;
			this.role = role;
		}
	}

	private static void writeProfile(AccessMatrix matrix, Profile profile, Resource ungrouped, List<Role> roles, List<RowOfUser> userRows,
			Map<String, List<String>> classLines)
	{
		List<String> access = new ArrayList<>();
		for (Role role : roles)
		{
			AccessType level = level(roleCell(matrix, role, profile, ungrouped), ungrouped != null);
			if (level != null)
			{
				access.add("          - " + role.getName() + ": " + level); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		Map<String, AccessType> userLevels = new LinkedHashMap<>();
		for (RowOfUser row : userRows)
		{
			Access cell = ungrouped != null ? matrix.getAccess(row.user, row.role, ungrouped, profile)
					: matrix.getAccess(row.user, row.role, profile);
			AccessType level = row.role.isIndividual() || row.role.isDummy() ? level(cell, ungrouped != null)
					: AccessMatrix.ownAccess(cell, roleCell(matrix, row.role, profile, ungrouped));
			if (level != null)
			{
				userLevels.merge(row.user.getName(), level, AccessMatrix::max);
			}
		}
		for (Map.Entry<String, AccessType> entry : userLevels.entrySet())
		{
			access.add("          - " + entry.getKey() + ": " + entry.getValue()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (access.isEmpty())
		{
			return;
		}
		List<String> lines = classLines.computeIfAbsent(profile.getClassType(), c -> new ArrayList<>());
		lines.add("      - profile: " + (ungrouped != null ? ungrouped.getName() : profile.getName())); //$NON-NLS-1$
		if (ungrouped == null && profile.getDescription() != null)
		{
			lines.add("        description: " + quoteIfNeeded(profile.getDescription())); //$NON-NLS-1$
		}
		AccessType uacc = ungrouped != null ? ungrouped.getUACC() : profile.getUACC();
		if (uacc != null)
		{
			lines.add("        uacc: " + uacc); //$NON-NLS-1$
		}
		if (ungrouped == null && !profile.isDiscrete() && !profile.isGeneric())
		{
			List<String> names = new ArrayList<>();
			for (Resource resource : matrix.getProfileResources(profile))
			{
				if (resource.getMappedGenericResource() == null)
				{
					names.add(resource.getName());
				}
			}
			lines.add("        members: [" + String.join(", ", names) + "]"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		lines.add("        access:"); //$NON-NLS-1$
		lines.addAll(access);
	}

	/**
	 * @param matrix the ESM matrix
	 * @param role a role
	 * @param profile a profile
	 * @param ungrouped the ungrouped resource of the profile that is written, or null for the whole profile
	 * @return the role's cell of the ungrouped resource, or else the role's access to the profile
	 *         without the proposed accesses
	 */
	private static Access roleCell(AccessMatrix matrix, Role role, Profile profile, Resource ungrouped)
	{
		return ungrouped != null ? matrix.getAccess(role, ungrouped, profile) : matrix.getAccess(role, profile, false);
	}

	/**
	 * @param access a cell, may be null
	 * @param orUsed true to take the access used (SDD) when the cell grants none, as for an
	 *            ungrouped resource
	 * @return the access that the cell grants, or null
	 */
	private static AccessType level(Access access, boolean orUsed)
	{
		if (access == null)
		{
			return null;
		}
		AccessType level = access.getAccessType();
		return level != null || !orUsed ? level : access.getSDDAccess();
	}

	// ------------------------------------------------------------------------------------------
	// SDD file
	// ------------------------------------------------------------------------------------------

	/** One access found by security discovery */
	static final class SddRecord
	{
		String user;
		String origin;
		String classType;
		String resource;
		AccessType access;
		String secPrefix;
	}

	/**
	 * Read the lines of an SDD file: one access a line, as user id, origin transaction, resource
	 * class, resource, access and security prefix separated by commas. Blank lines and lines that
	 * start with # are skipped.
	 * @param lines the lines
	 * @param fileName the file, for the message
	 * @return the records
	 * @throws SDDParseException if a line is not a record
	 */
	static List<SddRecord> parseSdd(List<String> lines, String fileName) throws SDDParseException
	{
		List<SddRecord> records = new ArrayList<>();
		for (int i = 0; i < lines.size(); i++)
		{
			String line = lines.get(i).trim();
			if (line.isEmpty() || line.startsWith("#")) //$NON-NLS-1$
			{
				continue;
			}
			String[] fields = line.split(",", -1); //$NON-NLS-1$
			String where = fileName + " line " + (i + 1) + ": "; //$NON-NLS-1$ //$NON-NLS-2$
			if (fields.length != 6)
			{
				throw new SDDParseException(where + "expected 6 fields"); //$NON-NLS-1$
			}
			SddRecord record = new SddRecord();
			record.user = fields[0].trim();
			record.origin = fields[1].trim();
			record.classType = fields[2].trim();
			record.resource = fields[3].trim();
			record.secPrefix = fields[5].trim();
			if (record.user.isEmpty() || record.resource.isEmpty())
			{
				throw new SDDParseException(where + "no user id or resource"); //$NON-NLS-1$
			}
			try
			{
				record.access = AccessType.valueOf(fields[4].trim().toUpperCase());
			}
			catch (IllegalArgumentException e)
			{
				throw new SDDParseException(where + "bad access " + fields[4], e); //$NON-NLS-1$
			}
			records.add(record);
		}
		if (records.isEmpty())
		{
			throw new SDDParseException(fileName + ": no records"); //$NON-NLS-1$
		}
		return records;
	}

	/**
	 * @param classType a resource class
	 * @return true for a class of transactions
	 */
	static boolean isTransactionClass(String classType)
	{
		return "XTRAN".equals(classType); //$NON-NLS-1$
	}
}
