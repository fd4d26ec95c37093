/*
 * List adapter that shows saved games, one row per game with its name and its level counted from
 * one. getView reuses recycled rows through a GameViewHolder kept in the row's tag, and
 * GameItemClickListener later reads that tag to learn the tapped game's name. deleteItem drops a
 * game by name and refreshes the list.
 */
package com.norrilor.puzzlenaturaleza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norrilor.puzzlenaturaleza.model.SavedGame;

import java.util.List;

public class GameAdapter extends ArrayAdapter<SavedGame>{	
	
	private LayoutInflater inflater;
	private List<SavedGame> games;

	public GameAdapter(Context context, List<SavedGame> games) {
		super(context, R.layout.list_view_game_item, games);
		inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.games = games;
	}
	
	public void deleteItem(String gameName){
		
		
		// Only the first game with a matching name is removed. The break stops the for-each
		// iterator from advancing after the list has changed, and an unknown name removes nothing
		// but still refreshes.
		for(SavedGame game : games){
		
			if(game.getName().equals(gameName)){
				games.remove(game);
				break;
			}			
		}
		notifyDataSetChanged();
	}	

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		GameViewHolder viewHolder;
		
		if (view == null) {
			view = inflater.inflate(R.layout.list_view_game_item, null);
			viewHolder = new GameViewHolder();
			viewHolder.levelView =(TextView) view.findViewById(R.id.tvLevel);			
			viewHolder.gameNameView = (TextView) view.findViewById(R.id.tvGameName);		
		}else{
			viewHolder = (GameViewHolder) view.getTag();
		}
		viewHolder.gameNameView.setText(games.get(position).getName());
		// Stored levels start at 0, so level 0 shows as 1.
		viewHolder.levelView.setText(String.valueOf(games.get(position).getRecord().getLevel() + 1));		
		// The holder is set as the tag every time, so a reused row still carries it for the click
		// listener.
		view.setTag(viewHolder);
		
		return view;
	}	
}
