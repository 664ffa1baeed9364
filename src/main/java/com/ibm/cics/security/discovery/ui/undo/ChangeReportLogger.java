/*
 * Keeps an in-memory list of change-report entries for each model, with one logger per model kept
 * in a static map. getInstance creates a logger on first request, and later requests with the same
 * model return the same logger. Start and end messages for a redo or undo block are written at
 * level 0, and ordinary messages default to level 1. dispose drops the logger from the map, so a
 * later getInstance for that model starts with an empty log.
 */
package com.ibm.cics.security.discovery.ui.undo;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeReportLogger {

	static final String COPYRIGHT = 
			"Licensed Materials - Property of IBM 5655-Y04 (c) Copyright IBM Corp. 2023 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Keyed by the model instance under the model's equals and hashCode; an entry stays until
	 * dispose is called for that logger.
	 */
	private static final Map<AbstractModel, ChangeReportLogger> instanceMap = new HashMap<>();
	
	/**
	 * Lazily creates and registers a logger, so two calls with the same model share one log.
	 */
	static ChangeReportLogger getInstance(AbstractModel model) {
		ChangeReportLogger instance = instanceMap.get(model);
		if (instance == null) {
			instance = new ChangeReportLogger(model);
			instanceMap.put(model, instance);
		}
		return instance;
	}
	
	private AbstractModel model;

	/**
	 * Entries are kept in the order they are written; blocks are marked only by their level 0
	 * start and end messages.
	 */
	private final List<ChangeReportEntry> log = new ArrayList<>();
	
	private ChangeReportLogger(AbstractModel model) {
		super();
		this.model = model;
	}
	
	/**
	 * The map entry must be removed before model is set to null, because the removal uses model as
	 * the key. A second dispose call removes null, which changes nothing.
	 */
	void dispose() {
		instanceMap.remove(model);
		model = null;
	}

	public void writeMessage(String message) {
		// Messages written without a level are nested one step below the level 0 block markers.
		writeMessage(message, 1);
	}
	
	public void writeMessage(String message, int level) {
		log.add(new ChangeReportEntry(message, level));
	}
	
	void startRedo(String startRedoChangeReportMessage) {
		startMessageBlock(startRedoChangeReportMessage);
	}

	public List<ChangeReportEntry> getChangeReportEntries() {
		// Returns the live list, not a copy, so callers see later entries and can change the log.
		return log;
	}
	
	void endRedo(String endRedoChangeReportMessage) {
		endMessageBlock(endRedoChangeReportMessage);
	}

	void startUndo(String startUndoChangeReportMessage) {
		startMessageBlock(startUndoChangeReportMessage);
	}
	
	void endUndo(String endUndoChangeReportMessage) {
		endMessageBlock(endUndoChangeReportMessage);
	}
	
	private void startMessageBlock(String startMessage) {
		// Redo and undo blocks use the same level, so only the message text tells them apart.
		log.add(new ChangeReportEntry(startMessage, 0));
	}
	
	private void endMessageBlock(String endMessage) {
		log.add(new ChangeReportEntry(endMessage, 0));
	}
}
