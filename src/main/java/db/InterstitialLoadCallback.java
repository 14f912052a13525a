/*
 * Links an interstitial load to an Ads.Interstitial holder. Pass an instance to the load call, and
 * the holder's ad field then reflects the latest result.
 */
package db;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Keeps a loaded interstitial in its holder; a failed load leaves none. */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    private final Ads.Interstitial interstitial;

    public InterstitialLoadCallback(Ads.Interstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        interstitial.ad = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Setting null on failure also drops an ad left over from an earlier successful load.
        interstitial.ad = null;
    }
}
