/*
 * Stores the last passed level as an integer in the private "MYPREFS" preferences file, through
 * one lazily created instance. getLastPassedLevel returns 0 until setLastPassedLevel has written a
 * value.
 */
package com.norrilor.puzzlenaturaleza.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps track of user progress
 */
public class ProgressPrefs {

    private SharedPreferences preferences;

    private static ProgressPrefs instance;

    /**
     * Needs AppGlobal.onCreate to have run first, because it reads the stored application context.
     */
    private ProgressPrefs() {
        preferences = AppGlobal.getAppContext().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
    }

    public static ProgressPrefs getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (ProgressPrefs.class) {
                if (instance == null) {
                    instance = new ProgressPrefs();
                }
            }
        }

        return instance;
    }

    public int getLastPassedLevel() {
        return preferences.getInt("lastPassedLevel", 0);
    }

    public void setLastPassedLevel(int level) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("lastPassedLevel", level);
        editor.commit();
    }
}
