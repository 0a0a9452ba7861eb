package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.doodlemobile.gamecenter.fullscreen.Resources;

/**
 * Stand-in for the Doodle game-center (cross-promotion) service: no server is reached and its own
 * full-screen promotion never shows. It keeps the activity and the listeners it is given, logs
 * the lifecycle and the more-games request, and takes the server time from the device clock.
 */
public class Platform {
    private static final String TAG = "Platform";
    private static final int MSG_MORE_GAMES = 2;
    private static Activity activity;
    private static Resources.GetServerTimeListener serverTimeListener;
    public static Resources.FullScreenTaskBeginListener fullScreenTaskBeginListener;
    public static Resources.FullScreenCloseListener fullScreenCloseListener;

    public static void onCreate(Activity gameActivity, boolean showFeatureView, boolean showFullScreen) {
        activity = gameActivity;
        Log.i(TAG, "onCreate");
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Handler getHandler(Activity gameActivity) {
        return new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MSG_MORE_GAMES) Log.i(TAG, "more games");
            return true;
        });
    }

    public static void setGetServerTimeListener(Resources.GetServerTimeListener listener) {
        serverTimeListener = listener;
    }

    public static void setFullScreenTaskBeginListener(Resources.FullScreenTaskBeginListener listener) {
        fullScreenTaskBeginListener = listener;
    }

    public static void setFullScreenCloseListener(Resources.FullScreenCloseListener listener) {
        fullScreenCloseListener = listener;
    }

    /** Sets DGlobalPrefences.serverTime from the device clock, in seconds, and tells the listener. */
    public static void getServerTime() {
        long now = System.currentTimeMillis();
        DGlobalPrefences.serverTime = now / 1000;
        if (serverTimeListener != null) serverTimeListener.onServerTimeRecived(now);
    }

    public static boolean isFullScreenSmallShowing() {
        return false;
    }

    public static boolean isFullScreenSmallIsReady() {
        return false;
    }

    public static void onStart() {
        Log.i(TAG, "onStart");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onStop() {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
