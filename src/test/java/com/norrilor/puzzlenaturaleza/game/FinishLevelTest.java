/*
 * Plays the last move of a level through GameTestSupport and checks what follows: the timer thread
 * ends, progress and the record are stored, and the completion dialog shows about a second later
 * with its message and buttons. finish advances the main looper by one second, which is enough for
 * the dialog in every test here.
 */
package com.norrilor.puzzlenaturaleza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norrilor.puzzlenaturaleza.R;
import com.norrilor.puzzlenaturaleza.dao.RecordDao;
import com.norrilor.puzzlenaturaleza.dao.SharedPrefRecordDao;
import com.norrilor.puzzlenaturaleza.model.LevelRecord;
import com.norrilor.puzzlenaturaleza.utils.ProgressPrefs;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Finishing a level, its record and the completion dialog's buttons. */
@RunWith(RobolectricTestRunner.class)
public class FinishLevelTest extends GameTestSupport {

    private RecordDao records() {
        return SharedPrefRecordDao.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Slides the last misplaced piece home and waits for the completion dialog. */
    private GameFragment finish(GameFragment fragment) {
        slide(fragment, fragment.pieces.size() - 1);
        // Advances the paused main looper's clock by one second, running any delayed posts due in
        // that time; the dialog appears then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return fragment;
    }

    private static boolean dialogShown(GameFragment fragment) {
        return fragment.dialogContainer.getVisibility() == View.VISIBLE;
    }

    private static String message(GameFragment fragment) {
        return fragment.messageView.getText().toString();
    }

    @Test
    public void finishingShowsThePictureStopsTheTimerUnlocksAndOffersNext() throws Exception {
        // Level 0 resumed with 4000 ms already counted, one slide from solved.
        GameFragment fragment = resume("almost", oneSlideFromHome(9), 0, 4000);
        Thread timer = runTimer();
        slide(fragment, 8);

        // The timer thread must stop by itself once the level is solved; the five seconds only
        // limit how long the test waits.
        timer.join(5000);
        assertFalse(timer.isAlive());
        // Elapsed time only grows from the 4000 ms it resumed with.
        assertTrue(fragment.elapsedTime >= 4000);
        // The last cell now shows the bitmap held in lastPieceBitmap.
        assertTrue(fragment.pieces.get(8).getBitmap().sameAs(fragment.lastPieceBitmap));
        assertEquals(1, ProgressPrefs.getInstance().getLastPassedLevel());
        // Progress is saved at once, but the dialog waits for a delayed post.
        assertFalse(dialogShown(fragment));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(dialogShown(fragment));
        // The time shows as minutes:seconds; only the prefix is checked, because the exact seconds
        // depend on how long the timer ran.
        assertTrue(message(fragment).startsWith("New record!\nTime:0:"));
        assertEquals(fragment.elapsedTime, records().getRecord(0).getTime());

        fragment.getView().findViewById(R.id.ibNextLevel).performClick();
        idle();
        // Next level gives a fragment for level 1.
        assertEquals(1, fragment().level);
    }

    @Test
    public void theLevelEndsExactlyWhenEveryPieceIsHome() {
        // This order is two slides from solved, so the first slide must not end the level: no
        // dialog, no progress and no record.
        GameFragment fragment = resume("two", List.of(0, 1, 2, 3, 4, 5, 8, 6, 7), 0, 1000);
        slide(fragment, 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialogShown(fragment));
        assertEquals(0, ProgressPrefs.getInstance().getLastPassedLevel());
        assertNull(records().getRecord(0));

        finish(fragment);
        assertTrue(dialogShown(fragment));
        assertEquals(1, ProgressPrefs.getInstance().getLastPassedLevel());
    }

    @Test
    public void aRecordIsReplacedOnlyByAStrictlyShorterTime() {
        records().insertRecord(new LevelRecord(0, 0, 4000));
        GameFragment same = finish(resume("same", oneSlideFromHome(9), 0, 4000));
        // An equal time is no record: there is no New record line, and 4000 ms shows as 0:4,
        // without padding.
        assertEquals("Time:0:4", message(same));
        assertEquals(4000, records().getRecord(0).getTime());

        GameFragment faster = finish(resume("faster", oneSlideFromHome(9), 0, 3000));
        assertEquals("New record!\nTime:0:3", message(faster));
        assertEquals(3000, records().getRecord(0).getTime());
        // The faster time replaces the old record rather than being added: level 0 still has one
        // record.
        assertEquals(1, records().getAllRecords().size());
    }

    @Test
    public void theLastLevelSaysTheGameIsCompletedAndHasNoNext() {
        // Records for levels 0 to 10 and progress at 11 mirror a player who reached the last
        // level, which has 36 pieces.
        for (int level = 0; level < 11; level++) {
            records().insertRecord(new LevelRecord(level, 0, 9000));
        }
        ProgressPrefs.getInstance().setLastPassedLevel(11);
        GameFragment fragment = finish(resume("last", oneSlideFromHome(36), 11, 5000));
        assertTrue(dialogShown(fragment));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.ibNextLevel).getVisibility());
        assertEquals("Game completed",
                ((TextView) fragment.getView().findViewById(R.id.tvTitle)).getText().toString());
        // Progress stays at 11, the highest level, rather than moving past it.
        assertEquals(11, ProgressPrefs.getInstance().getLastPassedLevel());
        assertEquals(5000, records().getRecord(11).getTime());
    }

    @Test
    public void repeatPlaysTheLevelAgainAndLevelsReturnsToTheSelection() {
        finish(resume("repeat", oneSlideFromHome(9), 0, 1000)).getView()
                .findViewById(R.id.ibRepeat).performClick();
        idle();
        assertEquals(0, fragment().level);
        // A dialogVisible of -1 means the new fragment shows no dialog.
        assertEquals(-1, fragment().dialogVisible);

        GameFragment finished = finish(resume("levels", oneSlideFromHome(9), 0, 1000));
        finished.getView().findViewById(R.id.ibLevels).performClick();
        idle();
        // The finished fragment is removed. The levels fragment, found by its tag, shows again
        // with level 1 unlocked and the action bar back.
        assertFalse(finished.isAdded());
        LevelsFragment levels = (LevelsFragment) game.get().getSupportFragmentManager()
                .findFragmentByTag("levels");
        assertTrue(levels.isVisible());
        assertEquals(1, levels.lastPassedLevel);
        assertTrue(game.get().getSupportActionBar().isShowing());
    }
}
