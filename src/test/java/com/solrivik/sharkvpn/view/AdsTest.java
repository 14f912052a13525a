/*
 * Checks where ads appear on the main screen, depending on the subscription flag written into the
 * preference file before each launch. A non-subscriber gets a NativeAdView in native_ad_view and a
 * loaded interstitial. A subscriber gets an empty container. With open ads enabled, the first
 * launch uses an app-open manager instead of the native ad and records that first load happened.
 * The next launch then falls back to the native ad.
 */
package com.solrivik.sharkvpn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.solrivik.sharkvpn.AppTest;
import com.solrivik.sharkvpn.R;

import org.junit.Test;

public class AdsTest extends AppTest {

    private static MainActivity start(boolean subscribed) {
        // commit() writes synchronously, so the activity started on the next line already reads
        // the new flag.
        prefs(MainActivity.PREF_FILE).edit().putBoolean(MainActivity.SUBSCRIBE_KEY, subscribed).commit();
        return startMain();
    }

    @Test
    public void userWithoutSubscriptionGetsNativeAndInterstitialAds() {
        MainActivity main = start(false);
        FrameLayout adView = main.findViewById(R.id.native_ad_view);
        assertTrue(adView.getChildAt(0) instanceof NativeAdView);
        assertNotNull(main.ads.interstitial.ad);
        // Without enable_open_ads, no app-open manager exists for either kind of user.
        assertNull(main.ads.appOpenManager);
    }

    @Test
    public void subscriberGetsNoPlacedAd() {
        MainActivity main = start(true);
        assertEquals(0, ((FrameLayout) main.findViewById(R.id.native_ad_view)).getChildCount());
        assertNull(main.ads.appOpenManager);
    }

    @Test
    public void firstLaunchWithOpenAdsUsesTheAppOpenAdOnce() {
        qa.c_2.b().set("enable_open_ads", true);
        MainActivity main = start(false);
        assertNotNull(main.ads.appOpenManager);
        assertEquals(0, ((FrameLayout) main.findViewById(R.id.native_ad_view)).getChildCount());
        // The default of true means a missing key fails here; the launch must have written
        // FIRST_LOAD as false.
        assertFalse(prefs(MainActivity.PREF_FILE).getBoolean(main.FIRST_LOAD, true));

        // This second launch in the same test sees FIRST_LOAD already false, so it gets the native
        // ad and no app-open manager.
        MainActivity next = start(false);
        assertNull(next.ads.appOpenManager);
        assertTrue(((FrameLayout) next.findViewById(R.id.native_ad_view)).getChildAt(0) instanceof NativeAdView);
    }
}
