/*
 * Every test class extends this one, and its @Before runs ahead of the subclass's, so the main
 * menu is already up when a test begins. clickMenu and start work like the system: the click
 * records an intent on the menu's shadow, and start builds and sets up the activity that intent
 * names, idling the main looper after each step.
 */
package com.norrilor.puzzlenaturaleza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.norrilor.puzzlenaturaleza.dao.SharedPrefGameDao;
import com.norrilor.puzzlenaturaleza.dao.SharedPrefRecordDao;
import com.norrilor.puzzlenaturaleza.utils.ProgressPrefs;
import com.norrilor.puzzlenaturaleza.utils.ads.InterstitialAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app from its main menu as a user does. Singletons are reset for each test, and
 * AsyncTasks (the game timer) wait in backgroundTasks until a test runs them. The clock is in a
 * half-hour time zone, where a duration shown as a time of day is off by 30 minutes.
 */
public abstract class AppTestSupport {

    /**
     * Tasks wait here until a test calls run on them, which runs them on the test thread. JUnit
     * makes a new instance for each test, so the list never carries over.
     */
    protected final List<Runnable> backgroundTasks = new ArrayList<>();
    protected ActivityController<PuzzleMainActivity> mainMenu;

    @Before
    public void startApp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // Each of these classes has a static field named instance, which is set to null here.
        // Renaming that field in any of them makes setStaticField fail every test.
        for (Class<?> singleton : new Class<?>[] {ProgressPrefs.class, SharedPrefGameDao.class,
                SharedPrefRecordDao.class, InterstitialAdManager.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        // This must come before the menu is built, so every AsyncTask started from then on is
        // queued instead of run.
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks::add);
        mainMenu = Robolectric.buildActivity(PuzzleMainActivity.class).setup();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a main-menu button and returns the intent it started. */
    protected Intent clickMenu(int buttonId) {
        mainMenu.get().findViewById(buttonId).performClick();
        return shadowOf(mainMenu.get()).getNextStartedActivity();
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            // The intent must name an explicit component; one without a component throws a
            // NullPointerException here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            // A class name with no matching class is reported as a test failure.
            throw new AssertionError(e);
        }
    }
}
