/*
 * Checks where the splash screen leads. Without a tour value it shows the intro, whose last page
 * starts the tour and opens the main screen. A returning user's subscription flag comes from the
 * billing stub's purchases. A non-subscriber moves on at once, while a subscriber waits for
 * splashDelayMs. The splash also fills the free-server cache and can route to the update screen.
 */
package com.solrivik.sharkvpn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.solrivik.sharkvpn.AppTest;
import com.solrivik.sharkvpn.MyApplication;
import com.sun.net.httpserver.HttpServer;
import com.solrivik.sharkvpn.R;

import org.junit.Test;

import java.nio.file.Paths;

import apiserver.ApiStubServer;
import database.SqLiteManager;
import intro.EndPageFragment;

public class SplashActivityTest extends AppTest {

    @Test
    public void firstLaunchShowsTheIntroWhoseLastPageStartsTheTour() {
        SplashActivity splash = started(SplashActivity.class);
        assertEquals(View.VISIBLE, splash.viewPager.getVisibility());
        assertEquals(View.GONE, splash.backSplash.getVisibility());
        // With no tour value, the intro is shown and nothing else starts.
        assertNull("the intro holds the main screen back", nextStarted(splash));

        // Index 2 is the third and last intro page, which holds the EndPageFragment.
        splash.viewPager.setCurrentItem(2);
        idle(100);
        Fragment endPage = splash.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof EndPageFragment).findFirst().get();
        View button = endPage.requireView().findViewById(R.id.intro_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        idle(100);
        // The end page writes "0", the value that makes GuideTourTest's main tour appear.
        assertEquals("0", prefs("key").getString("value", null));
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void returningUserWithoutSubscriptionReachesTheMainScreenOnce() {
        prefs("key").edit().putString("value", "1").commit();
        SplashActivity splash = started(SplashActivity.class);
        assertEquals(View.GONE, splash.viewPager.getVisibility());
        // The billing stub has no purchases, so the splash writes false; the default of true means
        // only a written value passes.
        assertFalse(prefs("MyPref").getBoolean("subscribe", true));
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        idle(6000);
        // After 6000 ms the timer fires but starts nothing more, because the splash is already
        // finishing.
        assertNull("the timer finds the splash finishing", nextStarted(splash));
    }

    @Test
    public void splashFillsTheFreeServerCacheAheadOfTheServerScreen() throws Exception {
        HttpServer api = ApiStubServer.start(0, Paths.get("stubs/apiserver/servers.json"));
        try {
            MyApplication.apiBase = "http://127.0.0.1:" + api.getAddress().getPort() + "/newapi/";
            prefs("key").edit().putString("value", "1").commit();
            SplashActivity splash = started(SplashActivity.class);
            // The cache timestamp in the default preferences is written once the fetch is stored;
            // 3 is the data file's tier-0 count.
            waitFor(() -> PreferenceManager.getDefaultSharedPreferences(splash).getLong("cache", 0) > 0);
            assertEquals(3, new SqLiteManager(splash).getServers(0).size());
            assertEquals(splash.md5Hex(splash.message), splash.payload);
        } finally {
            api.stop(0);
        }
    }

    @Test
    public void subscriberReachesTheMainScreenWhenTheDelayHasPassed() {
        // A purchase added to the billing stub makes the subscription query return it.
        b_2.addPurchase(new Purchase("pro_monthly"));
        prefs("key").edit().putString("value", "1").commit();
        SplashActivity splash = started(SplashActivity.class);
        assertTrue(prefs("MyPref").getBoolean("subscribe", false));
        // Unlike the non-subscriber, the subscriber does not move on at once; the main screen
        // starts only after splashDelayMs of looper time.
        assertNull(nextStarted(splash));
        idle(splash.splashDelayMs);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void availableUpdateRoutesToTheUpdateScreen() {
        qa.c_2.b().set("update_available", true);
        prefs("key").edit().putString("value", "1").commit();
        // The update route is taken even with the tour already done ("1").
        assertEquals(UpdateActivity.class.getName(), nextStarted(started(SplashActivity.class)));
    }
}
