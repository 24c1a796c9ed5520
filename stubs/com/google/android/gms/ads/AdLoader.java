// Stand-in for the ad SDK's native ad loader, written from this app's caller (MobileAdsManager): a load is
// answered on the main thread with a placeholder native ad whose headline names the unit id.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private final Builder builder;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        MobileAds.post(() -> {
            loading = false;
            if (MobileAds.loadsFail()) {
                builder.adListener.onAdFailedToLoad(new LoadAdError("No fill for " + builder.adUnitId));
            } else {
                builder.onLoaded.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Test ad " + builder.adUnitId, builder.adListener));
            }
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded;
        private AdListener adListener = new AdListener() {};

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            onLoaded = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /** The placeholder ads have no options to apply. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
