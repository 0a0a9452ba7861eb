package com.doodlemobile.helper;

/** Stand-in for the DoodleAds helper library: what it asks of and tells the game. */
public interface DoodleAdsListener {
    BannerConfig[] getAdmobBannerConfigs();

    DAdsConfig[] getInterstitialConfigs();

    DAdsConfig[] getVideoAdsConfigs();

    void onVideoAdsReady(AdsType type);

    void onVideoShowStart(AdsType type);

    void onVideoAdsClosed(AdsType type);

    void onVideoAdsSkipped(AdsType type);

    void onVideoAdLoadError(AdsType type, int errorCode);

    void onVideoAdShowFailed(AdsType type);

    void onInterstitialAdLoadError(AdsType type, int errorCode);

    void onInterstitialAdLoaded();

    void onInterstitialAdClosed();

    int onAdaptiveBannerHeight(int height);
}
