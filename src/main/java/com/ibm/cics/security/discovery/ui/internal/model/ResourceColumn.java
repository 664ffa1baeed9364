package com.ibm.cics.security.discovery.ui.internal.model;

import com.ibm.cics.security.discovery.model.impl.Profile;
import com.ibm.cics.security.discovery.model.impl.Resource;

/**
 * Class to represent a column in a userid row editor table
 *
 */
public class ResourceColumn {

	static final String COPYRIGHT =
		"Copyright Sample Vendor 2023, 2025."; //$NON-NLS-1$

private final Profile profile;
	private final Resource resource;
	private final String internalName;
	private final String displayName;
	private final boolean discreteResource;
	private final boolean ungroupedResource;
	private final boolean flagWarning;
	private boolean collapsedProfileResource;
	private Profile genericProfile;
	private Resource genericProfileResource;
	private Resource genericResource;

	/**
	 * Flag to indicate that this is proposing a member list.
	 */
	private boolean proposedMemberList;
	
	/**
	 * Construct a new resource column
	 * @param profile profile
	 * @param resource resource
	 * @param discreteResource whether a discrete resource
	 * @param ungroupedResource whether an ungrouped resource
	 * @param warningDenyList whether we have a warning
	 */
	public ResourceColumn(Profile profile, Resource resource, boolean discreteResource, boolean ungroupedResource,
 boolean warningDenyList) {
		super();
		this.profile = profile;
		this.resource = resource;
		this.discreteResource = discreteResource;
		this.ungroupedResource = ungroupedResource;
		this.flagWarning = warningDenyList;
		// The resource must be non-null here, since getName is called unconditionally. The
		// internal name keeps the real name even for a dummy column, whose displayed name is
		// empty.
		internalName = resource.getName();
		if(isDummy()) {
			displayName = ""; //$NON-NLS-1$
		} else {
			displayName = resource.getName(); 
		}
		// Both start from the resource's own mapping, and the setters may replace them later.
		// genericProfileResource starts null, so queries use this resource until setGenericProfile
		// is called.
		genericProfile = resource.getMappedGenericProfile();
		genericResource= resource.getMappedGenericResource();
	}

	/**
	 * Returns the internal name of this column
	 * @return internal name of this column
	 */
	public String getInternalName() {
		return internalName;
	}
	
	/**
	 * Returns the displayed name of this column
	 * @return displayed name of this column
	 */
	public String getDisplayName() {
		// The deny-list warning wins over every other rule, even a collapsed column. It is read
		// live from the resource, not from the flagWarning value captured at construction. For
		// example, "ABC" becomes "ABC(D)" with no space.
		final boolean flagDenyListWarning = resource.isWarningDenyList();
		String displayNameExtension = ""; //$NON-NLS-1$
		if (flagDenyListWarning ) {
			displayNameExtension = "(D)"; //$NON-NLS-1$
			return displayName+displayNameExtension;				
		}
		if(collapsedProfileResource) {
			return ""; //$NON-NLS-1$
		}
		
		if (!resource.isGenericProfileResource()){
			//A resource mapped to a generic profile
			//e.g CICSUSER_, for a profile FOO.* 
			//is displayed with the profile name : 
			//CICSUSER_ (FOO.*)
			Profile mappedGenericProfile = resource.getMappedGenericProfile();
			if (mappedGenericProfile != null) {
				return displayName+" ("+mappedGenericProfile.getName()+")"; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		// Reached only when no profile suffix was returned above, e.g. "ABC (ABC*)".
		if (resource.getMappedGenericResource()!=null) {
			return displayName+" ("+resource.getMappedGenericResource().getName()+")"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return displayName;
	}

	/**
	 * @return profile profile
	 */
	public Profile getProfileToQueryModel() {
		// The model is queried through the generic profile whenever one is set, while the table
		// still shows the column's own profile.
		return genericProfile!=null ? genericProfile : profile;
	}

	/**
	 * @return profile profile  
	 */
	public Profile getProfileShownInTable() {
		return profile;
	}
	
	/**
	 * @return resource
	 */
	public Resource getResourceToQueryModel() {
		return genericProfileResource!=null ? genericProfileResource : resource;
	}

	/**
	 * @return resource
	 */
	public Resource getResourceShownInTable() {
		return resource;
	}
	
	/**
	 * Whether this is a dummy column.
	 * 
	 * @return if it is a dummy column
	 */
	public boolean isDummy() {
		if(resource!=null && resource.isDummy()) {
			return true;
		}
		return false;
	}

	/**
	 * Set whether we are collapsed as the profile resoure
	 * @param collapsedProfileResource <code>true</code> if collapsed
	 */
	public void setCollapsedProfileResource(boolean collapsedProfileResource) {
		this.collapsedProfileResource = collapsedProfileResource;
	}

	/**
	 * @return <code>true</code> if we are collapsed as the profile resource
	 */
	public boolean isCollapsedProfileResource() {
		return collapsedProfileResource;
	}

	/**
	 * @return <code>true</code> if this is a discrete resource
	 */
	public boolean isDiscreteResource() {
		return discreteResource;
	}

	/**
	 * Returns if the column was ungrouped 
	 * @return <code>true</code> if the column is an ungrouped resource 
	 */
	public boolean isUngroupedResource() {
		return ungroupedResource;
	}

	/**
	 * @return <code>true</code> if the warning flag is set
	 */
	public boolean isFlagWarning() {
		return flagWarning;
	}

	/**
	 * Sets that there is a generic profile resource
	 * @param genericProfile GENERIC Profile
	 * @param profileGeneric Resource within genericProfile to represent this column as
	 */
	public void setGenericProfile(Profile genericProfile, Resource profileGeneric) {
		this.genericProfile = genericProfile;
		this.genericProfileResource = profileGeneric;
		// genericProfile must be non-null here. The flag is only ever set to true and is never
		// cleared. It is set only for a dummy or discrete profile whose generic profile is
		// expanded.
		if(profile.isDummy() || profile.isDiscrete()) {
			if(genericProfile.isExpandedGeneric()) {
				proposedMemberList = true;
			}
		}
	}

	/**
	 * Sets that there is a generic resource
	 * @param associatedGenericResource resource to represent this column as
	 */
	public void setGenericResource(Resource associatedGenericResource) {
		this.genericResource =associatedGenericResource;
		if(profile.isDummy() || profile.isDiscrete()) {
			if(associatedGenericResource.isExpandedGeneric()) {
				proposedMemberList=true;
			}
		}
	}
	
	/**
	 * Returns the flag to show that this column represents a proposed member list
	 * @return <code>true</code> if this column represents a proposed member list
	 */
	public boolean isProposedMemberListToAnnotate() {
		return proposedMemberList;
	}

	/**
	 * @return the resource within the generic profile, or <code>null</code>
	 */
	public Resource getGenericProfileResouce() {
		return genericProfileResource;
	}
	
	/**
	 * @return <code>null</code> if not matching a generic profile
	 */
	public Profile getGenericProfile() {
		return genericProfile;
	}

	/**
	 * @return possibly <code>null</code> if no matching generic resource
	 */
	public Resource getGenericResource() {
		return genericResource;
	}

	/**
	 * Whether the resoource and the profile associated  to this column are identical to the
	 * supplied resource and profile
	 * @param resource a resource
	 * @param profile a profile
	 * @return <code>true</code> if they match
	 */
	public boolean isMatch(Resource resource, Profile profile) {
		// A column with a null resource never matches. When the resources are equal, this.profile
		// must be non-null.
		if(this.resource!=null) {
			if(this.resource.equals(resource)) {
				if(this.profile.equals(profile)) {
					return true;
				}
			} 
			return false;
		} else {
			return false;
		}
	}

	/**
	 * @return <code>true</code> if this column represents a GENERIC profile and it's associated resource (GENERIC or grouped)
	 */
	public boolean isGenericProfileResourceOrProposedResource() {
		// Also true when the generic profile came from the resource's mapping in the constructor,
		// not only from setGenericProfile.
		if(genericProfile!=null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return <code>true</code> if this represents a grouped resource with wildcards
	 */
	public boolean isGenericResource() {
		return resource.isGenericResource(); 
	}

	/**
	 * @return <code>true</code> if this represents the resource column for a raw GENERIC profile
	 */
	public boolean isRawGenericResource() {
		return resource.isRawGeneric();
	}
}
