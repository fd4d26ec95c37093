package com.norrilor.puzzlenaturaleza.game;

/**
 * Callbacks used by {@link LevelsFragment} to notify when a level is selected.
 */
public interface LevelListener {

	/** Level selected callback. */
	public void onLevelSelected(int level);
}
