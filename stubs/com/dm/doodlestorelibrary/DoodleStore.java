package com.dm.doodlestorelibrary;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;

/**
 * Stand-in for the Doodle store library over Google Play Billing: no store is reached, and it
 * answers unpaid. Only a test's own call to setPaidForTest makes buy complete a purchase.
 */
public class DoodleStore {
    private static final String TAG = "DoodleStore";
    private static boolean paid;
    private Activity activity;

    public DoodleStore(String publicKey, Goods[] goods) {
    }

    public static void setPaidForTest(boolean pays) {
        paid = pays;
    }

    public void onCreate(Activity storeActivity) {
        activity = storeActivity;
        Log.i(TAG, "onCreate");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onDestroy() {
        activity = null;
        Log.i(TAG, "onDestroy");
    }

    public void buy(Goods goods) {
        if (activity == null || !paid) {
            Log.i(TAG, "buy " + goods.getSku() + ": unpaid");
            return;
        }
        Log.i(TAG, "buy " + goods.getSku() + ": paid");
        goods.onPurchaseSuccess(new Purchase(goods.getSku()));
    }
}
