package com.ibm.cics.security.discovery.ui.undo;

/**
 * One entry of a change report: a message and its level. Level 0 marks the start and end of an undo
 * or redo; the messages within are at level 1 unless their writer gives another.
 */
public class ChangeReportEntry {

	static final String COPYRIGHT = "Copyright IBM Corp. 2023, 2025."; //$NON-NLS-1$

	private final String message;
	private final int level;

	/**
	 * @param message the message
	 * @param level the level of the message
	 */
	public ChangeReportEntry(String message, int level) {
		this.message = message;
		this.level = level;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the level of the message
	 */
	public int getLevel() {
		return level;
	}
}
