// Stand-in for the ad SDK's entry point, written from this app's callers (BaseApplication; tests switch loads
// to failing). Ads are served locally: every load is answered on the main thread with a placeholder ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    private static boolean loadsFail;

    public interface OnInitializationCompleteListener {
        /** status: the adapters' status; null, as this SDK has no mediation adapters. */
        void onInitializationComplete(Object status);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(null));
    }

    /** Makes every later load fail (no fill) while set. */
    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    static boolean loadsFail() {
        return loadsFail;
    }

    static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }
}
