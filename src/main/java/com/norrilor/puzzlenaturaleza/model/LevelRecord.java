/*
 * Stores a level index, a move count and an elapsed time in milliseconds, which GameFragment
 * formats as minutes and seconds. Two records are equal when all three fields match.
 */
package com.norrilor.puzzlenaturaleza.model;

public class LevelRecord {

	private int level;
	private int moves;
	private long time;

	public LevelRecord() {
	}

	public LevelRecord (final int level, final int moves, final long time) {
		this.level = level;
		this.moves = moves;
		this.time = time;
	}

	public int getLevel() {
		return level;
	}

	public long getTime() {
		return time;
	}

	@Override
	public boolean equals(final Object another) {
		final LevelRecord anotherRecord = (LevelRecord) another;
		return level == anotherRecord.level && moves == anotherRecord.moves
				&& time == anotherRecord.time;
	}
}
