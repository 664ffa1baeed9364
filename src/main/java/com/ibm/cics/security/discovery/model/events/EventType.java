package com.ibm.cics.security.discovery.model.events;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;

/**
 * A change of a model, sent to its listeners. The subclass tells what changed; every event tells
 * which model changed and whether the change is one that must be saved (the editor turns dirty).
 */
public abstract class EventType
{
	private final AbstractModel model;
	private final boolean setEditorDirty;

	/**
	 * @param model the model that changed
	 * @param setEditorDirty true if the change must be saved
	 */
	protected EventType(AbstractModel model, boolean setEditorDirty)
	{
		this.model = model;
		this.setEditorDirty = setEditorDirty;
	}

	/**
	 * @return the model that changed
	 */
	public AbstractModel getModel()
	{
		return model;
	}

	/**
	 * @return true if the change must be saved, so the editor turns dirty
	 */
	public boolean isSetEditorDirty()
	{
		return setEditorDirty;
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + "[dirty=" + setEditorDirty + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
