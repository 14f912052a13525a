/*
 * Text row for one server, labelled with field1. A tap runs choose, which reads the subscription
 * flag only at that moment, so a purchase made after the list was built still takes effect.
 */
package com.solrivik.sharkvpn.view;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.solrivik.sharkvpn.SharedPreference;
import com.solrivik.sharkvpn.model.Api;
import com.solrivik.sharkvpn.model.Server;

/**
 * One server's row. A tap on a free server, or on any server for a subscriber, makes it the
 * chosen server and returns to the main screen; a paid server opens the membership screen for
 * everyone else.
 */
public class IpView extends TextView {
    private final Api api;
    private final boolean paid;

    public IpView(Context context, Api api, boolean paid) {
        super(context);
        this.api = api;
        this.paid = paid;
        setText(api.getField1());
        setPadding(48, 16, 24, 16);
        setOnClickListener(v -> choose());
    }

    private void choose() {
        Context context = getContext();
        boolean subscribed = context.getSharedPreferences(MainActivity.PREF_FILE, Context.MODE_PRIVATE)
                .getBoolean(MainActivity.SUBSCRIBE_KEY, false);
        Intent intent;
        if (!paid || subscribed) {
            // Builds the Server as country, flag, config, user, password, taken from field7,
            // field5, field2, field3 and field4.
            new SharedPreference().saveServer(new Server(api.getField7(), api.getField5(), api.getField2(),
                    api.getField3(), api.getField4()));
            // Also stores "adapter" = "api" in the "key" file, alongside the intro's "value".
            context.getSharedPreferences("key", Context.MODE_PRIVATE).edit().putString("adapter", "api").apply();
            intent = new Intent(context, MainActivity.class);
            // CLEAR_TOP brings an existing main screen forward and closes the screens above it,
            // instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(context, MembershipActivity.class);
        }
        // NEW_TASK is added because the view's context may not be an Activity, and starting an
        // activity from a non-Activity context needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
