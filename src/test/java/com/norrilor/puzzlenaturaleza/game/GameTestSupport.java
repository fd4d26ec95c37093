/*
 * Drives GameActivity from test code as a player would: it opens the level selection from the main
 * menu, taps a level tile, or stores a saved game and starts the activity with that game's name,
 * then reaches the GameFragment shown in rlContent. The game field holds the controller that
 * openLevels or resume sets, and tapLevel and fragment read it, so one of those two must run
 * first. The touch helpers send down, move and up MotionEvents at a piece's centre straight to the
 * fragment's grid, so slides go through the game's own touch handling. runTimer takes the newest
 * queued background task and runs it on a real thread.
 */
package com.norrilor.puzzlenaturaleza.game;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import com.norrilor.puzzlenaturaleza.AppTestSupport;
import com.norrilor.puzzlenaturaleza.R;
import com.norrilor.puzzlenaturaleza.dao.SharedPrefGameDao;
import com.norrilor.puzzlenaturaleza.model.LevelRecord;
import com.norrilor.puzzlenaturaleza.model.SavedGame;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Plays the game through its own screens: level selection, touches on the grid, dialogs. */
public abstract class GameTestSupport extends AppTestSupport {

    /**
     * Controller of the GameActivity under test. It is null until openLevels or resume sets it,
     * and the tests that recreate, pause or restart the activity go through it.
     */
    protected ActivityController<GameActivity> game;

    /** Play on the main menu: the level selection. */
    protected GameActivity openLevels() {
        game = start(clickMenu(R.id.btPlay));
        return game.get();
    }

    /** Taps a level tile. */
    protected void tapLevel(int level) {
        GridView grid = (GridView) game.get().findViewById(R.id.gvLevels);
        // performItemClick goes through the grid's item-click listener as a tap would. getChildAt
        // counts laid-out children, so the tile view at index level is the tile for that level
        // only while the first tile is the first child.
        grid.performItemClick(grid.getChildAt(level), level, 0);
        idle();
    }

    protected GameFragment fragment() {
        // The activity swaps its content fragment in rlContent. While the level selection is still
        // shown there (a LevelsFragment, as LevelSelectionTest checks), this cast throws
        // ClassCastException.
        return (GameFragment) game.get().getSupportFragmentManager().findFragmentById(R.id.rlContent);
    }

    /** Starts a saved game as the saved-games screen does. */
    protected GameFragment resume(String name, List<Integer> order, int level, long time) {
        // The game is stored before the activity starts, so the activity can find it by the
        // gameName extra. Level and time go into the LevelRecord, and 0 is passed for the record's
        // and the game's other arguments.
        SharedPrefGameDao.getInstance(RuntimeEnvironment.getApplication()).insertGame(
                new SavedGame(name, order, new LevelRecord(level, 0, time), 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        intent.putExtra("gameName", name);
        game = start(intent);
        return fragment();
    }

    /** Runs the latest timer task on its own thread, back once it has shown a time. */
    protected Thread runTimer() throws InterruptedException {
        idle();
        // Removing the newest task means this call runs it once and the next call takes the task
        // before it. An empty list throws IndexOutOfBoundsException.
        Thread timer = new Thread(backgroundTasks.remove(backgroundTasks.size() - 1));
        timer.start();
        // Polls every millisecond until the main looper has work queued, which is taken as the
        // timer having posted its first time. The task must post to the main looper, or this loop
        // keeps waiting.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(1);
        }
        return timer;
    }

    /** The solved order of n pieces with the last two swapped: one slide from home. */
    protected static List<Integer> oneSlideFromHome(int n) {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            order.add(i);
        }
        // For n = 9 this gives 0..6, 8, 7. The empty piece, the highest number (RotationTest
        // matches indexOf(8) to the empty slot), sits in slot 7 and piece 7 in slot 8, so sliding
        // piece 7 left solves the board. An n below 2 throws IndexOutOfBoundsException.
        order.set(n - 2, n - 1);
        order.set(n - 1, n - 2);
        return order;
    }

    protected static int emptySlot(GameFragment fragment) {
        // pieces holds the views in slot order, so the slot of lastPiece is the empty cell.
        // indexOf gives -1 if lastPiece is not in the list.
        return fragment.pieces.indexOf(fragment.lastPiece);
    }

    /** Drags the piece at a grid slot by (dx, dy) on gvGame; release says whether to let go. */
    protected static void drag(GameFragment fragment, int slot, int dx, int dy, boolean release) {
        Rect rect = fragment.pieces.get(slot).getRect();
        // Fails before any event is sent if the piece has no bounds yet.
        assertNotNull(rect);
        float x = rect.centerX();
        float y = rect.centerY();
        touch(fragment, MotionEvent.ACTION_DOWN, x, y);
        touch(fragment, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        // Leaving out the up leaves the piece mid-drag, so a test can check that it follows the
        // finger.
        if (release) {
            touch(fragment, MotionEvent.ACTION_UP, x + dx, y + dy);
        }
    }

    /** Slides the piece at a slot into the empty cell beside it, a full piece size. */
    protected static void slide(GameFragment fragment, int slot) {
        int columns = fragment.gridView.getNumColumns();
        int empty = emptySlot(fragment);
        int size = fragment.pieceSize;
        // The offset points from slot to the empty cell. On 3 columns, slot 7 with the empty cell
        // at 8 gives dx = size, dy = 0, and slot 7 with the empty cell at 4 gives dx = 0, dy =
        // -size. Adjacency is judged by index alone, so slot 2 with the empty cell at 3 on a
        // 3-column grid also gives dx = size.
        int dx = empty == slot + 1 ? size : empty == slot - 1 ? -size : 0;
        int dy = empty == slot + columns ? size : empty == slot - columns ? -size : 0;
        // A full pieceSize is the distance PlayLevelTest expects before a piece moves into the
        // empty cell.
        drag(fragment, slot, dx, dy, true);
    }

    private static void touch(GameFragment fragment, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both now, with meta state 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Goes straight to the grid, not through the activity's dispatch. obtain takes the event
        // from a pool, so it is recycled once it has been handled.
        fragment.gridView.dispatchTouchEvent(event);
        event.recycle();
    }
}
