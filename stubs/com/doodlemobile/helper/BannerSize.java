package com.doodlemobile.helper;

/** Stand-in for the DoodleAds helper library: banner sizes. */
public enum BannerSize {
    BANNER
}
