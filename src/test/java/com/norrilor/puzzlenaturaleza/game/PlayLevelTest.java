/*
 * Plays levels through GameFragment. A new level must show its shuffled pieces, its picture token,
 * its best time and a timer that stops on pause, and a stored best time must read as
 * minutes:seconds. The shuffle must keep the puzzle solvable, and touches may move a piece only
 * into the empty cell and only after a full piece size. Levels come either from the level
 * selection or from resume, which stores a game with a known order so slides start from a fixed
 * board.
 */
package com.norrilor.puzzlenaturaleza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrilor.puzzlenaturaleza.R;
import com.norrilor.puzzlenaturaleza.dao.SharedPrefRecordDao;
import com.norrilor.puzzlenaturaleza.model.LevelRecord;
import com.norrilor.puzzlenaturaleza.utils.ProgressPrefs;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Playing a level and sliding its pieces. */
@RunWith(RobolectricTestRunner.class)
public class PlayLevelTest extends GameTestSupport {

    private static String text(GameFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aLevelShowsItsShuffledPiecesTokenBestTimeAndARunningTimer() throws Exception {
        openLevels();
        tapLevel(0);
        GameFragment fragment = fragment();

        // Asset names in bosque, the folder of level 0. Piece n is compared with names[n], so the
        // test expects the pieces in the order that list returns.
        String[] names = RuntimeEnvironment.getApplication().getAssets().list("bosque");
        assertEquals(9, fragment.pieces.size());
        assertEquals(3, fragment.gridView.getNumColumns());
        assertEquals(9, fragment.gridView.getAdapter().getCount());
        // A shuffle that happened to leave the board solved would fail here.
        assertNotEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8), fragment.order);
        for (int slot = 0; slot < 9; slot++) {
            int piece = fragment.order.get(slot);
            // The adapter must hand back the very view held in pieces for each slot, not a new
            // one.
            assertEquals(fragment.pieces.get(slot), fragment.gridView.getAdapter().getView(slot, null, null));
            // Piece 8 is the empty cell, so it is not compared with any asset.
            if (piece < 8) {
                try (InputStream in = RuntimeEnvironment.getApplication().getAssets()
                        .open("bosque/" + names[piece])) {
                    assertTrue(BitmapFactory.decodeStream(in).sameAs(fragment.pieces.get(slot).getBitmap()));
                }
            }
        }
        ImageView token = (ImageView) fragment.getView().findViewById(R.id.ivImageToken);
        assertEquals(R.drawable.ic_level1, shadowOf(token.getDrawable()).getCreatedFromResId());
        // "-" is shown when the level has no stored best time.
        assertEquals("-", text(fragment, R.id.tvCurrentBestTime));

        Thread timer = runTimer();
        // With about 20 ms of running time, pause must end the timer task, since join waits for
        // that thread and would otherwise never return.
        Thread.sleep(20);
        fragment.getView().findViewById(R.id.ibPause).performClick();
        timer.join();
        idle();
        assertTrue(fragment.elapsedTime >= 20);
        // matches needs the whole text, so after about 20 ms the display must read 0 minutes 0
        // seconds.
        assertTrue(text(fragment, R.id.tvCurrentTime).matches("0:0"));
    }

    @Test
    public void theBestTimeShowsAsMinutesAndSeconds() {
        SharedPrefRecordDao.getInstance(RuntimeEnvironment.getApplication())
                .insertRecord(new LevelRecord(0, 0, 65000));
        openLevels();
        tapLevel(0);
        assertEquals("1:5", text(fragment(), R.id.tvCurrentBestTime));
    }

    /**
     * Legal slides keep the permutation's parity equal to the empty cell's distance from home;
     * any other swap breaks it and leaves the puzzle unsolvable.
     */
    @Test
    public void theShuffleOnlyMakesLegalSlides() {
        // Level index 4 must be unlocked to be tapped. It has 20 pieces on 5 columns, so there are
        // 4 rows and piece 19 is the empty cell.
        ProgressPrefs.getInstance().setLastPassedLevel(4);
        openLevels();
        tapLevel(4);
        GameFragment fragment = fragment();
        List<Integer> order = new ArrayList<>(fragment.order);
        assertEquals(20, order.size());
        assertEquals(5, fragment.gridView.getNumColumns());
        // Counts pairs that are out of order. Each legal slide is one swap, which flips this
        // count's parity, and it moves the empty cell one step, which flips the parity of its
        // distance from home.
        int inversions = 0;
        for (int i = 0; i < order.size(); i++) {
            for (int j = i + 1; j < order.size(); j++) {
                inversions += order.get(i) > order.get(j) ? 1 : 0;
            }
        }
        int empty = order.indexOf(19);
        // Home for the empty cell is the last slot, column 4 of row 3. Example: an empty cell at
        // slot 7 is column 2 of row 1, so its distance is 2 + 2 = 4 and the inversion count must
        // be even.
        int distance = Math.abs(empty % 5 - 4) + Math.abs(empty / 5 - 3);
        assertEquals(distance % 2, inversions % 2);
        assertEquals(empty, emptySlot(fragment));
    }

    @Test
    public void slidingAPieceIntoTheEmptyCellSwapsThem() {
        // The empty cell is in slot 6 and piece 6 is in slot 7, right beside it, so sliding slot 7
        // moves it left into the empty cell.
        GameFragment fragment = resume("slide", List.of(0, 1, 2, 3, 4, 5, 8, 6, 7), 0, 0);
        PuzzlePieceView piece = fragment.pieces.get(7);
        slide(fragment, 7);
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 8, 7), fragment.order);
        // The same view object moves in pieces, not just the numbers in order.
        assertEquals(piece, fragment.pieces.get(6));
        assertEquals(7, emptySlot(fragment));
        // The view in slot 7 must sit one pieceSize right of the view in slot 6, so the bounds
        // follow the new slots.
        assertEquals(fragment.pieces.get(6).getRect().left + fragment.pieceSize,
                fragment.pieces.get(7).getRect().left);
    }

    @Test
    public void aPieceMovesOnlyTowardTheEmptyCellAndOnlyAfterAFullPieceSize() {
        // Empty cell in the middle: slot 4.
        List<Integer> start = List.of(0, 1, 2, 3, 8, 5, 6, 7, 4);
        GameFragment fragment = resume("rules", start, 0, 0);
        int size = fragment.pieceSize;

        // Slot 0 is diagonal to slot 4, so it is not beside the empty cell.
        drag(fragment, 0, size, 0, true);       // not beside the empty cell
        drag(fragment, 3, -size, 0, true);      // beside it, but dragged away
        drag(fragment, 1, 0, -size, true);      // beside it, dragged away
        assertEquals(start, fragment.order);

        // Slot 3 is left of the empty cell, so dragging it right moves toward the cell.
        drag(fragment, 3, size / 2, 0, false);  // toward it, half a piece: follows the finger
        assertEquals(size / 2, (int) fragment.pieces.get(3).getTranslationX());
        // A piece that is not being dragged stays where it is.
        assertEquals(0, (int) fragment.pieces.get(0).getTranslationX());
        // Starts a new drag from the same centre point and releases it at half a piece, which is
        // short of the full size a move needs.
        drag(fragment, 3, size / 2, 0, true);   // let go: snaps back
        assertEquals(0, (int) fragment.pieces.get(3).getTranslationX());
        assertEquals(start, fragment.order);

        // Slot 7 is below the empty cell, so the swap puts piece 7 in slot 4 and the empty piece 8
        // in slot 7.
        drag(fragment, 7, 0, -size, true);      // from below, a full piece up
        assertEquals(List.of(0, 1, 2, 3, 7, 5, 6, 8, 4), fragment.order);
    }
}
