/*
 * Checks the interstitial ad through InterstitialAdManager's private state. With a Play services
 * package installed, opening the levels leaves a loaded ad. Leaving a level through the back
 * dialog shows that ad, fires the listener once and loads the next ad. With no such package, no
 * manager instance is made.
 */
package com.norrilor.puzzlenaturaleza.utils.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.google.android.gms.ads.InterstitialAd;
import com.norrilor.puzzlenaturaleza.R;
import com.norrilor.puzzlenaturaleza.game.GameTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The interstitial ad shown on the way back to the level selection. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest extends GameTestSupport {

    /**
     * Counts listener calls. JUnit makes a new test object for each test, so the count starts at 0
     * every time.
     */
    private int closed;

    @Test
    public void theAdShowsOnTheWayBackToTheLevelsAndTheNextOneLoads() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // The Play services check passes when a package of this name is installed, so an empty
        // PackageInfo is enough.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
        openLevels();
        // The private fields are read by name, so renaming instance or interstitialAd breaks this
        // test.
        InterstitialAdManager manager = ReflectionHelpers.getStaticField(InterstitialAdManager.class, "instance");
        InterstitialAd ad = ReflectionHelpers.getField(manager, "interstitialAd");
        assertTrue(ad.isLoaded());
        manager.listener = () -> closed++;

        tapLevel(0);
        game.get().onBackPressed();
        game.get().findViewById(R.id.ibYes).performClick();
        assertEquals(1, closed);
        // show leaves no ad loaded, so a loaded ad here means the close led to a new load.
        assertTrue(ad.isLoaded());
    }

    @Test
    public void withoutPlayServicesNoAdIsSetUp() {
        openLevels();
        tapLevel(0);
        game.get().onBackPressed();
        game.get().findViewById(R.id.ibYes).performClick();
        assertNull(ReflectionHelpers.getStaticField(InterstitialAdManager.class, "instance"));
    }
}
