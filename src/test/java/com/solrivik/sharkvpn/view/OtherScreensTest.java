/*
 * Covers three smaller screens: the update screen's two buttons, the browser's address bar and the
 * account screen's subscription text. Each test starts its activity and then reads either the
 * intent it started or its visible views.
 */
package com.solrivik.sharkvpn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrivik.sharkvpn.AppTest;
import com.solrivik.sharkvpn.browser.activity.BrowserActivity;

import org.junit.Test;

public class OtherScreensTest extends AppTest {

    @Test
    public void updateScreenOpensTheStorePageOrGoesOn() {
        UpdateActivity update = started(UpdateActivity.class);
        update.update.performClick();
        // The update button opens the store page of the app's own package through a market: URI.
        assertEquals("market://details?id=com.solrivik.sharkvpn", shadowOf(update).getNextStartedActivity().getDataString());
        update.skip.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(update));
        // Skipping both starts the main screen and finishes the update screen, so back cannot
        // return to it.
        assertTrue(update.isFinishing());
    }

    @Test
    public void browserLoadsTheAddressEntered() {
        BrowserActivity browser = started(BrowserActivity.class);
        browser.address.setText("example.org/page");
        browser.address.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://example.org/page", shadowOf(browser.webView).getLastLoadedUrl());
    }

    @Test
    public void accountShowsWhetherTheSubscriptionIsActive() {
        prefs(MainActivity.PREF_FILE).edit().putBoolean(MainActivity.SUBSCRIBE_KEY, true).commit();
        AccountActivity account = started(AccountActivity.class);
        // The account text is the first direct child of the content view.
        TextView text = (TextView) ((ViewGroup) account.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Your subscription is active.", text.getText().toString());
        assertEquals("Account", account.getSupportActionBar().getTitle().toString());
    }
}
