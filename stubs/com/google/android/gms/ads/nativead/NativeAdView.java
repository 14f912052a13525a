// Part of the ads SDK stand-in (the ad service is not served): a placed native ad shows the word "Ad".
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd ad) {
        // Adds an "Ad" label on each call; the SDK binds the ad's assets instead.
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setPadding(16, 16, 16, 16);
        addView(label);
    }
}
