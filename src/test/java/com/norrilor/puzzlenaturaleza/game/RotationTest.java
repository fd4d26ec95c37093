/*
 * Checks that a game survives its activity. A recreation must bring back order, level, elapsed
 * time, the empty cell and the hidden action bar in a new GameFragment that still takes slides. A
 * clock that was running at recreation must keep counting, and a stop and restart without a
 * recreation must queue one more timer task.
 */
package com.norrilor.puzzlenaturaleza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.norrilor.puzzlenaturaleza.R;
import com.norrilor.puzzlenaturaleza.utils.ProgressPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game survives its activity being recreated, or stopped and started again. */
@RunWith(RobolectricTestRunner.class)
public class RotationTest extends GameTestSupport {

    @Test
    public void aGameKeepsItsOrderLevelAndTimeWhenRecreated() throws Exception {
        // Passing level 1 unlocks level index 1, so it can be tapped.
        ProgressPrefs.getInstance().setLastPassedLevel(1);
        openLevels();
        tapLevel(1);
        GameFragment before = fragment();
        Thread timer = runTimer();
        before.getView().findViewById(R.id.ibPause).performClick();
        timer.join();
        List<Integer> order = new ArrayList<>(before.order);
        long time = before.elapsedTime;
        // A time above zero makes a clock that reset on recreation fail the equality check below.
        assertTrue(time > 0);

        game.recreate();
        idle();
        GameFragment after = fragment();
        assertNotSame(before, after);
        assertEquals(order, after.order);
        assertEquals(1, after.level);
        assertEquals(time, after.elapsedTime);
        assertEquals(order.indexOf(8), emptySlot(after));
        assertFalse(game.get().getSupportActionBar().isShowing());

        int empty = emptySlot(after);
        // Picks a neighbour of the empty cell in the same row of 3: at column 0 the piece to its
        // right, else the one to its left. Example: empty 6 gives piece 7, and empty 5 gives piece
        // 4.
        int piece = empty % 3 == 0 ? empty + 1 : empty - 1;
        slide(after, piece);
        // The empty cell moves to the slot the slid piece left.
        assertEquals(piece, emptySlot(after));
    }

    @Test
    public void theRunningClockKeepsItsTimeWhenRecreatedWithoutAPause() throws Exception {
        openLevels();
        tapLevel(0);
        long started = fragment().elapsedTime;
        Thread timer = runTimer();
        Thread.sleep(20);
        // Recreates while the timer thread still runs, and join then waits for that thread, so the
        // timer must end once its activity goes.
        game.recreate();
        timer.join();
        idle();
        assertTrue(fragment().elapsedTime > started);
    }

    @Test
    public void theTimerStartsAgainWhenThePlayerComesBackWithoutARecreation() {
        openLevels();
        tapLevel(0);
        int tasks = backgroundTasks.size();
        // Goes through pause, save, stop, restart and resume on the same activity, with no new
        // fragment, and exactly one more timer task must be queued.
        game.pause().saveInstanceState(new Bundle()).stop();
        game.restart().resume();
        idle();
        assertEquals(tasks + 1, backgroundTasks.size());
    }
}
