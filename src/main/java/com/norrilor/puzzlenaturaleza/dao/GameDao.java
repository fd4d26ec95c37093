/*
 * Contract for storing saved games, which are looked up and deleted by name.
 */
package com.norrilor.puzzlenaturaleza.dao;

import com.norrilor.puzzlenaturaleza.model.SavedGame;

import java.util.List;

public interface GameDao {

	public List<SavedGame> getAllGames();	
	public SavedGame getGame(String gameName);
	public void deleteGame(String gameName);
	public void insertGame(SavedGame game);	
}
