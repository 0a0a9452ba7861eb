/*
 * Checks the daily bonus run through the activity. DGlobalPrefences keeps the last day taken and
 * the run length in SharedPreferences, and counts a day as serverTime in seconds divided by 86400.
 * The second test sets DGlobalPrefences.serverTime directly to move between days.
 */
package com.qualatia.RealBikeRacing_prem;

import static com.qualatia.RealBikeRacing_prem.UnityHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.gamecenter.cache.DGlobalPrefences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Daily bonus and server time. */
@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {
    /**
     * Seconds in one day, the unit of DGlobalPrefences.serverTime.
     */
    private static final long DAY = 86400;
    private RealBikeRacingActivity activity = Robolectric.setupActivity(RealBikeRacingActivity.class);

    @Test
    public void todaysBonusIsTakenOnceAndServerTimeIsTheDeviceClock() throws Exception {
        assertEquals(true, call(activity, "internalCanShowBonus"));
        long now = System.currentTimeMillis() / 1000;
        long serverTime = (long) call(activity, "internalGetServerTime");
        // Platform.getServerTime takes the device clock in seconds; the one-second margin allows
        // the clock to tick between reading now and the call.
        assertTrue(serverTime >= now && serverTime <= now + 1);
        assertEquals(1, call(activity, "internalGetDailyBonusDay"));
        assertEquals(0, call(activity, "internalGetBonusAlreadyGetCount"));

        call(activity, "internalSetDailyBonusDay");
        // A second claim on the same day keeps the run at 1, because GetBonusDayCount returns the
        // stored run when the day equals the last day.
        call(activity, "internalSetDailyBonusDay");
        assertEquals(1, call(activity, "internalGetDailyBonusDay"));
        assertEquals(1, call(activity, "internalGetBonusAlreadyGetCount"));

        activity = Robolectric.setupActivity(RealBikeRacingActivity.class);
        assertEquals(1, call(activity, "internalGetDailyBonusDay"));
        assertEquals(1, call(activity, "internalGetBonusAlreadyGetCount"));
    }

    @Test
    public void theNextDayCountsOnAndAMissedDayStartsAgain() throws Exception {
        // Worked: day index 20000 is claimed first; 20000*86400 + 86400 + 3600 falls on day 20001,
        // which is the last day plus one, so the run becomes 2. Day 20003 is more than the last
        // day 20001 plus one, so the count taken reads 0, and the next claim restarts the run at
        // 1.
        long day = 20000 * DAY;
        DGlobalPrefences.serverTime = day;
        call(activity, "internalSetDailyBonusDay");
        DGlobalPrefences.serverTime = day + DAY + 3600;
        call(activity, "internalSetDailyBonusDay");
        assertEquals(2, call(activity, "internalGetDailyBonusDay"));
        assertEquals(2, call(activity, "internalGetBonusAlreadyGetCount"));

        DGlobalPrefences.serverTime = day + 3 * DAY;
        assertEquals(0, call(activity, "internalGetBonusAlreadyGetCount"));
        call(activity, "internalSetDailyBonusDay");
        assertEquals(1, call(activity, "internalGetDailyBonusDay"));
        assertEquals(1, call(activity, "internalGetBonusAlreadyGetCount"));
    }
}
