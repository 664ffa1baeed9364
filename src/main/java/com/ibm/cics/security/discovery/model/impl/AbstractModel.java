package com.ibm.cics.security.discovery.model.impl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.cics.security.discovery.model.common.Pair;
import com.ibm.cics.security.discovery.model.events.EventType;
import com.ibm.cics.security.discovery.model.events.EventTypeActiveApplicationFilterChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeAllChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterMemberlistsChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterOriginsChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterRenamed;
import com.ibm.cics.security.discovery.model.events.EventTypeApplicationFilterTransactionMemberlistsChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeMatrixChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeResourceFilterScopeChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeRoleNameChanged;
import com.ibm.cics.security.discovery.model.events.EventTypeTableRepaintRequired;
import com.ibm.cics.security.discovery.model.events.IModelListener;
import com.ibm.cics.security.discovery.model.impl.Access.AccessType;
import com.ibm.cics.security.discovery.model.impl.ModelDataWarning.WarningType;
import com.ibm.cics.security.discovery.model.impl.exceptions.ESMParseException;
import com.ibm.cics.security.discovery.model.impl.exceptions.ESMParseException.ErrorType;
import com.ibm.cics.security.discovery.model.impl.exceptions.SDDDataException;
import com.ibm.cics.security.discovery.model.impl.exceptions.SDDParseException;
import com.ibm.cics.security.discovery.model.todo.AbstractIssue;
import com.ibm.cics.security.discovery.model.todo.TodoList;

/**
 * A security model: the ESM matrix read from an ESM file, the SDD matrix of the accesses that
 * security discovery found, and the application filters. Every change fires an event to the
 * model's listeners. Subclasses read the ESM file; a saved model is reopened with
 * {@link #readSavedModel(String, IProgressMonitor)}.
 */
public abstract class AbstractModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private static final String SAVED_MODEL_HEADER = "SECURITY-DISCOVERY-MODEL"; //$NON-NLS-1$
	private static final int SAVED_MODEL_VERSION = 2;
	private static final String DEFAULT_CLASS_TYPE = "XTRAN"; //$NON-NLS-1$

	/** The ESM file that the model was imported from */
	protected String esmFileName;

	private AccessMatrix esmMatrix = new AccessMatrix();
	private AccessMatrix sddMatrix = new AccessMatrix();
	private List<Application> applicationFilters = new ArrayList<>();
	private Application applicationFilter;
	private boolean showUACC;
	private String savedModelFileName;
	private transient boolean applicationUpdateCompleted;
	private transient boolean refreshCompleted = true;
	/** The export wizard's choice, which saveYAML writes; null for the whole model */
	private transient ExportFilter exportFilter;
	private transient List<IModelListener> listeners;
	private transient OperationLock lock;
	private transient TodoList todoList;

	/**
	 * Create an empty model
	 */
	protected AbstractModel()
	{
	}

	// ------------------------------------------------------------------------------------------
	// Listeners, lock and the matrices
	// ------------------------------------------------------------------------------------------

	private List<IModelListener> listeners()
	{
		if (listeners == null)
		{
			listeners = new CopyOnWriteArrayList<>();
		}
		return listeners;
	}

	/**
	 * @param listener a listener to tell of every change
	 */
	public void addModelListener(IModelListener listener)
	{
		if (!listeners().contains(listener))
		{
			listeners().add(listener);
		}
	}

	/**
	 * @param listener a listener to tell no more
	 */
	public void removeModelListener(IModelListener listener)
	{
		listeners().remove(listener);
	}

	/**
	 * Forget every listener
	 */
	public void removeAllListeners()
	{
		listeners().clear();
	}

	/**
	 * Tell the listeners of a change
	 * @param event what changed
	 */
	public void fireModelUpdate(EventType event)
	{
		// the table rebuilds its rows and columns once for each change
		refreshCompleted = false;
		if (updatesApplicationFilterPage(event))
		{
			applicationUpdateCompleted = false;
		}
		for (IModelListener listener : listeners())
		{
			listener.modelChanged(event);
		}
	}

	/**
	 * Tell the listeners of a change
	 * @param event what changed
	 * @param monitor progress monitor, may be null
	 */
	public void fireModelUpdate(EventType event, IProgressMonitor monitor)
	{
		fireModelUpdate(event);
		if (monitor != null)
		{
			monitor.worked(1);
		}
	}

	/**
	 * @return the lock that lets one operation at a time change the model
	 */
	public synchronized OperationLock getLock()
	{
		if (lock == null)
		{
			lock = new OperationLock();
		}
		return lock;
	}

	/**
	 * @return the model's to-do list, which IssueScanner fills
	 */
	public synchronized TodoList getTodoList()
	{
		if (todoList == null)
		{
			todoList = new TodoList(this);
		}
		return todoList;
	}

	/**
	 * @return the matrix read from the ESM file, with the changes made since
	 */
	public AccessMatrix getEsmMatrix()
	{
		return esmMatrix;
	}

	/**
	 * Replace the ESM matrix, for example with the copy that undo restores
	 * @param esmMatrix the new matrix
	 */
	public void setEsmMatrix(AccessMatrix esmMatrix)
	{
		this.esmMatrix = esmMatrix;
		esmMatrix.setApplicationFilter(applicationFilter);
	}

	/**
	 * @return the matrix of the accesses that the SDD files show
	 */
	public AccessMatrix getSDDMatrix()
	{
		return sddMatrix;
	}

	/**
	 * Replace the SDD matrix, for example with the copy that undo restores
	 * @param sddMatrix the new matrix
	 */
	public void setSDDMatrix(AccessMatrix sddMatrix)
	{
		this.sddMatrix = sddMatrix;
	}

	// ------------------------------------------------------------------------------------------
	// Import of an ESM file
	// ------------------------------------------------------------------------------------------

	/**
	 * Read the model from an ESM file
	 * @param fileName the ESM file
	 * @param monitor progress monitor, may be null
	 * @throws IOException if the file cannot be read; an ESMParseException if it breaks the format
	 */
	protected void readRACF(String fileName, IProgressMonitor monitor) throws IOException
	{
		this.esmFileName = fileName;
		List<String> lines;
		try
		{
			lines = Files.readAllLines(Paths.get(fileName), StandardCharsets.UTF_8);
		}
		catch (CharacterCodingException e)
		{
			throw new ESMParseException(ErrorType.HAS_NON_PRINTABLE_CHAR, 0, fileName, e);
		}
		parseEsmYamlFile(lines, monitor);
	}

	/**
	 * Build the model from the lines of an ESM file
	 * @param lines the lines
	 * @param monitor progress monitor, may be null
	 * @throws ESMParseException if the lines break the format
	 */
	protected void parseEsmYamlFile(List<String> lines, IProgressMonitor monitor) throws ESMParseException
	{
		ModelFiles.EsmData data;
		AccessMatrix matrix = new AccessMatrix();
		try
		{
			data = ModelFiles.parseEsm(lines);
			ModelFiles.buildEsmMatrix(data, matrix);
		}
		catch (RuntimeException e)
		{
			throw new ESMParseException(ErrorType.PARSE_PROCESS, 0, String.valueOf(e), e);
		}
		matrix.setFileName(esmFileName);
		esmMatrix = matrix;
		sddMatrix = new AccessMatrix();
		new IssueScanner(this, monitor);
		if (monitor != null)
		{
			monitor.worked(1);
		}
	}

	/**
	 * @return the name that the editor shows: the saved model's or the ESM file's, without folder
	 */
	public String getModelName()
	{
		String fileName = savedModelFileName != null ? savedModelFileName : esmFileName;
		return fileName == null ? "" : new File(fileName).getName(); //$NON-NLS-1$
	}

	/**
	 * @return the security prefix (SECPRFX) of the ESM file
	 */
	String getSecPrefix()
	{
		return esmMatrix.getSecPrefix();
	}

	// ------------------------------------------------------------------------------------------
	// Load of an SDD file
	// ------------------------------------------------------------------------------------------

	/**
	 * Merge an SDD file of discovered accesses into the model: each access is added to the SDD
	 * matrix and shown as the used access in the ESM matrix's cells of the user and the resource.
	 * Resources that no profile holds become ungrouped; users in no role become unresolved. The
	 * warnings of the load are kept in the SDD matrix.
	 * @param fileName the SDD file
	 * @param monitor progress monitor, may be null
	 * @throws IOException if the file cannot be read
	 * @throws SDDParseException if a line is not an SDD record
	 * @throws SDDDataException if the security prefix or a resource class does not match the model
	 */
	public void loadSDD(String fileName, IProgressMonitor monitor) throws IOException, SDDParseException, SDDDataException
	{
		List<String> lines = Files.readAllLines(Paths.get(fileName), StandardCharsets.UTF_8);
		List<ModelFiles.SddRecord> records = ModelFiles.parseSdd(lines, fileName);
		String modelPrefix = esmMatrix.getSecPrefix();
		Set<String> classTypes = getUsedClassTypes();
		List<ModelDataWarning> warnings = new ArrayList<>();
		for (ModelFiles.SddRecord record : records)
		{
			if (modelPrefix != null && !modelPrefix.equalsIgnoreCase(record.secPrefix))
			{
				throw new SDDDataException(SDDDataException.ErrorType.SECPRFX_NOT_MATCH, record.secPrefix, modelPrefix);
			}
			if (record.classType.isEmpty())
			{
				Resource known = esmMatrix.findResource(record.resource, null);
				record.classType = known != null ? known.getClassType()
						: classTypes.isEmpty() ? DEFAULT_CLASS_TYPE : classTypes.iterator().next();
				warnings.add(new ModelDataWarning(WarningType.SDD_MISSING_RESOURCE_CLASS_NAME, record.resource, record.classType));
			}
			else if (!classTypes.contains(record.classType))
			{
				Resource known = esmMatrix.findResource(record.resource, null);
				if (known != null)
				{
					throw new SDDDataException(SDDDataException.ErrorType.RESOURCE_CLASS_NAME_NOT_MATCH, record.resource, record.classType,
							known.getClassType());
				}
				warnings.add(new ModelDataWarning(WarningType.ESM_MISSING_RESOURCE_CLASS_NAME, record.resource, record.classType));
			}
		}
		sddMatrix.setFileName(fileName);
		sddMatrix.setSecPrefix(records.get(0).secPrefix);
		for (ModelFiles.SddRecord record : records)
		{
			addDiscoveredAccess(record);
		}
		sddMatrix.setWarnings(warnings);
		// the generic profiles and resources that cover discovered resources can be expanded
		for (Resource resource : esmMatrix.getResourceSet())
		{
			Profile profile = esmMatrix.getResourceProfiles(resource).get(0);
			if (resource.isGenericProfileResource() && profile.isGeneric())
			{
				expandGenericProfile(profile, resource, false);
			}
			else if (resource.isGenericResource())
			{
				expandGenericResource(resource, false);
			}
		}
		if (monitor != null)
		{
			monitor.worked(1);
		}
		fireModelUpdate(new EventTypeAllChanged(this));
	}

	private void addDiscoveredAccess(ModelFiles.SddRecord record)
	{
		Resource resource = new Resource(record.resource, record.classType);
		User user = new User(record.user, null);
		int sddColumn = sddMatrix.addResource(Profile.getUngroupedProfile(record.classType), resource);
		List<Access> sddRow = sddMatrix.addUser(Role.DUMMY_ROLE, user);
		Access sddCell = AccessMatrix.cell(sddRow, sddColumn);
		sddCell.setSDDAccess(AccessMatrix.max(sddCell.getSDDAccess(), record.access));
		if (!record.origin.isEmpty())
		{
			Resource origin = esmMatrix.findResource(record.origin, null);
			if (origin == null || !ModelFiles.isTransactionClass(origin.getClassType()))
			{
				origin = new Resource(record.origin, ModelFiles.isTransactionClass(record.classType) ? record.classType : DEFAULT_CLASS_TYPE);
			}
			sddMatrix.getOriginResources().computeIfAbsent(origin, o -> new LinkedHashSet<>()).add(resource);
		}
		if (esmMatrix.getResourceProfiles(resource).isEmpty())
		{
			esmMatrix.addResource(Profile.getUngroupedProfile(record.classType), resource);
		}
		if (esmMatrix.getUserRoles(user).isEmpty())
		{
			esmMatrix.addUser(Role.DUMMY_ROLE, user);
		}
		for (Role role : esmMatrix.getUserRoles(user))
		{
			List<Access> row = esmMatrix.getUserRow(user, role);
			for (Profile profile : esmMatrix.getResourceProfiles(resource))
			{
				Access cell = AccessMatrix.cell(row, esmMatrix.findResourceProfileIndex(profile, resource));
				cell.setSDDAccess(AccessMatrix.max(cell.getSDDAccess(), record.access));
			}
		}
	}

	/**
	 * @return true once an SDD file has been loaded
	 */
	public boolean isSDDLoaded()
	{
		return sddMatrix.getFileName() != null;
	}

	/**
	 * @return the SDD file last loaded, or null
	 */
	public String getSDDFileName()
	{
		return sddMatrix.getFileName();
	}

	// ------------------------------------------------------------------------------------------
	// Save, reopen and export
	// ------------------------------------------------------------------------------------------

	/**
	 * Save the model to a saved model (.sdm) file, from which {@link #readSavedModel} reopens it
	 * @param fileName the file
	 * @param monitor progress monitor, may be null
	 * @throws IOException if the file cannot be written
	 */
	public void saveModel(String fileName, IProgressMonitor monitor) throws IOException
	{
		try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(Files.newOutputStream(Paths.get(fileName)))))
		{
			out.writeUTF(SAVED_MODEL_HEADER);
			out.writeInt(SAVED_MODEL_VERSION);
			out.writeObject(esmFileName);
			out.writeObject(esmMatrix);
			out.writeObject(sddMatrix);
			out.writeObject(new ArrayList<>(applicationFilters));
			out.writeInt(applicationFilters.indexOf(applicationFilter));
			out.writeBoolean(showUACC);
			out.writeObject(getTodoList().getAllIssues().stream().filter(AbstractIssue::isHidden).collect(Collectors.toList()));
		}
		savedModelFileName = fileName;
		if (monitor != null)
		{
			monitor.worked(1);
		}
	}

	/**
	 * Reopen a model saved by {@link #saveModel}
	 * @param fileName the saved model (.sdm) file
	 * @param monitor progress monitor, may be null
	 * @return the model as it was saved
	 * @throws IOException if the file cannot be read or is not a saved model
	 */
	@SuppressWarnings("unchecked")
	public static AbstractModel readSavedModel(String fileName, IProgressMonitor monitor) throws IOException
	{
		AbstractModel model = new SavedModel();
		try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(Files.newInputStream(Paths.get(fileName)))))
		{
			if (!SAVED_MODEL_HEADER.equals(in.readUTF()) || in.readInt() != SAVED_MODEL_VERSION)
			{
				throw new IOException("Not a saved model: " + fileName); //$NON-NLS-1$
			}
			model.esmFileName = (String) in.readObject();
			model.esmMatrix = (AccessMatrix) in.readObject();
			model.sddMatrix = (AccessMatrix) in.readObject();
			model.applicationFilters = (List<Application>) in.readObject();
			int active = in.readInt();
			model.applicationFilter = active < 0 ? null : model.applicationFilters.get(active);
			model.esmMatrix.setApplicationFilter(model.applicationFilter);
			model.showUACC = in.readBoolean();
			// the hidden issues, which the scan below keeps hidden where it finds them again
			for (AbstractIssue issue : (List<AbstractIssue>) in.readObject())
			{
				model.getTodoList().addIssue(issue);
			}
		}
		catch (ClassNotFoundException | ClassCastException | IndexOutOfBoundsException | java.io.ObjectStreamException | java.io.EOFException e)
		{
			throw new IOException("Not a saved model: " + fileName, e); //$NON-NLS-1$
		}
		model.savedModelFileName = fileName;
		new IssueScanner(model, monitor);
		if (monitor != null)
		{
			monitor.worked(1);
		}
		return model;
	}

	/** The model reopened from a saved model file */
	private static final class SavedModel extends AbstractModel
	{
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Export the model as an ESM file: the part that the export wizard chose, or else the whole model
	 * @param fileName the file
	 * @param monitor progress monitor, may be null
	 * @throws IOException if the file cannot be written
	 */
	public void saveYAML(String fileName, IProgressMonitor monitor) throws IOException
	{
		Application application = exportFilter == null || exportFilter.getApplicationFilter() == null ? null
				: getApplicationFilterByName(exportFilter.getApplicationFilter());
		if (application != null)
		{
			refreshApplicationFilter(application);
		}
		Files.write(Paths.get(fileName), ModelFiles.writeEsm(esmMatrix, exportFilter, application), StandardCharsets.UTF_8);
		if (monitor != null)
		{
			monitor.worked(1);
		}
	}

	/**
	 * Keep the part of the model that the export wizard chose, for saveYAML to write
	 * @param fileName the file that the wizard chose
	 * @param exportFilter what to write
	 */
	public void exportEsmYamlFile(String fileName, ExportFilter exportFilter)
	{
		this.exportFilter = exportFilter;
	}

	// ------------------------------------------------------------------------------------------
	// Counts, class types and view settings
	// ------------------------------------------------------------------------------------------

	/**
	 * @return the number of roles other than the individual ones
	 */
	public int getRoleCount()
	{
		return esmMatrix.getRoleList().size();
	}

	/**
	 * @return the number of users
	 */
	public int getUserCount()
	{
		return esmMatrix.getUserSet().size();
	}

	/**
	 * @return the number of member lists, discrete and generic profiles
	 */
	public int getProfileCount()
	{
		int count = 0;
		for (Profile profile : esmMatrix.getAllProfilesSet())
		{
			if (!profile.isDummy())
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * @return the number of resources
	 */
	public int getResourceCount()
	{
		return esmMatrix.getResourceSet().size();
	}

	/**
	 * @return the number of users in no role
	 */
	public int getUnresolvedUsersCount()
	{
		return esmMatrix.getRoleUsers(Role.DUMMY_ROLE, true).size();
	}

	/**
	 * @return the number of resources in no member list
	 */
	public int getUngroupedResourcesCount()
	{
		return ungroupedResources().size();
	}

	/**
	 * @return the number of users with an individual role
	 */
	public int getIndividualUsersCount()
	{
		return esmMatrix.getIndividualUsers().size();
	}

	/**
	 * @return the number of resources protected by discrete profiles
	 */
	public int getDiscreteResourcesCount()
	{
		int count = 0;
		for (Profile profile : esmMatrix.getAllProfilesSet())
		{
			if (profile.isDiscrete())
			{
				count += esmMatrix.getProfileResources(profile).size();
			}
		}
		return count;
	}

	/**
	 * @return the names of the generic profiles
	 */
	public List<String> getGenericProfileNames()
	{
		List<String> names = new ArrayList<>();
		for (Profile profile : esmMatrix.getAllProfilesSet())
		{
			if (profile.isGeneric())
			{
				names.add(profile.getName());
			}
		}
		return names;
	}

	/**
	 * @return the resource classes of the model's profiles, sorted
	 */
	public Set<String> getUsedClassTypes()
	{
		Set<String> classTypes = new TreeSet<>();
		for (Profile profile : esmMatrix.getAllProfilesSet())
		{
			if (profile.getClassType() != null)
			{
				classTypes.add(profile.getClassType());
			}
		}
		return classTypes;
	}

	/**
	 * @return the resource class that the table shows, ALL for every class
	 */
	public String getActiveClassType()
	{
		return esmMatrix.getActiveClassType();
	}

	/**
	 * Show one resource class, or all
	 * @param classType the class, ALL for every class
	 * @param monitor progress monitor, may be null
	 */
	public void setActiveClassType(String classType, IProgressMonitor monitor)
	{
		esmMatrix.setActiveClassType(classType);
		sddMatrix.setActiveClassType(classType);
		fireModelUpdate(new EventTypeResourceFilterScopeChanged(this, esmMatrix.getActiveClassType()), monitor);
	}

	/**
	 * @return the profiles that the table shows: those of the active class type and, under an
	 *         application filter, those of the application
	 */
	public List<Profile> getFilteredProfileList()
	{
		return esmMatrix.getFilteredProfileList();
	}

	/**
	 * @return true if the cells show the UACC
	 */
	public boolean isShowUACC()
	{
		return showUACC;
	}

	/**
	 * @param showUACC true to show the UACC in the cells
	 * @param monitor progress monitor, may be null
	 */
	public void setShowUACC(boolean showUACC, IProgressMonitor monitor)
	{
		this.showUACC = showUACC;
		fireModelUpdate(new EventTypeTableRepaintRequired(this), monitor);
	}

	/**
	 * @param event a change
	 * @return true for the changes that the application filter page applies once and then marks
	 *         completed: the matrix, the resource class shown, the active filter, its origins,
	 *         member lists and text details (not a rename, nor the transaction member lists, which
	 *         it shows without marking)
	 */
	private static boolean updatesApplicationFilterPage(EventType event)
	{
		if (event instanceof EventTypeApplicationFilterChanged)
		{
			return !(event instanceof EventTypeApplicationFilterRenamed) && !(event instanceof EventTypeApplicationFilterTransactionMemberlistsChanged);
		}
		return event instanceof EventTypeMatrixChanged || event instanceof EventTypeResourceFilterScopeChanged;
	}

	/**
	 * @return false while the application filter page is being updated
	 */
	public boolean isApplicationUpdateCompleted()
	{
		return applicationUpdateCompleted;
	}

	/**
	 * @param applicationUpdateCompleted false while the application filter page is being updated
	 */
	public void setApplicationUpdateCompleted(boolean applicationUpdateCompleted)
	{
		this.applicationUpdateCompleted = applicationUpdateCompleted;
	}

	/**
	 * @return false while the table is being refreshed
	 */
	public boolean isRefreshCompleted()
	{
		return refreshCompleted;
	}

	/**
	 * @param refreshCompleted false while the table is being refreshed
	 */
	public void setRefreshCompleted(boolean refreshCompleted)
	{
		this.refreshCompleted = refreshCompleted;
	}

	// ------------------------------------------------------------------------------------------
	// Helpers of the matrix operations
	// ------------------------------------------------------------------------------------------

	private void matrixChanged(IProgressMonitor monitor)
	{
		fireModelUpdate(new EventTypeMatrixChanged(this), monitor);
	}

	/**
	 * @param access a cell, may be null
	 * @return the access that the cell grants, or else the access that was used, or null
	 */
	static AccessType usedLevel(Access access)
	{
		if (access == null)
		{
			return null;
		}
		AccessType level = access.getAccessType();
		return !Access.noAccess(level) ? level : Access.noAccess(access.getSDDAccess()) ? null : access.getSDDAccess();
	}

	private Role ownRole(Role role)
	{
		Role own = esmMatrix.findRole(role);
		return own == null ? role : own;
	}

	private Profile ownProfile(Profile profile)
	{
		Profile own = esmMatrix.findProfile(profile);
		return own == null ? profile : own;
	}

	private User ownUser(User user)
	{
		User own = esmMatrix.findUser(user);
		return own == null ? user : own;
	}

	private Resource ownResource(Resource resource)
	{
		Resource own = esmMatrix.findResource(resource);
		return own == null ? resource : own;
	}

	/** Move a user's row from one role to another, keeping the accesses that the user holds */
	private void moveUser(User user, Role from, Role to)
	{
		List<Access> old = esmMatrix.getUserRow(user, from);
		if (old == null)
		{
			return;
		}
		esmMatrix.removeUser(from, user);
		List<Access> row = esmMatrix.addUser(to, user);
		mergeRow(old, row);
		for (int i = 0; i < old.size(); i++)
		{
			// the access that the user had through the old role goes along as the user's own
			if (old.get(i) != null && old.get(i).getGroupAccess() != null)
			{
				AccessMatrix.cell(row, i).setESMAccess(AccessMatrix.max(row.get(i).getESMAccess(), old.get(i).getGroupAccess()));
			}
		}
		esmMatrix.syncGroupAccess(ownRole(to));
		removeIfEmptyIndividual(from);
	}

	private static void mergeRow(List<Access> from, List<Access> into)
	{
		for (int i = 0; i < from.size(); i++)
		{
			Access access = from.get(i);
			if (access != null && (access.getESMAccess() != null || access.getSDDAccess() != null))
			{
				Access cell = AccessMatrix.cell(into, i);
				cell.setESMAccess(AccessMatrix.max(cell.getESMAccess(), access.getESMAccess()));
				cell.setSDDAccess(AccessMatrix.max(cell.getSDDAccess(), access.getSDDAccess()));
				if (access.getUACC() != null)
				{
					cell.setUACC(access.getUACC());
				}
				cell.setGenericAccess(access.isGenericAccess());
			}
		}
	}

	private void removeIfEmptyIndividual(Role role)
	{
		Role own = esmMatrix.findRole(role);
		if (own != null && own.isIndividual() && esmMatrix.getRoleUsers(own).isEmpty())
		{
			esmMatrix.removeRole(own);
		}
	}

	/** Put a user who is in no role any more among the unresolved users */
	private void resolveOrphan(User user, List<Access> lastRow)
	{
		if (esmMatrix.getUserRoles(user).isEmpty())
		{
			List<Access> row = esmMatrix.addUser(Role.DUMMY_ROLE, user);
			if (lastRow != null)
			{
				mergeRow(lastRow, row);
			}
		}
	}

	/** The highest access of each column over all the rows of a user */
	private List<AccessType> userLevels(User user)
	{
		List<AccessType> levels = new ArrayList<>();
		for (int i = 0; i < esmMatrix.getColumnCount(); i++)
		{
			levels.add(null);
		}
		for (Role role : esmMatrix.getUserRoles(user))
		{
			List<Access> row = esmMatrix.getUserRow(user, role);
			for (int i = 0; i < row.size(); i++)
			{
				levels.set(i, AccessMatrix.max(levels.get(i), usedLevel(row.get(i))));
			}
		}
		return levels;
	}

	private List<AccessType> roleLevels(Role role)
	{
		List<AccessType> levels = new ArrayList<>();
		List<Access> row = esmMatrix.getRoleRow(role);
		if (row != null)
		{
			for (Access access : row)
			{
				levels.add(usedLevel(access));
			}
		}
		return levels;
	}

	private static int countLevels(List<AccessType> levels)
	{
		int count = 0;
		for (AccessType level : levels)
		{
			if (!Access.noAccess(level))
			{
				count++;
			}
		}
		return count;
	}

	private static int countShared(List<AccessType> a, List<AccessType> b)
	{
		int count = 0;
		for (int i = 0; i < Math.min(a.size(), b.size()); i++)
		{
			if (!Access.noAccess(a.get(i)) && !Access.noAccess(b.get(i)))
			{
				count++;
			}
		}
		return count;
	}

	/** Set the accesses that a role grants, column by column */
	private void setRoleLevels(Role role, List<AccessType> levels)
	{
		for (int i = 0; i < levels.size(); i++)
		{
			esmMatrix.setRoleAccess(role, i, levels.get(i));
		}
	}

	private String newName(String prefix, boolean role)
	{
		for (int n = 1;; n++)
		{
			String name = String.format("%s%03d", prefix, n); //$NON-NLS-1$
			boolean taken = role ? esmMatrix.findRole(name) != null || esmMatrix.findUser(name) != null
					: esmMatrix.findProfile(name, null) != null || esmMatrix.findResource(name, null) != null;
			if (!taken)
			{
				return name;
			}
		}
	}

	// ------------------------------------------------------------------------------------------
	// Roles
	// ------------------------------------------------------------------------------------------

	/**
	 * Create a role without users or accesses
	 * @param name role name
	 * @param description description, may be null
	 * @param nameState one of the AbstractGroupingObject NAME_STATE constants
	 * @param monitor progress monitor, may be null
	 * @return the new role
	 */
	public Role createRole(String name, String description, byte nameState, IProgressMonitor monitor)
	{
		Role role = esmMatrix.addRole(new Role(name, description, nameState));
		matrixChanged(monitor);
		return role;
	}

	/**
	 * Delete a role; its users who are in no other role become unresolved, with the accesses they
	 * hold
	 * @param role the role
	 * @param monitor progress monitor, may be null
	 * @throws InvalidModelStateException if the role is not in the model or is the dummy role
	 */
	public void deleteRole(Role role, IProgressMonitor monitor) throws InvalidModelStateException
	{
		Role own = esmMatrix.findRole(role);
		if (own == null || own.isDummy())
		{
			throw new InvalidModelStateException("Cannot delete role " + role); //$NON-NLS-1$
		}
		clearRole(own, true);
		matrixChanged(monitor);
	}

	private void clearRole(Role role, boolean delete)
	{
		for (User user : esmMatrix.getRoleUsers(role, true))
		{
			List<Access> row = esmMatrix.getUserRow(user, role);
			esmMatrix.removeUser(role, user);
			resolveOrphan(user, row);
		}
		if (delete)
		{
			reparentChildren(role, null);
			esmMatrix.removeRole(role);
		}
	}

	/** Give the roles whose parent is a role another parent, null for none */
	private void reparentChildren(Role role, Role newParent)
	{
		for (Role child : esmMatrix.getAllRoles())
		{
			if (role.equals(child.getParent()))
			{
				child.setParent(newParent);
			}
		}
	}

	/**
	 * Take the users out of roles, and delete the roles if asked
	 * @param roles the roles
	 * @param deleteRoles true to delete the roles too
	 * @param monitor progress monitor, may be null
	 */
	public void deleteRoles(List<Role> roles, boolean deleteRoles, IProgressMonitor monitor)
	{
		for (Role role : roles)
		{
			clearRole(ownRole(role), deleteRoles);
		}
		matrixChanged(monitor);
	}

	/**
	 * Rename a role. The role is replaced by a new role object with the new name; the old object
	 * keeps its name, so that undo can put it back.
	 * @param role the role
	 * @param newName the new name
	 * @param monitor progress monitor, may be null
	 * @return the renamed role
	 */
	public Role renameRole(Role role, String newName, IProgressMonitor monitor)
	{
		Role own = ownRole(role);
		Role renamed = new Role(newName, own.getDescription(), AbstractGroupingObject.NAME_STATE_USER);
		replaceRole(own, renamed);
		fireModelUpdate(new EventTypeRoleNameChanged(this), monitor);
		return renamed;
	}

	/**
	 * Give a renamed role its old name back
	 * @param renamedRole the role as renamed
	 * @param oldRole the role as it was before
	 * @param monitor progress monitor, may be null
	 * @return the role under its old name
	 */
	public Role undoRenameRole(Role renamedRole, Role oldRole, IProgressMonitor monitor)
	{
		replaceRole(ownRole(renamedRole), oldRole);
		fireModelUpdate(new EventTypeRoleNameChanged(this), monitor);
		return oldRole;
	}

	private void replaceRole(Role from, Role to)
	{
		if (from.equals(to))
		{
			// the same name (a new description): through a stand-in, so that the new object takes
			// the place of the old one, which undo puts back
			Role standIn = new Role(from.getName() + ' ', from.getDescription(), from.getNameState());
			replaceRole(from, standIn);
			from = standIn;
		}
		to.setParent(from.getParent());
		Role target = esmMatrix.addRole(to);
		esmMatrix.keepPlace(from, target);
		for (int i = 0; i < esmMatrix.getColumnCount(); i++)
		{
			Access access = esmMatrix.getRoleRow(from).get(i);
			esmMatrix.setRoleAccess(target, i, access == null ? null : access.getESMAccess());
		}
		for (User user : esmMatrix.getRoleUsers(from))
		{
			List<Access> row = esmMatrix.getUserRow(user, from);
			esmMatrix.removeUser(from, user);
			mergeRow(row, esmMatrix.addUser(target, user));
		}
		esmMatrix.syncGroupAccess(target);
		reparentChildren(from, target);
		esmMatrix.removeRole(from);
		for (Application application : applicationFilters)
		{
			if (application.getApplicationRoles().remove(from))
			{
				application.getApplicationRoles().add(target);
			}
		}
	}

	/**
	 * Merge a role into another: the users of the first join the second, which then grants the
	 * accesses of both; the first role is deleted
	 * @param role the role to merge
	 * @param into the role that remains
	 * @param monitor progress monitor, may be null
	 * @throws InvalidModelStateException if the roles are the same or one is not in the model
	 */
	public void mergeRole(Role role, Role into, IProgressMonitor monitor) throws InvalidModelStateException
	{
		merge(role, into, false);
		matrixChanged(monitor);
	}

	/**
	 * Merge a role into another keeping only the accesses that both grant: the users of the first
	 * join the second, the first is deleted
	 * @param role the role to merge
	 * @param into the role that remains
	 * @param monitor progress monitor, may be null
	 * @throws InvalidModelStateException if the roles are the same or one is not in the model
	 */
	public void mergeRoleIntersect(Role role, Role into, IProgressMonitor monitor) throws InvalidModelStateException
	{
		merge(role, into, true);
		matrixChanged(monitor);
	}

	private void merge(Role role, Role into, boolean intersect) throws InvalidModelStateException
	{
		Role from = esmMatrix.findRole(role);
		Role target = esmMatrix.findRole(into);
		if (from == null || target == null)
		{
			throw new InvalidModelStateException("Role not in the model: " + (from == null ? role : into)); //$NON-NLS-1$
		}
		if (from.equals(target) || from.isDummy() || target.isDummy())
		{
			throw new InvalidModelStateException("Cannot merge role " + role + " into " + into); //$NON-NLS-1$ //$NON-NLS-2$
		}
		List<AccessType> a = roleLevels(from);
		List<AccessType> b = roleLevels(target);
		List<AccessType> levels = new ArrayList<>();
		for (int i = 0; i < a.size(); i++)
		{
			if (intersect)
			{
				levels.add(a.get(i) == null || b.get(i) == null ? null : a.get(i).isHigherThan(b.get(i)) ? b.get(i) : a.get(i));
			}
			else
			{
				levels.add(AccessMatrix.max(a.get(i), b.get(i)));
			}
		}
		for (User user : esmMatrix.getRoleUsers(from))
		{
			moveUser(user, from, target);
		}
		setRoleLevels(target, levels);
		esmMatrix.removeRole(from);
	}

	/**
	 * Move a user from one role to another with the accesses the user holds; to the dummy role
	 * to make the user unresolved
	 * @param user the user
	 * @param from the user's role
	 * @param to the new role
	 * @param monitor progress monitor, may be null
	 */
	public void moveUserToRole(User user, Role from, Role to, IProgressMonitor monitor)
	{
		moveUser(ownUser(user), ownRole(from), ownRole(to));
		matrixChanged(monitor);
	}

	/**
	 * Change the roles of a user
	 * @param user the user
	 * @param rolesToBeRemoved roles to take the user out of
	 * @param rolesToBeAdded roles to put the user in; the user gets their accesses through the
	 *            role, and keeps the accesses that discovery saw
	 * @param monitor progress monitor, may be null
	 */
	public void selectRoles(User user, List<Role> rolesToBeRemoved, List<Role> rolesToBeAdded, IProgressMonitor monitor)
	{
		User own = ownUser(user);
		List<Role> roles = esmMatrix.getUserRoles(own);
		List<Access> discovered = roles.isEmpty() ? null : esmMatrix.getUserRow(own, roles.get(0));
		List<Access> lastRow = null;
		for (Role role : rolesToBeAdded)
		{
			List<Access> row = esmMatrix.addUser(ownRole(role), own);
			for (int i = 0; discovered != null && i < discovered.size(); i++)
			{
				if (discovered.get(i) != null && discovered.get(i).getSDDAccess() != null)
				{
					AccessMatrix.cell(row, i).setSDDAccess(discovered.get(i).getSDDAccess());
				}
			}
		}
		if (!rolesToBeAdded.isEmpty())
		{
			esmMatrix.removeUser(Role.DUMMY_ROLE, own);
		}
		for (Role role : rolesToBeRemoved)
		{
			Role ownRole = ownRole(role);
			List<Access> row = esmMatrix.getUserRow(own, ownRole);
			if (row != null)
			{
				lastRow = row;
				esmMatrix.removeUser(ownRole, own);
				removeIfEmptyIndividual(ownRole);
			}
		}
		resolveOrphan(own, lastRow);
		matrixChanged(monitor);
	}

	/**
	 * Give a user an individual role that holds all the user's accesses, in place of the user's
	 * other roles
	 * @param user the user
	 * @param monitor progress monitor, may be null
	 */
	public void setIndividual(User user, IProgressMonitor monitor)
	{
		User own = ownUser(user);
		List<AccessType> levels = userLevels(own);
		Role individual = esmMatrix.addRole(new Role(own.getName(), AbstractGroupingObject.NAME_STATE_INDIVIDUAL));
		for (Role role : esmMatrix.getUserRoles(own))
		{
			if (!role.equals(individual))
			{
				List<Access> row = esmMatrix.getUserRow(own, role);
				esmMatrix.removeUser(role, own);
				mergeRow(row, esmMatrix.addUser(individual, own));
			}
		}
		esmMatrix.addUser(individual, own);
		setRoleLevels(individual, levels);
		matrixChanged(monitor);
	}

	/**
	 * Take a user out of the user's individual role; a user in no other role becomes unresolved
	 * @param user the user
	 * @param monitor progress monitor, may be null
	 */
	public void removeIndividual(User user, IProgressMonitor monitor)
	{
		User own = ownUser(user);
		Role individual = esmMatrix.findRole(own.getName());
		if (individual != null && individual.isIndividual())
		{
			List<Access> row = esmMatrix.getUserRow(own, individual);
			esmMatrix.removeRole(individual);
			resolveOrphan(own, row);
		}
		matrixChanged(monitor);
	}

	/**
	 * Move the access of one cell to the user's individual role
	 * @param user the user
	 * @param role the role of the cell
	 * @param resource the resource of the cell
	 * @param profile the profile of the cell
	 * @param moveToDiscrete true to move the resource to a discrete profile first
	 * @param monitor progress monitor, may be null
	 */
	public void moveCellToIndividual(User user, Role role, Resource resource, Profile profile, boolean moveToDiscrete,
			IProgressMonitor monitor)
	{
		Profile cellProfile = ownProfile(profile);
		if (moveToDiscrete && !cellProfile.isDiscrete())
		{
			cellProfile = makeDiscrete(ownResource(resource), cellProfile);
		}
		moveCell(ownUser(user), ownRole(role), esmMatrix.findResourceProfileIndex(cellProfile, ownResource(resource)));
		matrixChanged(monitor);
	}

	private void moveCell(User user, Role role, int column)
	{
		List<Access> row = esmMatrix.getUserRow(user, role);
		if (column < 0 || row == null || row.get(column) == null)
		{
			return;
		}
		AccessType level = usedLevel(row.get(column));
		Role individual = esmMatrix.addRole(new Role(user.getName(), AbstractGroupingObject.NAME_STATE_INDIVIDUAL));
		List<Access> individualRow = esmMatrix.addUser(individual, user);
		esmMatrix.setRoleAccess(individual, column, level);
		Access cell = AccessMatrix.cell(individualRow, column);
		cell.setESMAccess(level);
		cell.setSDDAccess(row.get(column).getSDDAccess());
		row.get(column).setESMAccess(null);
	}

	/**
	 * Move the accesses of a user to a member list from a role to the user's individual role
	 * @param user the user
	 * @param role the role
	 * @param profile the member list
	 * @param monitor progress monitor, may be null
	 */
	public void moveUserMemberListToIndividual(User user, Role role, Profile profile, IProgressMonitor monitor)
	{
		Profile own = ownProfile(profile);
		for (Resource resource : esmMatrix.getProfileResources(own))
		{
			moveCell(ownUser(user), ownRole(role), esmMatrix.findResourceProfileIndex(own, resource));
		}
		matrixChanged(monitor);
	}

	/**
	 * Move the access of one cell of a user's individual role back to the user's unresolved row
	 * @param user the user
	 * @param role the individual role
	 * @param resource the resource of the cell
	 * @param profile the profile of the cell
	 * @param monitor progress monitor, may be null
	 */
	public void removeCellFromIndividual(User user, Role role, Resource resource, Profile profile, IProgressMonitor monitor)
	{
		User ownUser = ownUser(user);
		Role individual = ownRole(AccessMatrix.rowRole(ownUser, role));
		int column = esmMatrix.findResourceProfileIndex(ownProfile(profile), ownResource(resource));
		List<Access> row = esmMatrix.getUserRow(ownUser, individual);
		if (column >= 0 && row != null && row.get(column) != null)
		{
			Access access = row.get(column);
			List<Access> unresolved = esmMatrix.addUser(Role.DUMMY_ROLE, ownUser);
			Access cell = AccessMatrix.cell(unresolved, column);
			cell.setESMAccess(AccessMatrix.max(cell.getESMAccess(), access.getESMAccess()));
			cell.setSDDAccess(AccessMatrix.max(cell.getSDDAccess(), access.getSDDAccess()));
			esmMatrix.setRoleAccess(individual, column, null);
			row.set(column, null);
			if (esmMatrix.getAccessCount(row) == 0)
			{
				esmMatrix.removeRole(individual);
			}
		}
		matrixChanged(monitor);
	}

	// ------------------------------------------------------------------------------------------
	// Profiles (member lists) and resources
	// ------------------------------------------------------------------------------------------

	/**
	 * Create a member list without resources
	 * @param name name
	 * @param classType resource class
	 * @param nameState one of the AbstractGroupingObject NAME_STATE constants
	 * @param description description, may be null
	 * @param monitor progress monitor, may be null
	 * @return the new member list
	 */
	public Profile createProfile(String name, String classType, byte nameState, String description, IProgressMonitor monitor)
	{
		Profile profile = esmMatrix.addProfile(new Profile(name, classType, nameState, description));
		matrixChanged(monitor);
		return profile;
	}

	/**
	 * Delete a member list; its resources become ungrouped with their permissions
	 * @param profile the member list
	 * @param monitor progress monitor, may be null
	 */
	public void deleteProfile(Profile profile, IProgressMonitor monitor)
	{
		clearProfile(ownProfile(profile), true);
		matrixChanged(monitor);
	}

	/**
	 * Make resources of member lists ungrouped, and delete the member lists if asked
	 * @param profiles the member lists
	 * @param deleteProfiles true to delete the member lists too
	 * @param monitor progress monitor, may be null
	 */
	public void deleteProfiles(List<Profile> profiles, boolean deleteProfiles, IProgressMonitor monitor)
	{
		for (Profile profile : profiles)
		{
			clearProfile(ownProfile(profile), deleteProfiles);
		}
		matrixChanged(monitor);
	}

	private void clearProfile(Profile profile, boolean delete)
	{
		Profile ungrouped = Profile.getUngroupedProfile(profile.getClassType());
		for (Resource resource : esmMatrix.getProfileResources(profile))
		{
			if (resource.isGenericProfileResource())
			{
				esmMatrix.removeResource(profile, resource);
			}
			else
			{
				if (profile.equals(resource.getMappedGenericProfile()))
				{
					resource.setMappedGenericProfile(null);
				}
				moveResource(resource, profile, ungrouped, true);
			}
		}
		if (delete)
		{
			esmMatrix.removeProfile(profile);
			for (Application application : applicationFilters)
			{
				application.getApplicationMemberlists().remove(profile);
				application.getSelectedTransactionMemberlists().remove(profile);
			}
		}
	}

	/**
	 * Move a resource's column from one profile to another. With permissions the cells keep the
	 * accesses they hold and the new member list's roles add theirs (proposed, so the resource
	 * waits for approval); without, only the member list's roles give access.
	 */
	private void moveResource(Resource resource, Profile from, Profile to, boolean withPermissions)
	{
		int oldColumn = esmMatrix.findResourceProfileIndex(from, resource);
		if (oldColumn < 0 || from.equals(to))
		{
			return;
		}
		Profile target = esmMatrix.addProfile(to);
		int column = esmMatrix.addResource(target, resource);
		boolean proposed = false;
		if (!target.isDummy())
		{
			for (Role role : esmMatrix.getAllRoles())
			{
				Access access = esmMatrix.getAccess(role, target, false);
				if (access != null && access.getESMAccess() != null && !role.isDummy())
				{
					esmMatrix.setRoleAccess(role, column, access.getESMAccess());
					proposed = true;
				}
			}
		}
		if (withPermissions)
		{
			for (Role role : esmMatrix.getAllRoles())
			{
				Access old = esmMatrix.getRoleRow(role).get(oldColumn);
				if (old != null && old.getESMAccess() != null)
				{
					esmMatrix.setRoleAccess(role, column, AccessMatrix.max(old.getESMAccess(), usedLevel(esmMatrix.getRoleRow(role).get(column))));
				}
				for (User user : esmMatrix.getRoleUsers(role))
				{
					List<Access> row = esmMatrix.getUserRow(user, role);
					Access oldCell = row.get(oldColumn);
					if (oldCell != null)
					{
						Access cell = AccessMatrix.cell(row, column);
						cell.setESMAccess(AccessMatrix.max(cell.getESMAccess(), oldCell.getESMAccess()));
						cell.setSDDAccess(AccessMatrix.max(cell.getSDDAccess(), oldCell.getSDDAccess()));
						cell.setGenericAccess(oldCell.isGenericAccess());
					}
				}
			}
		}
		else
		{
			for (Role role : esmMatrix.getAllRoles())
			{
				for (User user : esmMatrix.getRoleUsers(role))
				{
					Access oldCell = esmMatrix.getUserRow(user, role).get(oldColumn);
					if (oldCell != null && oldCell.getSDDAccess() != null)
					{
						AccessMatrix.cell(esmMatrix.getUserRow(user, role), column).setSDDAccess(oldCell.getSDDAccess());
					}
				}
			}
		}
		esmMatrix.removeResource(from, resource);
		esmMatrix.syncUACC(target);
		esmMatrix.setResourceApprovalStatus(resource, target, proposed);
	}

	/**
	 * Move a resource from one profile to another
	 * @param resource the resource
	 * @param from its profile
	 * @param to the new profile, the dummy profile to make it ungrouped
	 * @param withPermissions true to keep the accesses that the resource's cells hold
	 * @param monitor progress monitor, may be null
	 */
	public void moveResourceToProfile(Resource resource, Profile from, Profile to, boolean withPermissions, IProgressMonitor monitor)
	{
		moveResource(ownResource(resource), ownProfile(from), ownProfile(to), withPermissions);
		matrixChanged(monitor);
	}

	/**
	 * Change the profiles of a resource
	 * @param resource the resource
	 * @param profilesToBeRemoved profiles to take it out of
	 * @param profilesToBeAdded profiles to put it in, with the permissions it holds
	 * @param monitor progress monitor, may be null
	 */
	public void selectProfiles(Resource resource, List<Profile> profilesToBeRemoved, List<Profile> profilesToBeAdded, IProgressMonitor monitor)
	{
		Resource own = ownResource(resource);
		List<Profile> current = esmMatrix.getResourceProfiles(own);
		Profile source = current.isEmpty() ? null : current.get(0);
		for (Profile profile : profilesToBeAdded)
		{
			Profile target = esmMatrix.addProfile(ownProfile(profile));
			if (source == null)
			{
				esmMatrix.addResource(target, own);
			}
			else if (esmMatrix.findResourceProfileIndex(target, own) < 0)
			{
				copyColumn(own, source, target);
			}
		}
		for (Profile profile : profilesToBeRemoved)
		{
			Profile ownProfile = ownProfile(profile);
			if (esmMatrix.getResourceProfiles(own).size() == 1)
			{
				moveResource(own, ownProfile, Profile.getUngroupedProfile(ownProfile.getClassType()), true);
			}
			else
			{
				esmMatrix.removeResource(ownProfile, own);
			}
		}
		matrixChanged(monitor);
	}

	/** Add a resource to a second profile, its cells copied from the first */
	private void copyColumn(Resource resource, Profile from, Profile to)
	{
		int oldColumn = esmMatrix.findResourceProfileIndex(from, resource);
		int column = esmMatrix.addResource(to, resource);
		for (Role role : esmMatrix.getAllRoles())
		{
			Access access = esmMatrix.getAccess(role, to, false);
			esmMatrix.setRoleAccess(role, column, access == null ? null : access.getESMAccess());
			for (User user : esmMatrix.getRoleUsers(role))
			{
				List<Access> row = esmMatrix.getUserRow(user, role);
				if (row.get(oldColumn) != null)
				{
					Access cell = AccessMatrix.cell(row, column);
					cell.setESMAccess(row.get(oldColumn).getESMAccess());
					cell.setSDDAccess(row.get(oldColumn).getSDDAccess());
				}
			}
		}
		esmMatrix.syncUACC(to);
	}

	/**
	 * Rename a member list. The profile is replaced by a new profile object with the new name; the
	 * old object keeps its name, so that undo can put it back.
	 * @param profile the member list
	 * @param newName the new name
	 * @param monitor progress monitor, may be null
	 * @return the renamed member list
	 */
	public Profile renameProfile(Profile profile, String newName, IProgressMonitor monitor)
	{
		Profile own = ownProfile(profile);
		Profile renamed = new Profile(newName, own.getClassType(), AbstractGroupingObject.NAME_STATE_USER, own.getDescription());
		replaceProfile(own, renamed);
		matrixChanged(monitor);
		return renamed;
	}

	/**
	 * Give a renamed member list its old name back
	 * @param renamedProfile the member list as renamed
	 * @param oldProfile the member list as it was before
	 * @param monitor progress monitor, may be null
	 * @return the member list under its old name
	 */
	public Profile undoRenameProfile(Profile renamedProfile, Profile oldProfile, IProgressMonitor monitor)
	{
		replaceProfile(ownProfile(renamedProfile), oldProfile);
		matrixChanged(monitor);
		return oldProfile;
	}

	private void replaceProfile(Profile from, Profile to)
	{
		if (from.equals(to))
		{
			// the same name (a new description): through a stand-in, as for a role
			Profile standIn = new Profile(from.getName() + ' ', from.getClassType(), from.getNameState(), from.getDescription());
			replaceProfile(from, standIn);
			from = standIn;
		}
		to.setUACC(from.getUACC());
		to.setDiscrete(from.isDiscrete());
		to.setGeneric(from.isGeneric());
		to.setExpandedGeneric(from.isExpandedGeneric());
		to.setDisplayAsExpandedGeneric(from.isDisplayAsExpandedGeneric());
		Profile target = esmMatrix.addProfile(to);
		esmMatrix.keepPlace(from, target);
		for (Resource resource : esmMatrix.getProfileResources(from))
		{
			Boolean approval = esmMatrix.getResourceApprovalStatus(resource, from);
			moveResource(resource, from, target, true);
			esmMatrix.setResourceApprovalStatus(resource, target, Boolean.FALSE.equals(approval));
			if (from.equals(resource.getMappedGenericProfile()))
			{
				resource.setMappedGenericProfile(target);
			}
		}
		esmMatrix.removeProfile(from);
		for (Application application : applicationFilters)
		{
			replaceIn(application.getApplicationMemberlists(), from, target);
			replaceIn(application.getSelectedTransactionMemberlists(), from, target);
			replaceIn(application.getAllTransactionMemberlists(), from, target);
		}
	}

	private static void replaceIn(List<Profile> list, Profile from, Profile to)
	{
		int i = list.indexOf(from);
		if (i >= 0)
		{
			list.set(i, to);
		}
	}

	/**
	 * Merge a member list into another: its resources move with their permissions into the second,
	 * whose roles then grant the accesses of both; the first member list is deleted
	 * @param profile the member list to merge
	 * @param into the member list that remains
	 * @param monitor progress monitor, may be null
	 * @throws InvalidModelStateException if the member lists are the same, of different classes,
	 *             or one is not in the model
	 */
	public void mergeProfile(Profile profile, Profile into, IProgressMonitor monitor) throws InvalidModelStateException
	{
		Profile from = esmMatrix.findProfile(profile);
		Profile target = esmMatrix.findProfile(into);
		if (from == null || target == null)
		{
			throw new InvalidModelStateException("Member list not in the model: " + (from == null ? profile : into)); //$NON-NLS-1$
		}
		if (from.equals(target) || from.isDummy() || target.isDummy() || !String.valueOf(from.getClassType()).equals(target.getClassType()))
		{
			throw new InvalidModelStateException("Cannot merge member list " + profile + " into " + into); //$NON-NLS-1$ //$NON-NLS-2$
		}
		for (Resource resource : esmMatrix.getProfileResources(from))
		{
			moveResource(resource, from, target, true);
		}
		spreadRoleAccess(target);
		esmMatrix.removeProfile(from);
		matrixChanged(monitor);
	}

	/** Give each role, in every column of a member list, the access it has to the member list as a whole */
	private void spreadRoleAccess(Profile profile)
	{
		for (Role role : esmMatrix.getAllRoles())
		{
			Access access = esmMatrix.getAccess(role, profile, false);
			if (!role.isDummy() && access != null && access.getESMAccess() != null)
			{
				for (Resource resource : esmMatrix.getProfileResources(profile))
				{
					esmMatrix.setRoleAccess(role, esmMatrix.findResourceProfileIndex(profile, resource), access.getESMAccess());
				}
			}
		}
	}

	private Profile makeDiscrete(Resource resource, Profile from)
	{
		Profile discrete = new Profile(resource.getName(), resource.getClassType(), AbstractGroupingObject.NAME_STATE_USER, null);
		discrete.setDiscrete(true);
		discrete.setUACC(from.getUACC());
		moveResource(resource, from, discrete, true);
		esmMatrix.setResourceApprovalStatus(resource, discrete, false);
		return esmMatrix.findProfile(discrete);
	}

	/**
	 * Move a resource out of a member list into a discrete profile of its own, with its
	 * permissions
	 * @param resource the resource
	 * @param profile its member list
	 * @param monitor progress monitor, may be null
	 */
	public void setDiscrete(Resource resource, Profile profile, IProgressMonitor monitor)
	{
		makeDiscrete(ownResource(resource), ownProfile(profile));
		matrixChanged(monitor);
	}

	/**
	 * Move a resource out of its discrete profile, back among the ungrouped resources with its
	 * permissions
	 * @param resource the resource
	 * @param monitor progress monitor, may be null
	 */
	public void removeDiscrete(Resource resource, IProgressMonitor monitor)
	{
		Resource own = ownResource(resource);
		for (Profile profile : esmMatrix.getResourceProfiles(own))
		{
			if (profile.isDiscrete())
			{
				moveResource(own, profile, Profile.getUngroupedProfile(own.getClassType()), true);
				esmMatrix.removeProfile(profile);
			}
		}
		matrixChanged(monitor);
	}

	/**
	 * Give an ungrouped resource a discrete profile of its own, with its permissions
	 * @param resource the resource
	 * @param monitor progress monitor, may be null
	 */
	public void setIndividual(Resource resource, IProgressMonitor monitor)
	{
		Resource own = ownResource(resource);
		List<Profile> profiles = esmMatrix.getResourceProfiles(own);
		if (!profiles.isEmpty() && !profiles.get(0).isDiscrete())
		{
			makeDiscrete(own, profiles.get(0));
		}
		matrixChanged(monitor);
	}

	/**
	 * Move a resource out of its discrete profile, back among the ungrouped resources
	 * @param resource the resource
	 * @param monitor progress monitor, may be null
	 */
	public void removeIndividual(Resource resource, IProgressMonitor monitor)
	{
		removeDiscrete(resource, monitor);
	}

	// ------------------------------------------------------------------------------------------
	// Generic profiles and resources
	// ------------------------------------------------------------------------------------------

	/**
	 * Expand a generic profile into the model's resources that it covers and show them, or revert
	 * it to its single column
	 * @param profile the generic profile
	 * @param show true to expand and show the covered resources, false to revert
	 * @param monitor progress monitor, may be null
	 */
	public void setGenericProfileShowMemberList(Profile profile, boolean show, IProgressMonitor monitor)
	{
		Profile own = ownProfile(profile);
		Resource genericResource = null;
		for (Resource resource : esmMatrix.getProfileResources(own))
		{
			if (resource.isGenericProfileResource())
			{
				genericResource = resource;
			}
		}
		if (show && genericResource != null)
		{
			expandGenericProfile(own, genericResource, true);
		}
		else if (!show)
		{
			for (Resource resource : esmMatrix.getProfileResources(own))
			{
				if (own.equals(resource.getMappedGenericProfile()))
				{
					esmMatrix.removeResource(own, resource);
					resource.setMappedGenericProfile(null);
				}
			}
		}
		own.setDisplayAsExpandedGeneric(show);
		if (genericResource != null)
		{
			genericResource.setDisplayAsExpandedGeneric(show);
		}
		matrixChanged(monitor);
	}

	/**
	 * Mark a generic profile expanded when it covers some of the model's resources, and propose
	 * them as columns of the profile if asked
	 */
	private void expandGenericProfile(Profile own, Resource genericResource, boolean propose)
	{
		for (Resource resource : esmMatrix.getResourceSet())
		{
			if (!resource.isGenericProfileResource() && !resource.isGenericResource() && own.getClassType().equals(resource.getClassType())
					&& ModelFiles.matchesGeneric(own.getName(), resource.getName()) && resource.getMappedGenericProfile() == null)
			{
				if (propose)
				{
					copyTemplateColumn(resource, genericResource, own);
					resource.setMappedGenericProfile(own);
				}
				own.setExpandedGeneric(true);
				genericResource.setExpandedGeneric(true);
			}
		}
	}

	/**
	 * Add a resource to a profile with the ESM accesses of another column of the profile (the
	 * generic one that covers it) and the accesses used of the resource's own columns
	 */
	private void copyTemplateColumn(Resource resource, Resource template, Profile profile)
	{
		int from = esmMatrix.findResourceProfileIndex(profile, template);
		List<Profile> otherProfiles = esmMatrix.getResourceProfiles(resource);
		int column = esmMatrix.addResource(profile, resource);
		for (Role role : esmMatrix.getAllRoles())
		{
			Access access = esmMatrix.getRoleRow(role).get(from);
			if (access != null)
			{
				esmMatrix.setRoleAccess(role, column, access.getESMAccess());
			}
			for (User user : esmMatrix.getRoleUsers(role))
			{
				List<Access> row = esmMatrix.getUserRow(user, role);
				if (row.get(from) != null)
				{
					Access cell = AccessMatrix.cell(row, column);
					cell.setESMAccess(row.get(from).getESMAccess());
					cell.setGenericAccess(true);
				}
				for (Profile other : otherProfiles)
				{
					Access used = row.get(esmMatrix.findResourceProfileIndex(other, resource));
					if (used != null && used.getSDDAccess() != null)
					{
						AccessMatrix.cell(row, column).setSDDAccess(AccessMatrix.max(row.get(column).getSDDAccess(), used.getSDDAccess()));
					}
				}
			}
		}
		esmMatrix.syncUACC(profile);
	}

	/**
	 * Expand a generic resource into the model's resources that it covers and show them, or
	 * revert it
	 * @param resource the generic resource
	 * @param show true to expand and show the covered resources, false to revert
	 * @param monitor progress monitor, may be null
	 */
	public void setGenericResourceShowMembers(Resource resource, boolean show, IProgressMonitor monitor)
	{
		Resource own = ownResource(resource);
		if (own.getMappedGenericResource() != null)
		{
			// a proposed resource stands for the generic resource that covers it
			own = ownResource(own.getMappedGenericResource());
		}
		for (Resource generic : own.isGenericResource() ? new ArrayList<Resource>() : esmMatrix.getResourceSet())
		{
			// a resource no longer proposed (undo of a revert): the generic resource that covers it
			if (generic.isGenericResource() && generic.getClassType().equals(own.getClassType())
					&& ModelFiles.matchesGeneric(generic.getName(), own.getName()))
			{
				own = generic;
				break;
			}
		}
		if (show)
		{
			expandGenericResource(own, true);
		}
		else
		{
			removeMappedResources(own);
		}
		own.setDisplayAsExpandedGeneric(show);
		matrixChanged(monitor);
	}

	/**
	 * Mark a generic resource expanded when it covers some of the model's resources, and propose
	 * them as columns of its profiles if asked
	 */
	private void expandGenericResource(Resource own, boolean propose)
	{
		for (Profile profile : esmMatrix.getResourceProfiles(own))
		{
			for (Resource match : esmMatrix.getResourceSet())
			{
				if (!match.isGenericResource() && !match.isGenericProfileResource() && own.getClassType().equals(match.getClassType())
						&& ModelFiles.matchesGeneric(own.getName(), match.getName()) && match.getMappedGenericResource() == null
						&& esmMatrix.findResourceProfileIndex(profile, match) < 0)
				{
					if (propose)
					{
						copyTemplateColumn(match, own, profile);
						match.setMappedGenericResource(own);
					}
					own.setExpandedGeneric(true);
				}
			}
		}
	}

	private void removeMappedResources(Resource generic)
	{
		for (Profile profile : esmMatrix.getResourceProfiles(generic))
		{
			for (Resource resource : esmMatrix.getProfileResources(profile))
			{
				if (generic.equals(resource.getMappedGenericResource()))
				{
					esmMatrix.removeResource(profile, resource);
				}
			}
		}
		for (Resource resource : esmMatrix.getResourceSet())
		{
			if (generic.equals(resource.getMappedGenericResource()))
			{
				resource.setMappedGenericResource(null);
			}
		}
	}

	/**
	 * Turn an expanded generic profile into a member list of the resources it covers
	 * @param profile the generic profile
	 * @param newProfileName name of the member list
	 * @param newDescription description of the member list
	 * @param monitor progress monitor, may be null
	 */
	public void convertGenericProfile(Profile profile, String newProfileName, String newDescription, IProgressMonitor monitor)
	{
		Profile own = ownProfile(profile);
		Profile memberList = esmMatrix.addProfile(new Profile(newProfileName, own.getClassType(), AbstractGroupingObject.NAME_STATE_USER,
				newDescription));
		memberList.setUACC(own.getUACC());
		for (Resource resource : esmMatrix.getProfileResources(own))
		{
			if (!resource.isGenericProfileResource())
			{
				resource.setMappedGenericProfile(null);
				esmMatrix.removeResource(Profile.getUngroupedProfile(resource.getClassType()), resource);
				moveResource(resource, own, memberList, true);
				esmMatrix.setResourceApprovalStatus(resource, memberList, false);
			}
		}
		esmMatrix.removeProfile(own);
		matrixChanged(monitor);
	}

	/**
	 * Turn an expanded generic resource into the resources it covers, and drop the generic
	 * resource
	 * @param resource the generic resource
	 * @param monitor progress monitor, may be null
	 */
	public void convertGenericResource(Resource resource, IProgressMonitor monitor)
	{
		Resource own = ownResource(resource);
		for (Resource match : esmMatrix.getResourceSet())
		{
			if (own.equals(match.getMappedGenericResource()))
			{
				match.setMappedGenericResource(null);
				esmMatrix.removeResource(Profile.getUngroupedProfile(match.getClassType()), match);
			}
		}
		for (Profile profile : esmMatrix.getResourceProfiles(own))
		{
			esmMatrix.removeResource(profile, own);
		}
		matrixChanged(monitor);
	}

	/**
	 * Delete a generic resource and the resources proposed for it
	 * @param resource the generic resource
	 * @param monitor progress monitor, may be null
	 */
	public void deleteGenericResource(Resource resource, IProgressMonitor monitor)
	{
		Resource own = ownResource(resource);
		removeMappedResources(own);
		for (Profile profile : esmMatrix.getResourceProfiles(own))
		{
			esmMatrix.removeResource(profile, own);
		}
		matrixChanged(monitor);
	}

	/**
	 * Take a proposed resource out of a generic profile
	 * @param resource the proposed resource
	 * @param profile the generic profile
	 * @param monitor progress monitor, may be null
	 * @throws InvalidModelStateException if the profile does not hold the resource
	 */
	public void deleteGenericProfileResource(Resource resource, Profile profile, IProgressMonitor monitor) throws InvalidModelStateException
	{
		Resource own = ownResource(resource);
		if (esmMatrix.findResourceProfileIndex(profile, own) < 0)
		{
			throw new InvalidModelStateException("Member list " + profile + " does not hold " + resource); //$NON-NLS-1$ //$NON-NLS-2$
		}
		esmMatrix.removeResource(ownProfile(profile), own);
		own.setMappedGenericProfile(null);
		matrixChanged(monitor);
	}

	/**
	 * Move a resource proposed for a generic profile to another profile, with its permissions
	 * @param resource the proposed resource
	 * @param from the generic profile
	 * @param to the new profile
	 * @param monitor progress monitor, may be null
	 */
	public void moveProposedForGenericProfile(Resource resource, Profile from, Profile to, IProgressMonitor monitor)
	{
		Resource own = ownResource(resource);
		own.setMappedGenericProfile(null);
		esmMatrix.removeResource(Profile.getUngroupedProfile(own.getClassType()), own);
		moveResource(own, ownProfile(from), ownProfile(to), true);
		matrixChanged(monitor);
	}

	/**
	 * Move a resource proposed for a generic resource to another profile, with its permissions
	 * @param resource the proposed resource
	 * @param from its profile
	 * @param to the new profile
	 * @param monitor progress monitor, may be null
	 */
	public void moveProposedForGenericResource(Resource resource, Profile from, Profile to, IProgressMonitor monitor)
	{
		Resource own = ownResource(resource);
		Resource generic = own.getMappedGenericResource();
		own.setMappedGenericResource(null);
		esmMatrix.removeResource(Profile.getUngroupedProfile(own.getClassType()), own);
		moveResource(own, ownProfile(from), ownProfile(to), true);
		// the generic resource is shown again once it proposes no resource
		generic.setDisplayAsExpandedGeneric(false);
		for (Resource match : esmMatrix.getResourceSet())
		{
			if (generic.equals(match.getMappedGenericResource()))
			{
				generic.setDisplayAsExpandedGeneric(true);
			}
		}
		matrixChanged(monitor);
	}

	/**
	 * @param profile a generic profile
	 * @param description its new description
	 * @param fireEvent true to tell the listeners
	 * @param monitor progress monitor, may be null
	 */
	public void updateGenericProfileDescription(Profile profile, String description, boolean fireEvent, IProgressMonitor monitor)
	{
		ownProfile(profile).setDescription(description);
		profile.setDescription(description);
		if (fireEvent)
		{
			matrixChanged(monitor);
		}
	}

	// ------------------------------------------------------------------------------------------
	// UACC
	// ------------------------------------------------------------------------------------------

	/**
	 * Replace the UACC of a member list by explicit accesses: each chosen role or user gets the
	 * UACC's level on the member list, and the UACC becomes NONE
	 * @param profile the member list
	 * @param rolesOrUsers the roles and users that keep the access
	 * @param monitor progress monitor, may be null
	 */
	public void convertUACCProfile(Profile profile, List<RoleOrUser> rolesOrUsers, IProgressMonitor monitor)
	{
		Profile own = ownProfile(profile);
		AccessType uacc = own.getUACC();
		if (!Access.noAccess(uacc))
		{
			for (Resource resource : esmMatrix.getProfileResources(own))
			{
				grant(rolesOrUsers, esmMatrix.findResourceProfileIndex(own, resource), uacc);
				resource.setUACC(AccessType.NONE);
			}
			own.setUACC(AccessType.NONE);
			esmMatrix.syncUACC(own);
		}
		matrixChanged(monitor);
	}

	/**
	 * Replace the UACC of one resource by explicit accesses: each chosen role or user gets the
	 * UACC's level on the resource, and the resource's UACC becomes NONE
	 * @param profile the resource's profile
	 * @param resource the resource
	 * @param rolesOrUsers the roles and users that keep the access
	 * @param monitor progress monitor, may be null
	 */
	public void convertUACCResource(Profile profile, Resource resource, List<RoleOrUser> rolesOrUsers, IProgressMonitor monitor)
	{
		Profile ownProfile = ownProfile(profile);
		Resource own = ownResource(resource);
		AccessType uacc = AccessMatrix.uacc(ownProfile, own);
		if (!Access.noAccess(uacc))
		{
			grant(rolesOrUsers, esmMatrix.findResourceProfileIndex(ownProfile, own), uacc);
			own.setUACC(AccessType.NONE);
			esmMatrix.syncUACC(ownProfile);
		}
		matrixChanged(monitor);
	}

	private void grant(List<RoleOrUser> rolesOrUsers, int column, AccessType level)
	{
		if (column < 0)
		{
			return;
		}
		for (RoleOrUser roleOrUser : rolesOrUsers)
		{
			if (roleOrUser instanceof Role)
			{
				Role role = ownRole((Role) roleOrUser);
				List<Access> roleRow = esmMatrix.getRoleRow(role);
				if (roleRow != null)
				{
					Access current = roleRow.get(column);
					esmMatrix.setRoleAccess(role, column, AccessMatrix.max(current == null ? null : current.getESMAccess(), level));
				}
				for (User user : esmMatrix.getRoleUsers(role))
				{
					Access cell = AccessMatrix.cell(esmMatrix.getUserRow(user, role), column);
					cell.setESMAccess(AccessMatrix.max(cell.getESMAccess(), level));
				}
			}
			else if (roleOrUser instanceof User)
			{
				User user = ownUser((User) roleOrUser);
				for (Role role : esmMatrix.getUserRoles(user))
				{
					if (role.isDummy() || role.isIndividual())
					{
						Access cell = AccessMatrix.cell(esmMatrix.getUserRow(user, role), column);
						cell.setESMAccess(AccessMatrix.max(cell.getESMAccess(), level));
					}
				}
			}
		}
	}

	// ------------------------------------------------------------------------------------------
	// Approvals
	// ------------------------------------------------------------------------------------------

	private static void approve(Access access)
	{
		if (access != null && access.isGroupInferred())
		{
			access.setESMAccess(access.getGroupAccess());
		}
	}

	private void approveRow(List<Access> row, int column)
	{
		if (row == null)
		{
			return;
		}
		if (column >= 0)
		{
			approve(row.get(column));
		}
		else
		{
			for (Access access : row)
			{
				approve(access);
			}
		}
	}

	/**
	 * Approve the proposed accesses of a user in a role: of one cell, or of the whole row
	 * @param user the user
	 * @param role the role
	 * @param resource the resource of the cell, or null for the row
	 * @param profile the profile of the cell, or null for the row
	 * @param monitor progress monitor, may be null
	 */
	public void approveUser(User user, Role role, Resource resource, Profile profile, IProgressMonitor monitor)
	{
		int column = resource == null || profile == null ? -1 : esmMatrix.findResourceProfileIndex(profile, resource);
		approveRow(esmMatrix.getUserRow(user, role), column);
		matrixChanged(monitor);
	}

	/**
	 * Approve the proposed accesses of the users of a role: in one column, or in all
	 * @param role the role
	 * @param resource the resource of the column, or null for all
	 * @param profile the profile of the column, or null for all
	 * @param monitor progress monitor, may be null
	 */
	public void approveRole(Role role, Resource resource, Profile profile, IProgressMonitor monitor)
	{
		int column = resource == null || profile == null ? -1 : esmMatrix.findResourceProfileIndex(profile, resource);
		for (User user : esmMatrix.getRoleUsers(role))
		{
			approveRow(esmMatrix.getUserRow(user, role), column);
		}
		matrixChanged(monitor);
	}

	/**
	 * Approve a resource that was put into a member list with its permissions, and the proposed
	 * accesses of its column
	 * @param resource the resource
	 * @param profile its member list
	 * @param approved true to approve, false only to clear the mark
	 * @param monitor progress monitor, may be null
	 */
	public void approveResource(Resource resource, Profile profile, boolean approved, IProgressMonitor monitor)
	{
		if (approved)
		{
			approveColumn(esmMatrix.findResourceProfileIndex(profile, resource));
		}
		esmMatrix.setResourceApprovalStatus(resource, profile, false);
		matrixChanged(monitor);
	}

	private void approveColumn(int column)
	{
		if (column < 0)
		{
			return;
		}
		for (Role role : esmMatrix.getAllRoles())
		{
			for (User user : esmMatrix.getRoleUsers(role))
			{
				approve(esmMatrix.getUserRow(user, role).get(column));
			}
		}
	}

	/**
	 * Approve every resource of a member list and the proposed accesses of its columns
	 * @param profile the member list
	 * @param monitor progress monitor, may be null
	 */
	public void approveProfile(Profile profile, IProgressMonitor monitor)
	{
		for (Resource resource : esmMatrix.getProfileResources(profile))
		{
			approveColumn(esmMatrix.findResourceProfileIndex(profile, resource));
			esmMatrix.setResourceApprovalStatus(resource, profile, false);
		}
		matrixChanged(monitor);
	}

	// ------------------------------------------------------------------------------------------
	// Fit and analyses
	// ------------------------------------------------------------------------------------------

	/**
	 * How well a user fits a role: the shared accesses over the user's and over the role's
	 * @param role the role
	 * @param user the user
	 * @return the fit; selected if the user is in the role
	 */
	public Fit getFit(Role role, User user)
	{
		List<AccessType> userLevels = userLevels(user);
		List<AccessType> roleLevels = roleLevels(role);
		int shared = countShared(userLevels, roleLevels);
		Fit fit = new Fit();
		fit.setItemFit(shared, countLevels(userLevels));
		fit.setGroupFit(shared, countLevels(roleLevels));
		fit.setSelected(esmMatrix.getUserRow(user, role) != null);
		return fit;
	}

	/** The rows that grant access: the roles' own rows and the rows of unresolved and individual users */
	private List<List<Access>> grantingRows()
	{
		List<List<Access>> rows = new ArrayList<>();
		for (Role role : esmMatrix.getAllRoles())
		{
			if (!role.isDummy() && !role.isIndividual())
			{
				rows.add(esmMatrix.getRoleRow(role));
			}
			else
			{
				for (User user : esmMatrix.getRoleUsers(role, true))
				{
					rows.add(esmMatrix.getUserRow(user, role));
				}
			}
		}
		return rows;
	}

	private List<AccessType> columnLevels(List<List<Access>> rows, List<Integer> columns)
	{
		List<AccessType> levels = new ArrayList<>();
		for (List<Access> row : rows)
		{
			AccessType level = null;
			for (int column : columns)
			{
				level = AccessMatrix.max(level, usedLevel(row.get(column)));
			}
			levels.add(level);
		}
		return levels;
	}

	private List<Integer> resourceColumns(Resource resource)
	{
		List<Integer> columns = new ArrayList<>();
		for (Profile profile : esmMatrix.getResourceProfiles(resource))
		{
			columns.add(esmMatrix.findResourceProfileIndex(profile, resource));
		}
		return columns;
	}

	/**
	 * How well a resource fits a member list: over the roles and users, the shared accesses over
	 * the resource's and over the member list's
	 * @param profile the member list
	 * @param resource the resource
	 * @return the fit; selected if the resource is in the member list
	 */
	public Fit getFit(Profile profile, Resource resource)
	{
		List<List<Access>> rows = grantingRows();
		List<AccessType> resourceLevels = columnLevels(rows, resourceColumns(resource));
		List<Integer> profileColumns = esmMatrix.getProfileResourceIndexesFast(profile);
		List<AccessType> profileLevels = columnLevels(rows, profileColumns == null ? new ArrayList<>() : profileColumns);
		int shared = countShared(resourceLevels, profileLevels);
		Fit fit = new Fit();
		fit.setItemFit(shared, countLevels(resourceLevels));
		fit.setGroupFit(shared, countLevels(profileLevels));
		fit.setSelected(esmMatrix.findResourceProfileIndex(profile, resource) >= 0);
		return fit;
	}

	/**
	 * How well a transaction member list fits an application: its resources that are transactions
	 * of the application, over its resources and over the application's transactions
	 * @param application the application filter
	 * @param profile the member list
	 * @return the fit; selected if the member list is chosen for the application
	 */
	public Fit getFit(Application application, Profile profile)
	{
		Fit fit = new Fit();
		if (application == null)
		{
			return fit;
		}
		List<Resource> resources = esmMatrix.getProfileResources(profile);
		int shared = 0;
		for (Resource resource : resources)
		{
			if (application.getApplicationTransactions().contains(resource))
			{
				shared++;
			}
		}
		fit.setItemFit(shared, resources.size());
		fit.setGroupFit(shared, application.getApplicationTransactions().size());
		fit.setSelected(application.getSelectedTransactionMemberlists().contains(profile));
		return fit;
	}

	/**
	 * Group the unresolved users whose accesses are the same into new roles, and the ungrouped
	 * resources whose accesses are the same into new member lists
	 * @param monitor progress monitor, may be null
	 */
	public void analyseExact(IProgressMonitor monitor)
	{
		Map<List<AccessType>, List<User>> userGroups = new LinkedHashMap<>();
		for (User user : esmMatrix.getRoleUsers(Role.DUMMY_ROLE, true))
		{
			List<AccessType> levels = userLevels(user);
			if (countLevels(levels) > 0)
			{
				userGroups.computeIfAbsent(levels, l -> new ArrayList<>()).add(user);
			}
		}
		for (Map.Entry<List<AccessType>, List<User>> entry : userGroups.entrySet())
		{
			if (entry.getValue().size() > 1)
			{
				newRole(entry.getValue(), entry.getKey());
			}
		}
		Map<Pair<String, List<AccessType>>, List<Resource>> resourceGroups = new LinkedHashMap<>();
		List<List<Access>> rows = grantingRows();
		for (Resource resource : ungroupedResources())
		{
			List<AccessType> levels = columnLevels(rows, resourceColumns(resource));
			if (countLevels(levels) > 0)
			{
				resourceGroups.computeIfAbsent(new Pair<>(resource.getClassType(), levels), l -> new ArrayList<>()).add(resource);
			}
		}
		for (List<Resource> resources : resourceGroups.values())
		{
			if (resources.size() > 1)
			{
				newMemberList(resources);
			}
		}
		fireModelUpdate(new EventTypeAllChanged(this), monitor);
	}

	/**
	 * Group the unresolved users whose accesses are alike (they share at least half of their
	 * accesses put together) into new roles that grant the accesses of all of them, and the
	 * ungrouped resources alike into new member lists
	 * @param monitor progress monitor, may be null
	 */
	public void analyseSimilarity(IProgressMonitor monitor)
	{
		List<User> users = new ArrayList<>(esmMatrix.getRoleUsers(Role.DUMMY_ROLE, true));
		users.removeIf(u -> countLevels(userLevels(u)) == 0);
		users.sort((a, b) -> countLevels(userLevels(b)) - countLevels(userLevels(a)));
		while (!users.isEmpty())
		{
			User seed = users.remove(0);
			List<AccessType> seedLevels = userLevels(seed);
			List<User> group = new ArrayList<>();
			group.add(seed);
			List<AccessType> union = new ArrayList<>(seedLevels);
			for (User user : new ArrayList<>(users))
			{
				List<AccessType> levels = userLevels(user);
				if (isSimilar(seedLevels, levels))
				{
					group.add(user);
					users.remove(user);
					for (int i = 0; i < union.size(); i++)
					{
						union.set(i, AccessMatrix.max(union.get(i), levels.get(i)));
					}
				}
			}
			if (group.size() > 1)
			{
				newRole(group, union);
			}
		}
		List<List<Access>> rows = grantingRows();
		List<Resource> resources = ungroupedResources();
		while (!resources.isEmpty())
		{
			Resource seed = resources.remove(0);
			List<AccessType> seedLevels = columnLevels(rows, resourceColumns(seed));
			List<Resource> group = new ArrayList<>();
			group.add(seed);
			for (Resource resource : new ArrayList<>(resources))
			{
				if (resource.getClassType().equals(seed.getClassType()) && isSimilar(seedLevels, columnLevels(rows, resourceColumns(resource))))
				{
					group.add(resource);
					resources.remove(resource);
				}
			}
			if (group.size() > 1 && countLevels(seedLevels) > 0)
			{
				newMemberList(group);
			}
		}
		fireModelUpdate(new EventTypeAllChanged(this), monitor);
	}

	private static boolean isSimilar(List<AccessType> a, List<AccessType> b)
	{
		int shared = countShared(a, b);
		int union = countLevels(a) + countLevels(b) - shared;
		return union > 0 && shared * 2 >= union;
	}

	/**
	 * Put each unresolved user into the role that holds all of the user's accesses and fits best,
	 * and each ungrouped resource into the member list of its class that fits best in the same way
	 * @param monitor progress monitor, may be null
	 */
	public void analyseBestFit(IProgressMonitor monitor)
	{
		for (User user : esmMatrix.getRoleUsers(Role.DUMMY_ROLE, true))
		{
			Role best = null;
			Fit bestFit = null;
			for (Role role : esmMatrix.getRoleList())
			{
				Fit fit = getFit(role, user);
				if (isBetterFit(fit, bestFit))
				{
					best = role;
					bestFit = fit;
				}
			}
			if (best != null)
			{
				moveUser(user, Role.DUMMY_ROLE, best);
			}
		}
		for (Resource resource : ungroupedResources())
		{
			Profile best = null;
			Fit bestFit = null;
			for (Profile profile : esmMatrix.getAllProfilesSet())
			{
				if (profile.isDummy() || profile.isDiscrete() || profile.isGeneric() || !profile.getClassType().equals(resource.getClassType()))
				{
					continue;
				}
				Fit fit = getFit(profile, resource);
				if (isBetterFit(fit, bestFit))
				{
					best = profile;
					bestFit = fit;
				}
			}
			if (best != null)
			{
				moveResource(resource, Profile.getUngroupedProfile(resource.getClassType()), best, true);
			}
		}
		fireModelUpdate(new EventTypeAllChanged(this), monitor);
	}

	/** A fit that holds all of the item's accesses and covers more of its group than the best so far */
	private static boolean isBetterFit(Fit fit, Fit bestFit)
	{
		return !fit.isFitZero() && fit.getItemNumerator() == fit.getItemDenominator()
				&& (bestFit == null || fit.getGroupNumerator() * bestFit.getGroupDenominator() > bestFit.getGroupNumerator()
						* fit.getGroupDenominator());
	}

	private List<Resource> ungroupedResources()
	{
		List<Resource> resources = new ArrayList<>();
		for (Profile profile : esmMatrix.getAllProfilesSet())
		{
			if (profile.isDummy())
			{
				resources.addAll(esmMatrix.getProfileResources(profile));
			}
		}
		return resources;
	}

	private void newRole(List<User> users, List<AccessType> levels)
	{
		Role role = esmMatrix.addRole(new Role(newName("ROLE", true), AbstractGroupingObject.NAME_STATE_GENERATED)); //$NON-NLS-1$
		setRoleLevels(role, levels);
		for (User user : users)
		{
			moveUser(user, Role.DUMMY_ROLE, role);
		}
	}

	private void newMemberList(List<Resource> resources)
	{
		Profile profile = esmMatrix.addProfile(new Profile(newName("MLIST", false), resources.get(0).getClassType(), //$NON-NLS-1$
				AbstractGroupingObject.NAME_STATE_GENERATED, null));
		for (Resource resource : resources)
		{
			moveResource(resource, Profile.getUngroupedProfile(resource.getClassType()), profile, true);
			esmMatrix.setResourceApprovalStatus(resource, profile, false);
		}
		spreadRoleAccess(profile);
	}

	// ------------------------------------------------------------------------------------------
	// Application filters
	// ------------------------------------------------------------------------------------------

	/**
	 * @return the application filters
	 */
	public List<Application> getApplicationFilters()
	{
		return applicationFilters;
	}

	/**
	 * @param name a filter name
	 * @return the filter of that name, or null
	 */
	public Application getApplicationFilterByName(String name)
	{
		for (Application application : applicationFilters)
		{
			if (application.getName().equals(name))
			{
				return application;
			}
		}
		return null;
	}

	/**
	 * @return the active application filter, or null
	 */
	public Application getApplicationFilter()
	{
		return applicationFilter;
	}

	/**
	 * @return the active application filter with its transactions, resources, roles and member
	 *         lists worked out again; null if none is active
	 */
	public Application getRefreshedApplicationFilter()
	{
		if (applicationFilter != null)
		{
			refreshApplicationFilter(applicationFilter);
		}
		return applicationFilter;
	}

	/**
	 * @param role a role
	 * @return the application filters whose roles include it
	 */
	public Collection<Application> getApplicationFilter(Role role)
	{
		List<Application> result = new ArrayList<>();
		for (Application application : applicationFilters)
		{
			if (application.getApplicationRoles().contains(role))
			{
				result.add(application);
			}
		}
		return result;
	}

	/**
	 * @param user a user
	 * @return the application filters with a role of the user
	 */
	public Collection<Application> getApplicationFilter(User user)
	{
		Set<Application> result = new LinkedHashSet<>();
		for (Role role : esmMatrix.getUserRoles(user))
		{
			result.addAll(getApplicationFilter(role));
		}
		return result;
	}

	/**
	 * @param profile a member list
	 * @return the application filters whose member lists include it
	 */
	public Collection<Application> getApplicationFilter(Profile profile)
	{
		List<Application> result = new ArrayList<>();
		for (Application application : applicationFilters)
		{
			if (application.getApplicationMemberlists().contains(profile))
			{
				result.add(application);
			}
		}
		return result;
	}

	/**
	 * @param resource a resource
	 * @return the application filters whose transactions or resources include it
	 */
	public Collection<Application> getApplicationFilter(Resource resource)
	{
		List<Application> result = new ArrayList<>();
		for (Application application : applicationFilters)
		{
			if (application.getApplicationTransactions().contains(resource) || application.getApplicationResources().contains(resource))
			{
				result.add(application);
			}
		}
		return result;
	}

	/**
	 * Add an application filter
	 * @param application the filter
	 * @param monitor progress monitor, may be null
	 */
	public void addApplicationFilter(Application application, IProgressMonitor monitor)
	{
		if (!applicationFilters.contains(application))
		{
			applicationFilters.add(application);
		}
		refreshApplicationFilter(application);
		fireModelUpdate(new EventTypeApplicationFilterChanged(this, application), monitor);
	}

	/**
	 * Remove an application filter; if it is the active one, no filter is active any more
	 * @param application the filter
	 * @param monitor progress monitor, may be null
	 */
	public void removeApplicationFilter(Application application, IProgressMonitor monitor)
	{
		applicationFilters.remove(application);
		if (application == applicationFilter)
		{
			applicationFilter = null;
			esmMatrix.setApplicationFilter(null);
		}
		fireModelUpdate(new EventTypeApplicationFilterChanged(this, application), monitor);
	}

	/**
	 * @param application a filter
	 * @param newName its new name
	 * @param monitor progress monitor, may be null
	 */
	public void renameApplicationFilter(Application application, String newName, IProgressMonitor monitor)
	{
		application.rename(newName);
		fireModelUpdate(new EventTypeApplicationFilterRenamed(this, application), monitor);
	}

	/**
	 * Make a filter the active one, which scopes the table; a new filter (as Create New makes it)
	 * joins the model's filters. The listeners are told only when the active filter changes.
	 * @param application the filter, or null for none
	 * @param monitor progress monitor, may be null
	 */
	public void setApplicationFilter(Application application, IProgressMonitor monitor)
	{
		boolean changed = applicationFilter != application;
		applicationFilter = application;
		if (application != null)
		{
			if (!applicationFilters.contains(application))
			{
				applicationFilters.add(application);
			}
			refreshApplicationFilter(application);
		}
		esmMatrix.setApplicationFilter(application);
		if (changed)
		{
			fireModelUpdate(new EventTypeActiveApplicationFilterChanged(this, application), monitor);
		}
	}

	/**
	 * @param transaction a transaction, or null for all
	 * @return the origin transactions, that security discovery saw start tasks; with a
	 *         transaction, those whose tasks ran it
	 */
	public List<Resource> getOriginNodes(Resource transaction)
	{
		List<Resource> origins = new ArrayList<>();
		for (Map.Entry<Resource, Set<Resource>> entry : sddMatrix.getOriginResources().entrySet())
		{
			if (transaction == null || entry.getKey().equals(transaction) || entry.getValue().contains(transaction))
			{
				origins.add(entry.getKey());
			}
		}
		return origins;
	}

	private Set<Resource> resourcesRunBy(Collection<Resource> origins)
	{
		Set<Resource> resources = new LinkedHashSet<>();
		for (Resource origin : origins)
		{
			resources.add(origin);
			Set<Resource> used = sddMatrix.getOriginResources().get(origin);
			if (used != null)
			{
				resources.addAll(used);
			}
		}
		return resources;
	}

	/**
	 * @param origin an origin transaction, or null for the origins of the active application
	 *            filter
	 * @return the member lists of the transactions that the origins run
	 */
	public Set<Profile> getMemberlistsOfTheTransactionsRunByTheOrigin(Resource origin)
	{
		Collection<Resource> origins = origin != null ? List.of(origin)
				: applicationFilter != null ? applicationFilter.getOrigins() : new ArrayList<>();
		Set<Profile> memberlists = new LinkedHashSet<>();
		for (Resource resource : resourcesRunBy(origins))
		{
			if (ModelFiles.isTransactionClass(resource.getClassType()))
			{
				addMemberlists(resource, memberlists);
			}
		}
		return memberlists;
	}

	/** Add the member lists that hold a resource (its profiles other than the dummy ones) */
	private void addMemberlists(Resource resource, Set<Profile> memberlists)
	{
		for (Profile profile : esmMatrix.getResourceProfiles(resource))
		{
			if (!profile.isDummy())
			{
				memberlists.add(profile);
			}
		}
	}

	/**
	 * Work out what an application filter reaches: the transactions and other resources that its
	 * origins run, the member lists of those transactions, the application's member lists (the
	 * chosen transaction member lists and the member lists of the other resources) and the roles
	 * with access to them
	 * @param application the filter
	 */
	void refreshApplicationFilter(Application application)
	{
		List<Resource> transactions = new ArrayList<>();
		List<Resource> resources = new ArrayList<>();
		for (Resource resource : resourcesRunBy(application.getOrigins()))
		{
			Resource own = ownResource(resource);
			if (ModelFiles.isTransactionClass(own.getClassType()))
			{
				transactions.add(own);
			}
			else
			{
				resources.add(own);
			}
		}
		application.setApplicationTransactions(transactions);
		application.setApplicationResources(resources);
		Set<Profile> transactionMemberlists = new LinkedHashSet<>();
		for (Resource transaction : transactions)
		{
			addMemberlists(transaction, transactionMemberlists);
		}
		application.setAllTransactionMemberlists(new ArrayList<>(transactionMemberlists));
		Set<Profile> memberlists = new LinkedHashSet<>(application.getSelectedTransactionMemberlists());
		for (Resource resource : resources)
		{
			addMemberlists(resource, memberlists);
		}
		application.setApplicationMemberlists(new ArrayList<>(memberlists));
		Set<Role> roles = new LinkedHashSet<>();
		for (Profile profile : memberlists)
		{
			roles.addAll(esmMatrix.getProfileRoles(profile));
		}
		roles.remove(Role.DUMMY_ROLE);
		application.setApplicationRoles(roles);
	}

	/**
	 * @param application a filter
	 * @param origins its new origins
	 * @param monitor progress monitor, may be null
	 */
	public void modifyApplicationFilterOrigins(Application application, List<Resource> origins, IProgressMonitor monitor)
	{
		application.setOrigins(origins);
		refreshApplicationFilter(application);
		fireModelUpdate(new EventTypeApplicationFilterOriginsChanged(this, application), monitor);
	}

	/**
	 * Choose the transaction member lists of the active application filter
	 * @param memberlists the chosen member lists
	 * @param monitor progress monitor, may be null
	 */
	public void modifyApplicationFilterMemberlists(List<Profile> memberlists, IProgressMonitor monitor)
	{
		if (applicationFilter != null)
		{
			applicationFilter.setSelectedTransactionMemberlists(memberlists);
			refreshApplicationFilter(applicationFilter);
		}
		fireModelUpdate(new EventTypeApplicationFilterTransactionMemberlistsChanged(this, applicationFilter), monitor);
	}

	/**
	 * Add member lists to those chosen for an application filter
	 * @param application the filter
	 * @param memberlists the member lists
	 * @param monitor progress monitor, may be null
	 */
	public void ApplicationFilterIncludeMemberlists(Application application, ArrayList<Profile> memberlists, IProgressMonitor monitor)
	{
		List<Profile> selected = new ArrayList<>(application.getSelectedTransactionMemberlists());
		for (Profile profile : memberlists)
		{
			if (!selected.contains(profile))
			{
				selected.add(profile);
			}
		}
		application.setSelectedTransactionMemberlists(selected);
		refreshApplicationFilter(application);
		fireModelUpdate(new EventTypeApplicationFilterMemberlistsChanged(this, application), monitor);
	}

	/**
	 * Take member lists out of those chosen for an application filter
	 * @param application the filter
	 * @param memberlists the member lists
	 * @param monitor progress monitor, may be null
	 */
	public void ApplicationFilterExcludeMemberlists(Application application, ArrayList<Profile> memberlists, IProgressMonitor monitor)
	{
		List<Profile> selected = new ArrayList<>(application.getSelectedTransactionMemberlists());
		selected.removeAll(memberlists);
		application.setSelectedTransactionMemberlists(selected);
		refreshApplicationFilter(application);
		fireModelUpdate(new EventTypeApplicationFilterMemberlistsChanged(this, application), monitor);
	}
}
