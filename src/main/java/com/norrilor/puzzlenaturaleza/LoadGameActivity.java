/*
 * Screen that lists saved games so the user can continue one or delete it. Tapping a row stores
 * its name and view in the package-visible fields, and the start and delete buttons then read
 * them. Start launches GameActivity with the name as the "gameName" extra. Delete opens a
 * confirmation dialog whose listeners use the same fields, DAO and adapter to remove the game and
 * clear the selection.
 */
package com.norrilor.puzzlenaturaleza;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norrilor.puzzlenaturaleza.dao.GameDao;
import com.norrilor.puzzlenaturaleza.dao.SharedPrefGameDao;
import com.norrilor.puzzlenaturaleza.game.GameActivity;
import com.norrilor.puzzlenaturaleza.model.SavedGame;

import java.util.List;

public class LoadGameActivity extends CustomActionBarActivity  implements View.OnClickListener {
	
	private ListView gameListView;
	GameDao gameDao;
	GameAdapter gameAdapter;
	Dialog deleteDialog;
	/**
	 * Name of the tapped game, or null when nothing is selected. GameItemClickListener sets it,
	 * and it is cleared after a delete.
	 */
	String selectedGameName;
	View selectedView;
	
	private void initGameList(){
		gameListView = (ListView)findViewById(R.id.lvGames);		
		gameDao = SharedPrefGameDao.getInstance(getApplicationContext());
		// The list read here is what the adapter shows. Deletes update it through
		// GameAdapter.deleteItem rather than by reading storage again.
		List<SavedGame> games = gameDao.getAllGames();
		gameAdapter = new GameAdapter(this, games);
		gameListView.setAdapter(gameAdapter);		
		
		findViewById(R.id.ibStart).setOnClickListener(this);
		findViewById(R.id.ibDelete).setOnClickListener(this);		
		gameListView.setOnItemClickListener(new GameItemClickListener(this));		
	}	
	
	private void showDeleteDialog(){
		// A new dialog is built on each request. It shows the selected name, and its yes and no
		// buttons are wired to the confirm and cancel listeners.
		deleteDialog = new Dialog(this);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));		
		deleteDialog.setContentView(R.layout.dialog_delete_game);		
		TextView gameNameView = (TextView)deleteDialog.findViewById(R.id.tvGameName);		
		gameNameView.setText(selectedGameName);
		ImageButton confirmButton = (ImageButton)deleteDialog.findViewById(R.id.ibYes);
		ImageButton cancelButton = (ImageButton)deleteDialog.findViewById(R.id.ibNo);
		confirmButton.setOnClickListener(new DeleteConfirmListener(this));
		cancelButton.setOnClickListener(new CancelDeleteListener(this));
		deleteDialog.show();
	}
	
	private void startSelectedGame(){
		// Nothing happens until a row is tapped, and null or empty names are ignored.
		if(selectedGameName!=null && !selectedGameName.equals("")){
			Intent intent = new Intent(this, GameActivity.class);
			intent.putExtra("gameName", selectedGameName);					
			startActivity(intent);
		}
	}
	
	private void confirmDelete(){
		if(selectedGameName!=null && !selectedGameName.equals("")){
			showDeleteDialog();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		
		case R.id.ibStart:
			startSelectedGame();			
			break;
			
		case R.id.ibDelete:
			confirmDelete();
			break;
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_game);
		
		initGameList();
	}
}
