// Stand-in for the ad SDK's media view, written from this app's callers (MobileAdsManager, the native ad
// layouts): shows the ad's main image.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(Drawable content) {
        setBackground(content);
    }
}
