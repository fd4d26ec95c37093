/*
 * Captures the generic type List<LevelRecord> so Gson can rebuild record lists from JSON.
 */
package com.norrilor.puzzlenaturaleza.dao;

import com.google.gson.reflect.TypeToken;
import com.norrilor.puzzlenaturaleza.model.LevelRecord;

import java.util.List;

class RecordListType extends TypeToken<List<LevelRecord>>{
	
	final SharedPrefRecordDao dao;

	RecordListType(SharedPrefRecordDao dao){
		this.dao = dao;
	}
}
