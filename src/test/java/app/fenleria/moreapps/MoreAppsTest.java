/*
 * Drives the more-apps screen from the main menu. A CatalogueServer is started on the port of the
 * getapps string and serves the files under stubs/catalogue. The screen's queued load is then run
 * by hand before the list is checked. Each test first resets the image-loader singletons, and the
 * server is stopped afterwards.
 */
package app.fenleria.moreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import catalogue.CatalogueServer;

import com.lorsarex.res.IdRes;
import com.lorsarex.res.StringRes;
import com.norrilor.puzzlenaturaleza.AppTestSupport;
import com.norrilor.puzzlenaturaleza.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/** The catalogue of more apps, against the stand-in catalogue server. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest extends AppTestSupport {

    /**
     * Stays null in tests that never start the server; stopServer checks for this.
     */
    private CatalogueServer server;
    private MoreAppsActivity screen;

    /**
     * JUnit runs the superclass's startApp first, so the main menu already exists when this reset
     * runs.
     */
    @Before
    public void freshImageLoader() {
        // ImageLoader keeps one process-wide instance, so a configuration from an earlier test
        // would otherwise remain; it is destroyed only when it was initialised.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // Clears the manager's static instance by reflection, so the context check below sees a
        // manager made during this test rather than one left over from an earlier test.
        ReflectionHelpers.setStaticField(ImageLoaderManager.class, "imageLoaderManager", null);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private void startServer() throws Exception {
        // Only the port is taken from the catalogue address, so the server listens where the app
        // will send its request.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(StringRes.getapps)).getPort();
        server = new CatalogueServer(port, Paths.get("stubs", "catalogue"));
        server.start();
    }

    /** More apps on the main menu; the catalogue loads in the background. */
    private void openMoreApps() {
        screen = (MoreAppsActivity) start(clickMenu(R.id.btMoreApps)).get();
        // The progress bar must already show before the load runs.
        assertEquals(View.VISIBLE, screen.pbMoreApps.getVisibility());
        // The load is taken as the first queued task and runs synchronously on the test thread;
        // idle then delivers its result on the main looper.
        backgroundTasks.remove(0).run();
        idle();
    }

    private ListView list() {
        return (ListView) screen.findViewById(IdRes.lvMoreApps);
    }

    private Intent tapRow(int position) {
        // performItemClick needs the row's view, so the position must be a row that is laid out.
        // The started intent is then read from the shadow, which gives null if nothing was
        // started.
        list().performItemClick(list().getChildAt(position), position, 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theCatalogueShowsEachAppAndATapOpensItsWebPage() throws Exception {
        startServer();
        openMoreApps();
        assertEquals(View.GONE, screen.pbMoreApps.getVisibility());
        // Three rows: one for each app in the served catalogue.
        assertEquals(3, list().getAdapter().getCount());
        View row = list().getChildAt(2);
        assertEquals("Leaf Quiz", ((TextView) row.findViewById(IdRes.tvAppName)).getText().toString());
        assertEquals("Fenleria", ((TextView) row.findViewById(IdRes.tvAppDeveloper)).getText().toString());
        ImageView icon = (ImageView) row.findViewById(IdRes.ivAppIcon);
        // The icon loads on the image loader's own threads. The loop polls up to 500 times at 10
        // ms intervals, about five seconds, idling the main looper each time so the loaded bitmap
        // can be set.
        for (int i = 0; i < 500 && !(icon.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);
        // The manager must hold the application, not the activity that was passed to getInstance.
        assertEquals(RuntimeEnvironment.getApplication(),
                ReflectionHelpers.getField(ImageLoaderManager.getInstance(screen), "context"));

        // No store app is installed here, so the tap opens the app's page in a plain view intent
        // with a web address.
        Intent open = tapRow(2);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=app.fenleria.leafquiz",
                open.getDataString());
    }

    @Test
    public void withAStoreInstalledATapOpensTheStorePage() throws Exception {
        // Registers a store package with a launcher activity, so the screen finds a store app
        // installed.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Main");
        PackageInfo storePackage = new PackageInfo();
        storePackage.packageName = store.getPackageName();
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(storePackage);
        packages.addActivityIfNotPresent(store);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(store, launcher);
        startServer();
        openMoreApps();

        Intent open = tapRow(0);
        // The expected class was never registered, so it must come from an explicit component that
        // the screen sets on the intent.
        assertEquals("com.android.vending.AssetBrowserActivity", open.getComponent().getClassName());
        // Row 0 is the catalogue's first app; with a store installed, the market scheme is used
        // instead of the web address.
        assertEquals("market://details?id=com.norrilor.forestsounds", open.getDataString());
    }

    @Test
    public void withNoNetworkTheNoInternetTextShowsAndNothingIsFetched() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen must show the no-internet text and hide the progress
        // bar.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen = (MoreAppsActivity) start(clickMenu(R.id.btMoreApps)).get();
        assertEquals(View.VISIBLE, screen.findViewById(IdRes.tvNoInternet).getVisibility());
        assertEquals(View.GONE, screen.pbMoreApps.getVisibility());
        // An empty queue shows the load was never started, not just left unrun.
        assertTrue(backgroundTasks.isEmpty());
        // Having no adapter at all, rather than an empty one, is what separates this case from a
        // failed load.
        assertNull(list().getAdapter());
    }

    @Test
    public void withTheServerDownTheListIsEmptyAndTheScreenStaysUp() {
        // No server is started, so the request fails. The screen must still set an empty adapter,
        // hide the progress bar and stay open.
        openMoreApps();
        assertEquals(0, list().getAdapter().getCount());
        assertEquals(View.GONE, screen.pbMoreApps.getVisibility());
        assertFalse(screen.isFinishing());
    }
}
