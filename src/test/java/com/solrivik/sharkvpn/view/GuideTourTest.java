package com.solrivik.sharkvpn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrivik.sharkvpn.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GuideTourTest extends AppTest {

    /** The tour step laid over the activity's layout, or null. */
    private static LinearLayout step(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (LinearLayout) content.getChildAt(1);
    }

    private static <T extends Activity> T start(Class<T> type, String value) {
        prefs("key").edit().putString("value", value).commit();
        prefs(MainActivity.PREF_FILE).edit().putBoolean("review", false).commit();
        T activity = Robolectric.buildActivity(type).setup().get();
        idle(100);
        return activity;
    }

    @Test
    public void mainTourShowsItsStepsInOrderThenTheServerScreen() {
        MainActivity main = start(MainActivity.class, "0");
        for (String title : new String[]{"Connect button", "VPN status", "Server", "Get exclusive access", "Menu"}) {
            assertEquals(title, ((TextView) step(main).getChildAt(0)).getText().toString());
            assertNull(nextStarted(main));
            step(main).performClick();
        }
        assertNull(step(main));
        assertEquals(ServerActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void serverStepEndsTheTour() {
        ServerActivity servers = start(ServerActivity.class, "0");
        assertEquals("Servers", ((TextView) step(servers).getChildAt(0)).getText().toString());
        step(servers).performClick();
        assertEquals("1", prefs("key").getString("value", ""));
    }

    @Test
    public void noTourOnceItIsDone() {
        assertNull(step(start(MainActivity.class, "1")));
        assertNull(step(start(ServerActivity.class, "1")));
    }
}
