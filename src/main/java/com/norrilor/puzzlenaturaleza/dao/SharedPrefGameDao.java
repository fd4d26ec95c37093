/*
 * Keeps all saved games as one JSON list under a single preferences key. Every method reads and
 * parses the whole list, with an empty list as the default when the key is absent. Each writer
 * serializes the whole list back and commits it. One instance is created lazily and then shared.
 */
package com.norrilor.puzzlenaturaleza.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrilor.puzzlenaturaleza.model.SavedGame;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SharedPrefGameDao extends SharedPrefDao implements GameDao {
	
	private final String gameListKey = "game_list";
	private static GameDao instance;
	private Type listType;
	private String emptyListJson;
	
	
	private SharedPrefGameDao(Context context) {
		super(context);
		listType = new GameListType(this).getType();
		// Serialized once, so reading a missing key parses to an empty list rather than null.
		emptyListJson = gson.toJson(new ArrayList<SavedGame>());
	}

	public static GameDao getInstance(Context context) {
		// The context of the first call is kept, and contexts passed in later calls are ignored.
		if(instance == null){
			instance = new SharedPrefGameDao(context);
		} 
		return instance;
	}

	@Override
	public void deleteGame(String gameName) {
		
		String gameListJson = prefs.getString(gameListKey, emptyListJson);
		List<SavedGame> games = gson.fromJson(gameListJson, listType);
		Iterator<SavedGame> iterator = games.iterator();
		SavedGame gameToDelete = null;		
		
		while(iterator.hasNext()){
			SavedGame game = iterator.next();
			// The search stops at the first game with this name, and the list is written back even
			// when nothing matched.
			if(game.getName().equals(gameName)){
				gameToDelete = game;
				break;
			}
		}	
		if(gameToDelete!=null){
			games.remove(gameToDelete);
		}
		SharedPreferences.Editor edit = prefs.edit();
		gameListJson = gson.toJson(games);
		edit.putString(gameListKey, gameListJson);
		edit.commit();
	}

	@Override
	public List<SavedGame> getAllGames() {
		String gameListJson = prefs.getString(gameListKey, emptyListJson);
		return gson.fromJson(gameListJson, listType);
	}

	@Override
	public SavedGame getGame(String gameName) {
		String gameListJson = prefs.getString(gameListKey, emptyListJson);
		List<SavedGame> games = gson.fromJson(gameListJson, listType);		
		
		for(SavedGame game : games){			
			if(game.getName().equals(gameName)){
				return game;
			}
		}
		return null;
	}

	@Override
	public void insertGame(SavedGame game) {
		String gameListJson = prefs.getString(gameListKey, emptyListJson);
		List<SavedGame> games = gson.fromJson(gameListJson, listType);
			
		// No check for an existing name is made. Inserting a name twice stores two entries, and
		// lookups then find the first one.
		games.add(game);		
		SharedPreferences.Editor edit = prefs.edit();		
		gameListJson = gson.toJson(games);
		edit.putString(gameListKey, gameListJson);
		edit.commit();		
	}
}
