/*
 * Shows one text view with the installed version name filled into the about_version string. If the
 * package lookup fails, it shows the app name instead.
 */
package com.solrivik.sharkvpn.view;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solrivik.sharkvpn.R;

public class AboutActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        try {
            // Looks up its own package with flags 0, which is enough to read versionName.
            text.setText(getString(R.string.about_version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            text.setText(R.string.app_name);
        }
        setContentView(text);
    }
}
