/*
 * Checks what launching, running and destroying RealBikeRacingActivity does: the order of views
 * under the content root, window flags, the log lines each service writes, first-launch values,
 * screen size, key routing and focus. Keeping the ActivityController lets a test drive later
 * lifecycle steps and window focus itself.
 */
package com.qualatia.RealBikeRacing_prem;

import static com.qualatia.RealBikeRacing_prem.UnityHost.call;
import static com.qualatia.RealBikeRacing_prem.UnityHost.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.doodlemobile.helper.DoodleAds;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launch, loading overlay, quit, screen size, input and window. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * setup() runs the activity through create, start and resume before any test body.
     */
    private final ActivityController<RealBikeRacingActivity> controller =
            Robolectric.buildActivity(RealBikeRacingActivity.class).setup();
    private final RealBikeRacingActivity activity = controller.get();

    /**
     * Returns the decor view's system UI flags, which is where the immersive bits are checked.
     */
    private int immersiveFlags() {
        return activity.getWindow().getDecorView().getSystemUiVisibility();
    }

    @Test
    public void launchPutsTheOverlayAboveThePlayerAndStartsTheServices() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 is the player and child 1 the loading overlay, so the overlay draws above the
        // player.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity.findViewById(R.id.fake_loading), content.getChildAt(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fake_loading).getVisibility());
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((immersiveFlags() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        assertEquals(1, logged("Unity", "Platform.onAndroidCreate(\"1\")"));
        assertFalse(DoodleAds.isBannerShowing());
        assertEquals(1, logged("Unity", "Platform.setVideoButton(\"1\")"));
        assertEquals(true, call(activity, "isUnityAndroidConnectSuccess"));
        assertEquals(1, logged("FlurryAgent", "onStartSession"));
        assertEquals(1, logged("DoodleStore", "onResume"));

        // The Unity "quit" line comes from UnityPlayerActivityNew.onDestroy, which calls
        // mUnityPlayer.quit; each service must log its own shutdown exactly once.
        controller.pause().stop().destroy();
        assertEquals(1, logged("Platform", "onDestroy"));
        assertEquals(1, logged("FlurryAgent", "onEndSession"));
        assertEquals(1, logged("DoodleStore", "onDestroy"));
        assertEquals(1, logged("DoodleAds", "onDestroy"));
        assertEquals(1, logged("Unity", "quit"));
    }

    @Test
    public void firstLaunchStartsWithNoGoldAndTenThousandCash() throws Exception {
        assertEquals(0, call(activity, "internalGetGoldAmounts"));
        // This starting cash of 10000 is the base that StoreTest's purchase totals add to.
        assertEquals(10000, call(activity, "internalGetMoneyAmounts"));
        assertEquals(false, call(activity, "internalGetAdFree"));
    }

    @Test
    public void hideFakeLoadingHidesTheOverlay() throws Exception {
        call(activity, "internalHideFakeLoading");
        assertEquals(View.GONE, activity.findViewById(R.id.fake_loading).getVisibility());
    }

    @Test
    public void quitGameIsLogged() throws Exception {
        call(activity, "internalQuitGame");
        assertEquals(1, logged("RealBikeRacing", "_internalQuitGame"));
    }

    @Test
    public void screenInchesAreTheDiagonalOfTheLongerAndShorterSide() throws Exception {
        double inches = (double) call(activity, "GetScreenInches");
        float width = (float) call(activity, "GetScreenInchesWidth");
        float height = (float) call(activity, "GetScreenInchesHeight");
        // The casts need GetScreenInches to return a double and the width and height methods to
        // return floats; the width is the longer side and the diagonal must match within 0.001.
        assertTrue(height > 0 && width >= height);
        assertEquals(Math.hypot(width, height), inches, 0.001);
    }

    @Test
    public void keysReachThePlayerBeforeTheDefaultHandling() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // KEYCODE_BACK is 4, hence the Unity log line; the back key is reported as handled, while
        // the A key returns false.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, logged("Unity", "keyCode=4,"));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void contentChangesKeepThePlayerFocusedAndFocusRestoresImmersiveMode() {
        // A focusable view is added and given focus so that onContentChanged has focus to take
        // back for the player, as onCustomContentChanged does with requestFocus.
        View other = new View(activity);
        other.setFocusableInTouchMode(true);
        activity.addContentView(other, new ViewGroup.LayoutParams(1, 1));
        other.requestFocus();
        activity.onContentChanged();
        assertTrue(activity.mUnityPlayer.isFocused());

        // Clearing the flags first proves that the hide-navigation bit checked below is set again
        // by the focus change and is not left over from launch.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        // The controller reaches onWindowFocusChanged, which UnityPlayerActivityNew passes on to
        // the player, hence the Unity log line.
        controller.windowFocusChanged(true);
        assertTrue((immersiveFlags() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertEquals(1, logged("Unity", "windowFocusChanged true"));
    }
}
