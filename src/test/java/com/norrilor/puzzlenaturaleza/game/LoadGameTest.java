/*
 * Stores two saved games through SharedPrefGameDao, opens the saved-games screen from the main
 * menu and drives it. Each row shows the game's name and its level plus one, and a tap selects one
 * row at a time. Start launches GameActivity with the selected game's order, level and time, and
 * delete asks in a dialog before removing the game. Start and delete do nothing while no row is
 * selected, which also holds once the selected game has been deleted.
 */
package com.norrilor.puzzlenaturaleza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norrilor.puzzlenaturaleza.dao.GameDao;
import com.norrilor.puzzlenaturaleza.dao.SharedPrefGameDao;
import com.norrilor.puzzlenaturaleza.LoadGameActivity;
import com.norrilor.puzzlenaturaleza.R;
import com.norrilor.puzzlenaturaleza.model.LevelRecord;
import com.norrilor.puzzlenaturaleza.model.SavedGame;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The saved games. */
@RunWith(RobolectricTestRunner.class)
public class LoadGameTest extends GameTestSupport {

    /**
     * Set by openSavedGames, and every helper below reads it, so openSavedGames must run first in
     * each test.
     */
    private LoadGameActivity screen;

    private GameDao games() {
        return SharedPrefGameDao.getInstance(RuntimeEnvironment.getApplication());
    }

    private void openSavedGames() {
        // lake is level index 0 at 61000 ms, and river is level index 1 at 2000 ms with pieces 0
        // and 3 swapped. Each row shows the level plus one, and the resumed game must carry
        // river's exact order, level and time.
        games().insertGame(new SavedGame("lake", List.of(1, 0, 2, 3, 4, 5, 6, 7, 8),
                new LevelRecord(0, 0, 61000), 0));
        games().insertGame(new SavedGame("river", List.of(3, 1, 2, 0, 4, 5, 6, 7, 8),
                new LevelRecord(1, 0, 2000), 0));
        screen = (LoadGameActivity) start(clickMenu(R.id.btLoadGame)).get();
    }

    private ListView list() {
        return (ListView) screen.findViewById(R.id.lvGames);
    }

    private View row(int position) {
        // Rows are the list's laid-out children, so a position matches a row only while both rows
        // are on screen.
        return list().getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void tapRow(int position) {
        list().performItemClick(row(position), position, 0);
    }

    private Intent clickStart() {
        screen.findViewById(R.id.ibStart).performClick();
        // getNextStartedActivity gives null when the click started nothing, which the no-selection
        // checks rely on.
        return shadowOf(screen).getNextStartedActivity();
    }

    private Dialog clickDelete() {
        screen.findViewById(R.id.ibDelete).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startResumesTheSelectedGameWithItsOrderLevelAndTime() {
        openSavedGames();
        assertEquals("lake", text(row(0), R.id.tvGameName));
        assertEquals("1", text(row(0), R.id.tvLevel));
        assertEquals("river", text(row(1), R.id.tvGameName));
        assertEquals("2", text(row(1), R.id.tvLevel));

        tapRow(1);
        assertTrue(row(1).isSelected());
        tapRow(0);
        assertTrue(row(0).isSelected());
        assertFalse(row(1).isSelected());
        // Ends on river, so start must use the row tapped last and not the first one.
        tapRow(1);

        Intent intent = clickStart();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        game = start(intent);
        assertEquals(List.of(3, 1, 2, 0, 4, 5, 6, 7, 8), fragment().order);
        assertEquals(1, fragment().level);
        assertEquals(2000, fragment().elapsedTime);
    }

    @Test
    public void deleteAsksThenYesRemovesTheGameAndNoKeepsIt() {
        openSavedGames();
        tapRow(0);
        Dialog dialog = clickDelete();
        assertEquals("lake", ((TextView) dialog.findViewById(R.id.tvGameName)).getText().toString());
        // No closes the dialog and keeps both games. lake stays selected, so the next delete asks
        // again without a new tap.
        dialog.findViewById(R.id.ibNo).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, games().getAllGames().size());

        dialog = clickDelete();
        dialog.findViewById(R.id.ibYes).performClick();
        assertFalse(dialog.isShowing());
        assertNull(games().getGame("lake"));
        assertEquals(1, list().getAdapter().getCount());
        assertEquals(1, games().getAllGames().size());
        // After yes only river is listed and no row stays selected, so start launches nothing.
        assertFalse(row(0).isSelected());
        assertNull(clickStart());
    }

    @Test
    public void startAndDeleteDoNothingWithNoGameSelected() {
        openSavedGames();
        assertNull(clickStart());
        // Null means the click opened no dialog at all, since none has been shown earlier in this
        // test.
        assertNull(clickDelete());
        assertEquals(2, games().getAllGames().size());
    }
}
