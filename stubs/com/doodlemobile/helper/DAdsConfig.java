package com.doodlemobile.helper;

/** Stand-in for the DoodleAds helper library: one ad unit of one network. */
public class DAdsConfig {
    public final AdsType type;
    public final String id;

    public DAdsConfig(AdsType type, String id) {
        this.type = type;
        this.id = id;
    }
}
