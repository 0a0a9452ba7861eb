package com.doodlemobile.helper;

/** Stand-in for the DoodleAds helper library: one banner ad unit. */
public class BannerConfig extends DAdsConfig {
    public BannerConfig(AdsType type, String id, boolean adaptive, BannerSize size) {
        super(type, id);
    }
}
