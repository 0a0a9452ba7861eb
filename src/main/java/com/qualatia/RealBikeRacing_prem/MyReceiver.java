/*
 * Turns a broadcast carrying an id, title and content into a posted notification that opens
 * RealBikeRacingActivity when tapped; NotificationUtil schedules these broadcasts through
 * AlarmManager. onReceive branches on the OS level. On Android 8.0+ it first makes sure the
 * channel exists via createNotificationChannel, then builds with that channel and a large icon
 * drawn by getBitmapFromDrawable. On older levels it uses the app name as the title and decodes
 * the icon directly. The id extra doubles as the notification id, so a later broadcast with the
 * same id replaces the notification already shown.
 */
package com.qualatia.RealBikeRacing_prem;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.spaghetti.fast.utils.SdkHelper;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Parsed by Color.parseColor for each notification; it must stay in #RRGGBB form or parseColor
     * throws IllegalArgumentException.
     */
    String ColorStr = "#e23333";
    /**
     * The same id is used to look up or create the channel and to build the notification; on
     * Android 8.0+ a notification posted to a channel that doesn't exist is not shown.
     */
    private final String channel_id = "real_bike_01";
    /**
     * Used as the literal user-visible channel name, not as a string resource lookup.
     */
    private final String channel_name = "real_bike_channel_title";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager);
            // A broadcast without an id extra gets 0, so all such broadcasts share and replace one
            // notification slot.
            int id = intent.getIntExtra("id", 0);
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, channel_id);
            Intent resultIntent = new Intent(context, RealBikeRacingActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing game activity back to the top instead
            // of stacking a new copy.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent gameIntent;
            // Android 12+ rejects PendingIntents that don't state their mutability, so
            // FLAG_IMMUTABLE is added only on that branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                gameIntent = SdkHelper.getPendingActivity(context, 0, resultIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                gameIntent = SdkHelper.getPendingActivity(context, 0, resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // Android 13+ gates notifications behind a runtime permission; when they are disabled
            // the method logs and returns before building, so nothing is posted.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if(!notificationManager.areNotificationsEnabled()) {
                    Log.i("Notification","areNotificationsEnabled false");
                    return;
                }
            }

            // The launcher drawable is drawn into a bitmap rather than decoded from the resource,
            // which also works for drawables that aren't bitmaps.
            builder.setSmallIcon(R.drawable.app_icon_mipmap)
                    .setLargeIcon(
                            getBitmapFromDrawable(context.getResources().getDrawable(R.mipmap.ic_launcher)))
                    .setContentIntent(gameIntent)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setColor(Color.parseColor(ColorStr));

            // Posting with the id of a notification that is already shown updates it instead of
            // adding a second one.
            notificationManager.notify(id, builder.build());
            Log.i("Notification", "onReceive" + content);
        } else {
            // The single-argument builder sets no channel, which matches pre-8.0 devices where
            // channels don't exist.
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context);
            Intent resultIntent = new Intent(context, RealBikeRacingActivity.class);
            PendingIntent gameIntent = SdkHelper.getPendingActivity(context, 0,
                    resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            int id = intent.getIntExtra("id", 0);
            // This branch ignores the title extra and always uses the app name as the title.
            String appName = context.getResources().getString(R.string.app_name);
            String content = intent.getStringExtra("content");

            // Color and large icon are set only on Lollipop and later; the else branch builds a
            // minimal notification with the launcher icon as the small icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.app_icon_mipmap)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setContentIntent(gameIntent)
                        .setContentTitle(appName)
                        .setContentText(content)
                        .setColor(Color.parseColor(ColorStr)); //for android 5.0+

                notificationManager.notify(id, builder.build());
            } else {
                builder.setSmallIcon(R.mipmap.ic_launcher) //status bar icon
                        .setContentIntent(gameIntent)
                        .setContentTitle(appName)
                        .setContentText(content); //content

                notificationManager.notify(id, builder.build());
            }
            Log.i("Notification", "id=" + id + " ,onReceive" + content);

        }
    }

    /**
     * Creates the channel only when getNotificationChannel finds none, so an existing channel is
     * reused as is and its settings are never overwritten here.
     */
    private void createNotificationChannel(NotificationManager n) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = n.getNotificationChannel(channel_id);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(channel_id,
                        channel_name, //name
                        NotificationManager.IMPORTANCE_HIGH);
                n.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap; Bitmap.createBitmap
     * rejects sizes of zero or less, which getIntrinsicWidth returns for drawables without a
     * natural size.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {

        Bitmap bmp = Bitmap
                .createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Without setBounds the drawable keeps its default empty bounds and draw would paint
        // nothing.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }

}
