/*
 * Drives the activity's ad, analytics and more-games methods by name through UnityHost.call, the
 * way the Unity scripts reach them, and checks results through DoodleAds state, Platform's
 * listener fields and counts of ShadowLog lines per tag. Log lines add up across every activity
 * launched within one test, so each count is a running total.
 */
package com.qualatia.RealBikeRacing_prem;

import static com.qualatia.RealBikeRacing_prem.UnityHost.call;
import static com.qualatia.RealBikeRacing_prem.UnityHost.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DoodleAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Banner, interstitials, rewarded video, ad-free, more games and analytics. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * JUnit makes a new instance for each test, so every test starts from its own freshly launched
     * activity; the field is reassigned where a test relaunches.
     */
    private RealBikeRacingActivity activity = Robolectric.setupActivity(RealBikeRacingActivity.class);

    @Test
    public void bannerShowsOncePerPositionAndHides() throws Exception {
        // The same position twice gives one banner line, and a new position gives another, so the
        // counts go 1, 1, 2; after the hide, showing position 3 again counts as a new show and
        // makes 3.
        call(activity, "internalShowFeatureView", 1);
        assertTrue(DoodleAds.isBannerShowing());
        call(activity, "internalShowFeatureView", 1);
        assertEquals(1, logged("DoodleAds", "showBanner true"));
        call(activity, "internalShowFeatureView", 3);
        assertEquals(2, logged("DoodleAds", "showBanner true"));

        call(activity, "internalHideFeatureView");
        assertFalse(DoodleAds.isBannerShowing());
        call(activity, "internalShowFeatureView", 3);
        assertEquals(3, logged("DoodleAds", "showBanner true"));
    }

    @Test
    public void firstInterstitialIsSwallowedAndLaterOnesShow() throws Exception {
        // Expects the first interstitial request to log no showInterstitial line and the second
        // one to log exactly one.
        call(activity, "internalShowFullScreenSmall");
        assertEquals(0, logged("DoodleAds", "showInterstitial"));
        call(activity, "internalShowFullScreenSmall");
        assertEquals(1, logged("DoodleAds", "showInterstitial"));

        call(activity, "internalShowFullScreenExitSmall");
        call(activity, "internalHideFullScreenSmall");
        // Expects false from both queries, matching the fixed false answers of
        // Platform.isFullScreenSmallShowing and isFullScreenSmallIsReady.
        assertEquals(false, call(activity, "internalIsFullScreenSmallShowing"));
        assertEquals(false, call(activity, "internalIsFulScreenSmallReady"));
        // Platform keeps the listeners the activity registered in public static fields, so the
        // test fires them directly to act as the promotion starting and then closing.
        Platform.fullScreenTaskBeginListener.onFullScreenTaskBegined();
        // The cast needs internalGetLeftTime to return a float.
        assertTrue((float) call(activity, "internalGetLeftTime") < 1000);
        Platform.fullScreenCloseListener.onFullSCreenClosed();
        assertEquals(1, logged("Unity", "Platform.onFullScreenSmallClosed(\"\")"));
    }

    @Test
    public void rewardedVideoCallbacksReachUnity() throws Exception {
        // This line was already logged during launch, before the test called anything; after the
        // reward is played, the button message with "0" must appear once.
        assertEquals(1, logged("Unity", "Platform.setVideoButton(\"1\")"));
        assertEquals(true, call(activity, "internalCanVedioBtShow"));
        assertEquals(true, call(activity, "IsRewardAdsReady"));
        call(activity, "internalPlayReward");
        assertEquals(1, logged("Unity", "Platform.videoReward(\"\")"));
        assertEquals(1, logged("Unity", "Platform.setVideoButton(\"0\")"));
        // onVideoAdsSkipped is public, so it is called directly rather than by reflection.
        activity.onVideoAdsSkipped(AdsType.Admob);
        assertEquals(1, logged("Unity", "Platform.UnityAdsSkipCallBack(\"\")"));
    }

    @Test
    public void adFreeIsSavedHidesTheBannerStopsAdsAndSurvivesARelaunch() throws Exception {
        call(activity, "internalShowFeatureView", 2);
        call(activity, "internalSetAdFreeTrue");
        assertEquals(true, call(activity, "internalGetAdFree"));
        assertFalse(DoodleAds.isBannerShowing());
        // The flag is kept as the string "1" under "AdFree" in the "moto" preferences, which a
        // later launch reads back.
        assertEquals("1", activity.getSharedPreferences("moto", Context.MODE_PRIVATE).getString("AdFree", null));

        activity = Robolectric.setupActivity(RealBikeRacingActivity.class);
        assertEquals(true, call(activity, "internalGetAdFree"));
        call(activity, "internalShowFeatureView", 1);
        call(activity, "internalShowFullScreenSmall");
        call(activity, "internalShowFullScreenSmall");
        // The single banner line is the one from the show before ad-free was set; the relaunched
        // ad-free activity adds no banner line and no interstitial line.
        assertEquals(1, logged("DoodleAds", "showBanner true"));
        assertEquals(0, logged("DoodleAds", "showInterstitial"));
    }

    @Test
    public void moreGamesAsksPlatformsHandler() throws Exception {
        // Platform's handler logs "more games" only for message what 2, and call idles the main
        // looper so the posted message is handled before the count is read.
        call(activity, "internalMoreGames");
        assertEquals(1, logged("Platform", "more games"));
    }

    @Test
    public void analyticsEventsCarryTheirParameters() throws Exception {
        call(activity, "flurryEvent_onRetryTime", 4);
        call(activity, "flurryEvent_onLogLevelSecondDay", 5);
        call(activity, "flurryEvent_onLogMotoLevel", 2, 7);
        // Each parameter value is its key's text with the argument appended, so retry time 4 gives
        // RetryTimeOfLevel4, and moto 2 at level 7 gives "SecondDayMoto2 Level7".
        assertEquals(1, logged("FlurryAgent", "logEvent Level {RetryTimeOfLevel=RetryTimeOfLevel4}"));
        assertEquals(1, logged("FlurryAgent", "logEvent Level {SecondDayUnlockLevel=SecondDayUnlockLevel5}"));
        assertEquals(1, logged("FlurryAgent", "logEvent Moto {SecondDayMotoLevel=SecondDayMoto2 Level7}"));
    }
}
