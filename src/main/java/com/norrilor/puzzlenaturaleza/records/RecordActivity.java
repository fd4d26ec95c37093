/*
 * Shows the stored level records in a list. onCreate sets the records layout and then builds the
 * list: every record is read from the shared-preferences record store and bound to the lvRecords
 * list view through a RecordAdapter.
 */
package com.norrilor.puzzlenaturaleza.records;

import android.os.Bundle;
import android.widget.ListView;

import com.norrilor.puzzlenaturaleza.CustomActionBarActivity;
import com.norrilor.puzzlenaturaleza.R;
import com.norrilor.puzzlenaturaleza.dao.RecordDao;
import com.norrilor.puzzlenaturaleza.dao.SharedPrefRecordDao;
import com.norrilor.puzzlenaturaleza.model.LevelRecord;

import java.util.List;

/**
 * Activity to show best times for each completed level
 */
public class RecordActivity extends CustomActionBarActivity {

    private void initRecordList() {
        populateList();
    }

    private void populateList() {
        RecordDao recordDao = SharedPrefRecordDao.getInstance(
                this.getApplicationContext());

        List<LevelRecord> records = recordDao.getAllRecords();
        ListView recordsListView = (ListView) findViewById(R.id.lvRecords);
        RecordAdapter adapter = new RecordAdapter(this, records);
        recordsListView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initRecordList, because populateList looks up lvRecords in this layout
        // and findViewById returns null before a content view is set.
        setContentView(R.layout.activity_records);

        initRecordList();
    }
}
