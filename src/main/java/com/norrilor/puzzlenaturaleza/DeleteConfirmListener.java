package com.norrilor.puzzlenaturaleza;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
	
	final LoadGameActivity activity;

	DeleteConfirmListener(LoadGameActivity theActivity){
		activity = theActivity;
	}
	
	@Override
	public void onClick(View view) {
		// Removes the game from storage, then from the shown list, then closes the dialog.
		activity.gameDao.deleteGame(activity.selectedGameName);		
		activity.gameAdapter.deleteItem(activity.selectedGameName);	
		activity.deleteDialog.dismiss();		
	}
}
