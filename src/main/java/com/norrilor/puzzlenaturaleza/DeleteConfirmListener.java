package com.norrilor.puzzlenaturaleza;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
	
	final LoadGameActivity activity;

	DeleteConfirmListener(LoadGameActivity theActivity){
		activity = theActivity;
	}
	
	@Override
	public void onClick(View view) {
		// Removes the game from storage, then from the shown list, clears the selection, then
		// closes the dialog.
		activity.gameDao.deleteGame(activity.selectedGameName);		
		activity.gameAdapter.deleteItem(activity.selectedGameName);	
		activity.selectedGameName = null;
		activity.selectedView.setSelected(false);
		activity.selectedView = null;
		activity.deleteDialog.dismiss();		
	}
}
