package com.doodlemobile.helper;

/** Stand-in for the DoodleAds helper library: the ad networks it mediates. */
public enum AdsType {
    Admob
}
