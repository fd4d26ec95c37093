/*
 * Clicks each main-menu button and checks the intent it records. For buttons that open screens, it
 * also starts that intent and looks for a view only that screen has, so a wrong layout fails even
 * when the class is right.
 */
package com.norrilor.puzzlenaturaleza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.fenleria.moreapps.MoreAppsActivity;

import com.norrilor.puzzlenaturaleza.game.GameActivity;
import com.norrilor.puzzlenaturaleza.records.RecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main menu's buttons, Share and Rate. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends AppTestSupport {

    private void assertOpens(int button, Class<?> screen, int view) {
        Intent intent = clickMenu(button);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // start sets the activity up fully, so finding the view proves that screen's layout was
        // inflated.
        assertNotNull(start(intent).get().findViewById(view));
    }

    @Test
    public void theMenuButtonsOpenTheirScreens() {
        assertOpens(R.id.btPlay, GameActivity.class, R.id.gvLevels);
        assertOpens(R.id.btRecords, RecordActivity.class, R.id.lvRecords);
        assertOpens(R.id.btLoadGame, LoadGameActivity.class, R.id.lvGames);
        assertOpens(R.id.btMoreApps, MoreAppsActivity.class, R.id.lvMoreApps);
    }

    @Test
    public void shareOffersAChooserWithTheStoreUrlOfTheApp() {
        Intent chooser = clickMenu(R.id.btShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real send intent is carried inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.norrilor.puzzlenaturaleza",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheMarketPageOrSaysItCannot() {
        // First click: by default, Robolectric records the view intent whether or not any activity
        // can handle it.
        Intent rate = clickMenu(R.id.btRateApp);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.norrilor.puzzlenaturaleza", rate.getDataString());

        // checkActivities makes startActivity throw when no activity resolves the intent, and none
        // is registered for the market scheme. The second click must therefore catch that failure
        // and show the error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        mainMenu.get().findViewById(R.id.btRateApp).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_open_market),
                ShadowToast.getTextOfLatestToast());
    }
}
