/*
 * Resolves the package's launch intent and builds the activity it names with native graphics, so
 * real layout and drawing take place. It checks the application class, the action bar, the ad
 * placeholder and the measured layout size kept in AppGlobal. It then draws the decor view into a
 * bitmap and writes it out as a PNG file, a side effect no other test has.
 */
package com.norrilor.puzzlenaturaleza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norrilor.puzzlenaturaleza.utils.AppGlobal;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the launcher opens the main menu and a picture of it is written to
 * target/main-menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensMainMenu() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.norrilor.puzzlenaturaleza");
        // The launcher entry is read from the package manager, so a manifest change pointing
        // elsewhere fails here.
        assertEquals(PuzzleMainActivity.class.getName(), launch.getComponent().getClassName());
        PuzzleMainActivity activity = Robolectric.buildActivity(PuzzleMainActivity.class, launch)
                .setup().get();
        // Runs posted main-looper work before the checks read measured sizes.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getApplication() instanceof AppGlobal);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        // A zero width would mean the layout was never measured. AppGlobal must then hold exactly
        // the width and height that layout measured.
        assertTrue(activity.measureLayout.getMeasuredWidth() > 0);
        assertEquals(activity.measureLayout.getMeasuredWidth(), AppGlobal.getLayoutSize().x);
        assertEquals(activity.measureLayout.getMeasuredHeight(), AppGlobal.getLayoutSize().y);

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative, so the file goes under target in the working directory; if that
        // folder is missing, FileOutputStream throws.
        File file = new File("target/main-menu.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main menu picture: " + file.getAbsolutePath());
    }
}
