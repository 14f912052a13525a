/*
 * Shows the launch screen: a three-page intro pager, a version label, and a billing check that
 * records whether any subscription purchase exists. Startup work is split into tasks that receive
 * this activity: SplashStartTask is posted to the main thread and SplashThreadTask runs on a new
 * thread in onCreate, while onStart launches SplashStartWorker and SplashStartUiTask each time the
 * activity becomes visible. The subscription result goes into the "subscribe" flag of the "MyPref"
 * file, which the server fragments also name, and openMainScreen hands navigation to
 * MainScreenTask on the main thread.
 */
package com.solrivik.sharkvpn.view;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseAuth;
import com.solrivik.sharkvpn.R;
import com.solrivik.sharkvpn.model.Api;

import actions.MainScreenTask;
import actions.SplashStartUiTask;
import actions.SplashStartWorker;

import billing.BillingOutcome;
import billing.PurchaseUpdateListener;
import billing.SetupListener;

import database.SqLiteManager;

import intro.EndPageFragment;
import intro.MiddlePageFragment;
import intro.SplashStartTask;
import intro.StartPageFragment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import session.SessionTimer;

import work.SplashThreadTask;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity implements PurchaseUpdateListener {

    public static final int defaultCode = 0;
    public SplashPagerAdapter pagerAdapter;
    public View backSplash;
    public int splashDelayMs = 5000;
    public BillingClient billingClient;
    public SharedPreferences subscribePrefs;
    public List<Api> apiList;
    public SqLiteManager sqLiteManager;
    public String versionName;
    public String message;
    public String payload;
    public TextView versionText;
    public SharedPreferences appPrefs;
    public SharedPreferences cachePrefs;
    public  ViewPager viewPager;
    public  FirebaseAuth firebaseAuth;
    public long startTime;

    public  SessionTimer sessionTimer;

    /**
     * Supplies the intro pages by position, 0 start, 1 middle, 2 end; any other index falls back
     * to the start page, and the count is fixed at 3.
     */
    public static class SplashPagerAdapter extends FragmentPagerAdapter {

        public SplashPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new StartPageFragment();
                case 1:
                    return new MiddlePageFragment();
                case 2:
                    return new EndPageFragment();
                default:
                    return new StartPageFragment();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Posting to the main looper defers SplashStartTask until onCreate returns, so the views
        // assigned below are set when it runs.
        new Handler(Looper.getMainLooper()).post(new SplashStartTask(this));
        new Thread(new SplashThreadTask(this)).start();

        versionText = findViewById(R.id.text_version);
        backSplash = findViewById(R.id.backsplash);
        viewPager = findViewById(R.id.pager);

        billingClient = new com.android.billingclient.api.b_2(null, this, SplashActivity.this);
        billingClient.c(new SetupListener() {
            @Override
            public void onSetupFinished(BillingOutcome billingResult) {
                // Only response code 0 is handled; any other code leaves the flag unchanged and
                // does not navigate from here.
                if (billingResult.responseCode == 0) {
                    List<Purchase> purchases = SplashActivity.this.billingClient.b("subs").a;
                    // A non-empty list of "subs" purchases sets subscribe to true; null or empty
                    // sets it to false and then opens the main screen.
                    if (purchases != null && purchases.size() > 0) {
                        // Mode 0 is Context.MODE_PRIVATE; this is the same file and key as
                        // PREF_FILE and SUBSCRIBE_KEY in the server fragments.
                        subscribePrefs = getSharedPreferences("MyPref", 0);
                        SharedPreferences.Editor editor = subscribePrefs.edit();
                        editor.putBoolean("subscribe", true);
                        editor.apply();
                    } else {
                        subscribePrefs = getSharedPreferences("MyPref", 0);
                        SharedPreferences.Editor editor = subscribePrefs.edit();
                        editor.putBoolean("subscribe", false);
                        editor.apply();
                        openMainScreen();
                    }
                }
            }

            @Override
            public void onServiceDisconnected() {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(SplashActivity.this.getApplicationContext(), R.string.server_disconnected, 0).show();
            }
        });

        versionName = "10.6";
        versionText.setText(String.format("%s %s", getString(R.string.version), versionName));
        firebaseAuth = FirebaseAuth.getInstance();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so these tasks repeat each time the splash returns to the
        // foreground.
        new Thread(new SplashStartWorker(this)).start();
        new Handler(Looper.getMainLooper()).post(new SplashStartUiTask(this));
    }

    @Override
    public void onPurchaseUpdate(BillingOutcome billingResult, List<Purchase> iterator) {
    }

    public void openMainScreen() {
        // Posting to the main looper lets this be called from any thread while MainScreenTask
        // itself runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new MainScreenTask(this));
    }

    /**
     * Lowercase hex MD5 of the UTF-8 text, two digits per byte, or null when MD5 is unavailable.
     */
    public final String md5Hex(String message) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(message.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
