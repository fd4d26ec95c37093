/*
 * Swaps the save dialog's overwrite buttons back to the single save button; GameFragment posts it
 * one second after an overwrite.
 */
package com.norrilor.puzzlenaturaleza.game;

import android.view.View;

class SaveButtonsReset implements Runnable {

	private final GameFragment fragment;

	SaveButtonsReset(final GameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.saveButtons.setVisibility(View.GONE);
		fragment.saveGameButton.setVisibility(View.VISIBLE);
	}
}
