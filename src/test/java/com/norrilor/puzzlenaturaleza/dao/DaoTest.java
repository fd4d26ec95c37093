/*
 * Exercises the two SharedPreferences stores through their GameDao and RecordDao interfaces,
 * clearing each singleton first so every test gets a new instance. The last step writes raw JSON
 * into dao_pref and clears the singleton again, checking that records read back from the
 * preferences come out in level order too, not only inserted ones.
 */
package com.norrilor.puzzlenaturaleza.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.norrilor.puzzlenaturaleza.model.LevelRecord;
import com.norrilor.puzzlenaturaleza.model.SavedGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The stores behind saved games and records. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshStores() {
        ReflectionHelpers.setStaticField(SharedPrefGameDao.class, "instance", null);
        ReflectionHelpers.setStaticField(SharedPrefRecordDao.class, "instance", null);
    }

    /**
     * Reduces records to their levels, so whole lists can be compared in order.
     */
    private static List<Integer> levels(List<LevelRecord> records) {
        List<Integer> levels = new ArrayList<>();
        for (LevelRecord record : records) {
            levels.add(record.getLevel());
        }
        return levels;
    }

    @Test
    public void gamesAreFoundByNameAndDeleteRemovesOnlyTheFirstMatch() {
        GameDao games = SharedPrefGameDao.getInstance(context);
        games.insertGame(new SavedGame("twice", List.of(0, 1), new LevelRecord(0, 0, 1), 0));
        games.insertGame(new SavedGame("other", List.of(1, 0), new LevelRecord(1, 0, 2), 0));
        games.insertGame(new SavedGame("twice", List.of(1, 0), new LevelRecord(2, 0, 3), 0));
        // Two games are named twice; getGame returns the one inserted first, at level 0.
        assertEquals(0, games.getGame("twice").getRecord().getLevel());
        assertEquals(List.of(1, 0), games.getGame("other").getCurrentOrder());
        // An unknown name gives null, not an exception.
        assertNull(games.getGame("none"));

        // Only one game is removed: two remain, and the later twice game, at level 2, is now the
        // one found.
        games.deleteGame("twice");
        assertEquals(2, games.getAllGames().size());
        assertEquals(2, games.getGame("twice").getRecord().getLevel());
        // Deleting an unknown name changes nothing.
        games.deleteGame("none");
        assertEquals(2, games.getAllGames().size());
    }

    @Test
    public void recordsAreFoundByLevelDeletedByValueAndKeptInLevelOrder() {
        RecordDao records = SharedPrefRecordDao.getInstance(context);
        records.insertRecord(new LevelRecord(0, 0, 5000));
        records.insertRecord(new LevelRecord(1, 0, 7000));
        assertEquals(7000, records.getRecord(1).getTime());
        assertNull(records.getRecord(2));

        // Same level but a different time removes nothing, so deletion matches the whole record,
        // not just its level.
        records.deleteRecord(new LevelRecord(0, 0, 4000));
        assertEquals(2, records.getAllRecords().size());
        records.deleteRecord(new LevelRecord(0, 0, 5000));
        assertNull(records.getRecord(0));
        // The reinserted level 0 goes back in front of level 1, not at the end.
        records.insertRecord(new LevelRecord(0, 0, 3000));
        assertEquals(List.of(0, 1), levels(records.getAllRecords()));
        records.insertRecord(new LevelRecord(3, 0, 1000));
        assertEquals(List.of(0, 1, 3), levels(records.getAllRecords()));

        // Stores levels 3, 0, 1, out of order, under record_list. commit writes synchronously, so
        // the store created next can read them.
        context.getSharedPreferences("dao_pref", 0).edit().putString("record_list",
                "[{\"level\":3,\"time\":1},{\"level\":0,\"time\":2},{\"level\":1,\"time\":3}]").commit();
        // Clears the singleton so the next getInstance is not the instance used above.
        ReflectionHelpers.setStaticField(SharedPrefRecordDao.class, "instance", null);
        assertEquals(List.of(0, 1, 3), levels(SharedPrefRecordDao.getInstance(context).getAllRecords()));
    }
}
