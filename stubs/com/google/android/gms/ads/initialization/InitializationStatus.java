package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Stand-in for Google Mobile Ads: the adapters' states once it has started. */
public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
