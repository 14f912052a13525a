/*
 * Shared Robolectric base for the app's tests. Subclasses start screens with started or startMain,
 * advance the paused main looper with idle or waitFor, and read navigation with nextStarted. The
 * @Before method runs ahead of every test, so no state carries over from one test to the next.
 */
package com.solrivik.sharkvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.b_2;
import com.solrivik.sharkvpn.view.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import de.blinkt.openvpn.core.OpenVPNService;
import vb.j_2;

/** Resets the stand-ins' state between tests; the server API points at a closed local port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetStandIns() {
        // Connections to this address are refused, so SplashThreadTask's request fails quickly and
        // the cached rows stay as they were.
        MyApplication.apiBase = "http://127.0.0.1:9/newapi/";
        b_2.clearPurchases();
        for (String key : new String[]{"update_available", "enable_open_ads"}) {
            // Both remote flags start false, so MainScreenTask goes to the main screen unless a
            // test sets update_available.
            qa.c_2.b().set(key, false);
        }
        OpenVPNService.U = "";
        j_2.A = null;
        j_2.z = null;
    }

    protected static <T extends Activity> T started(Class<T> type) {
        // setup drives the activity through create, start, post-create, resume and visible.
        // idle(100) then runs whatever those steps posted for the next 100 ms.
        T activity = Robolectric.buildActivity(type).setup().get();
        idle(100);
        return activity;
    }

    /** The main screen as the app starts it, with the rate prompt already answered. */
    protected static MainActivity startMain() {
        // commit writes synchronously, so the flag is stored before the activity starts and reads
        // it.
        prefs(MainActivity.PREF_FILE).edit().putBoolean("review", false).commit();
        return started(MainActivity.class);
    }

    protected static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for background threads' answers. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 200 rounds of 25 ms, about 5 s, and then returns even if the condition is
        // still false, so callers should check it again.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started or when the intent names no component, as with an
        // implicit view intent.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
