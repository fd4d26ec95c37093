/*
 * Handles taps on the saved-game list. It records the tapped game's name in LoadGameActivity,
 * reading it from the row's GameViewHolder, and moves the selected state from the previously
 * selected row to the tapped one.
 */
package com.norrilor.puzzlenaturaleza;

import android.view.View;
import android.widget.AdapterView;

class GameItemClickListener implements AdapterView.OnItemClickListener {
	
	final LoadGameActivity activity;

	GameItemClickListener(LoadGameActivity theActivity){
		activity = theActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GameViewHolder holder = (GameViewHolder)view.getTag();
		activity.selectedGameName = holder.gameNameView.getText().toString();		
		if (view != activity.selectedView) {
			view.setSelected(true);
			// Null before the first tap and after a delete.
			if (activity.selectedView != null) {
				activity.selectedView.setSelected(false);
			}
			activity.selectedView = view;
		}				
	}	
}
