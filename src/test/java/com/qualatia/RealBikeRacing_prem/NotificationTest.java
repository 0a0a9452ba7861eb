/*
 * Sets local notifications through internalSetNotification, reads their trigger times from
 * ShadowAlarmManager, fires an alarm's PendingIntent and inspects what NotificationManager posted;
 * it also checks the market link. For notification 1, the time zone and the device clock are fixed
 * first so that its delay can be predicted.
 */
package com.qualatia.RealBikeRacing_prem;

import static com.qualatia.RealBikeRacing_prem.UnityHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Instant;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Local notifications and rating the game. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final TimeZone zone = TimeZone.getDefault();
    private final RealBikeRacingActivity activity = Robolectric.setupActivity(RealBikeRacingActivity.class);
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = activity.getSystemService(NotificationManager.class);

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Sets the notification with a fixed title and text, then returns the latest trigger time
     * among all alarms scheduled so far.
     */
    private long setAndGetAlarmTime(int id, int dismissCount, long millis) throws Exception {
        call(activity, "internalSetNotification", id, dismissCount, millis, "Ride", "Come back");
        return alarms.getScheduledAlarms().stream().mapToLong(alarm -> alarm.triggerAtTime).max().getAsLong();
    }

    /** The delay of notification 1 set when the device clock shows utcTime of a UTC day. */
    private long idOneDelayAt(String utcTime, int dismissCount) throws Exception {
        // Under Robolectric, setting SystemClock here is what System.currentTimeMillis returns
        // afterwards, so before is read only after the clock is set.
        SystemClock.setCurrentTimeMillis(Instant.parse("2026-12-17T" + utcTime + "Z").toEpochMilli());
        long before = System.currentTimeMillis();
        return setAndGetAlarmTime(1, dismissCount, 0) - before;
    }

    @Test
    public void alarmPostsTheNotificationAndCancelRemovesBoth() throws Exception {
        long before = System.currentTimeMillis();
        long at = setAndGetAlarmTime(3, 0, 60000);
        // The trigger must fall between the time before and the time after the call, each plus
        // 60000 ms, because time can pass during the call.
        assertTrue(at >= before + 60000 && at <= System.currentTimeMillis() + 60000);

        // Sending the PendingIntent acts as the alarm firing; idling the main looper runs the
        // delivery before the posted notification is read.
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf(notifications).getNotification(3);
        assertEquals("Ride", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("real_bike_01", posted.getChannelId());
        assertEquals(Color.parseColor("#e23333"), posted.color);
        assertEquals(R.drawable.app_icon_mipmap, posted.getSmallIcon().getResId());
        assertNotNull(posted.getLargeIcon());
        // Tapping the notification must open RealBikeRacingActivity.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(RealBikeRacingActivity.class.getName(), tap.getComponent().getClassName());

        call(activity, "internalCancelNotification", 3);
        // Cancelling must remove both the posted notification and the alarm that is still pending.
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void idOneGoesOffAtEightPmTodayOrTomorrowAndIdTwoInThreeDays() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Worked in UTC: at 18:30, 20:00 is 1.5 h away, which is 5400000 ms; a dismiss count of 1
        // adds a day of 86400000 ms; at 20:30 that evening's 20:00 has passed, so the next one is
        // 23.5 h away, which is 84600000 ms.
        assertEquals(5400000, idOneDelayAt("18:30:00", 0), 1000);
        assertEquals(5400000 + 86400000, idOneDelayAt("18:30:00", 1), 1000);
        assertEquals(84600000, idOneDelayAt("20:30:00", 0), 1000);

        long before = System.currentTimeMillis();
        long at = setAndGetAlarmTime(2, 0, 60000);
        // Id 2 fires 259200000 ms, which is three days, after the call, and the 60000 ms passed in
        // does not change that.
        assertTrue(at >= before + 259200000L && at <= System.currentTimeMillis() + 259200000L);
    }

    @Test
    public void notificationsSwitchedOffPostNothing() throws Exception {
        // With notifications switched off the alarm is still scheduled, but firing it must post
        // nothing.
        shadowOf(notifications).setNotificationsEnabled(false);
        setAndGetAlarmTime(3, 0, 60000);
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void directToMarketOpensThisGamesPageOrSaysTheMarketDoesNotWork() throws Exception {
        // With activity checking on, starting an intent that no activity resolves fails, so with
        // no market app the method shows the "Market Not Work" toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        call(activity, "internalDirectToMarket");
        assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());

        // Registers an activity that handles VIEW intents with the market scheme, so the second
        // call resolves and opens this package's details page.
        ComponentName market = new ComponentName("market.app", "market.app.Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(market);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(market, filter);
        call(activity, "internalDirectToMarket");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.qualatia.RealBikeRacing_prem", started.getDataString());
    }
}
