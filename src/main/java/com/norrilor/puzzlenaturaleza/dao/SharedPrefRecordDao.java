/*
 * Keeps level records as one JSON list under a single preferences key, held in level order.
 * Creating the lazily built single instance rewrites the stored list sorted by level. insertRecord
 * keeps that order by inserting before the first record of equal or higher level. The other
 * methods read and parse the whole list on each call, defaulting to an empty list, and writers
 * commit the whole list back.
 */
package com.norrilor.puzzlenaturaleza.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrilor.puzzlenaturaleza.model.LevelRecord;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedPrefRecordDao extends SharedPrefDao implements RecordDao {
	
	private static RecordDao instance;
	private final String recordListKey = "record_list";
	private Type listType;
	private String emptyListJson;
	
	private SharedPrefRecordDao(Context context) {
		super(context);
		// Both fields must be set before sortRecords, which reads them.
		emptyListJson = gson.toJson(new ArrayList<LevelRecord>());
		listType = new RecordListType(this).getType();
		sortRecords();
	}
	
	// Stores the records again ordered by level
	private void sortRecords(){

		String recordListJson = prefs.getString(recordListKey, emptyListJson);
		List<LevelRecord> records = gson.fromJson(recordListJson, listType);
		List<LevelRecord> orderedList = new ArrayList<LevelRecord>();
		
		// Keeps every record, in level order. For example, levels 2, 0, 1 save as 0, 1, 2, and
		// levels 5, 0, 1 as 0, 1, 5.
		int maxLevel = -1;
		for(LevelRecord record : records){
			maxLevel = Math.max(maxLevel, record.getLevel());
		}
		// Each pass appends every record of level i in its stored order, so records of equal level
		// keep their relative order.
		for(int i=0;i<=maxLevel;i++){
		
			for(int j=0;j<records.size();j++){
				if(i==records.get(j).getLevel()){
					orderedList.add(records.get(j));
				}
			}
		}
		saveRecords(orderedList);
	}
	
	private void saveRecords(List<LevelRecord> records){
		
		SharedPreferences.Editor edit = prefs.edit();		
		String  recordListJson = gson.toJson(records);
		edit.putString(recordListKey, recordListJson);
		// commit writes synchronously, so the sorted list is stored before the constructor
		// returns.
		edit.commit();
	}
	
	public static RecordDao getInstance(Context context) {
		if(instance == null){
			// Only this first call sorts the stored records.
			instance = new SharedPrefRecordDao(context);
		}
		return instance;
	}

	@Override
	public void deleteRecord(LevelRecord record) {	
	
		String  recordListJson = prefs.getString(recordListKey, emptyListJson);
		List<LevelRecord> records = gson.fromJson(recordListJson, listType);	
	
		// List.remove matches through equals, so the match depends on LevelRecord. With no match,
		// the list is stored unchanged.
		records.remove(record);		
		SharedPreferences.Editor edit = prefs.edit();		
		recordListJson = gson.toJson(records);
		edit.putString(recordListKey, recordListJson);
		edit.commit();
	}

	@Override
	public List<LevelRecord> getAllRecords() {		
	
		String  recordListJson = prefs.getString(recordListKey, emptyListJson);
		return gson.fromJson(recordListJson, listType);
	}

	@Override
	public LevelRecord getRecord(int level) {
		
		String  recordListJson = prefs.getString(recordListKey, emptyListJson);
		List<LevelRecord> records = gson.fromJson(recordListJson, listType);	
		
		for(LevelRecord record : records){
			
			// Returns the first record with this level, or null when there is none.
			if(record.getLevel() == level){
				return record;
			}
		}
		return null;
	}

	@Override
	public void insertRecord(LevelRecord record) {
		
		String  recordListJson = prefs.getString(recordListKey, emptyListJson);
		List<LevelRecord> records = gson.fromJson(recordListJson, listType);
	
		// Inserts before the first record of the same or a higher level, so the list stays in
		// level order. An existing level shifts later records up by one.
		int index = 0;
		while(index < records.size() && records.get(index).getLevel() < record.getLevel()){
			index++;
		}
		// For example, with stored levels 0 and 2 and a new level 1, index stops at 1 and the list
		// becomes 0, 1, 2.
		records.add(index, record);
		saveRecords(records);
	}

}
