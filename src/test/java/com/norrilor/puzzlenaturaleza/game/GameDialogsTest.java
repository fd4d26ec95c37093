/*
 * Opens level 0 from the levels screen, then drives the pause, quit and save dialogs by clicking
 * views in the game fragment and idling after each click. Tests that need elapsed time run the
 * queued timer on its own thread through runTimer, open a dialog, then join that thread, so fields
 * are read only after it stops.
 */
package com.norrilor.puzzlenaturaleza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.norrilor.puzzlenaturaleza.R;
import com.norrilor.puzzlenaturaleza.dao.GameDao;
import com.norrilor.puzzlenaturaleza.dao.SharedPrefGameDao;
import com.norrilor.puzzlenaturaleza.model.SavedGame;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pause, quit and save during a game. */
@RunWith(RobolectricTestRunner.class)
public class GameDialogsTest extends GameTestSupport {

    /**
     * Set by play to the fragment of the level being played.
     */
    private GameFragment fragment;

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private GameDao games() {
        return SharedPrefGameDao.getInstance(RuntimeEnvironment.getApplication());
    }

    private void play() {
        openLevels();
        tapLevel(0);
        fragment = fragment();
    }

    /** Types a name in the save dialog and presses its Save button. */
    private void saveAs(String name) {
        // Writes straight into the fragment's input field instead of typing key by key.
        fragment.gameNameInput.setText(name);
        click(R.id.btSaveGame);
    }

    private String error() {
        return ((TextView) view(R.id.tvError)).getText().toString();
    }

    @Test
    public void pauseStopsTheTimeAndResumeGoesOnFromIt() throws Exception {
        play();
        Thread timer = runTimer();
        // Gives the timer at least 20 ms to count before the pause.
        Thread.sleep(20);
        click(R.id.ibPause);
        // Pause must end the timer thread, or this join would never return.
        timer.join();
        long paused = fragment.elapsedTime;
        assertTrue(paused >= 20);
        assertTrue(shown(R.id.rlDialogPause));

        click(R.id.btResume);
        assertFalse(shown(R.id.rlDialogPause));
        // A resumed game needs a new timer run, because the earlier thread has ended.
        timer = runTimer();
        click(R.id.ibPause);
        timer.join();
        assertTrue(fragment.elapsedTime >= paused);
        // Time goes on from the paused value: it neither restarts from zero nor jumps by seconds.
        assertTrue(fragment.elapsedTime < paused + 5000);
    }

    @Test
    public void backAsksToQuitNoGoesOnAndYesReturnsToTheLevels() {
        play();
        // The task count lets the test check that No queues exactly one more task, the restarted
        // timer.
        int tasks = backgroundTasks.size();
        game.get().onBackPressed();
        assertTrue(shown(R.id.rlDialogQuit));
        assertEquals(R.id.rlDialogQuit, fragment.getDialogVisible());

        click(R.id.ibNo);
        assertFalse(shown(R.id.rlDialogQuit));
        assertEquals(tasks + 1, backgroundTasks.size());

        game.get().onBackPressed();
        click(R.id.ibYes);
        // Yes returns to the levels fragment; a further back press then finishes the activity.
        assertTrue(game.get().getSupportFragmentManager().findFragmentByTag("levels").isVisible());
        game.get().onBackPressed();
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void saveStoresTheOrderLevelAndTimeUnderANewName() throws Exception {
        play();
        Thread timer = runTimer();
        click(R.id.ibSave);
        // Opening the save dialog stops the timer, so after the join the stored time must equal
        // elapsedTime.
        timer.join();
        assertTrue(shown(R.id.rlDialogSave));
        saveAs("first");
        assertFalse(shown(R.id.rlDialogSave));
        SavedGame saved = games().getGame("first");
        assertEquals(fragment.order, saved.getCurrentOrder());
        assertEquals(0, saved.getRecord().getLevel());
        assertTrue(saved.getRecord().getTime() > 0);
        assertEquals(fragment.elapsedTime, saved.getRecord().getTime());
    }

    @Test
    public void theSaveNameChecksComeInTheirOrder() {
        play();
        click(R.id.ibSave);
        saveAs("");
        assertEquals("A name is required", error());
        assertTrue(shown(R.id.rlDialogSave));

        // Once a game with this same empty name is stored, the same input gives the duplicate
        // error instead, so the duplicate check runs before the required-name check.
        games().insertGame(new SavedGame("", List.of(0), null, 0));
        saveAs("");
        assertTrue(error().startsWith("A game with this name already exists"));
    }

    @Test
    public void anExistingNameIsOverwrittenOnYesAndKeptOnNo() {
        play();
        games().insertGame(new SavedGame("taken", List.of(1, 0), null, 0));
        click(R.id.ibSave);
        saveAs("taken");
        assertTrue(error().startsWith("A game with this name already exists"));
        // A taken name swaps the Save button for a yes/no pair.
        assertTrue(shown(R.id.llSaveButtons));
        assertFalse(shown(R.id.btSaveGame));

        // No brings Save back, hides the error and leaves the stored game unchanged.
        click(R.id.ibNoSave);
        assertTrue(shown(R.id.btSaveGame));
        assertFalse(shown(R.id.tvError));
        assertEquals(List.of(1, 0), games().getGame("taken").getCurrentOrder());

        saveAs("taken");
        // Yes overwrites the game: there is still one stored game, now holding the current order.
        click(R.id.ibYesSave);
        assertFalse(shown(R.id.rlDialogSave));
        assertEquals(1, games().getAllGames().size());
        assertEquals(fragment.order, games().getGame("taken").getCurrentOrder());
    }

    @Test
    public void backClosesTheSaveDialogWithoutSaving() {
        play();
        click(R.id.ibSave);
        fragment.gameNameInput.setText("unsaved");
        // Back closes the save dialog instead of asking to quit, and the typed name is not saved.
        game.get().onBackPressed();
        assertFalse(shown(R.id.rlDialogSave));
        assertEquals(-1, fragment.getDialogVisible());
        assertNull(games().getGame("unsaved"));
    }
}
