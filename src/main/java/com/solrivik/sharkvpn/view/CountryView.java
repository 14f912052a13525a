/*
 * Bold text row such as "Germany (4)" for a country with four servers. The padding is in raw
 * pixels, not density-independent units.
 */
package com.solrivik.sharkvpn.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/** The heading row of one country in the server list, with its number of servers. */
public class CountryView extends TextView {

    public CountryView(Context context, String country, int count) {
        super(context);
        setText(country + " (" + count + ")");
        setTypeface(Typeface.DEFAULT_BOLD);
        setPadding(24, 24, 24, 8);
    }
}
