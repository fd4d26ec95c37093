/*
 * Snapshot of a game in progress: its name, the piece order, the level record and the save moment
 * taken from System.currentTimeMillis. Gson can use the empty constructor when reading the JSON
 * back.
 */
package com.norrilor.puzzlenaturaleza.model;

import java.util.List;

public class SavedGame {

	private LevelRecord record;
	private String name;
	private long savedTime;
	private List<Integer> currentOrder;

	public SavedGame() {
	}

	public SavedGame(final String name, final List<Integer> currentOrder,
			final LevelRecord record, final long savedTime) {
		this.name = name;
		this.currentOrder = currentOrder;
		this.record = record;
		this.savedTime = savedTime;
	}

	/**
	 * @return the currentOrder
	 */
	public List<Integer> getCurrentOrder() {
		return currentOrder;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the record
	 */
	public LevelRecord getRecord() {
		return record;
	}
}
