/*
 * Defines a store item that hands its sku to the Goods base constructor and keeps the activity, an
 * increment and an ad-free flag in fields.
 */
package com.qualatia.RealBikeRacing_prem;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.dm.doodlestorelibrary.Goods;

public class HintGood extends Goods {
    int id;
    private boolean adFree;
    private int increment;
    private Activity mainActivity;

    public HintGood(Activity activity, String sku, int increment, boolean adFree) {
        super(sku);
        this.mainActivity = activity;
        this.increment = increment;
        this.adFree = adFree;
    }


    @Override
    public void onPurchaseSuccess(Purchase purchase) {

    }
}
