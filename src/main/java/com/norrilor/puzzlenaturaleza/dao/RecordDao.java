/*
 * Contract for storing level records, which are looked up by level number.
 */
package com.norrilor.puzzlenaturaleza.dao;

import com.norrilor.puzzlenaturaleza.model.LevelRecord;

import java.util.List;

public interface RecordDao {

	public List<LevelRecord> getAllRecords();	
	public LevelRecord getRecord(int	level);
	public void deleteRecord(LevelRecord record);
	public void insertRecord(LevelRecord record);	
}
