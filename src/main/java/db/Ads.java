/*
 * Holds ad state shared by screens: three flags, an interstitial slot that
 * InterstitialLoadCallback fills, and an AppOpenManager reference. It also loads native ads and
 * swaps each result into a given container.
 */
package db;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.solrivik.sharkvpn.AppOpenManager;

/** The ads shown to users without a subscription. */
public class Ads {
    public static final String NATIVE_AD_UNIT = "ca-app-pub-0000000000000000/0000000000";
    public boolean adsEnabled = true;
    public boolean openAdsEnabled = true;
    public boolean adsBlocked = false;
    public final Interstitial interstitial = new Interstitial();
    /**
     * Null until some caller assigns it; Ads never creates one itself.
     */
    public AppOpenManager appOpenManager;

    public static class Interstitial {
        /**
         * Written by InterstitialLoadCallback: null before any load and after a failed one.
         */
        public InterstitialAd ad;

        public AdRequest buildRequest() {
            return new AdRequest.Builder().build();
        }
    }

    /** Puts a loaded native ad into the container, in place of what it held. */
    public void loadNativeAd(Activity activity, FrameLayout container) {
        new AdLoader.Builder(activity, NATIVE_AD_UNIT)
                .forNativeAd(nativeAd -> {
                    NativeAdView adView = new NativeAdView(activity);
                    adView.setNativeAd(nativeAd);
                    // The callback runs once for each loaded ad; clearing first leaves only the
                    // newest ad in the container.
                    container.removeAllViews();
                    container.addView(adView);
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
