/*
 * Captures the generic type List<SavedGame> for Gson; the DAO reference is only stored.
 */
package com.norrilor.puzzlenaturaleza.dao;

import com.google.gson.reflect.TypeToken;
import com.norrilor.puzzlenaturaleza.model.SavedGame;

import java.util.List;

class GameListType extends TypeToken<List<SavedGame>>{
	
	final SharedPrefGameDao dao;

	GameListType(SharedPrefGameDao dao){
		this.dao = dao;
	}
}
