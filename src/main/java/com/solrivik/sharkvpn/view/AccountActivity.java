/*
 * Shows whether a subscription is active, based on the same boolean that IpView checks before it
 * lets someone choose a paid server. A missing flag counts as not subscribed.
 */
package com.solrivik.sharkvpn.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solrivik.sharkvpn.R;

public class AccountActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean subscribed = getSharedPreferences(MainActivity.PREF_FILE, MODE_PRIVATE).getBoolean(MainActivity.SUBSCRIBE_KEY, false);
        TextView text = new TextView(this);
        text.setText(subscribed ? R.string.subscription_active : R.string.subscription_inactive);
        setContentView(text);
    }
}
