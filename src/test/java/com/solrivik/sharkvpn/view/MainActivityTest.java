/*
 * Drives the main screen under Robolectric. start() grants VPN consent, optionally saves a chosen
 * server with a Base64 config, and launches. Each test then clicks the connect button, advances
 * looper time with idle, and reads the status texts, the dialogs, the toasts or the next started
 * activity. Other tests cover drawer and button navigation, connection broadcasts after a
 * recreate, and the rate prompt, which depends on the package's install time.
 */
package com.solrivik.sharkvpn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.solrivik.sharkvpn.AppTest;
import com.solrivik.sharkvpn.R;
import com.solrivik.sharkvpn.SharedPreference;
import com.solrivik.sharkvpn.browser.activity.BrowserActivity;
import com.solrivik.sharkvpn.model.Server;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.nio.charset.StandardCharsets;

import vb.j_2;

public class MainActivityTest extends AppTest {
    /**
     * A minimal config with one remote; configWithoutRemoteFails drops the remote line to force a
     * failure.
     */
    private static final String CONFIG = "client\ndev tun\nremote 127.0.0.1 1194\n";

    /** The main screen, VPN consent given, after choosing a server with this config. */
    private MainActivity start(String config) {
        // A null prepare result makes VpnService.prepare report consent as already given, so no
        // system consent screen interrupts the connect.
        ShadowVpnService.setPrepareResult(null);
        if (config != null) {
            // The server entry carries its config Base64-encoded; NO_WRAP keeps it on one line
            // without breaks.
            String ovpn = Base64.encodeToString(config.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            new SharedPreference().saveServer(new Server("Germany", "", ovpn, "free", "free"));
            // "api" is the same adapter value that picking a row on the server screen writes (see
            // ServerActivityTest).
            prefs("key").edit().putString("adapter", "api").commit();
        }
        return startMain();
    }

    @Test
    public void connectsToTheChosenServerAndShowsTheCounters() {
        MainActivity main = start(CONFIG);
        assertEquals("Germany", main.serverTxt.getText().toString());
        main.vpnBtn.performClick();
        // The expected duration "00:00:01" depends on this much looper time; changing the idle
        // changes the text to expect.
        idle(3000);
        assertEquals("Connected", main.logTv.getText().toString());
        assertEquals("00:00:01", main.durationTv.getText().toString());
        // No traffic passes in the test, so the byte counter stays at "0 B".
        assertEquals("0 B", main.byteInTv.getText().toString());
        assertTrue(main.vpnStart);
    }

    @Test
    public void disconnectsThroughTheConfirmDialog() {
        MainActivity main = start(CONFIG);
        main.vpnBtn.performClick();
        idle(2000);
        // A click while connected does not stop at once; it opens a confirm dialog.
        main.vpnBtn.performClick();
        idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        FrameLayout adContainer = dialog.findViewById(R.id.native_ad_container);
        // The confirm dialog carries its own native ad in native_ad_container.
        assertTrue(adContainer.getChildAt(0) instanceof NativeAdView);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("Disconnected", main.logTv.getText().toString());
        assertFalse(main.vpnStart);
        assertNull(j_2.A);
        // Once stopped, a further stopVpn reports false.
        assertFalse("nothing left to stop", main.stopVpn());
    }

    @Test
    public void configWithoutRemoteFails() {
        MainActivity main = start("client\ndev tun\n");
        main.vpnBtn.performClick();
        idle(2000);
        assertEquals("Failed to connect", main.logTv.getText().toString());
    }

    @Test
    public void withoutAChosenServerTheButtonAsksForOne() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        first.pause().stop();
        // start(null) saves no server, so the connect button has none to use.
        MainActivity main = start(null);
        main.vpnBtn.performClick();
        idle(100);
        assertEquals("You need to select a server first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutANetworkNothingConnects() {
        MainActivity main = start(CONFIG);
        // A null active network makes ConnectivityManager report no connection, so the click must
        // only show the toast.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        main.vpnBtn.performClick();
        idle(2000);
        assertEquals("you have no internet connection !!", ShadowToast.getTextOfLatestToast());
        assertEquals("Disconnected", main.logTv.getText().toString());
    }

    @Test
    public void aRecreatedScreenTakesConnectionStatesOnlyInItsNewInstance() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        MainActivity old = screen.get();
        screen.recreate();
        idle(100);
        // LocalBroadcastManager is one instance per application, so sending through the old
        // activity's context reaches every registered receiver; only the new instance reacts,
        // showing that the old one no longer listens.
        LocalBroadcastManager.getInstance(old).sendBroadcast(new Intent("connectionState").putExtra("state", "CONNECTED"));
        idle(100);
        assertFalse(old.vpnStart);
        assertTrue(screen.get().vpnStart);
    }

    /** The drawer slides as it is drawn; Robolectric draws nothing, so the frames are asked for here. */
    private static void settleDrawer(MainActivity main) {
        for (int frame = 0; frame < 2; frame++) {
            idle(1000);
            main.drawerLayout.computeScroll();
        }
    }

    @Test
    public void drawerAndButtonsOpenTheirScreens() {
        MainActivity main = start(CONFIG);
        main.icon_menu.performClick();
        settleDrawer(main);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        main.navigationView.getMenu().performIdentifierAction(R.id.about, 0);
        assertEquals(AboutActivity.class.getName(), nextStarted(main));
        // With the drawer open, back closes the drawer instead of leaving the screen.
        main.onBackPressed();
        settleDrawer(main);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));

        main.getpro.performClick();
        idle(100);
        assertEquals(MembershipActivity.class.getName(), nextStarted(main));
        main.browse.performClick();
        idle(100);
        assertEquals(BrowserActivity.class.getName(), nextStarted(main));
        main.holder_server.performClick();
        idle(100);
        assertEquals(ServerActivity.class.getName(), nextStarted(main));
    }

    private static MainActivity startInstalledDaysAgo(int days) {
        // Moves firstInstallTime back by whole days; the long literal keeps the product in long
        // arithmetic, for example 4 days is 345,600,000 ms, and large day counts cannot overflow
        // int.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.solrivik.sharkvpn").firstInstallTime =
                System.currentTimeMillis() - days * 86_400_000L;
        return started(MainActivity.class);
    }

    @Test
    public void ratePromptAfterThreeDaysOpensTheStorePageWhenTheReviewFlowFails() {
        MainActivity main = startInstalledDaysAgo(4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // As the test name states, the review flow fails here, so the positive button falls
        // through to the store page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The default of true means only a written false passes, so accepting must record the
        // review answer.
        assertFalse(prefs(MainActivity.PREF_FILE).getBoolean("review", true));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.solrivik.sharkvpn", store.getDataString());
    }

    @Test
    public void noRatePromptWithinThreeDays() {
        startInstalledDaysAgo(2);
        // Only installs 2 and 4 days old are checked, so exactly three days is not pinned down by
        // these tests.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
