// Stand-in for the ad SDK's load error, written from this app's caller (MobileAdsManager reads the message).
package com.google.android.gms.ads;

public final class LoadAdError {
    private final String message;

    LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
