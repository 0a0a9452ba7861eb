/*
 * Schedules and cancels game notifications through AlarmManager. SetNotification registers a
 * wake-up alarm whose broadcast carries the id, title and content to MyReceiver, which posts the
 * notification when the alarm fires. CancelNotification removes both the shown notification and
 * the pending alarm for an id. Both methods build the broadcast intent the same way and pass the
 * id to SdkHelper.getPendingBroadcast, so a cancel with the same id targets the alarm that
 * SetNotification set.
 */
package com.qualatia.RealBikeRacing_prem;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.spaghetti.fast.utils.SdkHelper;
import com.unity3d.player.UnityPlayer;

public class NotificationUtil {
    private Context context;

    public NotificationUtil(Context context) {
        this.context = context;
    }

    public void CancelNotification(int id) {
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
        // The alarm service comes from UnityPlayer.currentActivity, not from the stored context,
        // so this needs a non-null current Unity activity.
        Activity activity = UnityPlayer.currentActivity;
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Component and action must match those used in SetNotification for the PendingIntents to
        // compare equal; extras take no part in that comparison.
        Intent intent = new Intent(activity, MyReceiver.class).setAction(MyReceiver.class.getName());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmManager.cancel(SdkHelper.getPendingBroadcast(activity, id, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));
        } else {
            alarmManager.cancel(SdkHelper.getPendingBroadcast(activity, id, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT));
        }

        Log.i("Notification", "cancel Notification " + id);
    }

    public void SetNotification(int id, long time, String title, String content) {
        final Activity activity = UnityPlayer.currentActivity;

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(activity, MyReceiver.class).setAction(MyReceiver.class.getName());
        // MyReceiver.onReceive reads these extras back under exactly these keys.
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("content", content);

        PendingIntent pendingIntent;
        // Android 12+ needs an explicit mutability flag; FLAG_UPDATE_CURRENT lets a rescheduled id
        // carry its newest title and content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = SdkHelper.getPendingBroadcast(activity, id, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = SdkHelper.getPendingBroadcast(activity, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // time is an absolute wall-clock value in milliseconds since the epoch; RTC_WAKEUP wakes
        // the device to deliver the alarm, and set lets the system defer it rather than fire at
        // the exact moment.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);

        Log.i("Notification", "Alarm SetNotification " + id + " = " + content);
    }
}
