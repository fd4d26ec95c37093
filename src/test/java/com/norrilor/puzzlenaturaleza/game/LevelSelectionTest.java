/*
 * Checks the level grid: twelve tiles numbered from 1, tile 12 backed by its level picture, locks
 * on tiles past the last passed level, a locked tile ignoring taps, an open tile starting its
 * level with the bosque folder for level 0, and back on this screen finishing the activity.
 */
package com.norrilor.puzzlenaturaleza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.norrilor.puzzlenaturaleza.R;
import com.norrilor.puzzlenaturaleza.utils.ProgressPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level selection. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectionTest extends GameTestSupport {

    private View tile(int level) {
        // Reads gvLevels again on each call, so it always uses the grid of the current activity.
        return ((GridView) game.get().findViewById(R.id.gvLevels)).getChildAt(level);
    }

    @Test
    public void showsOneNumberedTileAPictureEachAndStartsATappedLevel() {
        GameActivity activity = openLevels();
        assertEquals(12, ((GridView) activity.findViewById(R.id.gvLevels)).getAdapter().getCount());
        for (int level = 0; level < 12; level++) {
            assertEquals(String.valueOf(level + 1),
                    ((TextView) tile(level).findViewById(R.id.tvLevelNumber)).getText().toString());
        }
        // getCreatedFromResId tells which drawable resource built the background. Tile 11 is level
        // 12, hence ic_level12.
        int picture = shadowOf(tile(11).findViewById(R.id.viewBackground).getBackground())
                .getCreatedFromResId();
        assertEquals(R.drawable.ic_level12, picture);

        tapLevel(0);
        assertEquals(0, fragment().level);
        assertEquals("bosque", fragment().levelFolder);
    }

    @Test
    public void levelsOpenOnlyUpToTheLastPassedOne() {
        // With level 2 passed, tiles 0 to 2 are open and tile 3 is locked, so the last passed
        // level is itself playable.
        ProgressPrefs.getInstance().setLastPassedLevel(2);
        openLevels();
        assertEquals(View.GONE, tile(2).findViewById(R.id.ivLock).getVisibility());
        assertEquals(View.VISIBLE, tile(3).findViewById(R.id.ivLock).getVisibility());

        tapLevel(3);
        // The tap on locked tile 3 changed nothing, and the level selection still fills rlContent.
        assertTrue(game.get().getSupportFragmentManager().findFragmentById(R.id.rlContent)
                instanceof LevelsFragment);
        tapLevel(2);
        assertEquals(2, fragment().level);
    }

    @Test
    public void backOnTheLevelSelectionLeavesIt() {
        openLevels().onBackPressed();
        assertTrue(game.get().isFinishing());
    }
}
