package com.norrilor.puzzlenaturaleza.game;

public interface DialogController {

	/**
	 * In GameFragment only the save dialog id has an effect.
	 */
	void dismissDialog(int dialogId);

	/**
	 * Gets the id of the dialog currently displayed.
	 */
	int getDialogVisible();

	/**
	 * Shows the dialog to exit the game.
	 */
	void showQuitDialog();
}
