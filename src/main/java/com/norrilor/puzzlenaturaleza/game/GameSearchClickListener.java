/*
 * Stores the name typed into the fragment's input on the fragment, then either reports that a
 * saved game already uses it, asks for a name, or saves the game.
 */
package com.norrilor.puzzlenaturaleza.game;

import android.view.View;

class GameSearchClickListener implements View.OnClickListener{ 
	
	/** The {@link GameFragment} used. */
	final GameFragment fragment;
	
	GameSearchClickListener(GameFragment fragment) {
        this.fragment = fragment;
    }
	
	@Override
	public void onClick(View v) {
		fragment.gameName = fragment.gameNameInput.getText().toString();
		// The existing-name lookup runs before the emptiness test, so an empty name that already
		// has a saved game gets the duplicate message.
		if (fragment.gameDatabase.getGame(fragment.gameName) != null) {
			fragment.showNameExists();
		} else {
			if (fragment.gameName.equals("") || fragment.gameName == null) {
				fragment.showNameRequired();
			} else {
				fragment.saveGame(fragment.gameName, false);
			}
		}
	}
}
