/*
 * Wraps the Google Mobile Ads app-open format. fetchAd loads an ad into appOpenAd.
 * showAdIfAvailable either shows the held ad and drops it, or starts a load that shows the ad when
 * it arrives. Each held ad is used once, so every show needs a new load.
 */
package com.solrivik.sharkvpn;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** Loads an app-open ad and shows it once; showing without a loaded ad fetches one to show. */
public class AppOpenManager {
    public static final String AD_UNIT = "ca-app-pub-0000000000000000/0000000000";
    private final Application application;
    /**
     * Null until a load succeeds, and null again after a failed load or after a show.
     */
    private AppOpenAd appOpenAd;

    public AppOpenManager(Application application, Activity activity) {
        this.application = application;
    }

    public void fetchAd(boolean showWhenLoaded, Activity activity, FrameLayout container) {
        AppOpenAd.load(application, AD_UNIT, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                if (showWhenLoaded) {
                    // The activity captured at fetch time receives the ad, even if the user has
                    // moved to another screen since.
                    showAdIfAvailable(activity, container);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                appOpenAd = null;
            }
        });
    }

    public void showAdIfAvailable(Activity activity, FrameLayout container) {
        if (appOpenAd == null) {
            fetchAd(true, activity, container);
            return;
        }
        appOpenAd.show(activity);
        // Cleared right after show so the same ad is never shown twice; the next call starts a new
        // load.
        appOpenAd = null;
    }
}
