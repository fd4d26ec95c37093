/*
 * Serves the fragment's live pieces list to the grid and reads it on every call, so the grid
 * always follows the list's current size and contents.
 */
package com.norrilor.puzzlenaturaleza.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows the fragment's pieces in the grid: position i is the view pieces.get(i).
 */
class PieceAdapter extends BaseAdapter {

	/** The {@link GameFragment} used. */
	final GameFragment fragment;

	PieceAdapter(GameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.pieces.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.pieces.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the ID, so IDs change whenever pieces are reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and the stored piece view is always returned, so each position
		// shows its own fixed view instance.
		return fragment.pieces.get(position);
	}
}
