package com.norrilor.puzzlenaturaleza.game;

import android.view.View;
import android.widget.AdapterView;

/**
 * Positions are zero-based level indices. lastPassedLevel itself counts as unlocked, so levels 0
 * through lastPassedLevel open.
 */
class LevelItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * The {@link LevelsFragment} used.
	 */
	final LevelsFragment fragment;

	LevelItemClickListener(LevelsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {

    	/* Open a level only if it is already passed or it's the current one. */
		if (position <= fragment.lastPassedLevel) {
			fragment.listener.onLevelSelected(position);
		}
	}
}
