/*
 * Shows the membership text resource in a text view built in code. IpView opens this screen when
 * someone without a subscription taps a paid server.
 */
package com.solrivik.sharkvpn.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solrivik.sharkvpn.R;

public class MembershipActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.membership_text);
        setContentView(text);
    }
}
