/*
 * Drives the main VPN screen. onCreate wires views and preferences, then hands most setup to
 * main-thread Handler posts, which run one by one after the current step returns. A connect tap
 * goes through handleVpnToggle, prepareVpnAction, the system VPN consent prompt, startVpn and
 * getAdapter. Progress comes back through broadcastReceiver into setStatus and status, which
 * restyle the button and the log text. The vpnStart flag is the shared state that decides whether
 * a tap connects or asks to disconnect. Around this it shows ads unless the subscribe preference
 * is set, runs a first-run guide chain and shows a rating prompt after three days.
 */
package com.solrivik.sharkvpn.view;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;
import com.solrivik.sharkvpn.AppOpenManager;
import com.solrivik.sharkvpn.R;
import com.solrivik.sharkvpn.SharedPreference;
import com.solrivik.sharkvpn.browser.activity.BrowserActivity;
import com.solrivik.sharkvpn.model.Server;

import db.Ads;
import db.ConnectionChecker;
import db.InterstitialLoadCallback;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import showcase.GuideOverlay;

import vb.j_2;

/**
 * The class is its own drawer item listener, so drawer taps arrive in onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public RelativeLayout holder_server, banner_menu, bottomsheet, getpro;
    public ImageView icon_menu, vpnBtn, browse, downholder, upholder;
    public TextView logTv, durationTv, byteInTv, byteOutTv, serverTxt, premium;
    public CircleImageView selectedServerIcon;
    /**
     * Set true by setConnectingText or a CONNECTED state, and false by DISCONNECTED or stopVpn;
     * handleVpnToggle and prepareVpnAction branch on it, so while it is true a tap opens the
     * disconnect prompt.
     */
    public boolean vpnStart = false;
    /**
     * pref and trycon both open the "key" file, which holds the theme "mark", the guide "value"
     * and the "adapter". prefs opens PREF_FILE for the subscription, first-load and review flags.
     * checking opens a separate file that is read once in onCreate.
     */
    public SharedPreferences pref, checking, trycon, prefs;
    /**
     * Reads as true when absent; setupAppOpenAds writes false, so only launches before that write
     * can take the app-open ad path.
     */
    public final String FIRST_LOAD = "first_load";
    /**
     * Reads as true when absent. The neutral rating button, ratingDialog and openRateUrl clear it,
     * after which rateApp stops prompting.
     */
    public final String REVIEW = "review";
    /**
     * Read once from SUBSCRIBE_KEY in onCreate. When true, handleVpnToggle shows no interstitial,
     * onCreate picks no open or native ad, and the premium label shows.
     */
    public boolean prem;
    public String value, chserver,msg,str,adapter;
    public static final String PREF_FILE = "MyPref";
    public static final String SUBSCRIBE_KEY = "subscribe";
    public static final float END_SCALE = 0.7f;
    /**
     * Assigned in initializeAll, which runs from a posted startup callback, so it stays null until
     * that callback has run.
     */
    private SharedPreference preference;
    private ConnectionChecker connection;
    private Server server;
    private final j_2 vpnThread = new j_2();
    private final OpenVPNService vpnService = new OpenVPNService();
    /**
     * Holds the enable and block flags, the cached interstitial and the app-open manager that
     * every ad method here reads and updates.
     */
    public final Ads ads = new Ads();
    /**
     * Restores the stored server into the header and registers broadcastReceiver for
     * "connectionState" broadcasts; onDestroy removes the same receiver.
     */
    private void initializeAll() {

        preference = new SharedPreference();
        server = preference.getServer();
        updateCurrentServerIcon(server.getFlagUrl());
        updateCurrentServer(server.getCountry());
        connection = new ConnectionChecker();
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("connectionState"));
    }
    private void configureDrawerAnimation() {
        // Shrinks the bottom sheet and slides it right as the drawer opens, so the content appears
        // to move aside with the drawer.
        drawerLayout.setScrimColor(getResources().getColor(R.color.primary_dark));

        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // A NaN offset restores full scale but leaves the last translation in place.
                if (Float.isNaN(slideOffset)) {
                    bottomsheet.setScaleX(1);
                    bottomsheet.setScaleY(1);
                } else {
                    // Worked case: slideOffset 1, drawer 300 px and sheet 400 px give diff 0.3,
                    // scale 0.7 and offset 300 - 0.3*400/2 = 240. Scaling about the default centre
                    // pivot pulls the left edge in by 60 px, so subtracting that keeps the scaled
                    // sheet's left edge on the drawer's right edge.
                    float diff = slideOffset * 0.3f;
                    float offset = slideOffset * drawerView.getWidth() - diff * bottomsheet.getWidth() / 2;
                    float scaleFactor = 1 - diff;
                    bottomsheet.setScaleX(scaleFactor);
                    bottomsheet.setScaleY(scaleFactor);
                    bottomsheet.setTranslationX(offset);
                }
            }
        });
    }

    private void setupNavigationView() {
        // Raising the drawer above the content lets it take touches while open.
        navigationView.bringToFront();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.home);

        icon_menu.setOnClickListener(view -> {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // Posts the listener setup, so it runs as a later main-thread message rather than inside
        // this call.
        animateNavigationDrawer();
    }
    /**
     * A denial resets the button from its loading look and shows a toast.
     */
    private void onVpnPermissionResult(ActivityResult result) {
        // Reached through mLauncher once the system consent screen closes. RESULT_OK continues to
        // startVpn, the same path taken when consent was already granted.
        if (result.getResultCode() == RESULT_OK) {
            startVpn();
        } else {
            status("connect");
            showToast("Permission Deny !! ");
        }
    }
    /**
     * Loads only when ads are enabled, not blocked and no interstitial is cached, so repeat calls
     * don't start a second load. InterstitialLoadCallback gets the holder so it can store the
     * loaded ad.
     */
    private void loadInterstitialAd() {
        if (ads.adsEnabled && !ads.adsBlocked) {
            Ads.Interstitial interstitial = ads.interstitial;
            if (interstitial.ad == null) {
                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", interstitial.buildRequest(),
                        new InterstitialLoadCallback(interstitial));
            }
        }
    }
    /**
     * A free user sees a cached interstitial first, if one has loaded. The toggle then goes ahead
     * whether or not an ad was shown.
     */
    private void handleVpnToggle() {
        if (!prem){
            if (ads.adsEnabled && !ads.adsBlocked) {
                InterstitialAd ad = ads.interstitial.ad;
                if (ad != null) {
                    ad.show(this);
                }
            }
        }
        if (vpnStart) {
            confirmDisconnect();
        } else {
            prepareVpn();
        }
    }

    /**
     * Passes OpenVPNService.U to setStatus so the screen matches it at start, then points
     * VpnStatus's log cache at the app cache directory.
     */
    private void startLogWriter() {
        isServiceRunning();
        File logDir = getCacheDir();
        VpnStatus.initLogCache(logDir);
    }
    /**
     * The AppOpenManager is created once and kept in ads, so later calls only try to show an ad
     * already fetched.
     */
    private void setupAppOpenAds() {
        FrameLayout frameLayout = findViewById(R.id.native_ad_view);
        Application application = getApplication();
        if (ads.adsEnabled && ads.openAdsEnabled && !ads.adsBlocked) {
            if (ads.appOpenManager == null) {
                ads.appOpenManager = new AppOpenManager(application, this);
                ads.appOpenManager.fetchAd(false, this, frameLayout);
            }
            ads.appOpenManager.showAdIfAvailable(this, frameLayout);
        }

        // FIRST_LOAD is cleared whether or not ads were allowed, so every later onCreate takes the
        // native ad branch.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(FIRST_LOAD, false);
        editor.apply();
    }

    private void animateNavigationDrawer() {
        new Handler().post(this::configureDrawerAnimation);
    }
    /**
     * "night" in "mark" selects the night drawables for the sheet and button; any other value,
     * including unset, selects day.
     */
    private void checkBack() {
        new Handler().post(() -> {
            pref = getApplicationContext().getSharedPreferences("key", MODE_PRIVATE);
            if (pref.getString("mark", "").equals("night")) {
                bottomsheet.setBackgroundResource(R.drawable.bottom_sheet_night);
                vpnBtn.setBackgroundResource(R.drawable.button_conn_night);
            } else {
                bottomsheet.setBackgroundResource(R.drawable.bottom_sheet_day);
                vpnBtn.setBackgroundResource(R.drawable.button_conn_day);
            }
        });
    }

    /**
     * With vpnStart false and a network, VpnService.prepare returns null when consent is already
     * held, so startVpn runs at once. Otherwise the consent screen opens and onVpnPermissionResult
     * continues.
     */
    private void prepareVpnAction() {
        if (!vpnStart) {
            if (getInternetStatus()) {
                Intent intent = VpnService.prepare(this);
                if (intent != null) {
                    mLauncher.launch(intent);
                } else {
                    startVpn();
                }
                // Runs before startVpn's posted work and before any consent result, so the loading
                // look appears at once.
                status("connecting");
                return;
            } else {
                // With no network only a toast is shown; vpnStart and the button keep their state.
                showToast("you have no internet connection !!");
                return;
            }
        }
        // Reached only when vpnStart is true; the toast appears only if stopVpn returns true.
        if (stopVpn()) {
            showToast("Disconnect Successfully");
        }
    }
    /**
     * First of a chain shown when "value" is "0". Each overlay's guideListener opens the next, in
     * the order VPN button, status text, server holder, pro button and menu icon.
     */
    private void showCase(){
        String title = getString(R.string.connect_button);
        String content = getString(R.string.click_to_connect);
        GuideOverlay showcase = new GuideOverlay(this, vpnBtn, null);
        showcase.dismissMode = 2;
        showcase.gravityMode = 2;
        showcase.pointerMode = 1;
        showcase.setTitle(title);
        if (content != null) {
            showcase.setContentText(content);
        }
        showcase.setTitleTextSize(14);
        showcase.setContentTextSize(12);
        showcase.guideListener = this::showVpnStatusCase;
        showcase.show();
    }
    private void showGoToMenuCase(View v){
        String title = getString(R.string.go_to_menu);
        String content = getString(R.string.setting_vpn_here);
        GuideOverlay showcase = new GuideOverlay(this, icon_menu, null);
        showcase.dismissMode = 2;
        showcase.gravityMode = 2;
        showcase.pointerMode = 1;
        showcase.setTitle(title);
        if (content != null) {
            showcase.setContentText(content);
        }
        showcase.setTitleTextSize(14);
        showcase.setContentTextSize(12);
        // End of the guide chain: dismissing the last overlay opens the server list.
        showcase.guideListener = v1 -> startActivity(new Intent(this, ServerActivity.class));
        showcase.show();
    }
    private void showGetProCase(View v){
        String title = getString(R.string.get_exclusive_access);
        String content = getString(R.string.subscrible_to_get_all);
        GuideOverlay showcase = new GuideOverlay(this, getpro, null);
        showcase.dismissMode = 2;
        showcase.gravityMode = 2;
        showcase.pointerMode = 1;
        showcase.setTitle(title);
        if (content != null) {
            showcase.setContentText(content);
        }
        showcase.setTitleTextSize(14);
        showcase.setContentTextSize(12);
        showcase.guideListener = this::showGoToMenuCase;
        showcase.show();
    }
    private void showServerCase(View v){
        String title = getString(R.string.server_connect);
        String content = getString(R.string.showing_what_server_country);
        GuideOverlay showcase = new GuideOverlay(this, holder_server, null);
        showcase.dismissMode = 2;
        showcase.gravityMode = 2;
        showcase.pointerMode = 1;
        showcase.setTitle(title);
        if (content != null) {
            showcase.setContentText(content);
        }
        showcase.setTitleTextSize(14);
        showcase.setContentTextSize(12);
        showcase.guideListener = this::showGetProCase;
        showcase.show();
    }
    private void showVpnStatusCase(View v){
        String title = getString(R.string.vpn_status);
        String content = getString(R.string.vpn_status_show_here);
        GuideOverlay showcase = new GuideOverlay(this, logTv, null);
        showcase.dismissMode = 2;
        showcase.gravityMode = 2;
        showcase.pointerMode = 1;
        showcase.setTitle(title);
        if (content != null) {
            showcase.setContentText(content);
        }
        showcase.setTitleTextSize(14);
        showcase.setContentTextSize(12);
        showcase.guideListener = this::showServerCase;
        showcase.show();
    }
    /**
     * Requests an in-app review flow and launches it on success. If the request fails,
     * openMarketRating opens this package's store page instead.
     */
    private void ratingDialog() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                // The completion listener fires on success or failure, so the toast shows either
                // way.
                flow.addOnCompleteListener(this::onReviewComplete);
            }
        });
        request.addOnFailureListener(this::openMarketRating);
        // REVIEW is cleared right away, before either task finishes, so the prompt won't come back
        // even if the flow fails.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(REVIEW, false);
        editor.apply();
    }

    /**
     * Like showRateAppDialog, but the positive button opens rateUrl in a viewer through
     * openRateUrl. Positive and neutral clear REVIEW; negative and cancel leave it set.
     */
    private void showRateApp() {
        MaterialAlertDialogBuilder aler = new MaterialAlertDialogBuilder(this, R.style.AppAlertTheme);
        aler.setTitle(R.string.rate_app_title);
        aler.setMessage(R.string.rate_app_message);

        String rateUrl = "https://store.example/gp/product/app";

        aler.setPositiveButton(R.string.rate_btn_pos, (dialog, i) -> openRateUrl(rateUrl, dialog, i));
        aler.setNegativeButton(R.string.rate_btn_neg, (dialog, i) -> {
            // Handle negative button click.
        });
        aler.setNeutralButton(R.string.rate_btn_nut, (dialog, i) -> {
            // Handle neutral button click. Update shared pref.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(REVIEW, false);
            editor.apply();
        });
        aler.setOnCancelListener(dialog -> {
            // Handle cancel action.
        });

        aler.create().show();
    }
    /**
     * Shown by rateApp. Negative and cancel keep REVIEW true, so the dialog reappears on the next
     * onCreate; neutral clears it, and positive hands off to ratingDialog.
     */
    private void showRateAppDialog() {
        MaterialAlertDialogBuilder aler = new MaterialAlertDialogBuilder(this, R.style.AppAlertTheme);
        aler.setTitle(R.string.rate_app_title);
        aler.setMessage(R.string.rate_app_message);
        aler.setPositiveButton(R.string.rate_btn_pos, (dialog, i) -> ratingDialog());
        aler.setNegativeButton(R.string.rate_btn_neg, (dialog, i) -> {
            // Do nothing...
        });
        aler.setNeutralButton(R.string.rate_btn_nut, (dialog, i) -> {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(REVIEW, false);
            editor.apply();
        });
        aler.setOnCancelListener(dialog -> {

        });
        aler.create().show();
    }
    /**
     * Asks before disconnecting and fills the dialog's native ad container through ads. "Yes"
     * calls stopVpn and ignores its result; "No" leaves the connection running.
     */
    public void confirmDisconnect() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppAlertTheme);
        View dialog = getLayoutInflater().inflate(R.layout.dialog, null);
        builder.setView(dialog);
        FrameLayout adContainer = dialog.findViewById(R.id.native_ad_container);
        ads.loadNativeAd(this, adContainer);
        String msg = getString(R.string.connection_close_confirm);
        builder.setMessage(msg);
        builder.setPositiveButton(getString(R.string.yes), (dialog2, which) -> stopVpn());
        builder.setNegativeButton(getString(R.string.no), (dialog2, which) -> {
        });
        builder.create().show();
    }
    /**
     * Receives the "connectionState" broadcasts registered in initializeAll.
     */
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // State and counters sit in separate try blocks, so an exception in setStatus still
            // lets the counters update.
            try {
                setStatus(intent.getStringExtra("state"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String duration = intent.getStringExtra("duration");
                String lastPacketReceive = intent.getStringExtra("lastPacketReceive");
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");

                // Missing extras fall back to zero values, so the labels never show null.
                if (duration == null) duration = "00:00:00";
                if (lastPacketReceive == null) lastPacketReceive = "0";
                if (byteIn == null) byteIn = "0 Mb";
                if (byteOut == null) byteOut = "0 Mb";

                updateConnectionStatus(duration, lastPacketReceive, byteIn, byteOut);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * No active network yields null and counts as offline; a network still connecting counts as
     * online.
     */
    public boolean getInternetStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Null or unmatched values leave the UI untouched, because setStatus ignores them.
     */
    public void isServiceRunning() {
        setStatus(OpenVPNService.U);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer. Otherwise moveTaskToBack hides the app without finishing
        // this activity, so the receiver stays registered.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            moveTaskToBack(true);
        }
    }
    /**
     * Maps state strings to a button style through status() and a log text. Null and unknown
     * states are ignored.
     */
    public void setStatus(String connectionState) {
        if (connectionState != null)
            switch (connectionState) {
                // Also clears vpnStart and empties OpenVPNService.U, so a later startLogWriter
                // passes "" and changes nothing.
                case "DISCONNECTED":
                    status("connect");
                    vpnStart = false;
                    OpenVPNService.U = "";
                    logTv.setText(R.string.disconnected);
                    break;
                case "CONNECTED":
                    vpnStart = true;
                    status("connected");
                    logTv.setText(R.string.connected);
                    break;
                // WAIT, AUTH and NONETWORK change only the log text.
                case "WAIT":
                    logTv.setText(R.string.waiting_for_configuration);
                    break;
                case "AUTH":
                    logTv.setText(R.string.server_authenticating);
                    break;
                case "RECONNECTING":
                    status("connecting");
                    logTv.setText(R.string.reconnecting);
                    break;
                case "NONETWORK":
                    logTv.setText(R.string.no_network_connection);
                    break;
                // EXITING restyles the button as failed but leaves vpnStart as it was. If
                // setConnectingText had set it true, the next tap opens the disconnect prompt.
                case "EXITING":
                    status("failed");
                    logTv.setText(R.string.failed_connect);
                    break;
            }
    }
    /**
     * Uses Base64.DEFAULT and the platform default charset. The result is also kept in the msg
     * field.
     */
    public String decodeBase64(String text) {
        byte[] byteValue = Base64.decode(text, Base64.DEFAULT);
        msg = new String(byteValue);
        return msg;
    }

    /**
     * Posting defers prepareVpnAction until the current click or callback has returned.
     */
    private void prepareVpn() {
        new Handler().post(this::prepareVpnAction);
    }
    /**
     * Reads "adapter" from the "key" file. "api" passes the current server's decoded config,
     * country and credentials to tb.a_2.a. "auto" passes the decoded SharedPreference.getRandom
     * config, labelled "Auto Select", with the current server's credentials. Any other value,
     * including the empty default, starts nothing here.
     */
    private void getAdapter() {
        try {
            trycon = getApplicationContext().getSharedPreferences("key", MODE_PRIVATE);
            adapter = trycon.getString("adapter", "");
            switch (adapter) {
                case "api":
                    str = decodeBase64(server.getOvpn());
                    tb.a_2.a(this, str, server.getCountry(), server.getOvpnUserName(), server.getOvpnUserPassword());
                    break;
                case "auto":
                    SharedPreference s = new SharedPreference();
                    String randomConfig = decodeBase64(s.getRandom());
                    tb.a_2.a(this, randomConfig, "Auto Select", server.getOvpnUserName(), server.getOvpnUserPassword());
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // Runs after setConnectingText, so the screen and vpnStart return to disconnected.
            new Handler().post(() -> setStatus("DISCONNECTED"));
        }
    }
    /**
     * Takes a newly chosen server, updates the header and stops any running tunnel before posting
     * prepareVpn. stopVpn has cleared vpnStart by then, so prepareVpnAction takes the connect
     * path.
     */
    public void newServer(Server server) {
        this.server = server;
        updateCurrentServerIcon(server.getFlagUrl());
        updateCurrentServer(server.getCountry());
        if (vpnStart) {
            stopVpn();
        }
        prepareVpn();
    }
    /**
     * The button reset and the vpnStart clear come first, so they hold even if the later calls
     * throw. The method returns false only when an exception is caught.
     */
    public boolean stopVpn() {
        try {
            status("connect");
            vpnStart = false;
            j_2.A.H2();
            j_2.z.destroy();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void openAccount() {
        startActivity(new Intent(MainActivity.this, AccountActivity.class));
    }

    private void openMembership() {
        startActivity(new Intent(MainActivity.this, MembershipActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This policy permits every operation on the main thread, so StrictMode raises no penalty
        // for disk or network work done there.
        android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder().permitAll().build();
        android.os.StrictMode.setThreadPolicy(policy);

        // Posted messages run in the order queued: interstitial load, drawer setup, the guide if
        // needed, startup callbacks, then ads.
        new Handler().post(this::loadInterstitialAd);
        bottomsheet = findViewById(R.id.bottom_sheet);
        vpnBtn = findViewById(R.id.vpnBtn);
        logTv = findViewById(R.id.logTv);
        durationTv = findViewById(R.id.durationTv);
        byteInTv = findViewById(R.id.byteInTv);
        byteOutTv = findViewById(R.id.byteOutTv);
        selectedServerIcon = findViewById(R.id.selectedServerIcon);
        serverTxt = findViewById(R.id.txt_server);
        downholder = findViewById(R.id.downholder);
        upholder = findViewById(R.id.upholder);
        holder_server = findViewById(R.id.holder_server);
        banner_menu = findViewById(R.id.banner_menu);
        getpro = findViewById(R.id.getpro);
        premium = findViewById(R.id.text_premium);
        icon_menu = findViewById(R.id.icon_menu);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        browse = findViewById(R.id.browse);
        prefs = getApplicationContext().getSharedPreferences(PREF_FILE, MODE_PRIVATE);
        prem = prefs.getBoolean(SUBSCRIBE_KEY, false);
        pref = getApplicationContext().getSharedPreferences("key", MODE_PRIVATE);
        value = pref.getString("value", "");

        navigationDrawer();

        // The button starts disabled, and one of the branches below enables it with its click
        // handler.
        vpnBtn.setEnabled(false);
        if (value.equals("0")) {
            new Handler().post(this::showCase);
        } else {
            vpnBtn.setEnabled(false);
        }
        checking = getApplicationContext().getSharedPreferences("SharkVPNPreference", MODE_PRIVATE);
        chserver = checking.getString("server_ovpn_user", "");
        // When the stored "server_ovpn_user" equals "first", taps only show the select-server
        // toast; any other value posts handleVpnToggle.
        if(chserver.equals("first")) {
            vpnBtn.setEnabled(true);
            vpnBtn.setOnClickListener(this::onFirstVpnClick);
        } else {
            vpnBtn.setEnabled(true);
            vpnBtn.setOnClickListener(view -> new Handler().post(this::handleVpnToggle));
        }

        // Posted so the status sync, theme, server restore and receiver registration run after
        // onCreate returns.
        new Handler().post(this::runStartupCallbacks);

        if (prem) {
            premium.setText(R.string.app_name_pro);
        } else {
            premium.setVisibility(View.GONE);
        }

        // Free users get the app-open ad only when this flag is set and FIRST_LOAD is still true;
        // otherwise they get a native ad.
        boolean openAdsEnabled = qa.c_2.b().a("enable_open_ads");
        boolean firstLoad = prefs.getBoolean(FIRST_LOAD, true);
        if (!prem) {
            if (firstLoad && openAdsEnabled) {
                new Handler().post(this::setupAppOpenAds);
            } else {
                new Handler().post(this::loadNativeAd);
            }
        }

        getpro.setOnClickListener(this::onProClick);
        holder_server.setOnClickListener(this::onHolderClick);
        browse.setOnClickListener(v -> onBrowseClick());
        // Runs synchronously, so its dialog can open during onCreate.
        rateApp();
    }
   private void onProClick(View view) {
        new Handler().post(this::openMembership);
    }
    private void openServers() {
        startActivity(new Intent(MainActivity.this, ServerActivity.class));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each known item opens its screen. Any other item, home included, returns true without
        // navigating.
        Intent intent;
        switch (item.getItemId()) {
            case R.id.account:
                intent = new Intent(this, AccountActivity.class);
                break;
            case R.id.about:
                intent = new Intent(this, AboutActivity.class);
                break;
            case R.id.faq:
                intent = new Intent(this, FaqActivity.class);
                break;
            case R.id.help:
                intent = new Intent(this, MessageActivity.class);
                break;
            default:
                return true;
        }
        startActivity(intent);
        return true;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initializeAll.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onStop() {
        // Saves the current server, including one set by newServer, so initializeAll restores it
        // next launch; this needs preference to be set already.
        if (server != null) {
            preference.saveServer(server);
        }
        super.onStop();
    }

    public void updateConnectionStatus(String duration, String lastPacketReceive, String byteIn, String byteOut) {
        durationTv.setText(duration);
        byteInTv.setText(byteIn);
        byteOutTv.setText(byteOut);
    }
        public void updateCurrentServerIcon(String flagUrl) {
            // Glide is bound to the application context, so the load follows the application
            // lifecycle, not this activity's.
            Glide.with(getApplicationContext()).load(flagUrl).into(selectedServerIcon);
    }
    public void updateCurrentServer(String country) {
        serverTxt.setText(country);
    }
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * The theme is read from "mark" on every call: "night" picks night drawables, and anything
     * else, including unset, picks day. Unknown status strings change nothing.
     */
    public void status(String status) {
        // The "key" file is reopened on each call, so a theme change shows at the next status
        // change.
        pref = getApplicationContext().getSharedPreferences("key", MODE_PRIVATE);
         switch (status) {
             case "connect":
            {
                if (pref.getString("mark", "").equals("night")) {
                    vpnBtn.setBackgroundResource(R.drawable.button_conn_night);
                    logTv.setTextColor(getResources().getColor(R.color.font_color));
                } else {
                    vpnBtn.setBackgroundResource(R.drawable.button_conn_day);
                    logTv.setTextColor(getResources().getColor(R.color.font_color));
                }
                break;
            }

            case "connecting":
            {
                if (pref.getString("mark", "").equals("night")) {
                    vpnBtn.setBackgroundResource(R.drawable.button_conn_night_loading);
                    logTv.setTextColor(getResources().getColor(R.color.font_color));
                } else {
                    vpnBtn.setBackgroundResource(R.drawable.button_conn_day_loading);
                    logTv.setTextColor(getResources().getColor(R.color.font_color));
                }
                break;
            }

             case "connected":
            {
                // Only "connected" switches the text colour to primary_dark; "connect" and
                // "connecting" set font_color again.
                if (pref.getString("mark", "").equals("night")) {
                    vpnBtn.setBackgroundResource(R.drawable.button_conn_night_done);
                    logTv.setTextColor(getResources().getColor(R.color.primary_dark));
                } else {
                    vpnBtn.setBackgroundResource(R.drawable.button_conn_day_done);
                    logTv.setTextColor(getResources().getColor(R.color.primary_dark));
                }
                break;
            }

             case "failed":
            {
                // Only the button is reset; the text colour stays as it is.
                if (pref.getString("mark", "").equals("night")) {
                    vpnBtn.setBackgroundResource(R.drawable.button_conn_night);
                } else {
                    vpnBtn.setBackgroundResource(R.drawable.button_conn_day);
                }
                break;
            }

        }
    }

    /**
     * Posted like the other click handlers, so the toast runs after the click dispatch returns.
     */
    private void onFirstVpnClick(View view) {
        new Handler().post(this::showSelectServerToast);
    }

    private void onBrowseClick() {
        new Handler().post(this::openBrowser);
    }

    private void openBrowser() {
        startActivity(new Intent(MainActivity.this, BrowserActivity.class));
    }

    private void onHolderClick(View view) {
        new Handler().post(this::openServers);
    }
    private void initializeOnStart() {
        checkBack();
        initializeAll();
    }

    /**
     * This runs on the main thread, so runOnUiThread executes each callback at once, in order. The
     * status sync and log cache come first, then checkBack's post and initializeAll.
     */
    private void runStartupCallbacks() {
        runOnUiThread(this::startLogWriter);
        runOnUiThread(this::initializeOnStart);
    }

    private void loadNativeAd() {
        FrameLayout frameLayout = findViewById(R.id.native_ad_view);
        ads.loadNativeAd(this, frameLayout);
    }
    private void onReviewComplete(Task<Void> result) {
        Toast.makeText(this, R.string.review_complete, Toast.LENGTH_SHORT).show();
    }

    private void openMarketRating(Exception e) {
        // Uses the market scheme with this app's package name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    private void openRateUrl(String url, DialogInterface dialog, int which) {
        Intent openRateUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(openRateUrl);
        // REVIEW is cleared after the viewer starts, so rateApp stops asking.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(REVIEW, false);
        editor.apply();
    }

    private void setConnectingText() {
        logTv.setText(R.string.connecting1);
        // vpnStart turns true here, before any CONNECTED broadcast, so a tap while connecting
        // opens the disconnect prompt.
        vpnStart = true;
    }

    /**
     * getAdapter runs before setConnectingText, and both run at once because this is already on
     * the main thread.
     */
    private void runStartVpnCallbacks() {
        runOnUiThread(this::getAdapter);
        runOnUiThread(this::setConnectingText);
    }

    /**
     * Registered as a field initializer, so it exists before the activity is STARTED, as
     * registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> mLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onVpnPermissionResult);

    private void navigationDrawer() {
        new Handler().post(this::setupNavigationView);
    }
    private void startVpn() {
        new Handler().post(this::runStartVpnCallbacks);
    }


    private void showSelectServerToast() {
        Toast.makeText(this, R.string.you_need_select_server, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the rating dialog once more than three days have passed since first install and REVIEW
     * is still true.
     */
    private void rateApp() {
        boolean shouldShowRating = prefs.getBoolean(REVIEW, true); //show rating dialog as default
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(getPackageName(), 0);
            long installationDate = pInfo.firstInstallTime;

            // 1000*60*60*24*3 is 259,200,000 ms, which fits in an int. An install four days old
            // has 345,600,000 ms elapsed, which exceeds it, so the dialog shows while REVIEW is
            // true.
            long _3daysMinMill = 1000 * 60 * 60 * 24 * 3;

            if ((System.currentTimeMillis() - installationDate) > _3daysMinMill && shouldShowRating) {
                showRateAppDialog();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
