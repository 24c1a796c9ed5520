// Stand-in for the ad SDK's native ad, written from this app's callers (MobileAdsManager, MainActivity,
// StatusActivity): a placeholder ad with a headline only; a click on a registered view reaches the AdListener.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.AdListener;

public final class UnifiedNativeAd {
    private final String headline;
    private final AdListener adListener;

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public UnifiedNativeAd(String headline, AdListener adListener) {
        this.headline = headline;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    /** The main image; the placeholder ad has none. */
    public Drawable getMediaContent() {
        return null;
    }

    void recordClick() {
        adListener.onAdClicked();
    }
}
