/*
 * Buys packs through the activity's billing methods using DoodleStore, which completes a purchase
 * only after setPaidForTest(true) and only while it holds an activity from onCreate. The test then
 * checks gold and cash, their values in the "moto" preferences and Unity's onPurcaseSuccess
 * messages.
 */
package com.qualatia.RealBikeRacing_prem;

import static com.qualatia.RealBikeRacing_prem.UnityHost.call;
import static com.qualatia.RealBikeRacing_prem.UnityHost.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.dm.doodlestorelibrary.DoodleStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Purchases, gold and cash, and the time-limited offer. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private RealBikeRacingActivity activity = Robolectric.setupActivity(RealBikeRacingActivity.class);

    /**
     * paid is a static field, so it is reset after each test to keep a paying store from carrying
     * into the next test in the same JVM.
     */
    @After
    public void unpaid() {
        DoodleStore.setPaidForTest(false);
    }

    /**
     * Mode 0 is MODE_PRIVATE; these are the same "moto" preferences that hold the ad-free flag.
     */
    private SharedPreferences saved() {
        return activity.getSharedPreferences("moto", 0);
    }

    @Test
    public void unpaidStoreAddsNothing() throws Exception {
        call(activity, "creatBilling");
        // While paid is false, DoodleStore.buy logs "unpaid" and returns, so no goods callback
        // runs.
        call(activity, "callBilling", 0);
        assertEquals(0, call(activity, "internalGetGoldAmounts"));
        assertEquals(0, logged("Unity", "onPurcaseSuccess"));
    }

    @Test
    public void paidPacksAddCoinsCashOrSaleCashAndTellUnity() throws Exception {
        DoodleStore.setPaidForTest(true);
        call(activity, "creatBilling");
        // Worked from the expected messages: pack index i is product_(i+1); index 0 adds 50 gold,
        // index 6 adds 5000 cash and index 12 adds 26000 cash, so cash is 10000 + 5000 + 26000 =
        // 41000.
        call(activity, "callBilling", 0);
        call(activity, "callBilling", 6);
        call(activity, "callBilling", 12);
        assertEquals(50, call(activity, "internalGetGoldAmounts"));
        assertEquals(10000 + 5000 + 26000, call(activity, "internalGetMoneyAmounts"));
        assertEquals(50, saved().getInt("gold_amounts", 0));
        assertEquals(41000, saved().getInt("cash_amounts", 0));
        assertEquals(1, logged("Unity", "Platform.onPurcaseSuccess(\"product_1\")"));
        assertEquals(1, logged("Unity", "Platform.onPurcaseSuccess(\"product_7\")"));
        assertEquals(1, logged("Unity", "Platform.onPurcaseSuccess(\"product_13\")"));

        // After disposeIAP, buying index 1 must leave the gold at 50, because no purchase
        // completes any more.
        call(activity, "disposeIAP");
        call(activity, "callBilling", 1);
        assertEquals(50, call(activity, "internalGetGoldAmounts"));
    }

    @Test
    public void savedGoldAndCashComeBackOnTheNextLaunch() throws Exception {
        call(activity, "internalSaveGoldAmounts", 120);
        call(activity, "internalSaveMoneyAmounts", 777);
        activity = Robolectric.setupActivity(RealBikeRacingActivity.class);
        assertEquals(120, call(activity, "internalGetGoldAmounts"));
        assertEquals(777, call(activity, "internalGetMoneyAmounts"));
    }

    @Test
    public void timeLimitedOfferLastsFortyEightHoursFromItsSavedStart() throws Exception {
        // Argument 0 saves the offer's start; after a relaunch about 172800 s (48 h) remain, and
        // the 10 s margin allows for test run time, while saving with 1 leaves no time.
        call(activity, "internalSaveTimeLimitedOffer", 0);
        activity = Robolectric.setupActivity(RealBikeRacingActivity.class);
        int left = (int) call(activity, "internalGetRemainLimitedTime");
        assertTrue(left > 172790 && left <= 172800);
        call(activity, "internalSaveTimeLimitedOffer", 1);
        assertTrue((int) call(activity, "internalGetRemainLimitedTime") <= 0);
    }
}
