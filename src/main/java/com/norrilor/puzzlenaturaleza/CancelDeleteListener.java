/*
 * Closes the delete dialog of the given LoadGameActivity without deleting anything and leaves the
 * selection as it was.
 */
package com.norrilor.puzzlenaturaleza;

import android.view.View;

class CancelDeleteListener implements View.OnClickListener{
	
	final LoadGameActivity  activity;

	CancelDeleteListener(LoadGameActivity  theActivity){
		activity = theActivity;
	}

	@Override
	public void onClick(View view) {
		activity.deleteDialog.dismiss();
	}
}
