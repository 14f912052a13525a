/*
 * Walks the guided tour, whose progress sits in the preference file "key" under "value". With "0"
 * the tour shows; with "1" it does not. The main screen shows five steps in turn as an overlay,
 * and each click moves to the next step. After the last step the server screen starts, and its
 * single step writes "1" to end the tour.
 */
package com.solrivik.sharkvpn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrivik.sharkvpn.AppTest;

import org.junit.Test;

public class GuideTourTest extends AppTest {

    /** The tour step laid over the activity's layout, or null. */
    private static LinearLayout step(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 is the activity's own layout and the step is added after it; getChildAt returns
        // null for an index out of range, so this is null when no step shows.
        return (LinearLayout) content.getChildAt(1);
    }

    private static void tourValue(String value) {
        prefs("key").edit().putString("value", value).commit();
    }

    @Test
    public void mainTourShowsItsStepsInOrderThenTheServerScreen() {
        tourValue("0");
        MainActivity main = startMain();
        for (String title : new String[]{"Connect button", "VPN status", "Server", "Get exclusive access", "Menu"}) {
            assertEquals(title, ((TextView) step(main).getChildAt(0)).getText().toString());
            // No screen may start while a step is still pending; only the click on "Menu" leads
            // on.
            assertNull(nextStarted(main));
            step(main).performClick();
        }
        assertNull(step(main));
        assertEquals(ServerActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void serverStepEndsTheTour() {
        tourValue("0");
        ServerActivity servers = started(ServerActivity.class);
        assertEquals("Servers", ((TextView) step(servers).getChildAt(0)).getText().toString());
        step(servers).performClick();
        // The default "" makes the assertion fail if the step wrote nothing.
        assertEquals("1", prefs("key").getString("value", ""));
    }

    @Test
    public void noTourOnceItIsDone() {
        tourValue("1");
        assertNull(step(startMain()));
        assertNull(step(started(ServerActivity.class)));
    }
}
