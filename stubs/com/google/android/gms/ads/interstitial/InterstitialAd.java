// Part of the ads SDK stand-in (the ad service is not served): every load answers with an ad at
// once; showing it shows nothing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    /**
     * Shows nothing; the SDK shows a full-screen ad.
     */
    public void show(Activity activity) {
    }
}
