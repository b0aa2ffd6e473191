/*
 * Stores player settings (repeat mode, shuffle flag, sleep time, favorite id and queue name) in
 * the application's default SharedPreferences behind static getters and setters. init() must run
 * first: every other method reads the static preferences field and would throw a
 * NullPointerException while it is still null. Setters use apply(), which updates the in-memory
 * values at once and writes them to disk in the background.
 */
package com.weldator.musicplayer.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.weldator.musicplayer.MediaplayerApplication;

public class PreferenceUtils {
    public static final String REPEAT_MODE = "repeat_mode";
    public static final String SHUFFLE_MODE = "shuffle_mode";

    public static final String REPEAT_ONLY_ONE = "repeat_only_on";
    public static final String REPEAT_ALL = "repeat_all";
    public static final String REPEAT_NON = "repeat_non";

    public static final String FLAG_TIME_SLEEP = "time sleep";
    public static final String ID_FAVORITE = "id favorite";
    public static final String PLAY_LIST_QUEUE_NAME="queue_name";


    /**
     * Set only by init() and null until then.
     */
    private static SharedPreferences preferences;

    public static synchronized void init() {

        preferences = PreferenceManager.getDefaultSharedPreferences(MediaplayerApplication.getInstance());

    }

    public static void setTimeSleep(long timeSleep) {
        preferences.edit().putLong(FLAG_TIME_SLEEP, timeSleep).apply();
    }

    /**
     * Returns -1 when no sleep time has been stored.
     */
    public static long getTimeSleep() {
        return preferences.getLong(FLAG_TIME_SLEEP, -1);
    }

    public static void setRepeatMode(String mode) {
        preferences.edit().putString(REPEAT_MODE, mode).apply();
    }

    /**
     * Falls back to REPEAT_ALL when unset; otherwise returns whatever string was last passed to
     * setRepeatMode, with no check against the three REPEAT_ constants.
     */
    public static String getRepeatMode() {
        return preferences.getString(REPEAT_MODE, REPEAT_ALL);
    }

    public static void setShuffleMode(boolean isShuffle) {
        preferences.edit().putBoolean(SHUFFLE_MODE, isShuffle).apply();
    }

    public static boolean getShuffleMode() {
        return preferences.getBoolean(SHUFFLE_MODE, false);
    }

    public static void setIdFavorite(int id) {
        preferences.edit().putInt(ID_FAVORITE, id).apply();
    }

    /**
     * Returns -1 when no favorite id has been stored.
     */
    public static int getIdFavorite() {
        return preferences.getInt(ID_FAVORITE, -1);
    }

    public static void setPlayListQueueName(String queueName) {
        preferences.edit().putString(PLAY_LIST_QUEUE_NAME, queueName).apply();
    }

    public static String getPlayListQueueName() {
        return preferences.getString(PLAY_LIST_QUEUE_NAME, "");
    }
}
