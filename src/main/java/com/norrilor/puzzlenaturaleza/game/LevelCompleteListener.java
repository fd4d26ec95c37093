package com.norrilor.puzzlenaturaleza.game;

/**
 * Callback used by {@link GameFragment} to notify when the level is completed.
 */
public interface LevelCompleteListener {
	
	/** Callback when the level is completed. */
	public void onPassGameLevel();

	/** Return to levels selection. */
	public void returnLevels();

	/** Load the next level. */
	public void nextLevel();

	/** Repeat the current level. */
	public void repeatLevel();
}
