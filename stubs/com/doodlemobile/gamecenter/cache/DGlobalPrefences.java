package com.doodlemobile.gamecenter.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.doodlemobile.gamecenter.Platform;

/**
 * Working replacement for the Doodle game-center library's cached values: the server time and the
 * daily bonus run. The run (the last day taken and how many days in a row) is kept in the app's
 * SharedPreferences, so that it survives a relaunch. A time's day is its seconds divided by one day.
 */
public class DGlobalPrefences {
    private static final long DAY_SECONDS = 24 * 60 * 60;
    private static final String PREFERENCES_NAME = "DGlobalPrefences";
    private static final String LAST_BONUS_DAY = "last_bonus_day";
    private static final String BONUS_RUN = "bonus_run";

    /** Seconds since the epoch. */
    public static long serverTime;

    private static SharedPreferences preferences() {
        return Platform.getActivity().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** The day of the run that time falls on: 1 on a first claim or after a missed day. */
    public static int GetBonusDayCount(long time) {
        SharedPreferences preferences = preferences();
        long day = time / DAY_SECONDS;
        long lastDay = preferences.getLong(LAST_BONUS_DAY, Long.MIN_VALUE);
        int run = preferences.getInt(BONUS_RUN, 0);
        if (day == lastDay) return run;
        return day == lastDay + 1 ? run + 1 : 1;
    }

    /** Records time's day as taken. */
    public static void SetBonusDay(long time) {
        int run = GetBonusDayCount(time);
        preferences().edit().putLong(LAST_BONUS_DAY, time / DAY_SECONDS).putInt(BONUS_RUN, run).commit();
    }

    /** How many bonuses of the current run are taken: 0 once a day was missed. */
    public static int GetBonusAlreadyGet() {
        SharedPreferences preferences = preferences();
        long lastDay = preferences.getLong(LAST_BONUS_DAY, Long.MIN_VALUE);
        return serverTime / DAY_SECONDS > lastDay + 1 ? 0 : preferences.getInt(BONUS_RUN, 0);
    }
}
