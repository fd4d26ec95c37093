/*
 * Stores two best times through SharedPrefRecordDao, opens the records screen from the main menu
 * and checks it shows one row per record, with level index 1 shown as "2" and each time shown as
 * minutes:seconds without zero padding.
 */
package com.norrilor.puzzlenaturaleza.records;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norrilor.puzzlenaturaleza.AppTestSupport;
import com.norrilor.puzzlenaturaleza.R;
import com.norrilor.puzzlenaturaleza.dao.RecordDao;
import com.norrilor.puzzlenaturaleza.dao.SharedPrefRecordDao;
import com.norrilor.puzzlenaturaleza.model.LevelRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The records list. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends AppTestSupport {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachStoredBestTimeShowsItsLevelAndMinutesAndSeconds() {
        RecordDao records = SharedPrefRecordDao.getInstance(RuntimeEnvironment.getApplication());
        // 65000 ms is shown as "1:5" and 3000 ms as "0:3", and the row for level 0 is expected
        // first.
        records.insertRecord(new LevelRecord(0, 0, 65000));
        records.insertRecord(new LevelRecord(1, 0, 3000));
        ListView list = (ListView) start(clickMenu(R.id.btRecords)).get().findViewById(R.id.lvRecords);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1", text(list.getChildAt(0), R.id.tvLevel));
        assertEquals("1:5", text(list.getChildAt(0), R.id.tvTime));
        assertEquals("2", text(list.getChildAt(1), R.id.tvLevel));
        assertEquals("0:3", text(list.getChildAt(1), R.id.tvTime));
    }
}
