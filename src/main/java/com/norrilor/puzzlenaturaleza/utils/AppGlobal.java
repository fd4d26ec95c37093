package com.norrilor.puzzlenaturaleza.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;

import com.norrilor.puzzlenaturaleza.model.GridSize;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Process-wide state. appContext is null until onCreate runs, so getters that depend on it must
 * not be called earlier.
 */
public class AppGlobal extends Application {
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    private static Context appContext;
    private static Point layoutSize;
    private static int levelNumber;
    private static SimpleDateFormat dateFormat;

    public static Context getAppContext() {
        return appContext;
    }

    public static SimpleDateFormat getDateFormat() {
        if (dateFormat == null) {
            // Created lazily on first use and then shared by every caller.
            dateFormat = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
            // "m:s" gives unpadded minutes and seconds with no hours field, so 65000 ms shows as
            // "1:5". The count is read in UTC, as a duration and not a time of day.
            dateFormat.applyPattern("m:s");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return dateFormat;
    }

    public static Point getLayoutSize() {
        return layoutSize;
    }

    public static int getLevelNumber() {
        return levelNumber;
    }

    /**
     * Get the number of rows and columns that we must use to split the puzzle image,
     * based on the level number
     *
     * @param splitCount - number of pieces we need to have in order to build the image
     * @return the grid size holding the number of rows and columns
     */
    public static GridSize getRowsAndColumnsNumber(int splitCount) {
        // Counts other than those listed return this GridSize with nothing set. Each listed case
        // has rows times columns equal to the count, with columns never fewer than rows.
        GridSize gridSize = new GridSize();
        switch (splitCount) {
            case 9:
                gridSize.setColumnNumber(3);
                gridSize.setRowNumber(3);
                break;
            case 16:
                gridSize.setColumnNumber(4);
                gridSize.setRowNumber(4);
                break;
            case 20:
                gridSize.setColumnNumber(5);
                gridSize.setRowNumber(4);
                break;
            case 25:
                gridSize.setColumnNumber(5);
                gridSize.setRowNumber(5);
                break;
            case 30:
                gridSize.setColumnNumber(6);
                gridSize.setRowNumber(5);
                break;
            case 36:
                gridSize.setColumnNumber(6);
                gridSize.setRowNumber(6);
                break;
        }
        return gridSize;
    }

    public static void setLayoutSize(Point layoutSize) {
        AppGlobal.layoutSize = layoutSize;
    }

    public static void setLevelNumber(int levelNumber) {
        AppGlobal.levelNumber = levelNumber;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored so that singletons such as ProgressPrefs can reach preferences without a Context
        // being passed in.
        AppGlobal.appContext = this;
    }
}
