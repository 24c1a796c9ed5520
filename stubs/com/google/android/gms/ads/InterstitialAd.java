// Stand-in for the ad SDK's interstitial ad, written from this app's callers (MobileAdsManager, MainActivity,
// WelcomeActivity): loads are answered on the main thread; show() opens the ad and closes it again.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener = new AdListener() {};
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        MobileAds.post(() -> {
            loading = false;
            if (MobileAds.loadsFail()) {
                adListener.onAdFailedToLoad(new LoadAdError("No fill for " + adUnitId));
            } else {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        MobileAds.post(() -> {
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
