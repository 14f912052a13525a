/*
 * Tests the server screen against ApiStubServer, which is started on a free port before each test;
 * MyApplication.apiBase is pointed at it. The data file yields three free servers, two in Germany
 * and one in Japan. The free tab lists a "Country (count)" header followed by that country's
 * servers, read as TextView rows. Further tests cover the SqLiteManager cache and its age, which
 * is stored in preferences. They also check that a failed request goes back to the main screen,
 * and that picking a row saves it as the chosen server, or asks for a subscription for a paid one.
 */
package com.solrivik.sharkvpn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrivik.sharkvpn.AppTest;
import com.solrivik.sharkvpn.MyApplication;
import com.solrivik.sharkvpn.R;
import com.solrivik.sharkvpn.SharedPreference;
import com.solrivik.sharkvpn.model.Api;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiStubServer;
import database.SqLiteManager;

public class ServerActivityTest extends AppTest {
    private HttpServer api;

    @Before
    public void startApi() throws Exception {
        // Port 0 lets the system pick a free port; the relative path resolves against the working
        // directory.
        api = ApiStubServer.start(0, Paths.get("stubs/apiserver/servers.json"));
        // apiBase is static, so it must be set before the activity starts; each test sets it
        // again.
        MyApplication.apiBase = "http://127.0.0.1:" + api.getAddress().getPort() + "/newapi/";
    }

    @After
    public void stopApi() {
        // A delay of 0 stops the stub at once without waiting for open exchanges.
        api.stop(0);
    }

    private static Fragment tab(ServerActivity servers, Class<? extends Fragment> type) {
        // Throws NoSuchElementException if no fragment of that type has been added yet.
        return servers.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** The rows of a tab's list, in order. */
    private static List<TextView> rows(Fragment tab) {
        // The list is the first child of expandablePlaceHolder; the cast assumes every row, header
        // or server, is a TextView.
        ViewGroup list = (ViewGroup) ((ViewGroup) tab.requireView().findViewById(R.id.expandablePlaceHolder)).getChildAt(0);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add((TextView) list.getChildAt(i));
        }
        return rows;
    }

    private static TextView row(Fragment tab, String text) {
        // Takes the first row with exactly this text and throws if none matches.
        return rows(tab).stream().filter(row -> row.getText().toString().equals(text)).findFirst().get();
    }

    private static String startedFromApp() {
        // Reads the intent from the application's shadow, which records activities started through
        // the application context rather than the activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void freeTabIsFetchedStoredAndGroupedByCountry() throws Exception {
        ServerActivity servers = started(ServerActivity.class);
        assertEquals("Free", servers.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Paid", servers.tabLayout.getTabAt(1).getText().toString());
        ServerFreeFragment free = (ServerFreeFragment) tab(servers, ServerFreeFragment.class);
        // The fetch finishes off the main thread, hence waitFor; 5 rows are "Germany (2)" plus two
        // servers and "Japan (1)" plus one.
        waitFor(() -> rows(free).size() == 5);

        List<String> texts = new ArrayList<>();
        rows(free).forEach(row -> texts.add(row.getText().toString()));
        int germany = texts.indexOf("Germany (2)");
        int japan = texts.indexOf("Japan (1)");
        // Servers follow their country header directly; the order of the countries themselves is
        // not asserted.
        assertEquals(List.of("Frankfurt 1", "Frankfurt 2"), texts.subList(germany + 1, germany + 3));
        assertEquals("Tokyo 1", texts.get(japan + 1));
        assertEquals(View.GONE, free.loading.getVisibility());
        // All three free servers were stored under tier 0.
        assertEquals(3, new SqLiteManager(servers).getServers(0).size());
    }

    @Test
    public void freshCacheIsShownWithoutARequestAndAnOldOneIsFetched() throws Exception {
        SqLiteManager cache = new SqLiteManager(RuntimeEnvironment.getApplication());
        // The sixth argument decides the tab: "0" lands in the free tab and "1" in the paid tab.
        cache.addServer(new Api("Cached 1", "", "u", "p", "", "0", "Norway"));
        cache.addServer(new Api("Cached Pro", "", "u", "p", "", "1", "Norway"));
        long now = System.currentTimeMillis();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putLong("cache", now).commit();
        prefs(MainActivity.PREF_FILE).edit().putLong("cache", now).commit();
        // With the stub stopped, any request would fail, so the check below that nothing routed
        // back shows that no request was made.
        api.stop(0);

        ServerActivity servers = started(ServerActivity.class);
        // A fixed wait rather than waitFor, because the test must also see that no failure
        // happens, and there is no condition to wait on for that.
        Thread.sleep(300);
        idle(100);
        // Row 0 is the "Norway" header, so row 1 is the cached server.
        assertEquals("Cached 1", rows(tab(servers, ServerFreeFragment.class)).get(1).getText().toString());
        assertEquals("Cached Pro", rows(tab(servers, ServerPaidFragment.class)).get(1).getText().toString());
        assertNull("no request failed back to the main screen", nextStarted(servers));

        startApi();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("cache", now - 3_601_000).commit();
        ServerFreeFragment free = (ServerFreeFragment) tab(started(ServerActivity.class), ServerFreeFragment.class);
        waitFor(() -> rows(free).size() == 5);
        // Five rows rather than seven: the fetched list replaces the cached Norway group instead
        // of adding to it.
        assertEquals(5, rows(free).size());
    }

    @Test
    public void failedRequestReturnsToTheMainScreen() throws Exception {
        // No context serves /missing/, so the request gets a 404.
        MyApplication.apiBase = MyApplication.apiBase.replace("/newapi/", "/missing/");
        ServerActivity servers = started(ServerActivity.class);
        // The return to the main screen happens after the failed request completes, so the test
        // waits for it.
        waitFor(() -> shadowOf(servers).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(servers));
    }

    @Test
    public void pickingAFreeServerMakesItTheChosenOne() throws Exception {
        ServerActivity servers = started(ServerActivity.class);
        Fragment free = tab(servers, ServerFreeFragment.class);
        waitFor(() -> rows(free).size() == 5);
        row(free, "Tokyo 1").performClick();

        assertEquals("Japan", new SharedPreference().getServer().getCountry());
        assertEquals("free", new SharedPreference().getServer().getOvpnUserName());
        assertEquals("api", prefs("key").getString("adapter", ""));
        assertEquals(MainActivity.class.getName(), startedFromApp());
    }

    @Test
    public void paidServerNeedsASubscription() throws Exception {
        ServerActivity servers = started(ServerActivity.class);
        Fragment paid = tab(servers, ServerPaidFragment.class);
        waitFor(() -> rows(paid).size() == 4);
        row(paid, "Berlin Pro").performClick();
        assertEquals(MembershipActivity.class.getName(), startedFromApp());
        // A refused pick leaves the earlier chosen server, with username "first", untouched.
        assertEquals("first", new SharedPreference().getServer().getOvpnUserName());

        // The flag is read at click time, so the same row in the same open screen now goes
        // through.
        prefs(MainActivity.PREF_FILE).edit().putBoolean(MainActivity.SUBSCRIBE_KEY, true).commit();
        row(paid, "Berlin Pro").performClick();
        assertEquals(MainActivity.class.getName(), startedFromApp());
        assertEquals("pro", new SharedPreference().getServer().getOvpnUserName());
    }

    @Test
    public void backOpensTheMainScreen() {
        ServerActivity servers = started(ServerActivity.class);
        servers.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted(servers));
    }
}
