package com.android.billingclient.api;

/** Stand-in for Google Play Billing: a completed purchase of one product. */
public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
