/*
 * onCreate must run before the other calls, since it stores the listener and keeps only the first
 * video config, which isVideoAdsReady and showVideoAds then read.
 */
package com.doodlemobile.helper;

import android.app.Activity;
import android.util.Log;

import java.util.Set;

/**
 * Stand-in for the DoodleAds mediation service: no ad network is reached. It keeps the game's
 * listener, logs what it is asked, keeps the banner's state and plays a video at once when asked.
 */
public class DoodleAds {
    private static final String TAG = "DoodleAds";
    private static DoodleAdsListener listener;
    private static DAdsConfig video;
    private static boolean bannerShowing;

    public static void onCreate(Activity activity, DoodleAdsListener adsListener) {
        listener = adsListener;
        bannerShowing = false;
        for (DAdsConfig config : listener.getAdmobBannerConfigs()) {
            Log.i(TAG, "banner " + config.type + " " + config.id);
        }
        for (DAdsConfig config : listener.getInterstitialConfigs()) {
            Log.i(TAG, "interstitial " + config.type + " " + config.id);
        }
        DAdsConfig[] videos = listener.getVideoAdsConfigs();
        video = videos.length > 0 ? videos[0] : null;
        if (video != null) {
            Log.i(TAG, "video " + video.type + " " + video.id);
            listener.onVideoAdsReady(video.type);
        }
    }

    public static void onCreate(Activity activity, DoodleAdsListener adsListener, Set<String> childDevices) {
        Log.i(TAG, "child devices " + childDevices);
        onCreate(activity, adsListener);
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public static void showBanner(boolean show) {
        bannerShowing = show;
        Log.i(TAG, "showBanner " + show);
    }

    public static boolean isBannerShowing() {
        return bannerShowing;
    }

    public static void showInterstitial() {
        Log.i(TAG, "showInterstitial");
    }

    public static boolean isVideoAdsReady() {
        return video != null;
    }

    public static void showVideoAds() {
        Log.i(TAG, "showVideoAds");
        listener.onVideoShowStart(video.type);
        listener.onVideoAdsClosed(video.type);
    }
}
